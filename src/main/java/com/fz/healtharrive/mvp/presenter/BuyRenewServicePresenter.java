/*
 * Mediates between the renew-service purchase view and BuyRenewServiceModel. It covers user info,
 * password existence and checking, placing the renewal order, listing coupons and loading an
 * address. Each method hands the model its arguments and an anonymous callback, and that callback
 * forwards the model's CommonData or error message to the view method of the same name. initModel
 * must be called before any request because the model field starts null. Replies are discarded
 * whenever iBaseView is null.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.BuyRenewServiceContract;
import com.fz.healtharrive.mvp.model.BuyRenewServiceModel;

public class BuyRenewServicePresenter extends BasePresenter<BuyRenewServiceContract.View> implements BuyRenewServiceContract.Presenter {

    /**
     * Assigned only in initModel and read directly by all six request methods.
     */
    private BuyRenewServiceModel buyRenewServiceModel;

    @Override
    public void initModel() {
        buyRenewServiceModel = new BuyRenewServiceModel();
    }

    @Override
    public void getUserInfo() {
        // A new callback object is created per call, so overlapping requests each report to the
        // view separately.
        buyRenewServiceModel.getUserInfo(new BuyRenewServiceContract.Model.UserInfoCallBack() {
            @Override
            public void onUserInfoSuccess(CommonData commonData) {
                if (iBaseView!=null){
                    iBaseView.onUserInfoSuccess(commonData);
                }
            }

            @Override
            public void onUserInfoError(String msg) {
                if (iBaseView!=null){
                    iBaseView.onUserInfoError(msg);
                }
            }
        });
    }

    @Override
    public void getWhetherExistPwd() {
        // The presenter does not interpret the answer; working out what the returned CommonData
        // means is left to the view.
        buyRenewServiceModel.getWhetherExistPwd(new BuyRenewServiceContract.Model.WhetherExistPwdCallBack() {
            @Override
            public void onWhetherExistPwdSuccess(CommonData commonData) {
                if (iBaseView!=null){
                    iBaseView.onWhetherExistPwdSuccess(commonData);
                }
            }

            @Override
            public void onWhetherExistPwdError(String msg) {
                if (iBaseView!=null){
                    iBaseView.onWhetherExistPwdError(msg);
                }
            }
        });
    }

    @Override
    public void getCheckPwd(String withdrawalPassword) {
        // withdrawalPassword is forwarded exactly as given.
        buyRenewServiceModel.getCheckPwd(withdrawalPassword,new BuyRenewServiceContract.Model.CheckPwdCallBack() {
            @Override
            public void onCheckPwdSuccess(CommonData commonData) {
                if (iBaseView!=null){
                    iBaseView.onCheckPwdSuccess(commonData);
                }
            }

            @Override
            public void onCheckPwdError(String msg) {
                if (iBaseView!=null){
                    iBaseView.onCheckPwdError(msg);
                }
            }
        });
    }

    /**
     * addressId is a String, while the three prices are boxed Float values that may be null.
     * All are forwarded unchanged and in this exact order.
     */
    @Override
    public void getBuyRenewService(String payType,  String addressId, String membershipId, String couponId, Float couponPrice, Float totalPrice, Float payPrice, String orderId) {
        // The eight values keep their declared order. Here couponPrice is a Float, unlike the
        // String coupon price used by the examination presenters above.
        buyRenewServiceModel.getBuyRenewService(payType, addressId, membershipId, couponId, couponPrice, totalPrice, payPrice, orderId, new BuyRenewServiceContract.Model.BuyRenewServiceCallBack() {
            @Override
            public void onBuyRenewServiceSuccess(CommonData commonData) {
                if (iBaseView!=null){
                    iBaseView.onBuyRenewServiceSuccess(commonData);
                }
            }

            @Override
            public void onBuyRenewServiceError(String msg) {
                if (iBaseView!=null){
                    iBaseView.onBuyRenewServiceError(msg);
                }
            }
        });
    }

    /**
     * The coupon filter and the paging values go to the model as given. There is no range check,
     * so a zero or negative page or perPage is not caught here.
     */
    @Override
    public void getBuyCourseMyCoupon(int status,String courseId,String goodId,String userLevel,int page,int perPage) {
        // status, page and perPage are primitive ints and can never be null. The three String
        // filters can be null and are passed on that way.
        buyRenewServiceModel.getBuyCourseMyCoupon(status,courseId,goodId,userLevel,page,perPage, new BuyRenewServiceContract.Model.BuyCourseMyCouponCallBack() {
            @Override
            public void onBuyCourseMyCouponSuccess(CommonData commonData) {
                if (iBaseView!=null){
                    iBaseView.onBuyCourseMyCouponSuccess(commonData);
                }
            }

            @Override
            public void onBuyCourseMyCouponError(String msg) {
                if (iBaseView!=null){
                    iBaseView.onBuyCourseMyCouponError(msg);
                }
            }
        });
    }

    @Override
    public void getNewAddress() {
        // Uses the same model instance as the order and coupon calls, so all of them depend on one
        // earlier initModel.
        buyRenewServiceModel.getNewAddress(new BuyRenewServiceContract.Model.NewAddressCallBack() {
            @Override
            public void onNewAddressSuccess(CommonData commonData) {
                if (iBaseView!=null){
                    iBaseView.onNewAddressSuccess(commonData);
                }
            }

            @Override
            public void onNewAddressError(String msg) {
                // Only the message reaches the view; the presenter keeps no error state between
                // calls.
                if (iBaseView!=null){
                    iBaseView.onNewAddressError(msg);
                }
            }
        });
    }
}
