/*
 * Requests community dynamic data described by a RequestBody the caller builds, and hands the raw
 * CommonData, or the error message, to the callback on the main thread. Connectivity is checked
 * first; offline, a toast shows and neither callback runs.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.CommunityDynamicContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class CommunityDynamicModel implements CommunityDynamicContract.Model {
    @Override
    public void getCommunityDynamic(RequestBody requestBody, final CommunityDynamicContract.Model.CommunityDynamicCallBack communityDynamicCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (!retrofitUtil.net()) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        // The body is sent unchanged, so any paging or filter fields it needs must already be in
        // it; nothing is sent until subscribe.
        Observable<CommonData> observable = retrofitUtil.createService().getCommunityDynamic(requestBody);

        //通过Observable的链式编程创建一个简单的网络请求
        observable.subscribeOn(Schedulers.io())      //在子线程执行网络请求
                .observeOn(AndroidSchedulers.mainThread())  //在主线程处理网络请求
                .subscribe(new Observer<CommonData>() {
                    // The Disposable is dropped, so an in-flight request cannot be cancelled from
                    // this class.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData commonData) {
                        // Delivered on the main thread; the data is not read or merged with
                        // earlier results here.
                        communityDynamicCallBack.onCommunityDynamicSuccess(commonData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // e.getMessage() may be null.
                        communityDynamicCallBack.onCommunityDynamicError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
