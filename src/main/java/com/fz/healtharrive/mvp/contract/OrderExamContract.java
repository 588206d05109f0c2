/*
 * Each of the three requests has a Presenter method with the Model's arguments minus the callback,
 * and a nested callback whose methods match the View's by name and argument. Every identifier is
 * passed as a String, so the compiler cannot catch two ids given in the wrong order.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

/**
 * Three requests: confirming an order, confirming an address by applyUserOrderId, and updating the
 * address of an existing order.
 */
public interface OrderExamContract {
    interface Model {

        /**
         * Same shape as OrderConfirmContract.getOrderConfirm. The callback types are separate.
         */
        void getOrderConfirm(String goodOrderId,String courseOrderId,String applyUserOrderId,String otherOrderId,OrderConfirmCallBack orderConfirmCallBack);

        interface OrderConfirmCallBack {
            void onOrderConfirmSuccess(CommonData commonData);

            void onOrderConfirmError(String msg);
        }

        /**
         * Confirming an address needs only applyUserOrderId, one of the ids that getOrderConfirm
         * also takes.
         */
        void getConfirmAddress(String applyUserOrderId,ConfirmAddressCallBack confirmAddressCallBack);

        interface ConfirmAddressCallBack {
            void onConfirmAddressSuccess(CommonData commonData);

            void onConfirmAddressError(String msg);
        }

        /**
         * All four arguments are Strings.
         */
        void getUpdateOrderAddress(String addressId,String goodsOrderId,String applyUserOrderId,String courseOrderId,UpdateOrderAddressCallBack updateOrderAddressCallBack);

        interface UpdateOrderAddressCallBack {
            void onUpdateOrderAddressSuccess(CommonData commonData);

            void onUpdateOrderAddressError(String msg);
        }
    }
    /**
     * The View has three success/error pairs, one per request.
     */
    interface View extends IBaseView {
        void onOrderConfirmSuccess(CommonData commonData);

        void onOrderConfirmError(String msg);

        void onConfirmAddressSuccess(CommonData commonData);

        void onConfirmAddressError(String msg);

        void onUpdateOrderAddressSuccess(CommonData commonData);

        void onUpdateOrderAddressError(String msg);

    }

    interface Presenter {

        void getOrderConfirm(String goodOrderId,String courseOrderId,String applyUserOrderId,String otherOrderId);

        void getConfirmAddress(String applyUserOrderId);

        /**
         * The argument order here differs from getOrderConfirm: addressId comes first, then
         * goodsOrderId, applyUserOrderId and courseOrderId.
         */
        void getUpdateOrderAddress(String addressId,String goodsOrderId,String applyUserOrderId,String courseOrderId);

    }
}
