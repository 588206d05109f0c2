/*
 * Covers the six requests of the course checkout screen: adding an address, loading user info,
 * checking whether a payment password exists, verifying that password, placing the course order,
 * and fetching the user's usable coupons for the course. Presenter methods take the request
 * arguments, and Model methods take the same arguments in the same order plus a dedicated
 * callback. Each callback mirrors one pair of View methods. The contract enforces no order between
 * the requests, and each result arrives through its own callback.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

/**
 * 功能：课程下单
 */

public interface CourseOrderContract {
    /**
     * View has one success/error pair per request, twelve methods in all; success carries
     * CommonData and error a String message.
     */
    public interface View extends IBaseView {
        //新增地址
        void onNewAddressSuccess(CommonData data);
        void onNewAddressError(String msg);
        //个人信息
        void onUserInfoSuccess(CommonData data);
        void onUserInfoError(String msg);
        //支付密码是否已存在
        void onWhetherExistPwdSuccess(CommonData data);
        void onWhetherExistPwdError(String msg);
        //支付密码校验
        void onCheckPwdSuccess(CommonData data);
        /**
         * Reports the result of checking the withdrawalPassword passed to getCheckPwd.
         */
        void onCheckPwdError(String msg);
        //课程下单
        void onCourseOrderSuccess(CommonData data);
        void onCourseOrderError(String msg);
        //活动规则适用课程的个人可用优惠券信息
        void onBuyCourseMyCouponSuccess(CommonData data);
        /**
         * Reports the result of getBuyCourseMyCoupon, which is filtered by status, courseId,
         * goodId and userLevel and paged by page and perPage.
         */
        void onBuyCourseMyCouponError(String msg);

    }

    /**
     * couponPrice, totalPrice and payPrice are boxed Float, so each may be null, and Float keeps
     * only about seven significant digits.
     */
    public interface Presenter {
        //新增地址
        void getNewAddress();
        //个人信息
        void getUserInfo();
        //支付密码是否已存在
        void getWhetherExistPwd();
        //支付密码校验
        void getCheckPwd(String withdrawalPassword);
        //课程下单
        void getCourseOrder(String addressId, String payType, String courseId, String couponId, Float couponPrice, Float totalPrice, Float payPrice, String applyInfo, String sxClassId, String orderId);
        //活动规则适用课程的个人可用优惠券信息
        void getBuyCourseMyCoupon(int status, String courseId, String goodId, String userLevel, int page, int perPage);
    }

    /**
     * getNewAddress, getUserInfo and getWhetherExistPwd take nothing but the callback; getCheckPwd
     * sends the entered withdrawalPassword; getCourseOrder carries ten order fields before its
     * callback.
     */
    public interface Model  {
        //新增地址
        void getNewAddress(NewAddressCallBack newAddressCallBack);
        //个人信息
        void getUserInfo(UserInfoCallBack userInfoCallBack);
        //支付密码是否已存在
        void getWhetherExistPwd(WhetherExistPwdCallBack whetherExistPwdCallBack);
        //支付密码校验
        void getCheckPwd(String withdrawalPassword, CheckPwdCallBack checkPwdCallBack);
        //课程下单
        void getCourseOrder(String addressId, String payType, String courseId, String couponId, Float couponPrice, Float totalPrice, Float payPrice, String applyInfo, String sxClassId, String orderId, CourseOrderCallBack courseOrderCallBack);
        //活动规则适用课程的个人可用优惠券信息
        void getBuyCourseMyCoupon(int status, String courseId, String goodId, String userLevel, int page, int perPage, BuyCourseMyCouponCallBack buyCourseMyCouponCallBack);

        //新增地址接口回调
        interface NewAddressCallBack{
            /**
             * Each nested callback declares exactly the two methods of its View counterpart, so a
             * presenter can implement the callback and forward each result.
             */
            void onNewAddressSuccess(CommonData data);
            void onNewAddressError(String msg);
        }
        //个人信息接口回调
        interface UserInfoCallBack{
            void onUserInfoSuccess(CommonData data);
            void onUserInfoError(String msg);
        }
        //支付密码是否已存在接口回调
        interface WhetherExistPwdCallBack{
            void onWhetherExistPwdSuccess(CommonData data);
            void onWhetherExistPwdError(String msg);
        }
        //支付密码校验接口回调
        interface CheckPwdCallBack{
            void onCheckPwdSuccess(CommonData data);
            void onCheckPwdError(String msg);
        }
        //课程下单接口回调
        interface CourseOrderCallBack{
            void onCourseOrderSuccess(CommonData data);
            void onCourseOrderError(String msg);
        }
        //活动规则适用课程的个人可用优惠券信息接口回调
        interface BuyCourseMyCouponCallBack{
            void onBuyCourseMyCouponSuccess(CommonData data);
            void onBuyCourseMyCouponError(String msg);
        }

    }
}
