/*
 * Requests the course type list and reports it through a callback. getCourseType takes no filter.
 * It gates on RetrofitUtil's net() check, and shows a toast and returns when that is false.
 * Otherwise it runs the service's getCourseType on the io scheduler and calls back on the Android
 * main thread with either the CommonData or the error message.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.CourseTypeContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CourseTypeModel implements CourseTypeContract.Model{
    @Override
    public void getCourseType(CourseTypeCallBack courseTypeCallBack) {
        RetrofitUtil instance = RetrofitUtil.getInstance();
        // No callback runs in this branch, so a caller cannot tell it apart from a request still
        // in flight.
        if (!instance.net()) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        instance.createService().getCourseType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData value) {
                        courseTypeCallBack.onCourseTypeSuccess(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        courseTypeCallBack.onCourseTypeError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
