/*
 * Requests a page of YXKC courses and passes it to a callback. getCourseYXKC gates on
 * RetrofitUtil's net() check, and returns after a toast when that is false. Otherwise it
 * subscribes on the io scheduler and calls back on the Android main thread.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.CourseYXKCContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CourseYXKCModel implements CourseYXKCContract.Model{
    /**
     * Fetches one page of YXKC courses. The page and perPage values are sent as given.
     */
    @Override
    public void getCourseYXKC(int page, int perPage, CourseYXKCCallBack courseYXKCCallBack) {
        RetrofitUtil instance = RetrofitUtil.getInstance();
        // When net() is false, neither onCourseYXKCSuccess nor onCourseYXKCError is called.
        if (!instance.net()) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        instance.createService().getCourseYXKC(page, perPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonData>() {
                    // The Disposable is dropped, so the page request cannot be cancelled from this
                    // class.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData value) {
                        JSON.toJSONString(value);
                        // onCourseYXKCSuccess receives the CommonData object itself.
                        courseYXKCCallBack.onCourseYXKCSuccess(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the message string reaches the callback, and it can be null.
                        courseYXKCCallBack.onCourseYXKCError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
