/*
 * Backs the course purchase flow with six independent service requests: user info, whether a
 * password exists, a password check, order placement, usable coupons and the newest address. Every
 * method has the same shape. It takes RetrofitUtil.getInstance(), and if net() is false it shows a
 * toast and returns. Otherwise it subscribes on the io scheduler and, on the main thread, sends
 * onNext to the matching success callback and onError's message to the matching error callback.
 * The methods share no fields, so this class imposes no order on them, and each Disposable is
 * dropped in onSubscribe.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.CourseOrderContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CourseOrderModel implements CourseOrderContract.Model{
    @Override
    public void getUserInfo(UserInfoCallBack userInfoCallBack) {
        // The RetrofitUtil instance is looked up on every call. No service handle is kept in this
        // class.
        RetrofitUtil instance = RetrofitUtil.getInstance();
        // When net() is false, onUserInfoSuccess and onUserInfoError are both skipped, and the
        // caller gets only the toast.
        if (!instance.net()) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        instance.createService().getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonData>() {
                    // The Disposable is not kept, so nothing in this class can cancel the request
                    // once it has started.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData value) {
                        userInfoCallBack.onUserInfoSuccess(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        userInfoCallBack.onUserInfoError(e.getMessage());
                    }

                    // onComplete is empty and a result arrives only through onNext. A stream that
                    // completes without a value calls no callback.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getWhetherExistPwd(WhetherExistPwdCallBack whetherExistPwdCallBack) {
        RetrofitUtil instance = RetrofitUtil.getInstance();
        // This is the same gate as above: when net() is false there is no request and no callback,
        // only the toast.
        if (!instance.net()) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        // The call runs on the io scheduler and delivers on the main thread, like the other
        // requests here.
        instance.createService().getWhetherExistPwd()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData value) {
                        whetherExistPwdCallBack.onWhetherExistPwdSuccess(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error's message is forwarded, and it can be null when the Throwable
                        // carries none.
                        whetherExistPwdCallBack.onWhetherExistPwdError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The withdrawalPassword is forwarded as given. No trimming or empty check happens here.
     */
    @Override
    public void getCheckPwd(String withdrawalPassword, CheckPwdCallBack checkPwdCallBack) {
        RetrofitUtil instance = RetrofitUtil.getInstance();
        // No check request is made when net() is false. The caller sees neither onCheckPwdSuccess
        // nor onCheckPwdError.
        if (!instance.net()) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        instance.createService().getCheckPwd(withdrawalPassword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData value) {
                        // The check's result is inside the CommonData. Reaching onCheckPwdSuccess
                        // only means a response arrived.
                        checkPwdCallBack.onCheckPwdSuccess(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        checkPwdCallBack.onCheckPwdError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Places an order with all ten values passed on in the order given. The three prices are boxed
     * Float, so null is a legal argument here. No relation such as payPrice equals totalPrice
     * minus couponPrice is checked in this method.
     */
    @Override
    public void getCourseOrder(String addressId, String payType, String courseId, String couponId, Float couponPrice, Float totalPrice, Float payPrice, String applyInfo, String sxClassId, String orderId, CourseOrderCallBack courseOrderCallBack) {
        RetrofitUtil instance = RetrofitUtil.getInstance();
        if (!instance.net()) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        // The service method called is getBuyCourseOrder, and its parameter order must stay in
        // step with the list above. Swapping two String or two Float arguments would still
        // compile.
        instance.createService().getBuyCourseOrder(addressId, payType, courseId, couponId, couponPrice, totalPrice, payPrice, applyInfo, sxClassId, orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData value) {
                        // onCourseOrderSuccess fires for any delivered CommonData. Whether the
                        // order was accepted must be read from that object.
                        courseOrderCallBack.onCourseOrderSuccess(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        courseOrderCallBack.onCourseOrderError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loads coupons usable for this purchase. The status is an int while courseId is a string.
     * Both are forwarded to getMyCouponList2 with the paging values.
     */
    @Override
    public void getBuyCourseMyCoupon(int status, String courseId, String goodId, String userLevel, int page, int perPage, BuyCourseMyCouponCallBack buyCourseMyCouponCallBack) {
        RetrofitUtil instance = RetrofitUtil.getInstance();
        if (!instance.net()) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        // getMyCouponList2 receives status, courseId, goodId, userLevel, page and perPage in that
        // order. goodId and userLevel go through unchanged as strings.
        instance.createService().getMyCouponList2(status, courseId, goodId, userLevel, page, perPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData value) {
                        buyCourseMyCouponCallBack.onBuyCourseMyCouponSuccess(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        buyCourseMyCouponCallBack.onBuyCourseMyCouponError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getNewAddress(NewAddressCallBack newAddressCallBack) {
        // Fetches the newest address with no arguments. When net() is false it returns after the
        // toast, without a callback.
        RetrofitUtil instance = RetrofitUtil.getInstance();
        if (!instance.net()) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        instance.createService().getNewAddress()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData value) {
                        // The CommonData goes to onNewAddressSuccess unchanged, and this model
                        // does no parsing of it.
                        newAddressCallBack.onNewAddressSuccess(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        newAddressCallBack.onNewAddressError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
