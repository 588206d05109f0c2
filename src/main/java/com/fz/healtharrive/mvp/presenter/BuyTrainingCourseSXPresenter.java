/*
 * Serves the SX training-course purchase view by relaying its requests to
 * BuyTrainingCourseSXModel. These cover user info, password existence and checking, creating a
 * course order, paying with a prepared okhttp3 RequestBody, offline order payment, coupon listing
 * and address lookup. Every request creates a fresh anonymous callback and hands it to the model
 * with the arguments. On reply, that callback calls the view's matching success or error method.
 * The model exists only after initModel, so that call must come first, and a reply that arrives
 * while iBaseView is null goes nowhere.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.BuyTrainingCourseSXContract;
import com.fz.healtharrive.mvp.model.BuyTrainingCourseSXModel;

import okhttp3.RequestBody;

public class BuyTrainingCourseSXPresenter extends BasePresenter<BuyTrainingCourseSXContract.View> implements BuyTrainingCourseSXContract.Presenter {

    /**
     * Null until initModel assigns it; every request method dereferences it without a check.
     */
    private BuyTrainingCourseSXModel buyTrainingCourseSXModel;

    @Override
    public void initModel() {
        buyTrainingCourseSXModel = new BuyTrainingCourseSXModel();
    }

    @Override
    public void getUserInfo() {
        // The callback captures the presenter, so iBaseView is looked up when the reply comes, not
        // when the request starts.
        buyTrainingCourseSXModel.getUserInfo(new BuyTrainingCourseSXContract.Model.UserInfoCallBack() {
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
        // No arguments are passed, and the view receives the model's CommonData as it is.
        buyTrainingCourseSXModel.getWhetherExistPwd(new BuyTrainingCourseSXContract.Model.WhetherExistPwdCallBack() {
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
        // The password is forwarded unchanged and is not kept by the presenter.
        buyTrainingCourseSXModel.getCheckPwd(withdrawalPassword,new BuyTrainingCourseSXContract.Model.CheckPwdCallBack() {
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

    @Override
    public void getCourseOrder(String addressId, String payType, String courseId, String couponId, Float couponPrice, Float totalPrice, Float payPrice, String applyInfo, String sxClassId, String orderId) {
        // Ten values go through in declared order. couponPrice, totalPrice and payPrice are boxed
        // Float and may be null. sxClassId and orderId are plain Strings that the presenter does
        // not check.
        buyTrainingCourseSXModel.getCourseOrder(addressId, payType, courseId, couponId, couponPrice, totalPrice, payPrice, applyInfo, sxClassId, orderId, new BuyTrainingCourseSXContract.Model.CourseOrderCallBack() {
            @Override
            public void onCourseOrderSuccess(CommonData commonData) {
                if (iBaseView!=null){
                    iBaseView.onCourseOrderSuccess(commonData);
                }
            }

            @Override
            public void onCourseOrderError(String msg) {
                if (iBaseView!=null){
                    iBaseView.onCourseOrderError(msg);
                }
            }
        });
    }

    @Override
    public void getSXCoursePay(RequestBody requestBody) {
        // The caller builds the whole request body. This presenter neither reads nor changes it;
        // it only forwards it together with the callback.
        buyTrainingCourseSXModel.getSXCoursePay(requestBody, new BuyTrainingCourseSXContract.Model.SXCoursePayCallBack() {
            @Override
            public void onSXCoursePaySuccess(CommonData commonData) {
                if (iBaseView!=null){
                    iBaseView.onSXCoursePaySuccess(commonData);
                }
            }

            @Override
            public void onSXCoursePayError(String msg) {
                if (iBaseView!=null){
                    iBaseView.onSXCoursePayError(msg);
                }
            }
        });
    }

    /**
     * id is forwarded unchanged; null or empty values are not rejected here.
     */
    @Override
    public void getOfflineOrderPay(String id) {
        // Replies go to onOfflineOrderPaySuccess or onOfflineOrderPayError. These are separate
        // from the course-order and SX pay methods, so the view can tell which request answered.
        buyTrainingCourseSXModel.getOfflineOrderPay(id, new BuyTrainingCourseSXContract.Model.OfflineOrderPayCallBack() {
            @Override
            public void onOfflineOrderPaySuccess(CommonData commonData) {
                if (iBaseView!=null){
                    iBaseView.onOfflineOrderPaySuccess(commonData);
                }
            }

            @Override
            public void onOfflineOrderPayError(String msg) {
                if (iBaseView!=null){
                    iBaseView.onOfflineOrderPayError(msg);
                }
            }
        });
    }

    /**
     * The coupon filter and the paging values reach the model as given. There is no range check on
     * page or perPage.
     */
    @Override
    public void getBuyCourseMyCoupon(int status,String courseId,String goodId,String userLevel,int page,int perPage) {
        // The three String filters may be null, while the int status and paging values cannot. All
        // six reach the model in the order received.
        buyTrainingCourseSXModel.getBuyCourseMyCoupon(status, courseId, goodId, userLevel, page, perPage, new BuyTrainingCourseSXContract.Model.BuyCourseMyCouponCallBack() {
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
        // Reuses the single model instance and supplies no address id.
        buyTrainingCourseSXModel.getNewAddress(new BuyTrainingCourseSXContract.Model.NewAddressCallBack() {
            @Override
            public void onNewAddressSuccess(CommonData commonData) {
                if (iBaseView!=null){
                    iBaseView.onNewAddressSuccess(commonData);
                }
            }

            @Override
            public void onNewAddressError(String msg) {
                if (iBaseView!=null){
                    iBaseView.onNewAddressError(msg);
                }
            }
        });
    }
}
