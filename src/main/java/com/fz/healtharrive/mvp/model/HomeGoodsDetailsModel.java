/*
 * The id is forwarded to the service unchanged; the request runs on the io scheduler, and the
 * CommonData result or the exception message returns to the callback on the main thread. Offline,
 * only a toast is shown and the callback is not called.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.HomeGoodsDetailsContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Model that loads the details of one goods item, by its id, with one request.
 */
public class HomeGoodsDetailsModel implements HomeGoodsDetailsContract.Model {

    @Override
    public void getHomeGoodsDetails(String id, final HomeGoodsDetailsCallBack homeGoodsDetailsCallBack) {
        RetrofitUtil instance = RetrofitUtil.getInstance();
        boolean net = instance.net();
        if (!net) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        // id is not checked for null or empty, so such values reach the service as they are.
        instance.createService().getHomeGoodsDetails(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData commonData) {
                        homeGoodsDetailsCallBack.onHomeGoodsDetailsSuccess(commonData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only e.getMessage() is passed on, so any error body sent by the server
                        // is dropped.
                        homeGoodsDetailsCallBack.onHomeGoodsDetailsError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
