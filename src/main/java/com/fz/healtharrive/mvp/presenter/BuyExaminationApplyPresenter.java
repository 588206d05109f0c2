/*
 * Connects the examination apply purchase view to BuyExaminationApplyModel. Each request method
 * forwards its arguments plus a fresh anonymous callback, and that callback reports the outcome
 * through the view's success or error method. The model field is set only by initModel, so that
 * call has to come first. Each callback checks iBaseView for null before using it, so a result
 * arriving with no view is dropped.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.BuyExaminationApplyContract;
import com.fz.healtharrive.mvp.model.BuyExaminationApplyModel;

public class BuyExaminationApplyPresenter extends BasePresenter<BuyExaminationApplyContract.View> implements BuyExaminationApplyContract.Presenter {

    /**
     * A single model instance is reused by all requests. It is replaced with a new instance if
     * initModel runs again.
     */
    private BuyExaminationApplyModel buyExaminationApplyModel;

    @Override
    public void initModel() {
        buyExaminationApplyModel = new BuyExaminationApplyModel();
    }

    @Override
    public void getUserInfo() {
        // Nothing but the callback is passed to the model. The view learns the outcome only
        // through onUserInfoSuccess or onUserInfoError.
        buyExaminationApplyModel.getUserInfo(new BuyExaminationApplyContract.Model.UserInfoCallBack() {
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
        // On success the view gets the CommonData object untouched; the presenter does not read
        // any of its fields.
        buyExaminationApplyModel.getWhetherExistPwd(new BuyExaminationApplyContract.Model.WhetherExistPwdCallBack() {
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
        // The password string is neither checked nor altered before it reaches the model.
        buyExaminationApplyModel.getCheckPwd(withdrawalPassword,new BuyExaminationApplyContract.Model.CheckPwdCallBack() {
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
     * This list has no twoCategory, so cityId follows phone directly. Keep it distinct
     * from the apply-need call when copying code between them. Order matters because many
     * neighbouring String and Float parameters swap without a compile error. Null prices pass
     * through unchecked.
     */
    @Override
    public void getBuyExamination(String addressId,int oneCategory, String payType, String courseId, String testCourseId, String couponId, String couponPrice, Float totalPrice, Float price, Float payPrice, String province, String applyInfo,  String nickname, int sex, String idCard, String phone, int cityId, String level, String education, String major, String school, String orderId) {
        // The method itself returns nothing. The purchase outcome reaches the view only through
        // this callback's two methods.
        buyExaminationApplyModel.getBuyExamination(addressId,oneCategory, payType, courseId, testCourseId, couponId, couponPrice, totalPrice, price, payPrice, province, applyInfo,  nickname, sex, idCard, phone, cityId, level, education, major, school, orderId, new BuyExaminationApplyContract.Model.BuyExaminationCallBack() {
            @Override
            public void onBuyExaminationSuccess(CommonData commonData) {
                if (iBaseView!=null){
                    iBaseView.onBuyExaminationSuccess(commonData);
                }
            }

            @Override
            public void onBuyExaminationError(String msg) {
                // Only the message string is passed on; the view receives no exception object or
                // status code from this path.
                if (iBaseView!=null){
                    iBaseView.onBuyExaminationError(msg);
                }
            }
        });
    }

    @Override
    public void getNewAddress() {
        // No input is given besides the callback, so the returned address data depends entirely on
        // the model.
        buyExaminationApplyModel.getNewAddress(new BuyExaminationApplyContract.Model.NewAddressCallBack() {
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
