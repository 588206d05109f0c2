/*
 * Declares the renewal purchase plus five supporting requests: withdrawal password existence,
 * password check, coupon listing, new address and user info. Presenter methods take only request
 * arguments. Their model counterparts add one callback each, and the callback interfaces reuse the
 * view's method names so results pass through one to one. All successes carry CommonData and all
 * failures a message string.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

public interface BuyRenewServiceContract {
    interface View extends IBaseView {
        void onBuyRenewServiceSuccess(CommonData commonData);

        void onBuyRenewServiceError(String msg);

        void onWhetherExistPwdSuccess(CommonData commonData);

        void onWhetherExistPwdError(String msg);

        void onCheckPwdSuccess(CommonData commonData);

        void onCheckPwdError(String msg);

        void onBuyCourseMyCouponSuccess(CommonData commonData);

        void onBuyCourseMyCouponError(String msg);

        void onNewAddressSuccess(CommonData commonData);

        void onNewAddressError(String msg);

        void onUserInfoSuccess(CommonData commonData);

        void onUserInfoError(String msg);

    }

    interface Presenter {
        /**
         * The couponPrice, totalPrice and payPrice amounts are boxed Float, so the type allows
         * null. They carry only float precision.
         */
        void getBuyRenewService(String payType, String addressId, String membershipId, String couponId,
                                Float couponPrice, Float totalPrice, Float payPrice, String orderId);

        void getWhetherExistPwd();

        /**
         * The withdrawal password is sent as a plain String. Success or failure returns through
         * the CheckPwd callbacks.
         */
        void getCheckPwd(String withdrawalPassword);

        /**
         * status, page and perPage are ints, while courseId, goodId and userLevel are three
         * adjacent Strings that compile in any order. The model version takes the same six and
         * appends the callback.
         */
        void getBuyCourseMyCoupon(int status, String courseId
                , String goodId, String userLevel, int page, int perPage);

        void getNewAddress();

        void getUserInfo();
    }

    interface Model {
        /**
         * Mirrors the presenter call with the callback last.
         */
        void getBuyRenewService(String payType, String addressId, String membershipId, String couponId,
                                Float couponPrice, Float totalPrice, Float payPrice, String orderId, BuyRenewServiceCallBack callBack);

        /**
         * Exactly one success and one error method, whose names match the view's renewal
         * callbacks.
         */
        interface BuyRenewServiceCallBack {
            void onBuyRenewServiceSuccess(CommonData commonData);

            void onBuyRenewServiceError(String msg);
        }

        /**
         * Takes only the callback. Its result reaches the view through onWhetherExistPwdSuccess or
         * onWhetherExistPwdError.
         */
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

        void getBuyCourseMyCoupon(int status, String courseId
                , String goodId, String userLevel, int page, int perPage, BuyCourseMyCouponCallBack callBack);

        /**
         * Same method names as the coupon callbacks on the view, so the coupon result lands in
         * onBuyCourseMyCouponSuccess or onBuyCourseMyCouponError.
         */
        interface BuyCourseMyCouponCallBack {
            void onBuyCourseMyCouponSuccess(CommonData commonData);

            void onBuyCourseMyCouponError(String msg);
        }

        void getNewAddress(NewAddressCallBack callBack);

        interface NewAddressCallBack {
            void onNewAddressSuccess(CommonData commonData);

            void onNewAddressError(String msg);
        }

        /**
         * No-argument user info request returning CommonData through its own callback pair.
         */
        void getUserInfo(UserInfoCallBack callBack);

        interface UserInfoCallBack {
            void onUserInfoSuccess(CommonData commonData);

            void onUserInfoError(String msg);
        }
    }
}
