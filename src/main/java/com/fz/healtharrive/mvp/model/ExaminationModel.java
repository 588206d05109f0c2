/*
 * Requests the examination list and reports it through a callback. getExamination takes the
 * instance from RetrofitUtil.getInstance(), and shows a toast and returns when net() is false.
 * Otherwise it calls the service's getExaminationList on the io scheduler. The CommonData, or the
 * error message, goes to the callback on the Android main thread.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.ExaminationContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ExaminationModel implements ExaminationContract.Model{
    @Override
    public void getExamination(ExaminationCallBack examinationCallBack) {
        RetrofitUtil instance = RetrofitUtil.getInstance();
        // When net() is false no request starts, and neither onExaminationSuccess nor
        // onExaminationError runs.
        if (!instance.net()) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        instance.createService().getExaminationList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData value) {
                        examinationCallBack.onExaminationSuccess(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        examinationCallBack.onExaminationError(e.getMessage());
                    }

                    // Completion is ignored, so only onNext or onError reach the callback.
                    @Override
                    public void onComplete() {

                    }
                });
    }
}
