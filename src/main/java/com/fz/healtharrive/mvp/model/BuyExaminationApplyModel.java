/*
 * Wraps five server calls used while applying for and buying an examination: fetching the user's
 * info, asking whether a password exists, checking a password, submitting the purchase and
 * fetching an address. Every method takes the same path. It checks RetrofitUtil.net(), builds the
 * request from createService(), runs it on the IO scheduler, and hands each emitted CommonData, or
 * the error's message, to the caller's callback on the main thread. No state is kept between
 * calls, so this class imposes no order on them. When net() returns false, a short no-network
 * toast is shown and the callback never fires.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.BuyExaminationApplyContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The class holds no fields, so one instance can serve several requests at once. Each call builds
 * its own anonymous Observer, which captures only the callback passed in.
 */
public class BuyExaminationApplyModel implements BuyExaminationApplyContract.Model {
     /**
      * Fetches the current user's info. The callback receives the raw CommonData and must read its
      * contents itself, since nothing here inspects it.
      */
     @Override
     public void getUserInfo(UserInfoCallBack userInfoCallBack){
         RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
         // A request is made only when net() returns true. Otherwise the else branch runs and
         // userInfoCallBack is never called, so the caller sees neither success nor error.
         if (retrofitUtil.net()) {
             retrofitUtil.createService().getUserInfo()
                     .subscribeOn(Schedulers.io())//在子线程请求网络
                     .observeOn(AndroidSchedulers.mainThread())//在主线程中更新UI
                     .subscribe(new Observer<CommonData>() {
                         // The Disposable is discarded, so this class cannot cancel the request,
                         // and the callback runs whenever the response arrives.
                         @Override
                         public void onSubscribe(Disposable d) {

                         }

                         @Override
                         public void onNext(CommonData commonData) {
                             userInfoCallBack.onUserInfoSuccess(commonData);
                         }

                         @Override
                         public void onError(Throwable e) {
                             // getMessage() can return null for exceptions created without a
                             // message, so the callback may receive null instead of text.
                             userInfoCallBack.onUserInfoError(e.getMessage());
                         }

                         // Nothing is signalled on completion; success is reported only through
                         // onNext.
                         @Override
                         public void onComplete() {

                         }
                     });
         } else {
             // Toast.makeText needs a thread with a Looper, so a call that reaches this offline
             // branch must come from the main thread.
             Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
         }
     }

    /**
     * Asks the server whether a password exists, using the same connectivity check, threading and
     * success/error split as getUserInfo.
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
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * withdrawalPassword is sent exactly as given. There is no empty or null check here.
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
                            // Any CommonData that comes back goes to onCheckPwdSuccess, including
                            // one that reports a mismatch. onCheckPwdError is reached only through
                            // onError, so the callback must inspect the data to learn the outcome.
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
     * Submits the examination purchase with 22 positional values that must line up with the
     * service method. Swapping two adjacent Strings, such as courseId and testCourseId, would
     * still compile but send wrong data. couponPrice is a String, while totalPrice, price and
     * payPrice are boxed Floats.
     */
    @Override
    public void getBuyExamination(String addressId, int oneCategory, String payType, String courseId, String testCourseId, String couponId, String couponPrice, Float totalPrice, Float price, Float payPrice, String province, String applyInfo, String nickname, int sex, String idCard, String phone, int cityId, String level, String education, String major, String school, String orderId,
                                  BuyExaminationCallBack buyExaminationCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (retrofitUtil.net()) {
            // The three Floats are forwarded without unboxing or arithmetic, so a null passes
            // through this method instead of throwing. No amount is recomputed or compared here.
            retrofitUtil.createService().getBuyExamination(addressId, oneCategory, payType, courseId, testCourseId, couponId, couponPrice, totalPrice, price, payPrice, province, applyInfo, nickname, sex, idCard, phone, cityId, level, education, major, school, orderId)
                    .subscribeOn(Schedulers.io())//在子线程请求网络
                    .observeOn(AndroidSchedulers.mainThread())//在主线程中更新UI
                    .subscribe(new Observer<CommonData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData commonData) {
                            // The purchase result is forwarded whole; reading any order or payment
                            // detail from it is left to the callback.
                            buyExaminationCallBack.onBuyExaminationSuccess(commonData);
                        }

                        @Override
                        public void onError(Throwable e) {
                            buyExaminationCallBack.onBuyExaminationError(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // A purchase attempted while net() is false is dropped after the toast, and
            // buyExaminationCallBack is not invoked. Any progress state the caller set beforehand
            // must be cleared elsewhere.
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches an address with no parameters. Like the other methods, it keeps no reference to the
     * callback once the request ends.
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

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
        }
    }
}
