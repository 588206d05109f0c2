/*
 * Declares two requests on an offline service fee order, both keyed by the serviceFeeOrderId
 * String. One cancels the order; the other returns it with a reason text, a reason image string
 * and a refund amount. The Presenter methods take the same arguments minus the callback, and the
 * View receives both success/error pairs.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

public interface OfflineOrderContract {
    interface Model {

        /**
         * Cancelling needs only the order id, while the return request below needs three more
         * values.
         */
        void getOfflineOrderCancel(String serviceFeeOrderId, OfflineOrderCancelCallBack offlineOrderCancelCallBack);

        interface OfflineOrderCancelCallBack {
            void onOfflineOrderCancelSuccess(CommonData commonData);

            void onOfflineOrderCancelError(String msg);
        }

        /**
         * refundPrice is a boxed Float, so it may be null, unlike the primitive ints used
         * elsewhere. A Float near 1234567.89 is stored as 1234567.875, so amounts that large lose
         * cents.
         */
        void getOfflineOrderReturn(String serviceFeeOrderId, String refundReasonWap, String refundReasonWapImg, Float refundPrice, OfflineOrderReturnCallBack offlineOrderReturnCallBack);

        interface OfflineOrderReturnCallBack {
            void onOfflineOrderReturnSuccess(CommonData commonData);

            void onOfflineOrderReturnError(String msg);
        }
    }
    interface View extends IBaseView {
        void onOfflineOrderCancelSuccess(CommonData commonData);

        void onOfflineOrderCancelError(String msg);

        void onOfflineOrderReturnSuccess(CommonData commonData);

        void onOfflineOrderReturnError(String msg);
    }

    interface Presenter {

        void getOfflineOrderCancel(String serviceFeeOrderId);

        /**
         * refundPrice is a Float here too, matching the Model signature.
         */
        void getOfflineOrderReturn(String serviceFeeOrderId, String refundReasonWap, String refundReasonWapImg, Float refundPrice);

    }
}
