package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

/**
 * Adds a coupon request to the purchase, password, address and user info calls, all reported on
 * one view.
 */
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
         * The discountPrice, needPayPirce and ywCoin amounts are boxed Float, so the type allows
         * null. They carry only float precision.
         */
        void getBuyRenewService(String address, String courseChargeId, String paymentSetting, String receive,
                                Float discountPrice, Float needPayPirce, Float ywCoin, String remark);

        void getWhetherExistPwd();

        void getCheckPwd(String password);

        /**
         * Same signature as BuyCourseMyCouponContract's, yet its callback is this contract's own
         * nested type.
         */
        void getBuyCourseMyCoupon(int discountBoolean, String paymentSetting
                , String total, String userCouponId, int couponBoolean, int buyCourse);

        void getNewAddress();

        void getUserInfo();
    }

    interface Model {
        /**
         * Mirrors the presenter call with the callback last. The parameter is also spelled
         * needPayPirce here, so keep the names in step.
         */
        void getBuyRenewService(String address, String courseChargeId, String paymentSetting, String receive,
                                Float discountPrice, Float needPayPirce, Float ywCoin, String remark, BuyRenewServiceCallBack callBack);

        interface BuyRenewServiceCallBack {
            void onBuyRenewServiceSuccess(CommonData commonData);

            void onBuyRenewServiceError(String msg);
        }

        void getWhetherExistPwd(WhetherExistPwdCallBack callBack);

        interface WhetherExistPwdCallBack {
            void onWhetherExistPwdSuccess(CommonData commonData);

            void onWhetherExistPwdError(String msg);
        }

        void getCheckPwd(String password, CheckPwdCallBack callBack);

        interface CheckPwdCallBack {
            void onCheckPwdSuccess(CommonData commonData);

            void onCheckPwdError(String msg);
        }

        void getBuyCourseMyCoupon(int discountBoolean, String paymentSetting
                , String total, String userCouponId, int couponBoolean, int buyCourse, BuyCourseMyCouponCallBack callBack);

        interface BuyCourseMyCouponCallBack {
            void onBuyCourseMyCouponSuccess(CommonData commonData);

            void onBuyCourseMyCouponError(String msg);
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
