/*
 * Declares the examination purchase request that also takes twoCategory, alongside the same four
 * supporting requests: withdrawal password existence, password check, new address and user info.
 * Each model method mirrors a presenter method and adds one callback. Each callback interface
 * pairs a CommonData success with a message-string error, using the same names as the view.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

public interface BuyExaminationApplyNeedContract {
    interface View extends IBaseView {
        void onBuyExaminationNeedSuccess(CommonData commonData);

        void onBuyExaminationNeedError(String msg);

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
         * Differs from the plain examination purchase only by twoCategory, which sits between
         * phone and cityId. Keep that position in both the presenter and the model.
         */
        void getBuyExaminationNeed(String addressId, int oneCategory, String payType, String courseId, String testCourseId, String couponId, String couponPrice,
                                   Float totalPrice, Float price, Float payPrice, String province, String applyInfo, String nickname,
                                   int sex, String idCard, String phone, int twoCategory, int cityId,
                                   String level, String education, String major, String school, String orderId);

        /**
         * No-argument request whose result is reported only through the WhetherExistPwd callbacks.
         */
        void getWhetherExistPwd();

        /**
         * The password goes as a plain String. The result comes back through onCheckPwdSuccess or
         * onCheckPwdError, not as a return value.
         */
        void getCheckPwd(String withdrawalPassword);

        void getNewAddress();

        void getUserInfo();
    }

    interface Model {
        /**
         * Twenty-three parameters plus the callback. twoCategory and cityId are adjacent ints, and
         * sex, idCard and phone sit just before them, so a misplaced value can compile yet send
         * the wrong field. couponPrice stays a String while the other three amounts are Float.
         */
        void getBuyExaminationNeed(String addressId, int oneCategory, String payType, String courseId, String testCourseId, String couponId, String couponPrice,
                                   Float totalPrice, Float price, Float payPrice, String province, String applyInfo, String nickname,
                                   int sex, String idCard, String phone, int twoCategory, int cityId,
                                   String level, String education, String major, String school, String orderId, BuyExaminationNeedCallBack callBack);

        /**
         * Exactly one success and one error method, named to match the view's purchase callbacks.
         */
        interface BuyExaminationNeedCallBack {
            void onBuyExaminationNeedSuccess(CommonData commonData);

            void onBuyExaminationNeedError(String msg);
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

        /**
         * No-argument user info request. Its result is generic CommonData, like the other
         * supporting requests here.
         */
        void getUserInfo(UserInfoCallBack callBack);

        interface UserInfoCallBack {
            void onUserInfoSuccess(CommonData commonData);

            void onUserInfoError(String msg);
        }
    }
}
