/*
 * Wraps getCourseTeacherQRCode and getOrderRefund, each reporting to its own callback. Both take
 * the service from RetrofitUtil and run the call on the IO scheduler. They pass the CommonData or
 * the error message to their callback on the main thread. They share nothing, so a refund can be
 * sent without first loading the QR code.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.SxCourseOrderReturnContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SxCourseOrderReturnModel implements SxCourseOrderReturnContract.Model {
    @Override
    public void getCourseTeacherQRCode(String id, int courseType, final CourseTeacherQRCodeCallBack callBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        // If net() is false, neither the success nor the error method is called, so the caller
        // gets no signal except the toast.
        if (retrofitUtil.net()) {
            // id and courseType are passed through as given. courseType is an int and cannot be
            // null, but id can.
            retrofitUtil.createService().getCourseTeacherQRCode(id, courseType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        // The Disposable is not kept, so the request keeps running after the
                        // caller's screen closes and the callback can still fire afterwards.
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData courseQRCode) {
                            callBack.onCourseTeacherQRCodeSuccess(courseQRCode);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Only the message is passed on; the exception type and any other
                            // detail are lost at this point.
                            callBack.onCourseTeacherQRCodeError(e.getMessage());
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
     * The return is sent through getOrderRefund. courseOrderId, otherOrderId, refundReasonWap and
     * refundReasonWapImg are all strings, so a wrong order compiles and puts values in the wrong
     * fields.
     */
    @Override
    public void getSxCourseOrderReturn(String courseOrderId, String otherOrderId, String refundReasonWap, String refundReasonWapImg, Float refundPrice, final SxCourseOrderReturnCallBack callBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        // A refund is sent only when net() returns true. Otherwise no callback runs, and the
        // refund is neither queued nor retried.
        if (retrofitUtil.net()) {
            // refundPrice is a boxed Float and goes out as given, null included.
            retrofitUtil.createService().getOrderRefund(courseOrderId, otherOrderId, refundReasonWap, refundReasonWapImg, refundPrice)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData sxCourseOrderReturn) {
                            // The refund reply is forwarded untouched; judging its outcome is left
                            // to the callback.
                            callBack.onSxCourseOrderReturnSuccess(sxCourseOrderReturn);
                        }

                        @Override
                        public void onError(Throwable e) {
                            callBack.onSxCourseOrderReturnError(e.getMessage());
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
