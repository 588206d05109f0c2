/*
 * Backs a goods purchase flow with six independent server calls: the user's profile, whether a
 * withdrawal password exists, checking that password, placing the order, listing coupons, and
 * getNewAddress. Every method follows the same pattern: check net(), show a toast and return when
 * offline, otherwise run the service call on the io scheduler and hand each result or error
 * message to its own callback on the main thread. No fields are kept and each call creates its own
 * observer, so the methods can be called in any order.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.GoodsBuyContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class GoodsBuyModel implements GoodsBuyContract.Model {

    @Override
    public void getUserInfo(final UserInfoCallBack userInfoCallBack) {
        RetrofitUtil instance = RetrofitUtil.getInstance();
        boolean net = instance.net();
        // Toast.makeText runs on the caller's thread before any scheduler switch, so these methods
        // must be called from a thread with a Looper, normally the main thread.
        if (!net) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        // Subscribing starts the request; the Disposable is dropped in onSubscribe, so leaving the
        // screen does not cancel it and the callback can still fire afterwards.
        instance.createService().getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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
                        // Every onError in this class reports e.getMessage(), which may be null;
                        // no error body is read here.
                        userInfoCallBack.onUserInfoError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getWhetherExistPwd(final WhetherExistPwdCallBack whetherExistPwdCallBack) {
        RetrofitUtil instance = RetrofitUtil.getInstance();
        boolean net = instance.net();
        if (!net) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        // No arguments are sent; the answer comes back inside CommonData for the caller to
        // interpret.
        instance.createService().getWhetherExistPwd()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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
    }

    @Override
    public void getCheckPwd(String withdrawalPassword, final CheckPwdCallBack checkPwdCallBack) {
        RetrofitUtil instance = RetrofitUtil.getInstance();
        boolean net = instance.net();
        if (!net) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        // withdrawalPassword is sent exactly as given, with no trimming or empty check; the result
        // of the check returns in CommonData.
        instance.createService().getCheckPwd(withdrawalPassword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData commonData) {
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
    }


    /**
     * couponPrice, totalPrice and payPrice are boxed Float and are forwarded without checks, so
     * null may reach the service; no total is computed here.
     */
    @Override
    public void getBuyGoodsOrder(String addressId, String payType, String goodsId, int num, String remark, String couponId, Float couponPrice, Float totalPrice, Float payPrice, String orderId, final BuyGoodsOrderCallBack buyGoodsOrderCallBack) {
        RetrofitUtil instance = RetrofitUtil.getInstance();
        boolean net = instance.net();
        if (!net) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        // num is a primitive int and cannot be null, unlike the boxed prices; the ten values go to
        // the service in parameter order, with orderId last.
        instance.createService().getBuyGoodsOrder(addressId, payType, goodsId, num, remark, couponId, couponPrice, totalPrice, payPrice, orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData commonData) {
                        // The success callback runs for each value the service emits, whatever
                        // status CommonData holds; only a failed request reaches
                        // onBuyGoodsOrderError.
                        buyGoodsOrderCallBack.onBuyGoodsOrderSuccess(commonData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        buyGoodsOrderCallBack.onBuyGoodsOrderError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getBuyCourseMyCoupon(int status, String courseId, String goodId, String userLevel, int page, int perPage, final BuyCourseMyCouponCallBack buyCourseMyCouponCallBack) {
        RetrofitUtil instance = RetrofitUtil.getInstance();
        boolean net = instance.net();
        if (!net) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        // This calls getMyCouponList2, whose name differs from this method's; the six arguments
        // keep their order, with page and perPage last.
        instance.createService().getMyCouponList2(status, courseId, goodId, userLevel, page, perPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData commonData) {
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
    }

    @Override
    public void getNewAddress(final NewAddressCallBack newAddressCallBack) {
        RetrofitUtil instance = RetrofitUtil.getInstance();
        boolean net = instance.net();
        if (!net) {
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
                    public void onNext(CommonData commonData) {
                        // The CommonData result is passed on unchanged; reading the address out of
                        // it is left to the callback.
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
    }
}
