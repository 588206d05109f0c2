/*
 * Sends two requests, one for a phone verification code and one to add a bank card, and passes
 * each result to a callback. Both methods follow the same path: check RetrofitUtil.net(),
 * subscribe the service call on Schedulers.io() and observe on the main thread. onNext then goes
 * to the success callback, and onError goes to the error callback with the exception message. The
 * class keeps no state between calls.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.AddBankCardContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Explain：添加银行卡
 */
public class AddBankCardModel implements AddBankCardContract.Model {
    @Override
    public void getGetPhoneCode(String phone, GetPhoneCodeCallBack phoneCodeCallBack) {
        RetrofitUtil instance = RetrofitUtil.getInstance();
        // When net() is false, the early return leaves phoneCodeCallBack uncalled, so a caller
        // waiting on it gets no answer.
        if (!instance.net()) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        instance.createService().getGetPhoneCode(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonData>() {
                    // The Disposable is not stored, so nothing here can cancel the request once it
                    // has started.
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
     * The six Strings go to getAddBankCard in the order received. They all share one type, so a
     * swapped pair still compiles.
     */
    @Override
    public void getAddBankCard(String name, String card, String bank, String cardType, String verificationCode, String verificationKey, AddBankCardCallBack bankCallBack) {
        RetrofitUtil instance = RetrofitUtil.getInstance();
        if (!instance.net()) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        instance.createService().getAddBankCard(name, card, bank, cardType, verificationCode, verificationKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData data) {
                        bankCallBack.onAddBankCardSuccess(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        bankCallBack.onAddBankCardError(e.getMessage());
                    }

                    // Completion is ignored because the result was already reported from onNext.
                    @Override
                    public void onComplete() {

                    }
                });

    }
}
