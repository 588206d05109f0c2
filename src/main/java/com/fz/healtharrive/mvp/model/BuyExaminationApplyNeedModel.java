/*
 * Five methods share one shape. Each tests net(), obtains a service from RetrofitUtil, and
 * subscribes with an anonymous Observer that relays onNext as a success callback carrying the raw
 * CommonData and onError as an error callback carrying only the exception's message. Four of the
 * calls mirror those in BuyExaminationApplyModel; only the purchase differs, by adding twoCategory
 * to the submitted values. The class has no fields, so calls do not affect each other and their
 * order is up to the caller. When net() is false, the call ends with a toast and no callback.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.BuyExaminationApplyNeedContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Model for the purchase flow that also carries a twoCategory. Requests run on the IO scheduler,
 * and results arrive on the main thread through the given callback. Nothing is cached or retried
 * here.
 */
public class BuyExaminationApplyNeedModel implements BuyExaminationApplyNeedContract.Model{
    /**
     * Requests the user's info. Because onSubscribe drops the Disposable, nothing here stops the
     * request once started, and userInfoCallBack still fires on the main thread when the response
     * arrives.
     */
    @Override
    public void getUserInfo(UserInfoCallBack userInfoCallBack){
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (retrofitUtil.net()) {
            retrofitUtil.createService().getUserInfo()
                    .subscribeOn(Schedulers.io())//在子线程请求网络
                    .observeOn(AndroidSchedulers.mainThread())//在主线程中更新UI
                    .subscribe(new Observer<CommonData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData commonData) {
                            userInfoCallBack.onUserInfoSuccess(commonData);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Only the message is passed on, not the exception, and it may be
                            // null. The caller therefore cannot tell error types apart.
                            userInfoCallBack.onUserInfoError(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // The offline path returns without calling userInfoCallBack. Toast.makeText needs a
            // Looper thread, so calls that reach this branch must come from the main thread.
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks whether a password exists. The answer is whatever the returned CommonData holds, and it
     * is passed to onWhetherExistPwdSuccess without being read.
     */
    @Override
    public void getWhetherExistPwd(WhetherExistPwdCallBack whetherExistPwdCallBack){
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (retrofitUtil.net()) {
            retrofitUtil.createService().getWhetherExistPwd()
                    .subscribeOn(Schedulers.io())//在子线程请求网络
                    .observeOn(AndroidSchedulers.mainThread())//在主线程中更新UI
                    .subscribe(new Observer<CommonData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData commonData) {
                            whetherExistPwdCallBack.onWhetherExistPwdSuccess(commonData);
                        }

                        @Override
                        public void onError(Throwable e) {
                            whetherExistPwdCallBack.onWhetherExistPwdError(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // With no network, whetherExistPwdCallBack gets no call at all, so a caller waiting on
            // it to decide its next step will not be told.
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * withdrawalPassword is forwarded unchanged, with no empty check.
     */
    @Override
    public void getCheckPwd(String withdrawalPassword, CheckPwdCallBack checkPwdCallBack){
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (retrofitUtil.net()) {
            retrofitUtil.createService().getCheckPwd(withdrawalPassword)
                    .subscribeOn(Schedulers.io())//在子线程请求网络
                    .observeOn(AndroidSchedulers.mainThread())//在主线程中更新UI
                    .subscribe(new Observer<CommonData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData commonData) {
                            // Success here only means a response arrived. A CommonData that
                            // reports a wrong password still lands in onCheckPwdSuccess, so the
                            // callback must inspect it.
                            checkPwdCallBack.onCheckPwdSuccess(commonData);
                        }

                        @Override
                        public void onError(Throwable e) {
                            checkPwdCallBack.onCheckPwdError(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * This call carries 23 positional values, with cityId placed between twoCategory and level.
     * The order here must match the service method exactly, because swapping two String or int
     * arguments still compiles. The Float fees are passed through unchanged.
     */
    @Override
    public void getBuyExaminationNeed(String addressId, int oneCategory, String payType, String courseId, String testCourseId, String couponId, String couponPrice, Float totalPrice, Float price, Float payPrice, String province, String applyInfo, String nickname, int sex, String idCard, String phone, int twoCategory, int cityId, String level,String education,String major,String school,String orderId,
                                      BuyExaminationNeedCallBack buyExaminationNeedCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (retrofitUtil.net()) {
            // twoCategory is the 17th value and cityId the 18th. In BuyExaminationApplyModel,
            // cityId sits 17th, so code moved between the two models must shift every argument
            // after phone by one place.
            retrofitUtil.createService().getBuyExaminationNeed(addressId, oneCategory, payType, courseId, testCourseId, couponId, couponPrice, totalPrice, price, payPrice, province, applyInfo, nickname, sex, idCard, phone, twoCategory,cityId, level,education,major,school,orderId)
                    .subscribeOn(Schedulers.io())//在子线程请求网络
                    .observeOn(AndroidSchedulers.mainThread())//在主线程中更新UI
                    .subscribe(new Observer<CommonData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData commonData) {
                            // A purchase response of any content reaches
                            // onBuyExaminationNeedSuccess; nothing is checked or stored before it
                            // is forwarded.
                            buyExaminationNeedCallBack.onBuyExaminationNeedSuccess(commonData);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Network and parsing failures both arrive here as a bare message
                            // string, with no way to resubmit the same order from this class.
                            buyExaminationNeedCallBack.onBuyExaminationNeedError(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // Nothing is queued for later. An offline submit is lost after the toast, and the
            // caller has to send it again.
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches an address without parameters, using the same connectivity check, threading and
     * callback split as the other methods.
     */
    @Override
    public void getNewAddress(NewAddressCallBack newAddressCallBack){
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (retrofitUtil.net()) {
            retrofitUtil.createService().getNewAddress()
                    .subscribeOn(Schedulers.io())//在子线程请求网络
                    .observeOn(AndroidSchedulers.mainThread())//在主线程中更新UI
                    .subscribe(new Observer<CommonData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData commonData) {
                            newAddressCallBack.onNewAddressSuccess(commonData);
                        }

                        @Override
                        public void onError(Throwable e) {
                            newAddressCallBack.onNewAddressError(e.getMessage());
                        }

                        // Completion is ignored, so a stream that finishes without emitting would
                        // leave newAddressCallBack uncalled.
                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
        }
    }
}
