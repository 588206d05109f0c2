/*
 * Requests one page of the course list and reports it through a callback. The single method gates
 * on RetrofitUtil's net() check. It then subscribes to the service's getCourseList on the io
 * scheduler. Each CommonData, or the error message, goes to the CourseListCallBack on the main
 * thread.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.CourseListContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CourseListModel implements CourseListContract.Model{
    /**
     * Fetches one page of courses for a courseTypeId. The values of courseTypeId, page and perPage
     * go to the service unchanged, with no range check here.
     */
    @Override
    public void getCourseList(int courseTypeId, int page, int perPage, CourseListCallBack courseListCallBack) {
        RetrofitUtil instance = RetrofitUtil.getInstance();
        // If net() is false the method returns after the toast. The callback gets no call, so a
        // waiting view hears nothing.
        if (!instance.net()) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        instance.createService().getCourseList(courseTypeId, page, perPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData value) {
                        courseListCallBack.onCourseListSuccess(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the message text reaches the callback. A Throwable built without a
                        // message yields null here.
                        courseListCallBack.onCourseListError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
