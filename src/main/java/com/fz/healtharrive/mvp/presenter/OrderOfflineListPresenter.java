/*
 * Wraps two paged list requests over a shared model, one taking a status value and one without,
 * and relays the results to the view. The model is built in initModel. Each request creates an
 * anonymous callback that passes success CommonData or an error message to its own view method,
 * guarded by a null check on iBaseView.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.OrderOfflineListContract;
import com.fz.healtharrive.mvp.model.OrderOfflineListModel;

public class OrderOfflineListPresenter extends BasePresenter<OrderOfflineListContract.View> implements OrderOfflineListContract.Presenter {

    /**
     * Shared by both requests and set only in initModel, so calling a request first throws
     * NullPointerException.
     */
    private OrderOfflineListModel orderOfflineListModel;

    @Override
    public void initModel() {
        orderOfflineListModel = new OrderOfflineListModel();
    }

    /**
     * status, page and perPage are forwarded with no checks.
     */
    @Override
    public void getOrderOfflineList(int status, int page, int perPage) {
        orderOfflineListModel.getOrderOfflineList(status, page, perPage, new OrderOfflineListContract.Model.OrderOfflineListCallBack() {
            @Override
            public void onOrderOfflineListSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onOrderOfflineListSuccess(commonData);
                }
            }

            @Override
            public void onOrderOfflineListError(String msg) {
                if (iBaseView != null) {
                    iBaseView.onOrderOfflineListError(msg);
                }
            }
        });
    }

    @Override
    public void getOrderOfflineListAll(int page, int perPage) {
        // page and perPage go to the model unchanged, and nothing here checks for zero or negative
        // values.
        orderOfflineListModel.getOrderOfflineListAll(page, perPage, new OrderOfflineListContract.Model.OrderOfflineListAllCallBack() {
            @Override
            public void onOrderOfflineListAllSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onOrderOfflineListAllSuccess(commonData);
                }
            }

            @Override
            public void onOrderOfflineListAllError(String msg) {
                if (iBaseView != null) {
                    // The null check runs at callback time, so a view cleared before the model
                    // answers receives nothing.
                    iBaseView.onOrderOfflineListAllError(msg);
                }
            }
        });
    }
}
