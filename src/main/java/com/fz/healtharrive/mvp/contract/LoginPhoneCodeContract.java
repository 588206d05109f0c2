/*
 * Declares a phone code sign-in in three requests: sending a code to a phone number, logging in
 * with that code, and fetching user info. The Presenter methods mirror the Model's minus the
 * callback, and the View receives all three success/error pairs. The contract itself enforces no
 * order between the calls.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

public interface LoginPhoneCodeContract {
    interface Model {

        /**
         * getGetPhoneCode takes only the phone String and replies with generic CommonData. Nothing
         * in this contract links that reply to the verificationKey argument of getLoginPhoneCode,
         * so the caller supplies both.
         */
        void getGetPhoneCode(String phone, LoginPhoneCodeContract.Model.GetPhoneCodeCallBack getPhoneCodeCallBack);

        interface GetPhoneCodeCallBack {
            void onGetPhoneCodeSuccess(CommonData commonData);

            void onGetPhoneCodeError(String msg);
        }

        /**
         * Besides verificationCode and verificationKey, the login carries phone and inviteCode. All
         * four are Strings, so no numeric type is enforced at this level.
         */
        void getLoginPhoneCode(String verificationCode, String verificationKey, String phone, String inviteCode, LoginPhoneCodeContract.Model.LoginPhoneCodeCallBack loginPhoneCodeCallBack);

        interface LoginPhoneCodeCallBack {
            void onLoginPhoneCodeSuccess(CommonData commonData);

            void onLoginPhoneCodeError(String msg);
        }

        void getUserInfo(LoginPhoneCodeContract.Model.UserInfoCallBack userInfoCallBack);

        interface UserInfoCallBack {
            void onUserInfoSuccess(CommonData commonData);

            void onUserInfoError(String msg);
        }

    }

    interface Presenter {

        void getGetPhoneCode(String phone);

        void getLoginPhoneCode(String verificationCode, String verificationKey, String phone, String inviteCode);

        void getUserInfo();
    }

    interface View extends IBaseView {
        void onGetPhoneCodeSuccess(CommonData commonData);

        void onGetPhoneCodeError(String msg);

        void onLoginPhoneCodeSuccess(CommonData commonData);

        void onLoginPhoneCodeError(String msg);

        void onUserInfoSuccess(CommonData commonData);

        void onUserInfoError(String msg);

    }

}
