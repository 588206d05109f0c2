/*
 * Declares a notification batch read request that takes no arguments, so the caller does not
 * choose here which notifications it covers. The outcome reaches the View as CommonData or as an
 * error message.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

public interface NotificationBatchReadContract {
    interface Model {

        void getNotificationBatchRead(NotificationBatchReadCallBack notificationBatchReadCallBack);

        interface NotificationBatchReadCallBack {
            void onNotificationBatchReadSuccess(CommonData commonData);

            void onNotificationBatchReadError(String msg);
        }
    }
    interface View extends IBaseView {
        void onNotificationBatchReadSuccess(CommonData commonData);

        void onNotificationBatchReadError(String msg);
    }

    interface Presenter {

        void getNotificationBatchRead();

    }
}
