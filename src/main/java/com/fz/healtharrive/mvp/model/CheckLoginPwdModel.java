/*
 * Calls the service's getCheckLoginPwd with no arguments and hands the parsed CheckLoginPwdBean,
 * or the error message, to the callback on the main thread. Connectivity is checked first;
 * offline, a toast shows and no callback runs.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.checkloginpwd.CheckLoginPwdBean;
import com.fz.healtharrive.mvp.contract.CheckLoginPwdContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CheckLoginPwdModel implements CheckLoginPwdContract.Model {
    @Override
    public void getCheckLoginPwd(final CheckLoginPwdContract.Model.CheckLoginPwdCallBack checkLoginPwdCallBack) {

        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (!retrofitUtil.net()) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        // Typed as CheckLoginPwdBean rather than the CommonData used by the other models, so this
        // type must match the result the service method declares.
        Observable<CheckLoginPwdBean> observable = retrofitUtil.createService().getCheckLoginPwd();

        observable.subscribeOn(Schedulers.io())     //在子线程执行网络请求
                .observeOn(AndroidSchedulers.mainThread())  //在主线程处理网络请求
                .subscribe(new Observer<CheckLoginPwdBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CheckLoginPwdBean checkLoginPwdBean) {
                        // Delivered on the main thread, so the callback may update views.
                        checkLoginPwdCallBack.onCheckLoginPwdSuccess(checkLoginPwdBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // e.getMessage() may be null for exceptions without a message.
                        checkLoginPwdCallBack.onCheckLoginPwdError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
