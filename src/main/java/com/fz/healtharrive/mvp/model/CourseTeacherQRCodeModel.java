/*
 * Requests a teacher QR code for a course and reports back through a callback.
 * getCourseTeacherQRCode gates on RetrofitUtil's net() check, and if it is false it shows a toast
 * and stops. Otherwise it subscribes to the service call on the io scheduler, and results are
 * delivered on the Android main thread.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.CourseTeacherQRCodeContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CourseTeacherQRCodeModel implements CourseTeacherQRCodeContract.Model{
    /**
     * Requests the teacher QR code for a course. The id is a string while courseType is an
     * int, and both are passed through as given.
     */
    @Override
    public void getCourseTeacherQRCode(String id, int courseType, CourseTeacherQRCodeCallBack courseTeacherQRCodeCallBack) {
        RetrofitUtil instance = RetrofitUtil.getInstance();
        // When net() is false the callback is never called. Whatever shows the QR code receives
        // neither data nor an error.
        if (!instance.net()) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        instance.createService().getCourseTeacherQRCode(id, courseType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData value) {
                        // The CommonData is handed over untouched. Any extraction of the QR
                        // content from it happens in the callback, not here.
                        courseTeacherQRCodeCallBack.onCourseTeacherQRCodeSuccess(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        courseTeacherQRCodeCallBack.onCourseTeacherQRCodeError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
