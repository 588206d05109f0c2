/*
 * Groups five independent requests behind one UpBusinessUpgradeModel: user info, whether a
 * withdrawal password exists, a check of that password, a renewal purchase, and a coupon listing
 * for a purchase. initModel must run before any of them, because each one calls through the model
 * field. Every request passes its own anonymous callback pair, and every callback forwards success
 * data or an error string to iBaseView only when that field is not null. Nothing in this class
 * orders the calls, so, for example, getCheckPwd can run without getWhetherExistPwd having run
 * before it, and any such order is left to the caller.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.UpBusinessUpgradeContract;
import com.fz.healtharrive.mvp.model.UpBusinessUpgradeModel;

public class UpBusinessUpgradePresenter extends BasePresenter<UpBusinessUpgradeContract.View> implements UpBusinessUpgradeContract.Presenter{
    /**
     * Assigned by initModel and shared by all five request methods.
     */
    private UpBusinessUpgradeModel upBusinessUpgradeModel;

    @Override
    public void initModel() {
        upBusinessUpgradeModel = new UpBusinessUpgradeModel();
    }

    @Override
    public void getUserInfo() {
        // Takes no arguments, so only the callback is passed to the model.
        upBusinessUpgradeModel.getUserInfo(new UpBusinessUpgradeContract.Model.UserInfoCallBack() {
            @Override
            public void onUserInfoSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onUserInfoSuccess(commonData);
                }
            }

            @Override
            public void onUserInfoError(String str) {
                if (iBaseView != null) {
                    iBaseView.onUserInfoError(str);
                }
            }
        });
    }

    @Override
    public void getWhetherExistPwd() {
        // Reports through its own callback pair, separate from the password check below, so the
        // view can tell the two results apart.
        upBusinessUpgradeModel.getWhetherExistPwd(new UpBusinessUpgradeContract.Model.WhetherExistPwdCallBack() {
            @Override
            public void onWhetherExistPwdSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onWhetherExistPwdSuccess(commonData);
                }
            }

            @Override
            public void onWhetherExistPwdError(String str) {
                if (iBaseView != null) {
                    iBaseView.onWhetherExistPwdError(str);
                }
            }
        });
    }

    /**
     * withdrawalPassword goes to the model unchanged. The result reaches the view only through
     * onCheckPwdSuccess or onCheckPwdError.
     */
    @Override
    public void getCheckPwd(String withdrawalPassword) {
        upBusinessUpgradeModel.getCheckPwd(withdrawalPassword, new UpBusinessUpgradeContract.Model.CheckPwdCallBack() {
            @Override
            public void onCheckPwdSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onCheckPwdSuccess(commonData);
                }
            }

            @Override
            public void onCheckPwdError(String str) {
                if (iBaseView != null) {
                    iBaseView.onCheckPwdError(str);
                }
            }
        });
    }

    /**
     * couponPrice, totalPrice and payPrice are boxed Floats passed by position, so
     * swapping them still compiles. Nothing here ties payPrice to the other two amounts. A null
     * value is forwarded as is.
     */
    @Override
    public void getBuyRenewService(String payType, String addressId, String membershipId, String couponId, Float couponPrice, Float totalPrice, Float payPrice, String orderId) {
        // orderId, the last String, comes after the three amounts, and all eight values keep their
        // declared order through to the model.
        upBusinessUpgradeModel.getBuyRenewService(payType, addressId, membershipId, couponId, couponPrice, totalPrice, payPrice, orderId, new UpBusinessUpgradeContract.Model.BuyRenewServiceCallBack() {
            @Override
            public void onBuyRenewServiceSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    // A success only passes on the returned data, and the presenter starts no
                    // follow-up request of its own, such as a coupon reload.
                    iBaseView.onBuyRenewServiceSuccess(commonData);
                }
            }

            @Override
            public void onBuyRenewServiceError(String str) {
                if (iBaseView != null) {
                    iBaseView.onBuyRenewServiceError(str);
                }
            }
        });
    }

    /**
     * The three ints and three Strings must keep this exact order. The compiler cannot
     * catch a swap between two values of the same type.
     */
    @Override
    public void getBuyCourseMyCoupon(int status, String courseId, String goodId, String userLevel, int page, int perPage) {
        // Arguments reach the model in the order the presenter received them, with the callback
        // appended last.
        upBusinessUpgradeModel.getBuyCourseMyCoupon(status, courseId, goodId, userLevel, page, perPage, new UpBusinessUpgradeContract.Model.BuyCourseMyCouponCallBack() {
            @Override
            public void onBuyCourseMyCouponSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onBuyCourseMyCouponSuccess(commonData);
                }
            }

            @Override
            public void onBuyCourseMyCouponError(String str) {
                if (iBaseView != null) {
                    iBaseView.onBuyCourseMyCouponError(str);
                }
            }
        });
    }
}
