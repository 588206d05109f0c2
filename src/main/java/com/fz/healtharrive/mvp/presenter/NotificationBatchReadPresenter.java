/*
 * Wraps one argument-free model request and relays its outcome to the attached view. initModel
 * creates the model, and getNotificationBatchRead then hands it an anonymous callback whose two
 * methods forward the success data or the error message to iBaseView.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.NotificationBatchReadContract;
import com.fz.healtharrive.mvp.model.NotificationBatchReadModel;

public class NotificationBatchReadPresenter extends BasePresenter<NotificationBatchReadContract.View> implements NotificationBatchReadContract.Presenter {

    /**
     * Stays null until initModel runs, and getNotificationBatchRead dereferences it without a
     * check.
     */
    private NotificationBatchReadModel notificationBatchReadModel;

    @Override
    public void initModel() {
        notificationBatchReadModel = new NotificationBatchReadModel();
    }

    @Override
    public void getNotificationBatchRead() {
        notificationBatchReadModel.getNotificationBatchRead(new NotificationBatchReadContract.Model.NotificationBatchReadCallBack() {
            @Override
            public void onNotificationBatchReadSuccess(CommonData commonData) {
                // The view field is read when the callback fires, so if it is null at that moment
                // the result is dropped.
                if (iBaseView != null) {
                    iBaseView.onNotificationBatchReadSuccess(commonData);
                }
            }

            @Override
            public void onNotificationBatchReadError(String msg) {
                if (iBaseView != null) {
                    iBaseView.onNotificationBatchReadError(msg);
                }
            }
        });
    }
}
