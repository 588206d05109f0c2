/*
 * Loads a bank-card list and passes it to a callback. After a RetrofitUtil.net() check, the
 * parameterless getBankCardList call runs on an IO thread, and its CommonData or error message is
 * delivered on the main thread.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.BankCardListContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Explain：银行卡列表
 */
public class BankCardListModel implements BankCardListContract.Model {
    @Override
    public void getBankCardList(BankCardListCallBack bankCallBack) {
        RetrofitUtil instance = RetrofitUtil.getInstance();
        // A failed net() check shows a toast and returns early, and bankCallBack is not invoked in
        // that case.
        if (!instance.net()) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        instance.createService().getBankCardList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData data) {
                        bankCallBack.onBankCardListSuccess(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // desc is e.getMessage(), which may be null for exceptions without a
                        // message.
                        bankCallBack.onBankCardListError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
