/*
 * Sends cancel and refund requests for course orders and reports the server's reply through a
 * callback for each request. Each method gets the RetrofitUtil singleton and skips the request
 * when net() is false, showing only a toast. Otherwise it subscribes to the service Observable on
 * an IO thread and observes the results on the Android main thread. On success the CommonData is
 * passed through unchanged; on failure only the Throwable's message is passed. The class holds no
 * state, so each call stands alone.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.OrderDetailsElseContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class OrderDetailsElseModel implements OrderDetailsElseContract.Model {

    /**
     * courseOrderId and otherOrderId go to the service as given, with no null or empty check here.
     */
    @Override
    public void getCourseOrderCancel(String courseOrderId, String otherOrderId, final CourseOrderCancelCallBack courseOrderCancelCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        // Without network, no request is made and the cancel callback is not invoked, so the
        // caller must not wait on it.
        if (retrofitUtil.net()) {
            Observable<CommonData> courseOrderCancel = retrofitUtil.createService().getCourseOrderCancel(courseOrderId, otherOrderId);
            // The request runs on Schedulers.io() and its results arrive on the main thread, so
            // the callback may update the UI directly.
            courseOrderCancel.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        // The Disposable is dropped here, which leaves the request running until
                        // it finishes or fails.
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData commonData) {
                            courseOrderCancelCallBack.onCourseOrderCancelSuccess(commonData);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // getMessage() may be null, and the exception's type and stack are not
                            // passed on to the callback.
                            courseOrderCancelCallBack.onCourseOrderCancelError(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }else {
            // The toast is the only feedback in the offline case; neither callback method runs.
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * This calls the service's getOrderRefund. refundPrice is a boxed Float, may be null, and is
     * passed through unchanged.
     */
    @Override
    public void getSxCourseOrderReturn(String courseOrderId, String otherOrderId, String refundReasonWap, String refundReasonWapImg, Float refundPrice, final SxCourseOrderReturnCallBack sxCourseOrderReturnCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (retrofitUtil.net()) {
            // The four leading arguments are all Strings, so a swap still compiles. Keep the
            // order the service declares.
            Observable<CommonData> orderRefund = retrofitUtil.createService().getOrderRefund(courseOrderId, otherOrderId, refundReasonWap, refundReasonWapImg, refundPrice);
            // The refund request uses the same threading as the cancel request: the call runs on
            // an IO thread and the callbacks run on the main thread.
            orderRefund.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData commonData) {
                            // The reply from getOrderRefund reaches the caller through the
                            // SxCourseOrderReturn callback, unchanged.
                            sxCourseOrderReturnCallBack.onSxCourseOrderReturnSuccess(commonData);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // As with the cancel request, only the message string is forwarded,
                            // and it can be null.
                            sxCourseOrderReturnCallBack.onSxCourseOrderReturnError(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }else {
            // The static App.context shows the toast without needing an Activity reference.
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
        }

    }
}
