/*
 * Relays two requests to one LoginModel: a login whose okhttp3 RequestBody the caller prepares,
 * and a user-info request. Each reply goes to the view's matching success or error method when
 * iBaseView is set. initModel creates the model and must come before both calls.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.LoginContract;
import com.fz.healtharrive.mvp.model.LoginModel;

import okhttp3.RequestBody;

/**
 * 登录
 */
public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {

    /**
     * Null until initModel runs; shared by getLogin and getUserInfo.
     */
    private LoginModel loginModel;

    @Override
    public void initModel() {
        loginModel = new LoginModel();
    }

    /**
     * The requestBody is built by the caller and handed to the model untouched. This class neither
     * reads it nor closes it.
     */
    @Override
    public void getLogin(RequestBody requestBody) {
        this.loginModel.getLogin(requestBody, new LoginContract.Model.LoginCallBack() {
            @Override
            public void onLoginSuccess(CommonData o) {
                if (iBaseView != null) {
                    iBaseView.onLoginSuccess(o);
                }
            }

            @Override
            public void onLoginError(String s) {
                if (iBaseView != null) {
                    iBaseView.onLoginError(s);
                }
            }
        });
    }

    @Override
    public void getUserInfo() {
        // Independent of getLogin, since nothing here waits for a login to succeed. If this
        // request relies on being logged in, the view has to wait for onLoginSuccess before
        // calling it.
        this.loginModel.getUserInfo(new LoginContract.Model.UserInfoCallBack() {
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
