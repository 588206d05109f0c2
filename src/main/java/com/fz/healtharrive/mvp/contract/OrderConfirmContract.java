/*
 * Declares one order confirm request that carries four order id Strings. The View receives the
 * result as CommonData or as an error message.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

public interface OrderConfirmContract {
    interface Model {

        /**
         * All four values are Strings.
         */
        void getOrderConfirm(String goodOrderId,String courseOrderId,String applyUserOrderId,String otherOrderId,OrderConfirmCallBack orderConfirmCallBack);

        interface OrderConfirmCallBack {
            void onOrderConfirmSuccess(CommonData commonData);

            void onOrderConfirmError(String msg);
        }
    }
    interface View extends IBaseView {
        void onOrderConfirmSuccess(CommonData commonData);

        void onOrderConfirmError(String msg);
    }

    interface Presenter {

        /**
         * The Presenter takes the same four ids in the same order. Because all four are Strings,
         * the compiler would not catch two of them swapped.
         */
        void getOrderConfirm(String goodOrderId,String courseOrderId,String applyUserOrderId,String otherOrderId);

    }
}
