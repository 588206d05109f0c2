/*
 * Sends a withdrawal password to the server and hands the reply to a callback. The request comes
 * from the service that RetrofitUtil.getInstance().createService() returns and runs on the IO
 * scheduler. The CommonData reply or the error message is then delivered on the Android main
 * thread.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.SetWithdrawDepositPwdContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SetWithdrawDepositPwdModel implements SetWithdrawDepositPwdContract.Model {
    @Override
    public void getSetWithdrawDepositPwd(String withdrawalPassword, final SetWithdrawDepositPwdCallBack callBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        // If net() returns false, nothing is sent and neither callback method runs; only a toast
        // appears.
        if (retrofitUtil.net()) {
            retrofitUtil.createService().getSetMeWithdrawDepositPwd(withdrawalPassword)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData setWithdrawDeposit) {
                            callBack.onSetWithdrawDepositPwdSuccess(setWithdrawDeposit);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Only the message reaches the callback, and Throwable.getMessage()
                            // may be null.
                            callBack.onSetWithdrawDepositPwdError(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // The toast is shown on the caller's thread, so this method should be called from the
            // main thread.
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
        }
    }

}
