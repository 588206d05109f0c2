/*
 * Fetches home entrepreneurship data with one service call that takes no arguments. The request
 * runs on the io scheduler, and the CommonData result or the exception message goes to the
 * callback on the main thread; when offline only a toast is shown.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.HomeEntrepreneurshipContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class HomeEntrepreneurshipModel implements HomeEntrepreneurshipContract.Model {

    @Override
    public void getHomeEntrepreneurship(final HomeEntrepreneurshipCallBack homeEntrepreneurshipCallBack) {
        RetrofitUtil instance = RetrofitUtil.getInstance();
        boolean net = instance.net();
        if (!net) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            // Returning here leaves the callback uncalled, so a caller that shows a loading state
            // cannot rely on an error callback for the offline case.
            return;
        }
        instance.createService().getHomeEntrepreneurship()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData commonData) {
                        homeEntrepreneurshipCallBack.onHomeEntrepreneurshipSuccess(commonData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error body is not parsed; an HTTP failure yields the exception
                        // message, which may be null.
                        homeEntrepreneurshipCallBack.onHomeEntrepreneurshipError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
