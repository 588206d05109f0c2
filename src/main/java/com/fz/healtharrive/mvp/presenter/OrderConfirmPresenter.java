/*
 * Holds one model, created by initModel, and one request method that passes four order ids plus an
 * anonymous callback to it. The callback relays the outcome to the view only while iBaseView is
 * non-null.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.OrderConfirmContract;
import com.fz.healtharrive.mvp.model.OrderConfirmModel;

/**
 * Presenter that sends an order confirmation for the given order ids.
 */
public class OrderConfirmPresenter extends BasePresenter<OrderConfirmContract.View> implements OrderConfirmContract.Presenter {

    /**
     * Null until initModel runs, and nothing creates it lazily, so calling getOrderConfirm first
     * fails with NullPointerException.
     */
    private OrderConfirmModel orderConfirmModel;

    @Override
    public void initModel() {
        orderConfirmModel = new OrderConfirmModel();
    }

    /**
     * Needs initModel first. goodOrderId, courseOrderId, applyUserOrderId and otherOrderId are
     * forwarded without checks.
     */
    @Override
    public void getOrderConfirm(String goodOrderId, String courseOrderId, String applyUserOrderId, String otherOrderId) {
        orderConfirmModel.getOrderConfirm(goodOrderId, courseOrderId, applyUserOrderId, otherOrderId, new OrderConfirmContract.Model.OrderConfirmCallBack() {
            @Override
            public void onOrderConfirmSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    // The CommonData object is handed to the view as received, with no inspection
                    // of its contents.
                    iBaseView.onOrderConfirmSuccess(commonData);
                }
            }

            @Override
            public void onOrderConfirmError(String msg) {
                if (iBaseView != null) {
                    iBaseView.onOrderConfirmError(msg);
                }
            }
        });
    }
}
