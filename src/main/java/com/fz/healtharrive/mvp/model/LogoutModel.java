/*
 * Sends the logout request through the shared Retrofit service and passes the single CommonData
 * reply, or the failure's message, to the caller's callback. The request runs on the RxJava io
 * scheduler and the callback runs on the Android main thread, so the callback may update views.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.LogoutContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LogoutModel implements LogoutContract.Model {
    @Override
    public void getLogout(LogoutCallBack logoutCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        // When net() is false no request is made and neither callback method runs; the toast is
        // the only effect.
        if (retrofitUtil.net()) {
            Observable<CommonData> logout = retrofitUtil.createService().getLogout();
            logout.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData commonData) {
                            logoutCallBack.onLogoutSuccess(commonData);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // getMessage() can be null for exceptions built without a message, so
                            // onLogoutError may receive null.
                            logoutCallBack.onLogoutError(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();

        }
    }
}
