/*
 * Sends one id to the service's getCheckCourseSX call and returns the raw CommonData, or the error
 * message, to the callback on the main thread. The method checks connectivity first, runs the
 * request on an IO thread, and keeps no state between calls.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.CheckCourseSXContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CheckCourseSXModel implements CheckCourseSXContract.Model {
    /**
     * id is passed through unchecked. With no network this shows a toast and returns
     * without calling the callback.
     */
    @Override
    public void getCheckCourseSX(String id, final CheckCourseSXContract.Model.CheckCourseSXCallBack checkCourseSXCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (!retrofitUtil.net()) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        // Building the Observable sends nothing; the request starts at subscribe.
        Observable<CommonData> observable = retrofitUtil.createService().getCheckCourseSX(id);

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonData>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData commonData) {
                        // Runs on the main thread; the CommonData is not read here, so any verdict
                        // inside it is for the callback to find.
                        checkCourseSXCallBack.onCheckCourseSXSuccess(commonData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the message reaches the callback, and it may be null.
                        checkCourseSXCallBack.onCheckCourseSXError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
