/*
 * Requests one page from the service's getCourseSX call and reports back through CourseSXCallBack.
 * The method first gates on RetrofitUtil's net() check. It then runs the call on the io scheduler
 * and invokes the callback on the Android main thread.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.CourseSXContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CourseSXModel implements CourseSXContract.Model{
    /**
     * Fetches one page filtered by courseTypeId. All three ints go to getCourseSX unchanged, in this
     * order.
     */
    @Override
    public void getCourseSX(int courseTypeId, int page, int perPage, CourseSXCallBack courseSXCallBack) {
        RetrofitUtil instance = RetrofitUtil.getInstance();
        // When net() is false the method ends after the toast. No request is made, and neither
        // onCourseSXSuccess nor onCourseSXError runs.
        if (!instance.net()) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        instance.createService().getCourseSX(courseTypeId, page, perPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData value) {
                        courseSXCallBack.onCourseSXSuccess(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only e.getMessage() is passed, so the exception type and stack are lost,
                        // and the message may be null.
                        courseSXCallBack.onCourseSXError(e.getMessage());
                    }

                    // Nothing happens on completion, because the success callback has already run
                    // in onNext.
                    @Override
                    public void onComplete() {

                    }
                });
    }
}
