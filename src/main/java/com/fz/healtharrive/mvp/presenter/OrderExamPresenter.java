/*
 * Groups three order requests on one model: an address update across several order ids, an address
 * confirmation for one applyUserOrderId, and an order confirmation by four ids. initModel builds
 * the model that all three use. Each method passes an anonymous callback whose success and error
 * handlers forward to the view methods named after that request, and they skip the call when
 * iBaseView is null.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.OrderExamContract;
import com.fz.healtharrive.mvp.model.OrderExamModel;

public class OrderExamPresenter extends BasePresenter<OrderExamContract.View> implements OrderExamContract.Presenter {

    /**
     * Shared by the three request methods, so any of them called before initModel throws
     * NullPointerException.
     */
    private OrderExamModel orderExamModel;

    @Override
    public void initModel() {
        orderExamModel = new OrderExamModel();
    }

    /**
     * Arguments are forwarded in the order addressId, goodsOrderId, applyUserOrderId,
     * courseOrderId. getOrderConfirm instead puts courseOrderId second, so the two are easy to mix
     * up.
     */
    @Override
    public void getUpdateOrderAddress(String addressId, String goodsOrderId, String applyUserOrderId, String courseOrderId) {
        orderExamModel.getUpdateOrderAddress(addressId, goodsOrderId, applyUserOrderId, courseOrderId, new OrderExamContract.Model.UpdateOrderAddressCallBack() {
            @Override
            public void onUpdateOrderAddressSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    // Each callback reads iBaseView when the model answers, so results that arrive
                    // after the view reference is cleared are dropped.
                    iBaseView.onUpdateOrderAddressSuccess(commonData);
                }
            }

            @Override
            public void onUpdateOrderAddressError(String msg) {
                if (iBaseView != null) {
                    iBaseView.onUpdateOrderAddressError(msg);
                }
            }
        });
    }

    /**
     * applyUserOrderId is a single string, with no parsing or validation here.
     */
    @Override
    public void getConfirmAddress(String applyUserOrderId) {
        orderExamModel.getConfirmAddress(applyUserOrderId, new OrderExamContract.Model.ConfirmAddressCallBack() {
            @Override
            public void onConfirmAddressSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onConfirmAddressSuccess(commonData);
                }
            }

            @Override
            public void onConfirmAddressError(String msg) {
                if (iBaseView != null) {
                    iBaseView.onConfirmAddressError(msg);
                }
            }
        });
    }

    @Override
    public void getOrderConfirm(String goodOrderId, String courseOrderId, String applyUserOrderId, String otherOrderId) {
        // Uses the same four-argument order as OrderConfirmPresenter.getOrderConfirm, but goes
        // through this presenter's own model and callback type.
        orderExamModel.getOrderConfirm(goodOrderId, courseOrderId, applyUserOrderId, otherOrderId, new OrderExamContract.Model.OrderConfirmCallBack() {
            @Override
            public void onOrderConfirmSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    // Success data is passed on as received, and this layer does not read
                    // CommonData.
                    iBaseView.onOrderConfirmSuccess(commonData);
                }
            }

            @Override
            public void onOrderConfirmError(String msg) {
                if (iBaseView != null) {
                    // Only the message string reaches the view, because this callback carries no
                    // error code.
                    iBaseView.onOrderConfirmError(msg);
                }
            }
        });
    }
}
