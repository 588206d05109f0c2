/*
 * Requests one page of withdrawal details from the service and passes the CommonData result, or an
 * error message, to the caller's callback. The request runs on the io scheduler and is observed on
 * the Android main thread, so both callback methods run there. When retrofitUtil.net() is false,
 * only a toast is shown and the callback gets nothing.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.WithdrawDepositDetailsContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class WithdrawDepositDetailsModel implements WithdrawDepositDetailsContract.Model {

    /**
     * type, page and perPage go to the service unchanged. No range check is made here, so paging
     * rules are left to the server.
     */
    @Override
    public void getWithdrawDepositDetails(int type, int page, int perPage, final WithdrawDepositDetailsContract.Model.WithdrawDepositDetailsCallBack withdrawDepositDetailsCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (retrofitUtil.net()) {
            retrofitUtil.createService().getWithdrawDepositDetails(type, page, perPage)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData commonData) {
                            // The CommonData is forwarded without inspection, so reading its
                            // contents is left to the callback.
                            withdrawDepositDetailsCallBack.onWithdrawDepositDetailsSuccess(commonData);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Only the message text reaches the callback, and
                            // Throwable.getMessage() may return null.
                            withdrawDepositDetailsCallBack.onWithdrawDepositDetailsError(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // In this branch no request is made and neither callback method is called.
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
        }
    }
}
