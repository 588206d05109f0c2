/*
 * Runs two paged list queries against a single model, one without a status argument and one with
 * it, and relays each result to the view. initModel must run first. Each query builds an anonymous
 * callback that forwards CommonData or an error string to its own pair of view methods.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.OrderElseListContract;
import com.fz.healtharrive.mvp.model.OrderElseListModel;

public class OrderElseListPresenter extends BasePresenter<OrderElseListContract.View> implements OrderElseListContract.Presenter {

    /**
     * Set only in initModel and shared by both queries, so either query called earlier throws
     * NullPointerException.
     */
    private OrderElseListModel orderElseListModel;

    @Override
    public void initModel() {
        orderElseListModel = new OrderElseListModel();
    }

    /**
     * page and perPage go to the model unchanged.
     */
    @Override
    public void getOrderElseListAll(int page, int perPage) {
        orderElseListModel.getOrderElseListAll(page, perPage, new OrderElseListContract.Model.OrderElseListAllCallBack() {
            @Override
            public void onOrderElseListAllSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onOrderElseListAllSuccess(commonData);
                }
            }

            @Override
            public void onOrderElseListAllError(String msg) {
                if (iBaseView != null) {
                    iBaseView.onOrderElseListAllError(msg);
                }
            }
        });
    }

    @Override
    public void getOrderElseList(int status, int page, int perPage) {
        // status is an int passed through untouched, and no set of allowed values is enforced
        // here.
        orderElseListModel.getOrderElseList(status, page, perPage, new OrderElseListContract.Model.OrderElseListCallBack() {
            @Override
            public void onOrderElseListSucess(CommonData commonData) {
                if (iBaseView != null) {
                    // The callback and view methods here are spelled onOrderElseListSucess, and
                    // they must match the contract's spelling rather than the Success form used in
                    // the sibling methods.
                    iBaseView.onOrderElseListSucess(commonData);
                }
            }

            @Override
            public void onOrderElseListError(String msg) {
                if (iBaseView != null) {
                    iBaseView.onOrderElseListError(msg);
                }
            }
        });
    }
}
