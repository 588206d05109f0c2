/*
 * Declares a login request and a separate user info request that takes no arguments. The login
 * input is an OkHttp RequestBody built by the caller, so this contract fixes no field names.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

import okhttp3.RequestBody;

public interface LoginContract {
    interface Model {

        void getLogin(RequestBody requestBody, LoginCallBack loginCallBack);

        interface LoginCallBack {
            void onLoginSuccess(CommonData commonData);

            void onLoginError(String msg);
        }

        /**
         * getUserInfo takes no input, so any identity it uses comes from outside its arguments.
         */
        void getUserInfo(LoginContract.Model.UserInfoCallBack userInfoCallBack);

        interface UserInfoCallBack {
            void onUserInfoSuccess(CommonData commonData);

            void onUserInfoError(String msg);
        }

    }

    interface Presenter {

        void getLogin(RequestBody requestBody);

        void getUserInfo();

    }

    interface View extends IBaseView {
        void onLoginSuccess(CommonData commonData);

        void onLoginError(String msg);

        void onUserInfoSuccess(CommonData commonData);

        void onUserInfoError(String msg);

    }
}
