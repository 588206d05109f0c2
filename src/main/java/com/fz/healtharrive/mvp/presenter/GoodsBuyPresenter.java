/*
 * Serves a purchase screen with six independent requests through one GoodsBuyModel: user info,
 * whether a password exists, a password check, placing the order, a coupon list and an address.
 * initModel creates the model and must be called before any of them. Each request has its own
 * callback type and its own success and error methods on the view, so replies from overlapping
 * requests stay apart. No method here enforces an order; getBuyGoodsOrder, for example, does not
 * require an earlier getCheckPwd. Replies that arrive while iBaseView is null are discarded.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.GoodsBuyContract;
import com.fz.healtharrive.mvp.model.GoodsBuyModel;

public class GoodsBuyPresenter extends BasePresenter<GoodsBuyContract.View> implements GoodsBuyContract.Presenter {

    private GoodsBuyModel goodsBuyModel;

    @Override
    public void initModel() {
        goodsBuyModel = new GoodsBuyModel();
    }

    @Override
    public void getUserInfo() {
        goodsBuyModel.getUserInfo(new GoodsBuyContract.Model.UserInfoCallBack() {
            @Override
            public void onUserInfoSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    // This is GoodsBuyContract's view method, separate from GuideContract's method
                    // of the same name.
                    iBaseView.onUserInfoSuccess(commonData);
                }
            }

            @Override
            public void onUserInfoError(String msg) {
                if (iBaseView != null) {
                    iBaseView.onUserInfoError(msg);
                }
            }
        });
    }

    @Override
    public void getWhetherExistPwd() {
        // The reply is handed over as CommonData; this class does not read whether a password
        // exists.
        goodsBuyModel.getWhetherExistPwd(new GoodsBuyContract.Model.WhetherExistPwdCallBack() {
            @Override
            public void onWhetherExistPwdSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onWhetherExistPwdSuccess(commonData);
                }
            }

            @Override
            public void onWhetherExistPwdError(String msg) {
                if (iBaseView != null) {
                    iBaseView.onWhetherExistPwdError(msg);
                }
            }
        });
    }

    @Override
    public void getCheckPwd(String withdrawalPassword) {
        // withdrawalPassword is forwarded as a plain string, with no length or null check here.
        goodsBuyModel.getCheckPwd(withdrawalPassword, new GoodsBuyContract.Model.CheckPwdCallBack() {
            @Override
            public void onCheckPwdSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onCheckPwdSuccess(commonData);
                }
            }

            @Override
            public void onCheckPwdError(String msg) {
                if (iBaseView != null) {
                    iBaseView.onCheckPwdError(msg);
                }
            }
        });
    }

    /**
     * Amounts arrive as boxed Float that may be null: couponPrice, totalPrice and
     * payPrice. None of them are checked or recomputed here, so
     * whatever the caller computed is sent as is.
     */
    @Override
    public void getBuyGoodsOrder(String addressId, String payType, String goodsId, int num, String remark, String couponId, Float couponPrice, Float totalPrice, Float payPrice, String orderId) {
        // num is a primitive int and cannot be null, unlike the Float amounts; all ten values keep
        // their order when handed to the model.
        goodsBuyModel.getBuyGoodsOrder(addressId, payType, goodsId, num, remark, couponId, couponPrice, totalPrice, payPrice, orderId, new GoodsBuyContract.Model.BuyGoodsOrderCallBack() {
            @Override
            public void onBuyGoodsOrderSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onBuyGoodsOrderSuccess(commonData);
                }
            }

            @Override
            public void onBuyGoodsOrderError(String msg) {
                if (iBaseView != null) {
                    iBaseView.onBuyGoodsOrderError(msg);
                }
            }
        });
    }

    @Override
    public void getBuyCourseMyCoupon(int status, String courseId, String goodId, String userLevel, int page, int perPage) {
        // status, page and perPage are ints, and courseId, goodId and userLevel are strings; all
        // six are forwarded in the same order with no defaults filled in.
        goodsBuyModel.getBuyCourseMyCoupon(status, courseId, goodId, userLevel, page, perPage, new GoodsBuyContract.Model.BuyCourseMyCouponCallBack() {
            @Override
            public void onBuyCourseMyCouponSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onBuyCourseMyCouponSuccess(commonData);
                }
            }

            @Override
            public void onBuyCourseMyCouponError(String msg) {
                if (iBaseView != null) {
                    iBaseView.onBuyCourseMyCouponError(msg);
                }
            }
        });
    }

    @Override
    public void getNewAddress() {
        // Like getUserInfo and getWhetherExistPwd, this takes no arguments, so repeated calls send
        // identical requests to the model.
        goodsBuyModel.getNewAddress(new GoodsBuyContract.Model.NewAddressCallBack() {
            @Override
            public void onNewAddressSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onNewAddressSuccess(commonData);
                }
            }

            @Override
            public void onNewAddressError(String msg) {
                if (iBaseView != null) {
                    iBaseView.onNewAddressError(msg);
                }
            }
        });
    }
}
