package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

/**
 * Three requests: confirming an order, confirming an address by address_id, and updating the
 * address of an existing order identified by sn.
 */
public interface OrderExamContract {
    interface Model {

        /**
         * Same shape as OrderConfirmContract.getOrderConfirm, except the third argument is
         * activityId instead of couponId. The callback types are separate.
         */
        void getOrderConfirm(String info,String totalAmount,String activityId,String type,OrderConfirmCallBack orderConfirmCallBack);

        interface OrderConfirmCallBack {
            void onOrderConfirmSuccess(CommonData commonData);

            void onOrderConfirmError(String msg);
        }

        void getConfirmAddress(String address_id,ConfirmAddressCallBack confirmAddressCallBack);

        interface ConfirmAddressCallBack {
            void onConfirmAddressSuccess(CommonData commonData);

            void onConfirmAddressError(String msg);
        }

        /**
         * All four arguments, including freight and amount, are Strings, so no numeric type is
         * enforced here.
         */
        void getUpdateOrderAddress(String sn,String address_id,String freight,String amount,UpdateOrderAddressCallBack updateOrderAddressCallBack);

        interface UpdateOrderAddressCallBack {
            void onUpdateOrderAddressSuccess(CommonData commonData);

            void onUpdateOrderAddressError(String msg);
        }
    }
    interface View extends IBaseView {
        void onOrderConfirmSuccess(CommonData commonData);

        void onOrderConfirmError(String msg);

        void onConfirmAddressSuccess(CommonData commonData);

        void onConfirmAddressError(String msg);

        void onUpdateOrderAddressSuccess(CommonData commonData);

        void onUpdateOrderAddressError(String msg);

    }

    interface Presenter {

        void getOrderConfirm(String info,String totalAmount,String activityId,String type);

        void getConfirmAddress(String address_id);

        void getUpdateOrderAddress(String address,String sn,String freight,String amount);

    }
}
