/*
 * Drives phone binding for its view in two calls: getGetPhoneCode passes a phone number to
 * BindPhoneModel, and getBindPhone sends the number with a verification code and key. Results go
 * back to the view through separate success and error methods, each guarded by a null check on the
 * view reference. initModel() must run before either call.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.BindPhoneContract;
import com.fz.healtharrive.mvp.model.BindPhoneModel;

public class BindPhonePresenter extends BasePresenter<BindPhoneContract.View> implements BindPhoneContract.Presenter {

    /**
     * Set only by initModel(); calling either get method before it throws NullPointerException.
     */
    private BindPhoneModel bindPhoneModel;

    @Override
    public void initModel() {
        bindPhoneModel = new BindPhoneModel();
    }

    @Override
    public void getGetPhoneCode(String phone) {
        // The phone string is not validated here, so any format rule must be applied by the
        // caller.
        bindPhoneModel.getGetPhoneCode(phone, new BindPhoneContract.Model.GetPhoneCodeCallBack() {
            @Override
            public void onGetPhoneCodeSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onGetPhoneCodeSuccess(commonData);
                }
            }

            @Override
            public void onGetPhoneCodeError(String message) {
                if (iBaseView != null) {
                    iBaseView.onGetPhoneCodeError(message);
                }
            }
        });
    }

    /**
     * phone, verificationCode and verificationKey are forwarded unchanged. This presenter keeps no
     * state between getGetPhoneCode and this call, so nothing on this side ties the code to the
     * earlier request.
     */
    @Override
    public void getBindPhone(String phone, String verificationCode, String verificationKey) {
        bindPhoneModel.getBindPhone(phone, verificationCode, verificationKey, new BindPhoneContract.Model.BindPhoneCallBack() {
            @Override
            public void onBindPhoneSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onBindPhoneSuccess(commonData);
                }
            }

            // Only the message from the model reaches the view, never an exception object.
            @Override
            public void onBindPhoneError(String message) {
                if (iBaseView != null) {
                    iBaseView.onBindPhoneError(message);
                }
            }
        });
    }

}
