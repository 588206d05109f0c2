/*
 * Sends an order cancellation request and reports the outcome through a callback.
 * getCourseOrderCancel gates on RetrofitUtil's net() check. It then subscribes to the service's
 * getCourseOrderCancel on the io scheduler and switches to the Android main thread, so both
 * callback methods run there.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.CourseOrderCancelContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CourseOrderCancelModel implements CourseOrderCancelContract.Model{
    /**
     * Asks the service to cancel an order. The courseOrderId and otherOrderId values are sent
     * exactly as given, including null or empty values.
     */
    @Override
    public void getCourseOrderCancel(String courseOrderId, String otherOrderId, CourseOrderCancelCallBack courseOrderCancelCallBack) {
        RetrofitUtil instance = RetrofitUtil.getInstance();
        // When net() is false only a toast appears. No cancel request is sent and neither callback
        // method runs.
        if (!instance.net()) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        instance.createService().getCourseOrderCancel(courseOrderId, otherOrderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData value) {
                        // The CommonData is passed on as received. Whether the cancel succeeded is
                        // left to the callback to read from it.
                        courseOrderCancelCallBack.onCourseOrderCancelSuccess(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        courseOrderCancelCallBack.onCourseOrderCancelError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
