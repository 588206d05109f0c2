/*
 * Declares the examination purchase request and four supporting requests: whether a withdrawal
 * password exists, verifying one, fetching a new address and fetching user info. Presenter methods
 * carry request arguments only. Each model method takes the same arguments plus one callback, and
 * the five callback interfaces repeat the view's success and error names so each result maps to
 * one view method. Every success carries CommonData and every failure a message string.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

public interface BuyExaminationApplyContract {
    interface View extends IBaseView {
        void onBuyExaminationSuccess(CommonData commonData);

        void onBuyExaminationError(String msg);

        void onWhetherExistPwdSuccess(CommonData commonData);

        void onWhetherExistPwdError(String msg);

        void onCheckPwdSuccess(CommonData commonData);

        void onCheckPwdError(String msg);

        void onNewAddressSuccess(CommonData commonData);

        void onNewAddressError(String msg);

        void onUserInfoSuccess(CommonData commonData);

        void onUserInfoError(String msg);
    }

    interface Presenter {
        /**
         * Twenty-two positional parameters, and many adjacent ones are strings, so arguments in the
         * wrong order still compile. totalPrice, price and payPrice are boxed Float and may be
         * null, unlike the int parameters.
         */
        void getBuyExamination(String addressId, int oneCategory, String payType, String courseId, String testCourseId, String couponId, String couponPrice,
                               Float totalPrice, Float price, Float payPrice, String province, String applyInfo, String nickname,
                               int sex, String idCard, String phone, int cityId,
                               String level, String education, String major, String school, String orderId);

        /**
         * Takes no arguments. Its result goes only to onWhetherExistPwdSuccess or
         * onWhetherExistPwdError, kept apart from the purchase callbacks.
         */
        void getWhetherExistPwd();

        /**
         * The withdrawal password is passed as a plain String. The outcome comes through the
         * CheckPwd callbacks rather than a return value, so callers must wait for the view
         * callback before acting on it.
         */
        void getCheckPwd(String withdrawalPassword);

        /**
         * Takes no arguments. The address result is CommonData, so callers must read any fields
         * out of it themselves.
         */
        void getNewAddress();

        void getUserInfo();
    }

    interface Model {
        /**
         * Same twenty-two parameters in the same order as the presenter method, with the callback
         * appended as the twenty-third. couponPrice is a String here while totalPrice, price and
         * payPrice are Float, so amounts do not all share one type.
         */
        void getBuyExamination(String addressId, int oneCategory, String payType, String courseId, String testCourseId, String couponId, String couponPrice,
                               Float totalPrice, Float price, Float payPrice, String province, String applyInfo, String nickname,
                               int sex, String idCard, String phone, int cityId,
                               String level, String education, String major, String school, String orderId, BuyExaminationCallBack callBack);

        /**
         * Holds exactly one success and one error method, with names matching the view's purchase
         * callbacks.
         */
        interface BuyExaminationCallBack {
            void onBuyExaminationSuccess(CommonData commonData);

            void onBuyExaminationError(String msg);
        }

        void getWhetherExistPwd(WhetherExistPwdCallBack callBack);

        interface WhetherExistPwdCallBack {
            void onWhetherExistPwdSuccess(CommonData commonData);

            void onWhetherExistPwdError(String msg);
        }

        void getCheckPwd(String withdrawalPassword, CheckPwdCallBack callBack);

        interface CheckPwdCallBack {
            void onCheckPwdSuccess(CommonData commonData);

            void onCheckPwdError(String msg);
        }

        void getNewAddress(NewAddressCallBack callBack);

        interface NewAddressCallBack {
            void onNewAddressSuccess(CommonData commonData);

            void onNewAddressError(String msg);
        }

        void getUserInfo(UserInfoCallBack callBack);

        interface UserInfoCallBack {
            void onUserInfoSuccess(CommonData commonData);

            void onUserInfoError(String msg);
        }
    }
}
