/*
 * Declares two phone requests: binding a phone number with a verification code and key, and
 * requesting a code for a phone. Model methods take the presenter's arguments plus a callback.
 * Both callback interfaces reuse the view's method names, so results can be passed straight
 * through.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

public interface BindPhoneContract {
    interface View extends IBaseView {
        void onBindPhoneSuccess(CommonData commonData);

        void onBindPhoneError(String msg);

        void onGetPhoneCodeSuccess(CommonData commonData);

        void onGetPhoneCodeError(String msg);
    }

    interface Presenter {
        /**
         * The phone, verificationCode and verificationKey are all plain strings. Their order must
         * match the model method.
         */
        void getBindPhone(String phone, String verificationCode, String verificationKey);

        void getGetPhoneCode(String phone);
    }

    interface Model {
        void getBindPhone(String phone, String verificationCode, String verificationKey, BindPhoneCallBack callBack);

        interface BindPhoneCallBack {
            void onBindPhoneSuccess(CommonData commonData);

            void onBindPhoneError(String msg);
        }

        /**
         * Only the phone number is passed. Success carries CommonData, and failure carries a plain
         * message string, as with the bind request.
         */
        void getGetPhoneCode(String phone, GetPhoneCodeCallBack callBack);

        interface GetPhoneCodeCallBack {
            void onGetPhoneCodeSuccess(CommonData commonData);

            void onGetPhoneCodeError(String msg);
        }
    }
}
