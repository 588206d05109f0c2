/*
 * Declares the requests behind one course purchase screen: coupon listing, a payment submitted as
 * a prebuilt RequestBody, offline order payment by id, course order creation, withdrawal password
 * existence and checking, new address, and user info. Presenter methods carry only request
 * arguments. Each model method adds a dedicated callback whose success and error names match the
 * view's, so results can be relayed one to one. Every success carries CommonData and every failure
 * a message string.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

import okhttp3.RequestBody;

public interface BuyTrainingCourseSXContract {
    interface View extends IBaseView {
        void onBuyCourseMyCouponSuccess(CommonData commonData);

        void onBuyCourseMyCouponError(String msg);

        void onSXCoursePaySuccess(CommonData commonData);

        void onSXCoursePayError(String msg);

        void onOfflineOrderPaySuccess(CommonData commonData);

        void onOfflineOrderPayError(String msg);

        void onCourseOrderSuccess(CommonData commonData);

        void onCourseOrderError(String msg);

        void onCheckPwdSuccess(CommonData commonData);

        void onCheckPwdError(String msg);

        void onWhetherExistPwdSuccess(CommonData commonData);

        void onWhetherExistPwdError(String msg);

        void onNewAddressSuccess(CommonData commonData);

        void onNewAddressError(String msg);

        void onUserInfoSuccess(CommonData commonData);

        void onUserInfoError(String msg);
    }

    interface Presenter {
        /**
         * Six arguments: ints for status, page and perPage, and Strings for courseId, goodId and
         * userLevel. The three adjacent Strings compile in any order.
         */
        void getBuyCourseMyCoupon(int status, String courseId
                , String goodId, String userLevel, int page, int perPage);

        /**
         * The caller builds the OkHttp RequestBody, unlike getCourseOrder, which takes its fields
         * as separate arguments.
         */
        void getSXCoursePay(RequestBody requestBody);

        /**
         * Takes a single id string. Its result is reported only through the OfflineOrderPay
         * callbacks.
         */
        void getOfflineOrderPay(String id);

        /**
         * sxClassId is a single string, not a list.
         */
        void getCourseOrder(String addressId, String payType, String courseId,
                            String couponId, Float couponPrice, Float totalPrice,
                            Float payPrice, String applyInfo, String sxClassId, String orderId);

        /**
         * The withdrawal password is a plain String. The result returns through onCheckPwdSuccess
         * or onCheckPwdError.
         */
        void getCheckPwd(String withdrawalPassword);

        /**
         * Takes no arguments. Its answer arrives through the WhetherExistPwd callbacks, separate
         * from the check result.
         */
        void getWhetherExistPwd();

        void getNewAddress();

        void getUserInfo();
    }

    interface Model {
        void getBuyCourseMyCoupon(int status, String courseId
                , String goodId, String userLevel, int page, int perPage, BuyCourseMyCouponCallBack callBack);

        interface BuyCourseMyCouponCallBack {
            void onBuyCourseMyCouponSuccess(CommonData commonData);

            void onBuyCourseMyCouponError(String msg);
        }

        /**
         * Same RequestBody as the presenter method, plus the callback. The contract does not
         * inspect the body.
         */
        void getSXCoursePay(RequestBody requestBody, SXCoursePayCallBack callBack);

        interface SXCoursePayCallBack {
            void onSXCoursePaySuccess(CommonData commonData);

            void onSXCoursePayError(String msg);
        }

        /**
         * The id string plus the callback. Success and failure go to the OfflineOrderPay pair.
         */
        void getOfflineOrderPay(String id, OfflineOrderPayCallBack callBack);

        interface OfflineOrderPayCallBack {
            void onOfflineOrderPaySuccess(CommonData commonData);

            void onOfflineOrderPayError(String msg);
        }

        /**
         * Ten request arguments plus the callback. couponPrice, totalPrice and payPrice are boxed
         * Float and may be null, and the surrounding String parameters compile in any order, so
         * argument position is the only safeguard.
         */
        void getCourseOrder(String addressId, String payType, String courseId,
                            String couponId, Float couponPrice, Float totalPrice,
                            Float payPrice, String applyInfo, String sxClassId, String orderId, CourseOrderCallBack callBack);

        /**
         * Exactly one success and one error method, matching the view's course order callbacks by
         * name.
         */
        interface CourseOrderCallBack {
            void onCourseOrderSuccess(CommonData commonData);

            void onCourseOrderError(String msg);
        }

        void getCheckPwd(String withdrawalPassword, CheckPwdCallBack callBack);

        interface CheckPwdCallBack {
            void onCheckPwdSuccess(CommonData commonData);

            void onCheckPwdError(String msg);
        }

        void getWhetherExistPwd(WhetherExistPwdCallBack callBack);

        interface WhetherExistPwdCallBack {
            void onWhetherExistPwdSuccess(CommonData commonData);

            void onWhetherExistPwdError(String msg);
        }

        void getNewAddress(NewAddressCallBack callBack);

        interface NewAddressCallBack {
            void onNewAddressSuccess(CommonData commonData);

            void onNewAddressError(String msg);
        }

        /**
         * No-argument user info request. It reports CommonData or a message string like every
         * other callback here.
         */
        void getUserInfo(UserInfoCallBack callBack);

        interface UserInfoCallBack {
            void onUserInfoSuccess(CommonData commonData);

            void onUserInfoError(String msg);
        }
    }
}
