/*
 * Declares a login password check request with no arguments. It returns a typed CheckLoginPwdBean
 * instead of the generic CommonData used by most of the other contracts. The model takes only a
 * callback, and failures come back as a message string.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.checkloginpwd.CheckLoginPwdBean;

public interface CheckLoginPwdContract {
    interface View extends IBaseView {
        void onCheckLoginPwdSuccess(CheckLoginPwdBean checkLoginPwdBean);

        void onCheckLoginPwdError(String msg);
    }

    interface Presenter {
        void getCheckLoginPwd();
    }

    interface Model {
        void getCheckLoginPwd(CheckLoginPwdCallBack callBack);

        interface CheckLoginPwdCallBack {
            void onCheckLoginPwdSuccess(CheckLoginPwdBean checkLoginPwdBean);

            void onCheckLoginPwdError(String msg);
        }
    }
}
