/*
 * Requests examination application entries and reports them through a callback.
 * getExaminationApplyList gates on RetrofitUtil's net() check, and shows a toast and returns when
 * that is false. Otherwise it subscribes to the service call on the io scheduler. The CommonData,
 * or the error message, goes to the callback on the Android main thread.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.ExaminationApplyListContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ExaminationApplyListModel implements ExaminationApplyListContract.Model{
    /**
     * Fetches examination applications, filtered by oneCategory, testCourseId and twoCategory.
     * There is no pageSize parameter here, and the strings are forwarded unchanged.
     */
    @Override
    public void getExaminationApplyList(int oneCategory, String testCourseId, String twoCategory, ExaminationApplyListCallBack examinationApplyListCallBack) {
        RetrofitUtil instance = RetrofitUtil.getInstance();
        // In this branch the callback gets no call at all.
        if (!instance.net()) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        // The argument order is oneCategory, testCourseId, twoCategory. Swapping the two String
        // values would still compile and send each value in the other's place.
        instance.createService().getExaminationApplyList(oneCategory, testCourseId, twoCategory)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData value) {
                        examinationApplyListCallBack.onExaminationApplyListSuccess(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error message may be null for a Throwable without one.
                        examinationApplyListCallBack.onExaminationApplyListError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
