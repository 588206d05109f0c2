/*
 * Relays requests from the examination apply-need purchase view to BuyExaminationApplyNeedModel
 * and hands each reply back to that view. Every request method builds an anonymous callback and
 * passes it to the model along with its arguments. That callback then forwards the success data or
 * the error message to the matching view method. initModel must run before any request, because
 * the model field starts out null. Results are delivered only while the inherited iBaseView is
 * non-null.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.BuyExaminationApplyNeedContract;
import com.fz.healtharrive.mvp.model.BuyExaminationApplyNeedModel;

public class BuyExaminationApplyNeedPresenter extends BasePresenter<BuyExaminationApplyNeedContract.View> implements BuyExaminationApplyNeedContract.Presenter {

    /**
     * Created by initModel and shared by every request method. Until then it is null, and any get
     * call throws NullPointerException.
     */
    private BuyExaminationApplyNeedModel buyExaminationApplyNeedModel;

    @Override
    public void initModel() {
        buyExaminationApplyNeedModel = new BuyExaminationApplyNeedModel();
    }

    @Override
    public void getUserInfo() {
        // The anonymous callback reads iBaseView when the reply arrives, not when the request is
        // made. A view that is cleared in between receives nothing.
        buyExaminationApplyNeedModel.getUserInfo(new BuyExaminationApplyNeedContract.Model.UserInfoCallBack() {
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
        // Same relay pattern as above: success carries the model's CommonData unchanged, and
        // failure carries only its message string.
        buyExaminationApplyNeedModel.getWhetherExistPwd(new BuyExaminationApplyNeedContract.Model.WhetherExistPwdCallBack() {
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
        // withdrawalPassword goes to the model as given; no null, length or format check happens
        // here.
        buyExaminationApplyNeedModel.getCheckPwd(withdrawalPassword,new BuyExaminationApplyNeedContract.Model.CheckPwdCallBack() {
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
    public void getBuyExaminationNeed(String addressId, int oneCategory,String payType, String courseId, String testCourseId, String couponId, String couponPrice, Float totalPrice, Float price, Float payPrice, String province, String applyInfo, String nickname, int sex, String idCard, String phone, int twoCategory, int cityId, String level, String education, String major, String school, String orderId) {
        // All twenty-three values pass through in declaration order, with twoCategory between
        // phone and cityId. couponPrice is a String here, while totalPrice, price and payPrice are
        // boxed Float. A null price therefore reaches the model unchanged rather than failing in
        // this method.
        buyExaminationApplyNeedModel.getBuyExaminationNeed(addressId, oneCategory,payType, courseId, testCourseId, couponId, couponPrice, totalPrice, price, payPrice, province, applyInfo,  nickname, sex, idCard, phone, twoCategory, cityId, level, education, major, school, orderId, new BuyExaminationApplyNeedContract.Model.BuyExaminationNeedCallBack() {
            @Override
            public void onBuyExaminationNeedSuccess(CommonData commonData) {
                if (iBaseView!=null){
                    iBaseView.onBuyExaminationNeedSuccess(commonData);
                }
            }

            @Override
            public void onBuyExaminationNeedError(String msg) {
                if (iBaseView!=null){
                    iBaseView.onBuyExaminationNeedError(msg);
                }
            }
        });
    }

    @Override
    public void getNewAddress() {
        // The presenter supplies no arguments, so any choice of which address to load is made in
        // the model.
        buyExaminationApplyNeedModel.getNewAddress(new BuyExaminationApplyNeedContract.Model.NewAddressCallBack() {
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
