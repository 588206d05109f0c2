/*
 * Wraps two model requests keyed by serviceFeeOrderId and passes each result to the view: a
 * cancel, and a return that also carries reason text, an image string and a price. initModel must
 * create the model first. Each request method builds an anonymous callback that routes success
 * CommonData or an error string to the matching view method.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.OfflineOrderContract;
import com.fz.healtharrive.mvp.model.OfflineOrderModel;

public class OfflineOrderPresenter extends BasePresenter<OfflineOrderContract.View> implements OfflineOrderContract.Presenter {

    /**
     * Created by initModel, so a request made before that throws NullPointerException.
     */
    private OfflineOrderModel offlineOrderModel;

    @Override
    public void initModel() {
        offlineOrderModel = new OfflineOrderModel();
    }

    @Override
    public void getOfflineOrderCancel(String serviceFeeOrderId) {
        offlineOrderModel.getOfflineOrderCancel(serviceFeeOrderId, new OfflineOrderContract.Model.OfflineOrderCancelCallBack() {
            @Override
            public void onOfflineOrderCancelSuccess(CommonData commonData) {
                // The null check runs per callback, so the result is dropped without notice if the
                // view reference is null when the model answers.
                if (iBaseView != null) {
                    iBaseView.onOfflineOrderCancelSuccess(commonData);
                }
            }

            @Override
            public void onOfflineOrderCancelError(String msg) {
                if (iBaseView != null) {
                    iBaseView.onOfflineOrderCancelError(msg);
                }
            }
        });
    }

    /**
     * All arguments go to the model unchanged. refundPrice is a boxed Float and is not checked for
     * null here.
     */
    @Override
    public void getOfflineOrderReturn(String serviceFeeOrderId, String refundReasonWap, String refundReasonWapImg, Float refundPrice) {
        offlineOrderModel.getOfflineOrderReturn(serviceFeeOrderId, refundReasonWap, refundReasonWapImg, refundPrice, new OfflineOrderContract.Model.OfflineOrderReturnCallBack() {
            @Override
            public void onOfflineOrderReturnSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onOfflineOrderReturnSuccess(commonData);
                }
            }

            @Override
            public void onOfflineOrderReturnError(String msg) {
                // Errors arrive as a plain message string, and this presenter adds nothing to it.
                if (iBaseView != null) {
                    iBaseView.onOfflineOrderReturnError(msg);
                }
            }
        });
    }
}
