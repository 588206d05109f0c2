/*
 * Fetches a system-config entry over the network and hands it to the caller's callback.
 * getServicePhone first asks RetrofitUtil whether the network is available. It then runs the
 * service call on an IO thread and delivers the result on the Android main thread, so the
 * callbacks can touch views directly.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.AboutUsContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Explain：关于我们
 */
public class AboutUsModel implements AboutUsContract.Model {


    @Override
    public void getServicePhone(int configTabId, String name, ServicePhoneCallBack servicePhoneCallBack) {
        RetrofitUtil instance = RetrofitUtil.getInstance();
        // With no network, a toast is shown and the method returns, so neither callback method is
        // called for this request.
        if (!instance.net()) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        instance.createService().getSystemInfo(configTabId, name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(CommonData data) {
                        servicePhoneCallBack.onServicePhoneSuccess(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // getMessage() may be null when the Throwable carries no message, so desc
                        // can be null.
                        servicePhoneCallBack.onServicePhoneError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
