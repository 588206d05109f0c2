/*
 * Covers the six requests of the goods checkout screen: adding an address, loading user info,
 * checking whether a payment password exists, verifying it, placing the goods order, and loading
 * usable coupons. Presenter methods take the request arguments, and Model methods take them in the
 * same order plus a dedicated callback. Each callback declares the two methods of one View pair.
 * Apart from the order call, the requests have the same signatures as in the course checkout
 * contract; in the order call, goodsId, num and remark stand where the course order has courseId,
 * applyInfo and sxClassId.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

/**
 * 功能：商品下单
 */

public interface GoodsBuyContract {
    /**
     * Twelve methods, one success/error pair per request; success carries CommonData and error a
     * String message.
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
        void onCheckPwdError(String msg);
        //商品下单
        void onBuyGoodsOrderSuccess(CommonData data);
        /**
         * Reports the outcome of getBuyGoodsOrder, the call that carries goodsId, num and remark.
         */
        void onBuyGoodsOrderError(String msg);
        //活动规则适用商品的个人可用优惠券信息
        void onBuyCourseMyCouponSuccess(CommonData data);
        /**
         * The coupon request is the same call as in the course checkout contract. It takes
         * courseId and goodId together with status and userLevel, and is paged by page and
         * perPage.
         */
        void onBuyCourseMyCouponError(String msg);

    }

    /**
     * num is an int, while couponPrice, totalPrice and payPrice are boxed Float, so the
     * amounts may be null and keep only about seven significant digits.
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
        //商品下单
        void getBuyGoodsOrder(String addressId, String payType, String goodsId, int num, String remark, String couponId, Float couponPrice, Float totalPrice, Float payPrice, String orderId);
        //活动规则适用商品的个人可用优惠券信息
        void getBuyCourseMyCoupon(int status, String courseId, String goodId, String userLevel, int page, int perPage);
    }

    /**
     * Parameters follow the Presenter's order exactly.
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
        //商品下单
        void getBuyGoodsOrder(String addressId, String payType, String goodsId, int num,String remark, String couponId, Float couponPrice, Float totalPrice, Float payPrice, String orderId, BuyGoodsOrderCallBack buyGoodsOrderCallBack);
        //活动规则适用商品的个人可用优惠券信息
        void getBuyCourseMyCoupon(int status, String courseId, String goodId, String userLevel, int page, int perPage, BuyCourseMyCouponCallBack buyCourseMyCouponCallBack);
        //新增地址接口回调
        interface NewAddressCallBack{
            /**
             * Each callback here repeats the signatures of its View pair, so a presenter can
             * implement it and forward results directly.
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
        //商品下单接口回调
        interface BuyGoodsOrderCallBack{
            void onBuyGoodsOrderSuccess(CommonData data);
            void onBuyGoodsOrderError(String msg);
        }
        //活动规则适用商品的个人可用优惠券信息接口回调
        interface BuyCourseMyCouponCallBack{
            void onBuyCourseMyCouponSuccess(CommonData data);
            void onBuyCourseMyCouponError(String msg);
        }

    }
}
