/*
 * Drives six independent requests through one CourseOrderModel: user info, whether a password
 * exists, a password check, placing an order, coupons for a purchase, and an address. Each call
 * passes its own anonymous callback, which forwards CommonData or an error string to the view
 * method of the same name, but only when a view is attached. The presenter keeps no state besides
 * the model and does not sequence the calls; nothing here makes getCheckPwd run before
 * getCourseOrder. initModel must run before any of them, because it is the only place the model is
 * created.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.CourseOrderContract;
import com.fz.healtharrive.mvp.model.CourseOrderModel;

public class CourseOrderPresenter extends BasePresenter<CourseOrderContract.View> implements CourseOrderContract.Presenter {

    /**
     * Shared by all six request methods; null until initModel runs.
     */
    private CourseOrderModel courseOrderModel;

    @Override
    public void initModel() {
        courseOrderModel = new CourseOrderModel();
    }

    @Override
    public void getUserInfo() {
        // Takes no arguments, so which user is meant is left to the model.
        courseOrderModel.getUserInfo(new CourseOrderContract.Model.UserInfoCallBack() {
            @Override
            public void onUserInfoSuccess(CommonData data) {
                if (iBaseView != null){
                    iBaseView.onUserInfoSuccess(data);
                }
            }

            @Override
            public void onUserInfoError(String error) {
                if (iBaseView != null){
                    iBaseView.onUserInfoError(error);
                }
            }
        });
    }

    @Override
    public void getWhetherExistPwd() {
        // The answer arrives as generic CommonData, not as a boolean, so the view has to read the
        // result out of it.
        courseOrderModel.getWhetherExistPwd(new CourseOrderContract.Model.WhetherExistPwdCallBack() {
            @Override
            public void onWhetherExistPwdSuccess(CommonData data) {
                if (iBaseView != null){
                    iBaseView.onWhetherExistPwdSuccess(data);
                }
            }

            @Override
            public void onWhetherExistPwdError(String error) {
                if (iBaseView != null){
                    iBaseView.onWhetherExistPwdError(error);
                }
            }
        });
    }

    @Override
    public void getCheckPwd(String withdrawalPassword) {
        // The withdrawalPassword string goes to the model unchanged. No length or emptiness check
        // happens here.
        courseOrderModel.getCheckPwd(withdrawalPassword, new CourseOrderContract.Model.CheckPwdCallBack() {
            // The check result is only reported to the view. This presenter neither remembers it
            // nor makes getCourseOrder wait for it.
            @Override
            public void onCheckPwdSuccess(CommonData data) {
                if (iBaseView != null){
                    iBaseView.onCheckPwdSuccess(data);
                }
            }

            @Override
            public void onCheckPwdError(String error) {
                if (iBaseView != null){
                    iBaseView.onCheckPwdError(error);
                }
            }
        });
    }

    @Override
    public void getCourseOrder(String addressId, String payType, String courseId, String couponId, Float couponPrice, Float totalPrice, Float payPrice, String applyInfo, String sxClassId, String orderId) {
        // couponPrice, totalPrice and payPrice are boxed Floats passed as given. No total is
        // computed or compared here, and null is not rejected by this method.
        courseOrderModel.getCourseOrder(addressId, payType, courseId, couponId, couponPrice, totalPrice, payPrice, applyInfo, sxClassId, orderId, new CourseOrderContract.Model.CourseOrderCallBack() {
            // Success and error for the order both go straight to the view; nothing is retried or
            // undone here on error.
            @Override
            public void onCourseOrderSuccess(CommonData data) {
                if (iBaseView != null){
                    iBaseView.onCourseOrderSuccess(data);
                }
            }

            @Override
            public void onCourseOrderError(String error) {
                if (iBaseView != null){
                    iBaseView.onCourseOrderError(error);
                }
            }
        });
    }

    @Override
    public void getBuyCourseMyCoupon(int status, String courseId, String goodId, String userLevel, int page, int perPage) {
        // courseId and goodId are Strings while status, page and perPage are ints. All are handed
        // to the model without conversion or range checks.
        courseOrderModel.getBuyCourseMyCoupon(status, courseId, goodId, userLevel, page, perPage, new CourseOrderContract.Model.BuyCourseMyCouponCallBack() {
            // Coupon results come back as CommonData for the requested page alone; combining pages
            // is left to the view.
            @Override
            public void onBuyCourseMyCouponSuccess(CommonData data) {
                if (iBaseView != null){
                    iBaseView.onBuyCourseMyCouponSuccess(data);
                }
            }

            @Override
            public void onBuyCourseMyCouponError(String error) {
                if (iBaseView != null){
                    iBaseView.onBuyCourseMyCouponError(error);
                }
            }
        });
    }

    @Override
    public void getNewAddress() {
        courseOrderModel.getNewAddress(new CourseOrderContract.Model.NewAddressCallBack() {
            @Override
            public void onNewAddressSuccess(CommonData commonData) {
                // Like every callback here, it returns without effect when the view is null.
                if (iBaseView != null){
                    iBaseView.onNewAddressSuccess(commonData);
                }
            }

            @Override
            public void onNewAddressError(String error) {
                if (iBaseView != null){
                    iBaseView.onNewAddressError(error);
                }
            }
        });
    }
}
