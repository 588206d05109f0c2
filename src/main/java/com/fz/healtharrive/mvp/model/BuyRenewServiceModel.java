/*
 * Wraps six server calls for buying a renewal: user info, password existence, password checking,
 * the renewal purchase itself, a page of coupons, and an address. Each method checks net(), builds
 * the request from RetrofitUtil's service, runs it on the IO scheduler, and relays each
 * CommonData, or the error's message, to its own callback on the main thread. No field is shared,
 * so the calls are independent and their order is up to the caller. When net() returns false, a
 * short no-network toast is shown and that call's callback is never invoked.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.BuyRenewServiceContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Unlike the two examination models, this one adds a coupon query and sends membershipId instead
 * of course and applicant details.
 */
public class BuyRenewServiceModel implements BuyRenewServiceContract.Model {
    /**
     * Fetches the current user's info and hands the raw CommonData to the callback, which must
     * interpret it.
     */
    @Override
    public void getUserInfo(UserInfoCallBack userInfoCallBack){
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (retrofitUtil.net()) {
            retrofitUtil.createService().getUserInfo()
                    .subscribeOn(Schedulers.io())//在子线程请求网络
                    .observeOn(AndroidSchedulers.mainThread())//在主线程中更新UI
                    .subscribe(new Observer<CommonData>() {
                        // The Disposable is ignored, so nothing here can cancel an in-flight
                        // request.
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData commonData) {
                            userInfoCallBack.onUserInfoSuccess(commonData);
                        }

                        @Override
                        public void onError(Throwable e) {
                            userInfoCallBack.onUserInfoError(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // Offline, the method shows the toast and returns. Because Toast.makeText needs a
            // Looper thread, callers must be on the main thread.
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks whether a password exists, with the same thread hops and callback split as getUserInfo.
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
                            // The callback gets only getMessage(), which can be null, not the
                            // exception itself.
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
     * withdrawalPassword is sent as given, without trimming or an empty check.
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
                            // Any returned CommonData lands in onCheckPwdSuccess, even one that
                            // reports a wrong password. onCheckPwdError fires only when the
                            // request itself fails.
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
     * Submits a renewal purchase with eight positional values. Here payType comes before
     * addressId, the reverse of the examination purchase, and couponPrice is a Float rather than a
     * String, so argument lists cannot be copied between the two calls as they are.
     */
    @Override
    public void getBuyRenewService(String payType, String addressId, String membershipId, String couponId, Float couponPrice, Float totalPrice, Float payPrice, String orderId,
                                      BuyRenewServiceCallBack buyRenewServiceCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (retrofitUtil.net()) {
            // All three Float amounts are forwarded boxed and without arithmetic, so a null passes
            // through this method instead of throwing. No amount is recomputed or compared here.
            retrofitUtil.createService().getBuyRenewService(payType, addressId, membershipId, couponId, couponPrice, totalPrice, payPrice, orderId)
                    .subscribeOn(Schedulers.io())//在子线程请求网络
                    .observeOn(AndroidSchedulers.mainThread())//在主线程中更新UI
                    .subscribe(new Observer<CommonData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData commonData) {
                            // The renewal result is forwarded unread; the callback decides what
                            // the response means.
                            buyRenewServiceCallBack.onBuyRenewServiceSuccess(commonData);
                        }

                        @Override
                        public void onError(Throwable e) {
                            buyRenewServiceCallBack.onBuyRenewServiceError(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // An offline renewal is not kept or retried, and buyRenewServiceCallBack is not
            // called.
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads one page of the user's coupons by calling getMyCouponList2 with the same six values in
     * the same order. The model method's name differs from the service method it calls.
     */
    @Override
    public void getBuyCourseMyCoupon(int status, String courseId, String goodId, String userLevel, int page, int perPage,
                                     BuyCourseMyCouponCallBack buyCourseMyCouponCallBack){
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (retrofitUtil.net()) {
            // No default or bound is applied to page or perPage, so zero or negative values are
            // sent as they are.
            retrofitUtil.createService().getMyCouponList2(status, courseId, goodId, userLevel, page, perPage)
                    .subscribeOn(Schedulers.io())//在子线程请求网络
                    .observeOn(AndroidSchedulers.mainThread())//在主线程中更新UI
                    .subscribe(new Observer<CommonData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData commonData) {
                            // Each page's CommonData goes to the callback unchanged. This method
                            // keeps no earlier pages, so accumulating them is the caller's job.
                            buyCourseMyCouponCallBack.onBuyCourseMyCouponSuccess(commonData);
                        }

                        @Override
                        public void onError(Throwable e) {
                            buyCourseMyCouponCallBack.onBuyCourseMyCouponError(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // Offline, no coupon page is requested and buyCourseMyCouponCallBack is not called, so
            // a list waiting for more pages stays as it was.
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches an address with no parameters, the same request the two examination models make.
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
                            // The address data is forwarded unread; picking a default or empty
                            // address is left to the callback.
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
            // As in every method here, the offline branch ends the call without any callback.
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
        }
    }
}
