/*
 * Provides two paged list requests on one model, a status-filtered one and an unfiltered one, and
 * hands each result to the view. initModel must create the model before either runs. Each request
 * gives the model an anonymous callback that forwards CommonData or an error string to a dedicated
 * pair of view methods.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.OrderGoodsListContract;
import com.fz.healtharrive.mvp.model.OrderGoodsListModel;

public class OrderGoodsListPresenter extends BasePresenter<OrderGoodsListContract.View> implements OrderGoodsListContract.Presenter {

    /**
     * Null until initModel runs, and nothing creates it lazily, so an early request throws
     * NullPointerException.
     */
    private OrderGoodsListModel orderGoodsListModel;

    @Override
    public void initModel() {
        orderGoodsListModel = new OrderGoodsListModel();
    }

    /**
     * status, page and perPage pass through unchanged.
     */
    @Override
    public void getOrderGoodsList(int status, int page, int perPage) {
        orderGoodsListModel.getOrderGoodsList(status, page, perPage, new OrderGoodsListContract.Model.OrderGoodsListCallBack() {
            @Override
            public void onOrderGoodsListSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onOrderGoodsListSuccess(commonData);
                }
            }

            @Override
            public void onOrderGoodsListError(String msg) {
                if (iBaseView != null) {
                    iBaseView.onOrderGoodsListError(msg);
                }
            }
        });
    }

    @Override
    public void getOrderGoodsListAll(int page, int perPage) {
        // Has the same shape as getOrderGoodsList without status, and page and perPage are
        // forwarded without range checks.
        orderGoodsListModel.getOrderGoodsListAll(page, perPage, new OrderGoodsListContract.Model.OrderGoodsListAllCallBack() {
            @Override
            public void onOrderGoodsListAllSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onOrderGoodsListAllSuccess(commonData);
                }
            }

            @Override
            public void onOrderGoodsListAllError(String msg) {
                if (iBaseView != null) {
                    // If the view is null when the callback runs, the error is silently discarded.
                    iBaseView.onOrderGoodsListAllError(msg);
                }
            }
        });
    }
}
