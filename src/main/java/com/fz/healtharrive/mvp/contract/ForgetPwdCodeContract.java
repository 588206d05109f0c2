/*
 * Drives the code step for a forgotten login password. One request sends a verification code to a
 * phone number, and another checks a code against a verificationKey and phone. Presenter and Model
 * declare both requests, with Model adding a callback to each, and each callback shares View's
 * method signatures.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

/**
 * 功能：忘记密码验证码验证（登录密码）
 */

public interface ForgetPwdCodeContract {
    /**
     * Two success/error pairs: one for checking the code and one for sending it.
     */
    public interface View extends IBaseView {
        //验证码验证
        void onCheckCodeSuccess(CommonData data);
        void onCheckCodeError(String msg);
        //获取验证码
        void onGetPhoneCodeSuccess(CommonData data);
        void onGetPhoneCodeError(String msg);
    }

    /**
     * getCheckCode takes verificationCode, verificationKey and a String phone; getGetPhoneCode
     * takes only the phone.
     */
    public interface Presenter {
        //验证码验证
        void getCheckCode(String verificationCode, String verificationKey, String phone);
        //获取验证码
        void getGetPhoneCode(String phone);
    }

    /**
     * Each callback parameter comes last, after the same arguments the Presenter takes.
     */
    public interface Model  {
        //验证码验证
        void getCheckCode(String verificationCode, String verificationKey, String phone, CheckCodeCallBack checkCodeCallBack);
        //获取验证码
        void getGetPhoneCode(String phone, GetPhoneCodeCallBack getPhoneCodeCallBack);
        //验证码验证接口回调
        interface CheckCodeCallBack{
            void onCheckCodeSuccess(CommonData data);
            void onCheckCodeError(String msg);
        }
        //获取验证码接口回调
        interface GetPhoneCodeCallBack{
            void onGetPhoneCodeSuccess(CommonData data);
            void onGetPhoneCodeError(String msg);
        }
    }
}
