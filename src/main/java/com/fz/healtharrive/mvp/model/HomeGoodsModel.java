/*
 * Fetches three home-screen goods payloads from the Retrofit service and hands each result to the
 * caller's callback. Each public method first checks retrofitUtil.net(). When that returns false,
 * the method shows a short toast and returns, so neither callback method runs. Otherwise it builds
 * the request, runs it on the RxJava io scheduler and moves delivery to the Android main thread.
 * It then maps onNext to the success callback and onError to the error callback with the exception
 * text. The class has no fields, so its methods can be called in any order.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.HomeGoodsContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class HomeGoodsModel implements HomeGoodsContract.Model {
    @Override
    public void getHomeGoods(int type, final HomeGoodsCallBack homeGoodsCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        // Toast.makeText needs a thread with a Looper, so this method has to be called from the
        // main thread. The early return means an offline caller gets no callback at all.
        if (!retrofitUtil.net()) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        // subscribeOn puts the network work on the io scheduler and observeOn delivers every
        // Observer method on the main thread, so the callbacks may update views directly.
        retrofitUtil.createService().getHomeXBanner(type).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<CommonData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData data) {
                        homeGoodsCallBack.onHomeGoodsSuccess(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Throwable.getMessage() can be null, for example for an exception built
                        // without a message, so onHomeGoodsError may receive null.
                        homeGoodsCallBack.onHomeGoodsError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getHomeGoodsClass(final HomeGoodsClassCallBack homeGoodsClassCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (!retrofitUtil.net()) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        retrofitUtil.createService().getHomeGoodsClass().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<CommonData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData data) {
                        homeGoodsClassCallBack.onHomeGoodsClassSuccess(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        homeGoodsClassCallBack.onHomeGoodsClassError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getHomeGoodsList(final HomeGoodsListCallBack homeGoodsListCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (!retrofitUtil.net()) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        // Same offline check and threading as getHomeGoods. The list request takes no arguments.
        retrofitUtil.createService().getHomeGoodsList().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<CommonData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData data) {
                        homeGoodsListCallBack.onHomeGoodsListSuccess(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        homeGoodsListCallBack.onHomeGoodsListError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
