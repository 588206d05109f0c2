/*
 * Requests the home live payload through the shared Retrofit service and reports it to a
 * HomeLiveCallBack. When retrofitUtil.net() is false, a toast is shown and no callback runs.
 * Otherwise the call runs on the io scheduler, and both callback methods are invoked on the
 * Android main thread.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.HomeLiveContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class HomeLiveModel implements HomeLiveContract.Model {
    @Override
    public void getHomeLive(final HomeLiveCallBack homeLiveCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (!retrofitUtil.net()) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        retrofitUtil.createService().getHomeLive().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<CommonData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData data) {
                        homeLiveCallBack.onHomeLiveSuccess(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the exception text, which can be null, is passed on. The HTTP
                        // status and error body are not read here.
                        homeLiveCallBack.onHomeLiveError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
