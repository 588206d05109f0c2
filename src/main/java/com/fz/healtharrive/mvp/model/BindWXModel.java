/*
 * Posts a prepared okhttp3 RequestBody to the service's getBindWeChat call and passes the outcome
 * to a callback. Like the other models, it checks RetrofitUtil.net() first, subscribes on an IO
 * thread and observes on the main thread.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.BindWXContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

/**
 * Explain：绑定微信
 */
public class BindWXModel implements BindWXContract.Model {
    /**
     * The caller builds the entire request body, and this method does not add, read or validate
     * any field in it.
     */
    @Override
    public void getBindWeChat(RequestBody requestBody, BindWeChatCallBack bindWeChatCallBack) {
        RetrofitUtil instance = RetrofitUtil.getInstance();
        if (!instance.net()) {
            // With no network, a toast is shown and bindWeChatCallBack is left uncalled.
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        instance.createService().getBindWeChat(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData data) {
                        bindWeChatCallBack.onBindWeChatSuccess(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // e.getMessage() may be null, so the error callback can receive null.
                        bindWeChatCallBack.onBindWeChatError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
