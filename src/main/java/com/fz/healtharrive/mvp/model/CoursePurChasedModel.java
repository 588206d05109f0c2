/*
 * Requests one page of purchased courses and reports it through a callback. getCoursePurChased
 * gates on RetrofitUtil's net() check. It then subscribes to the service call on the io scheduler.
 * The CommonData, or the error message, goes to the callback on the Android main thread.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.CoursePurChasedContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CoursePurChasedModel implements CoursePurChasedContract.Model{
    /**
     * Fetches one page of purchased courses. The page and perPage values are forwarded without
     * validation.
     */
    @Override
    public void getCoursePurChased(int page, int perPage, CoursePurChasedCallBack coursePurChasedCallBack) {
        RetrofitUtil instance = RetrofitUtil.getInstance();
        // When net() is false only a toast shows, and the callback is not called for this page.
        if (!instance.net()) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        instance.createService().getCoursePurChased(page, perPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonData>() {
                    // The Disposable is ignored, so the request cannot be cancelled from here, for
                    // example when the screen closes.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData value) {
                        coursePurChasedCallBack.onCoursePurChasedSuccess(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        coursePurChasedCallBack.onCoursePurChasedError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
