package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.OrderConfirmContract;
import com.fz.healtharrive.mvp.model.OrderConfirmModel;

/**
 * Presenter that sends an order confirmation for the given address and productSkus.
 */
public class OrderConfirmPresenter extends BasePresenter<OrderConfirmContract.View> implements OrderConfirmContract.Presenter {

    private OrderConfirmModel orderConfirmModel;

    @Override
    public void initModel() {
        orderConfirmModel = new OrderConfirmModel();
    }

    /**
     * Needs initModel first. addressId, productSkus, addressKey and token are forwarded without
     * checks.
     */
    @Override
    public void getOrderConfirm(String addressId, String productSkus, String addressKey, String token) {
        orderConfirmModel.getOrderConfirm(addressId, productSkus, addressKey, token, new OrderConfirmContract.Model.OrderConfirmCallBack() {
            @Override
            public void onOrderConfirmSuccess(CommonData commonData) {
                // With no view attached, success and error both vanish.
                if (iBaseView != null) {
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
