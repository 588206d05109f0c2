/*
 * Makes two requests, a phone-code request through getGetPhoneCode and a bind request through
 * getBindPhone, each reporting through its own callback. Both share one path: show a toast and
 * return when RetrofitUtil.net() is false, otherwise run the service call on an IO thread and
 * report on the main thread. The class holds no fields, so anything the bind call needs from the
 * code request, such as verificationKey, must come in through its arguments.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.BindPhoneContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Explain：绑定手机号
 */
public class BindPhoneModel implements BindPhoneContract.Model {
    /**
     * The same service method getGetPhoneCode receives a phone here, as in AddBankCardModel.
     */
    @Override
    public void getGetPhoneCode(String phone, GetPhoneCodeCallBack phoneCodeCallBack) {
        RetrofitUtil instance = RetrofitUtil.getInstance();
        // Without network, the toast replaces any callback call, so phoneCodeCallBack never hears
        // back for this attempt.
        if (!instance.net()) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        instance.createService().getGetPhoneCode(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonData>() {
                    // The Disposable is not kept, so if the screen goes away before the response
                    // arrives, the callback still runs on the main thread.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData data) {
                        phoneCodeCallBack.onGetPhoneCodeSuccess(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        phoneCodeCallBack.onGetPhoneCodeError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * phone, verificationCode and verificationKey go to getBindPhone in that order. As three
     * Strings, a swap still compiles.
     */
    @Override
    public void getBindPhone(String phone, String verificationCode, String verificationKey, BindPhoneCallBack bindPhoneCallBack) {
        RetrofitUtil instance = RetrofitUtil.getInstance();
        if (!instance.net()) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        instance.createService().getBindPhone(phone, verificationCode, verificationKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData data) {
                        // The whole CommonData response goes to the callback unchanged, and this
                        // model does not inspect it.
                        bindPhoneCallBack.onBindPhoneSuccess(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors pass on only their message text, which may be null, and the
                        // Throwable's type is lost.
                        bindPhoneCallBack.onBindPhoneError(e.getMessage());
                    }

                    // onComplete does nothing, so success is signalled only from onNext.
                    @Override
                    public void onComplete() {

                    }
                });
    }

}
