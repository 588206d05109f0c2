/*
 * Groups five requests: getUserInfo, getWhetherExistPwd, getCheckPwd, getBuyRenewService and
 * getBuyCourseMyCoupon. Each takes the service from RetrofitUtil, goes on only if net() is true
 * and runs the call on the IO scheduler. Each hands the CommonData or the error message to its own
 * callback on the main thread. No fields are shared, so the class imposes no call order, and any
 * sequence, such as checking the password before buying, is up to the caller.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.UpBusinessUpgradeContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class UpBusinessUpgradeModel implements UpBusinessUpgradeContract.Model {
    @Override
    public void getUserInfo(final UserInfoCallBack callBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        // When net() is false, none of the callback methods run; only a toast is shown on the
        // calling thread.
        if (retrofitUtil.net()) {
            retrofitUtil.createService().getUserInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        // None of the five methods keeps its Disposable, so a started request
                        // cannot be cancelled from this class.
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData userInfo) {
                            // The body is passed on untouched; reading fields out of CommonData is
                            // left to the callback.
                            callBack.onUserInfoSuccess(userInfo);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Only the message survives, and it may be null for an exception
                            // created without one.
                            callBack.onUserInfoError(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getWhetherExistPwd(final WhetherExistPwdCallBack callBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (retrofitUtil.net()) {
            // This request takes no arguments, so each call sends the same request.
            retrofitUtil.createService().getWhetherExistPwd()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData whetherExistPwd) {
                            // The reply is forwarded as is; this class does not turn it into a yes
                            // or no value.
                            callBack.onWhetherExistPwdSuccess(whetherExistPwd);
                        }

                        @Override
                        public void onError(Throwable e) {
                            callBack.onWhetherExistPwdError(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getCheckPwd(String withdrawalPassword, final CheckPwdCallBack callBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (retrofitUtil.net()) {
            // withdrawalPassword is sent as given, with no local check for empty input.
            retrofitUtil.createService().getCheckPwd(withdrawalPassword)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData checkPwd) {
                            // Success here means the stream emitted a body; the body is not
                            // inspected before it is passed on.
                            callBack.onCheckPwdSuccess(checkPwd);
                        }

                        @Override
                        public void onError(Throwable e) {
                            callBack.onCheckPwdError(e.getMessage());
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
     * The eight values go out in the order the service declares them. payType, addressId,
     * membershipId, couponId and orderId are all strings, so a swapped pair still compiles.
     */
    @Override
    public void getBuyRenewService(String payType, String addressId, String membershipId, String couponId, Float couponPrice, Float totalPrice, Float payPrice, String orderId, final BuyRenewServiceCallBack callBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        // No request is sent when net() is false, so a purchase attempted then gets only a toast
        // and is not retried.
        if (retrofitUtil.net()) {
            // couponPrice, totalPrice and payPrice are boxed Floats sent unchanged. Nothing here
            // checks that they add up or are non-null.
            retrofitUtil.createService().getBuyRenewService(payType, addressId, membershipId, couponId, couponPrice, totalPrice, payPrice, orderId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData buyRenewService) {
                            // The reply is forwarded without inspection.
                            callBack.onBuyRenewServiceSuccess(buyRenewService);
                        }

                        @Override
                        public void onError(Throwable e) {
                            callBack.onBuyRenewServiceError(e.getMessage());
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
     * status, page and perPage are ints, so a swap among them compiles. courseId, goodId and
     * userLevel are strings sent without null or empty checks.
     */
    @Override
    public void getBuyCourseMyCoupon(int status, String courseId, String goodId, String userLevel, int page, int perPage, final BuyCourseMyCouponCallBack callBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (retrofitUtil.net()) {
            // Coupons come from getMyCouponList2. page and perPage go out after the filters,
            // in that order.
            retrofitUtil.createService().getMyCouponList2(status, courseId, goodId, userLevel, page, perPage)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData buyCourseMyCoupon) {
                            // Each page reply goes to the success method on its own; pages are not
                            // merged here.
                            callBack.onBuyCourseMyCouponSuccess(buyCourseMyCoupon);
                        }

                        @Override
                        public void onError(Throwable e) {
                            callBack.onBuyCourseMyCouponError(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // As in the other methods, no callback runs on this path.
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
        }
    }
}
