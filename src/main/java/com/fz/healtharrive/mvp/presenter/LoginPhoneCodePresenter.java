/*
 * Relays three separate requests to one LoginPhoneCodeModel: requesting a phone code, logging in
 * with that code, and fetching user info. Each call's callback pushes the result to the matching
 * view method when iBaseView is set. The presenter keeps no state between calls apart from the
 * model itself, so the view chooses the order and supplies every argument.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.LoginPhoneCodeContract;
import com.fz.healtharrive.mvp.model.LoginPhoneCodeModel;

/**
 * 验证码登录
 */
public class LoginPhoneCodePresenter extends BasePresenter<LoginPhoneCodeContract.View> implements LoginPhoneCodeContract.Presenter {

    /**
     * Shared by all three requests; it is null until initModel runs.
     */
    private LoginPhoneCodeModel loginPhoneCodeModel;

    @Override
    public void initModel() {
        loginPhoneCodeModel = new LoginPhoneCodeModel();
    }

    @Override
    public void getGetPhoneCode(String phone) {
        // phone is not checked here, so an empty or null value reaches the model as it is.
        this.loginPhoneCodeModel.getGetPhoneCode(phone, new LoginPhoneCodeContract.Model.GetPhoneCodeCallBack() {
            @Override
            public void onGetPhoneCodeSuccess(CommonData o) {
                if (iBaseView != null) {
                    iBaseView.onGetPhoneCodeSuccess(o);
                }
            }

            @Override
            public void onGetPhoneCodeError(String s) {
                if (iBaseView != null) {
                    iBaseView.onGetPhoneCodeError(s);
                }
            }
        });
    }

    /**
     * The four strings are forwarded in this exact order. Since all are String, swapping phone
     * and inviteCode would still compile, so the order must match the model's parameters.
     */
    @Override
    public void getLoginPhoneCode(String verificationCode, String verificationKey, String phone, String inviteCode) {
        this.loginPhoneCodeModel.getLoginPhoneCode(verificationCode, verificationKey, phone, inviteCode, new LoginPhoneCodeContract.Model.LoginPhoneCodeCallBack() {
            @Override
            public void onLoginPhoneCodeSuccess(CommonData o) {
                if (iBaseView != null) {
                    iBaseView.onLoginPhoneCodeSuccess(o);
                }
            }

            @Override
            public void onLoginPhoneCodeError(String s) {
                if (iBaseView != null) {
                    iBaseView.onLoginPhoneCodeError(s);
                }
            }
        });
    }

    @Override
    public void getUserInfo() {
        // Takes no arguments and keeps no login result. Whatever identifies the user to the model
        // is not supplied by this presenter, and calling this before a successful login is not
        // blocked here.
        this.loginPhoneCodeModel.getUserInfo(new LoginPhoneCodeContract.Model.UserInfoCallBack() {
            @Override
            public void onUserInfoSuccess(CommonData o) {
                if (iBaseView != null) {
                    iBaseView.onUserInfoSuccess(o);
                }
            }

            @Override
            public void onUserInfoError(String s) {
                if (iBaseView != null) {
                    iBaseView.onUserInfoError(s);
                }
            }
        });
    }
}
