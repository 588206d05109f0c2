/*
 * Declares the three MVP roles for a screen that makes five asynchronous requests: user info, the
 * renew-service purchase, the coupon list, a password check and a password-existence query. Each
 * Model method takes its inputs plus a callback object and reports through that callback's success
 * or error method. Each of those callback pairs appears again on View with the same names and
 * parameters, so one object can pass results on. Presenter methods take the Model's arguments
 * without the callback.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

/**
 * Explain：升级为个人合作商
 */
public interface UpBusinessUpgradeContract {

    interface Model {
        /**
         * Success hands over the raw CommonData. The error side gets only a text description, so
         * no status code or exception object reaches it.
         */
        interface UserInfoCallBack {
            void onUserInfoSuccess(CommonData data);
            void onUserInfoError(String desc);
        }
        void getUserInfo(UserInfoCallBack callBack);
        interface BuyRenewServiceCallBack {
            void onBuyRenewServiceSuccess(CommonData data);
            void onBuyRenewServiceError(String desc);
        }
        /**
         * couponPrice, totalPrice and payPrice are boxed Float, so null gets past the signature.
         * Unboxing a null throws NullPointerException.
         */
        void getBuyRenewService(String payType, String addressId, String membershipId, String couponId, Float couponPrice, Float totalPrice, Float payPrice, String orderId, BuyRenewServiceCallBack buyRenewServiceCallBack );
        interface BuyCourseMyCouponCallBack {
            void onBuyCourseMyCouponSuccess(CommonData data);
            void onBuyCourseMyCouponError(String desc);
        }
        /**
         * The argument order has page before perPage. Swapping two of the ints or two of the
         * Strings still compiles.
         */
        void getBuyCourseMyCoupon(int status, String courseId, String goodId, String userLevel,
                                  int page, int perPage, BuyCourseMyCouponCallBack buyCourseMyCouponCallBack);
        interface CheckPwdCallBack {
            void onCheckPwdSuccess(CommonData data);

            void onCheckPwdError(String desc);
        }

        /**
         * The password travels as a plain String parameter. The check result comes back inside
         * CommonData, not as a boolean.
         */
        void getCheckPwd(String withdrawalPassword, CheckPwdCallBack checkPwdCallBack);

        interface WhetherExistPwdCallBack {
            void onWhetherExistPwdSuccess(CommonData data);

            void onWhetherExistPwdError(String desc);
        }

        /**
         * Takes no password, unlike getCheckPwd.
         */
        void getWhetherExistPwd(WhetherExistPwdCallBack whetherExistPwdCallBack);
    }

    interface View extends IBaseView {
        void onUserInfoSuccess(CommonData data);
        void onUserInfoError(String desc);
        void onBuyRenewServiceSuccess(CommonData data);
        void onBuyRenewServiceError(String desc);
        void onBuyCourseMyCouponSuccess(CommonData data);
        void onBuyCourseMyCouponError(String desc);
        void onCheckPwdSuccess(CommonData data);
        void onCheckPwdError(String desc);
        void onWhetherExistPwdSuccess(CommonData data);
        void onWhetherExistPwdError(String desc);
    }

    /**
     * Presenter methods return void, so results arrive later on View rather than as return values.
     */
    interface Presenter {
        void getUserInfo();
        void getBuyRenewService(String payType, String addressId, String membershipId, String couponId, Float couponPrice, Float totalPrice, Float payPrice, String orderId);
        void getBuyCourseMyCoupon(int status, String courseId, String goodId, String userLevel, int page, int perPage);
        void getCheckPwd(String withdrawalPassword);

        void getWhetherExistPwd();
    }
}
