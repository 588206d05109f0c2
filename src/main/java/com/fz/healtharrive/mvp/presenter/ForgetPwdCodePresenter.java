/*
 * Drives two steps: requesting a code for a phone number and checking the code that is entered.
 * Both requests go through one ForgetPwdCodeModel built in initModel, which must run before either
 * call. Each step has its own callback type and view methods, so a successful code request does
 * not by itself start a check. Replies are dropped when iBaseView is null.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.ForgetPwdCodeContract;
import com.fz.healtharrive.mvp.model.ForgetPwdCodeModel;

public class ForgetPwdCodePresenter extends BasePresenter<ForgetPwdCodeContract.View> implements ForgetPwdCodeContract.Presenter {

    private ForgetPwdCodeModel forgetPwdCodeModel;

    @Override
    public void initModel() {
        forgetPwdCodeModel = new ForgetPwdCodeModel();
    }

    @Override
    public void getGetPhoneCode(String phone) {
        // phone is not checked for null or empty before it goes to the model.
        forgetPwdCodeModel.getGetPhoneCode(phone, new ForgetPwdCodeContract.Model.GetPhoneCodeCallBack() {
            @Override
            public void onGetPhoneCodeSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onGetPhoneCodeSuccess(commonData);
                }
            }

            @Override
            public void onGetPhoneCodeError(String msg) {
                if (iBaseView != null) {
                    // Only the error text reaches the view, so it cannot tell failure causes apart
                    // except by reading msg.
                    iBaseView.onGetPhoneCodeError(msg);
                }
            }
        });
    }

    @Override
    public void getCheckCode(String verificationCode, String verificationKey, String phone) {
        // Nothing here ties this check to an earlier code request. phone is passed through
        // untouched, along with verificationCode and verificationKey.
        forgetPwdCodeModel.getCheckCode( verificationCode,  verificationKey,  phone, new ForgetPwdCodeContract.Model.CheckCodeCallBack() {
            @Override
            public void onCheckCodeSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onCheckCodeSuccess(commonData);
                }
            }

            @Override
            public void onCheckCodeError(String msg) {
                if (iBaseView != null) {
                    iBaseView.onCheckCodeError(msg);
                }
            }
        });
    }
}
