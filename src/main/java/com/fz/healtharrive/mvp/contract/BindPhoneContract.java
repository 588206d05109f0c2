package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

/**
 * Two requests with separate callback pairs, so a failed code request and a failed bind are
 * reported separately.
 */
public interface BindPhoneContract {
    interface View extends IBaseView {
        void onBindPhoneSuccess(CommonData commonData);

        void onBindPhoneError(String msg);

        void onGetPhoneCodeSuccess(CommonData commonData);

        void onGetPhoneCodeError(String msg);
    }

    interface Presenter {
        /**
         * The mobile, code and openId are all plain strings. Their order must match the model
         * method.
         */
        void getBindPhone(String mobile, String code, String openId);

        void getGetPhoneCode(String mobile);
    }

    interface Model {
        void getBindPhone(String mobile, String code, String openId, BindPhoneCallBack callBack);

        interface BindPhoneCallBack {
            void onBindPhoneSuccess(CommonData commonData);

            void onBindPhoneError(String msg);
        }

        void getGetPhoneCode(String mobile, GetPhoneCodeCallBack callBack);

        interface GetPhoneCodeCallBack {
            void onGetPhoneCodeSuccess(CommonData commonData);

            void onGetPhoneCodeError(String msg);
        }
    }
}
