/*
 * Resets the login password with a phone verification code. One request sends the code to the
 * phone, and another submits password, confirmPassword, phone, verificationCode and
 * verificationKey. Presenter and Model declare the same two requests, with Model adding a
 * callback, and each callback matches one pair of View methods.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

/**
 * 功能：忘记密码验证码修改（登录密码）
 */

public interface ForgetPwdContract {
    public interface View extends IBaseView {
        //验证码修改密码
        void onCodeEditPwdSuccess(CommonData data);
        /**
         * Reports the outcome of getCodeEditPwd as CommonData or an error message.
         */
        void onCodeEditPwdError(String msg);
        //获取验证码
        void onGetPhoneCodeSuccess(CommonData data);
        void onGetPhoneCodeError(String msg);
    }

    /**
     * getCodeEditPwd takes password and confirmPassword as two separate Strings, and
     * verificationKey is a String here as well.
     */
    public interface Presenter {
        //验证码修改密码
        void getCodeEditPwd(String password, String confirmPassword, String phone, String verificationCode, String verificationKey);
        //获取验证码
        void getGetPhoneCode(String phone);
    }

    /**
     * The code-sending request and its callback have the same shape as the ones in the code-check
     * contract.
     */
    public interface Model  {
        //验证码修改密码
        void getCodeEditPwd(String password, String confirmPassword, String phone, String verificationCode, String verificationKey,CodeEditPwdCallBack codeEditPwdCallBack);
        //获取验证码
        void getGetPhoneCode(String phone, GetPhoneCodeCallBack getPhoneCodeCallBack);
        //验证码修改密码接口回调
        interface CodeEditPwdCallBack{
            void onCodeEditPwdSuccess(CommonData data);
            void onCodeEditPwdError(String msg);
        }
        //获取验证码接口回调
        interface GetPhoneCodeCallBack{
            void onGetPhoneCodeSuccess(CommonData data);
            void onGetPhoneCodeError(String msg);
        }
    }
}
