/*
 * Exposes two paged list requests over one model, with and without a status argument, and passes
 * their results to the view. The model comes from initModel and is shared. Each request supplies
 * its own anonymous callback, which routes success data or an error message to a distinct pair of
 * view methods.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.OrderExamListContract;
import com.fz.healtharrive.mvp.model.OrderExamListModel;

public class OrderExamListPresenter extends BasePresenter<OrderExamListContract.View> implements OrderExamListContract.Presenter {

    /**
     * Must be set by initModel before either list request, or the call throws
     * NullPointerException.
     */
    private OrderExamListModel orderExamListModel;

    @Override
    public void initModel() {
        orderExamListModel = new OrderExamListModel();
    }

    /**
     * page and perPage are forwarded as given, with no range check.
     */
    @Override
    public void getOrderExamListAll(int page, int perPage) {
        orderExamListModel.getOrderExamListAll(page, perPage, new OrderExamListContract.Model.OrderExamListAllCallBack() {
            @Override
            public void onOrderExamListAllSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onOrderExamListAllSuccess(commonData);
                }
            }

            @Override
            public void onOrderExamListAllError(String msg) {
                if (iBaseView != null) {
                    iBaseView.onOrderExamListAllError(msg);
                }
            }
        });
    }

    @Override
    public void getOrderExamList(int status, int page, int perPage) {
        // status, page and perPage reach the model unchanged, and validating them is left to the
        // model.
        orderExamListModel.getOrderExamList(status, page, perPage, new OrderExamListContract.Model.OrderExamListCallBack() {
            @Override
            public void onOrderExamListSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onOrderExamListSuccess(commonData);
                }
            }

            @Override
            public void onOrderExamListError(String msg) {
                if (iBaseView != null) {
                    // With a null view the error is neither shown nor logged here.
                    iBaseView.onOrderExamListError(msg);
                }
            }
        });
    }
}
