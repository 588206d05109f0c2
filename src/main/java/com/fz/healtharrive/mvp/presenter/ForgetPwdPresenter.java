/*
 * Sends a new password together with a verification code, and can also request a code for a phone
 * number. ForgetPwdModel is created in initModel and shared by both calls, so initModel must come
 * first. Each request has its own callback type and view methods. getCodeEditPwd neither waits for
 * nor checks the code request, and results are dropped while iBaseView is null.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.ForgetPwdContract;
import com.fz.healtharrive.mvp.model.ForgetPwdModel;

public class ForgetPwdPresenter extends BasePresenter<ForgetPwdContract.View> implements ForgetPwdContract.Presenter {


    private ForgetPwdModel forgetPwdModel;

    @Override
    public void initModel() {
        forgetPwdModel = new ForgetPwdModel();
    }

    @Override
    public void getGetPhoneCode(String phone) {
        // This mirrors ForgetPwdCodePresenter's code request but goes through ForgetPwdModel and
        // ForgetPwdContract types, so the two are not interchangeable.
        forgetPwdModel.getGetPhoneCode(phone, new ForgetPwdContract.Model.GetPhoneCodeCallBack() {
            @Override
            public void onGetPhoneCodeSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onGetPhoneCodeSuccess(commonData);
                }
            }

            @Override
            public void onGetPhoneCodeError(String msg) {
                if (iBaseView != null) {
                    iBaseView.onGetPhoneCodeError(msg);
                }
            }
        });
    }

    @Override
    public void getCodeEditPwd(String password, String confirmPassword, String phone, String verificationCode, String verificationKey) {
        // password and confirmPassword are both forwarded, and this class does not compare them.
        // verificationKey is passed along without being read.
        forgetPwdModel.getCodeEditPwd(password, confirmPassword, phone, verificationCode, verificationKey, new ForgetPwdContract.Model.CodeEditPwdCallBack() {
            @Override
            public void onCodeEditPwdSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onCodeEditPwdSuccess(commonData);
                }
            }

            @Override
            public void onCodeEditPwdError(String msg) {
                if (iBaseView != null) {
                    iBaseView.onCodeEditPwdError(msg);
                }
            }
        });
    }

}
