/*
 * Sends the requests behind buying an SX training course: user info, whether a password exists,
 * checking that password, creating the course order, paying for it, paying an offline order,
 * listing usable coupons and fetching the newest address. All eight methods run the same path:
 * take the RetrofitUtil singleton, stop if net() is false, build an Observable<CommonData> from
 * createService(), run it on an IO thread, then pass the item or the error message to the callback
 * on the main thread. The class holds no fields, so calls share no state and may overlap. Success
 * only means a response was parsed, because the contents are never read here, and the order of
 * calls is left to the caller.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.BuyTrainingCourseSXContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

/**
 * Stateless: every method builds its own request and subscription, so one instance can be reused
 * across calls without any reset.
 */
public class BuyTrainingCourseSXModel implements BuyTrainingCourseSXContract.Model {


    /**
     * Asks the service for the user's info with no argument from this method; the CommonData goes
     * to onUserInfoSuccess unread.
     */
    @Override
    public void getUserInfo(final BuyTrainingCourseSXContract.Model.UserInfoCallBack userInfoCallBack) {
        // Fetched on each call rather than cached in a field, which keeps the model free of shared
        // state.
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        // When net() is false nothing is requested and neither callback fires, so a caller that
        // showed a loading state must not rely on a callback to clear it.
        if (!retrofitUtil.net()) {
            // App.context is used because the model owns no Context; the toast is the only sign
            // that the call was skipped.
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        // Building the Observable sends nothing; the request starts only when subscribe runs
        // below.
        Observable<CommonData> observable = retrofitUtil.createService().getUserInfo();

        //通过Observable的链式编程创建一个简单的网络请求
        observable.subscribeOn(Schedulers.io())     //在子线程执行网络请求
                .observeOn(AndroidSchedulers.mainThread())      //在主线程处理网络请求
                .subscribe(new Observer<CommonData>() {
                    //订阅观察者
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    //网络请求失败
                    @Override
                    public void onError(Throwable e) {
                        // e.getMessage() may be null, for example for an exception created without
                        // a message, so onUserInfoError can receive null.
                        userInfoCallBack.onUserInfoError(e.getMessage());
                    }

                    //网络请求成功执行，返回数据
                    @Override
                    public void onNext(CommonData commonData) {
                        // Runs on the main thread because of observeOn, so the callback may touch
                        // views directly; a response whose data reports a failure still arrives
                        // here.
                        userInfoCallBack.onUserInfoSuccess(commonData);
                    }

                    //网络请求完成
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Checks whether a password is set. Unlike the other methods in this class, being offline
     * shows no toast: it returns silently and neither callback runs.
     */
    @Override
    public void getWhetherExistPwd(final BuyTrainingCourseSXContract.Model.WhetherExistPwdCallBack whetherExistPwdCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (!retrofitUtil.net()) {
            return;
        }
        Observable<CommonData> observable = retrofitUtil.createService().getWhetherExistPwd();

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonData>() {

                    // The Disposable is not kept, so nothing in this class can cancel the request;
                    // the callback runs whenever the response arrives.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData commonData) {
                        // Receives the raw CommonData; deciding from it whether a password exists
                        // is left to the callback.
                        whetherExistPwdCallBack.onWhetherExistPwdSuccess(commonData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        whetherExistPwdCallBack.onWhetherExistPwdError(e.getMessage());
                    }

                    // After onError this is never called, and onNext has already delivered the
                    // result, so there is nothing to do here.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * withdrawalPassword is forwarded exactly as given. No length or format check happens in this
     * model.
     */
    @Override
    public void getCheckPwd(String withdrawalPassword, final BuyTrainingCourseSXContract.Model.CheckPwdCallBack checkPwdCallBack) {
        // Sends the entered password to the service; the model does not read the result, so what
        // the response means is up to checkPwdCallBack.
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (!retrofitUtil.net()) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        Observable<CommonData> observable = retrofitUtil.createService().getCheckPwd(withdrawalPassword);

        observable.subscribeOn(Schedulers.io())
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

    // 创建课程订单
    @Override
    public void getCourseOrder(String addressId, String payType, String courseId, String couponId, Float couponPrice, Float totalPrice, Float payPrice, String applyInfo, String sxClassId, String orderId,
                               final BuyTrainingCourseSXContract.Model.CourseOrderCallBack courseOrderCallBack) {
        // The three prices are boxed Float, so null is accepted here and forwarded as is. Any
        // consistency between couponPrice, totalPrice and payPrice is left to the caller.
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        // Offline, the order is not created and courseOrderCallBack gets no call; retrying once
        // the network is back sends a fresh request.
        if (!retrofitUtil.net()) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        // Ten values go through by position and seven are String, so swapping two such as courseId
        // and couponId still compiles; the order must match getBuyCourseOrder on the service.
        Observable<CommonData> observable = retrofitUtil.createService().getBuyCourseOrder(addressId, payType, courseId, couponId, couponPrice, totalPrice, payPrice, applyInfo, sxClassId, orderId);

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData commonData) {
                        // Gets the server's reply to the order request as raw CommonData; nothing
                        // here extracts an order id from it.
                        courseOrderCallBack.onCourseOrderSuccess(commonData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached on transport or parse failures with only the message string; the
                        // Throwable itself is not passed on.
                        courseOrderCallBack.onCourseOrderError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * requestBody is built by the caller and passed on unread. With no network this shows a
     * toast and no callback runs.
     */
    @Override
    public void getSXCoursePay(RequestBody requestBody, final BuyTrainingCourseSXContract.Model.SXCoursePayCallBack sxCoursePayCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (!retrofitUtil.net()) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        // The body goes to getBuySXCourse untouched, so its media type and fields are whatever the
        // caller encoded.
        Observable<CommonData> observable = retrofitUtil.createService().getBuySXCourse(requestBody);

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData commonData) {
                        // Delivers the payment response on the main thread; any follow-up based on
                        // it is left to sxCoursePayCallBack.
                        sxCoursePayCallBack.onSXCoursePaySuccess(commonData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        sxCoursePayCallBack.onSXCoursePayError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // 线下订单支付
    @Override
    public void getOfflineOrderPay(String id, final BuyTrainingCourseSXContract.Model.OfflineOrderPayCallBack offlineOrderPayCallBack) {
        // id goes through unchanged. With no network this shows a toast and calls no
        // callback.
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (!retrofitUtil.net()) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the id is sent; nothing about the order's price or pay type comes from this method.
        Observable<CommonData> observable = retrofitUtil.createService().getOfflineOrderPay(id);

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData commonData) {
                        // Called once for each item the service Observable emits, with the
                        // CommonData unread.
                        offlineOrderPayCallBack.onOfflineOrderPaySuccess(commonData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        offlineOrderPayCallBack.onOfflineOrderPayError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // buy course my coupon
    @Override
    public void getBuyCourseMyCoupon(int status, String courseId, String goodId, String userLevel, int page, int perPage, final BuyTrainingCourseSXContract.Model.BuyCourseMyCouponCallBack buyCourseMyCouponCallBack) {
        // status, page and perPage are forwarded independently; this method does not derive one from
        // another, so the caller must keep them consistent.
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (!retrofitUtil.net()) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        // page and perPage pass unchecked, so zero or negative values reach the server as given;
        // the three Strings follow status in the order courseId, goodId, userLevel.
        Observable<CommonData> observable = retrofitUtil.createService().getMyCouponList2(status, courseId, goodId, userLevel, page, perPage);

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData commonData) {
                        // The coupon list arrives as raw CommonData; paging state, such as whether
                        // more pages remain, must be tracked by the caller.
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

    // 获取新的地址信息
    @Override
    public void getNewAddress(final BuyTrainingCourseSXContract.Model.NewAddressCallBack newAddressCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (!retrofitUtil.net()) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        // No arguments are sent from here, so which address comes back is not chosen by this
        // method.
        Observable<CommonData> observable = retrofitUtil.createService().getNewAddress();

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData commonData) {
                        // Delivered on the main thread; an empty result still counts as success
                        // here, since nothing inspects the data.
                        newAddressCallBack.onNewAddressSuccess(commonData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parse failure; the message may be null.
                        newAddressCallBack.onNewAddressError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
