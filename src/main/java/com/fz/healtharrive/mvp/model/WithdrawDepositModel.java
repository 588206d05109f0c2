/*
 * Gathers the network calls behind the withdrawal flow: reading a system config entry, calling
 * getWhetherExistPwd, setting a withdrawal password and submitting a withdrawal. Each of the four
 * methods builds a one-off request through RetrofitUtil, subscribes on the io scheduler and
 * observes on the Android main thread, then routes the result to its own callback interface. The
 * methods share no state, so any order between them, such as checking for a password before
 * setting one or submitting, is up to the caller.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.systemconfiginfo.SystemConfigInfoBean;
import com.fz.healtharrive.mvp.contract.WithdrawDepositContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds no fields; each call fetches RetrofitUtil.getInstance() afresh, so instances are
 * interchangeable.
 */
public class WithdrawDepositModel implements WithdrawDepositContract.Model {

    /**
     * Fetches system config for the given configTabId and name. Unlike the other calls here, the
     * result arrives as SystemConfigInfoBean rather than CommonData.
     */
    @Override
    public void getSystemConfigInfo(int configTabId, String name, final WithdrawDepositContract.Model.SystemConfigInfoCallBack systemConfigInfoCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        // When net() returns false the request is skipped, a toast is the only signal, and
        // systemConfigInfoCallBack is never invoked.
        if (retrofitUtil.net()) {
            retrofitUtil.createService().getSystemConfigInfo(configTabId, name)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SystemConfigInfoBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(SystemConfigInfoBean systemConfigInfoBean) {
                            // The bean is handed over as received; this model does not look inside
                            // it.
                            systemConfigInfoCallBack.onSystemConfigInfoSuccess(systemConfigInfoBean);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Only the message string is passed on, and it may be null if the
                            // Throwable carries no message.
                            systemConfigInfoCallBack.onSystemConfigInfoError(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Calls the service's getWhetherExistPwd endpoint with no arguments and returns its CommonData
     * unread, so interpreting the answer is left to the callback.
     */
    @Override
    public void getWhetherExistPwd(final WithdrawDepositContract.Model.WhetherExistPwdCallBack whetherExistPwdCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        // Offline, no request goes out and neither callback method runs.
        if (retrofitUtil.net()) {
            retrofitUtil.createService().getWhetherExistPwd()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData commonData) {
                            whetherExistPwdCallBack.onWhetherExistPwdSuccess(commonData);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The exception itself is dropped here; only its message, possibly
                            // null, reaches the callback.
                            whetherExistPwdCallBack.onWhetherExistPwdError(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends withdrawalPassword as given through getSetMeWithdrawDepositPwd. Nothing here checks its
     * length or content, so any such rule must be enforced before this call.
     */
    @Override
    public void getSetWithdrawDepositPwd(String withdrawalPassword, final WithdrawDepositContract.Model.SetWithdrawDepositPwdCallBack setWithdrawDepositPwdCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        // If net() is false, the password is not sent and setWithdrawDepositPwdCallBack gets no
        // call.
        if (retrofitUtil.net()) {
            retrofitUtil.createService().getSetMeWithdrawDepositPwd(withdrawalPassword)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData commonData) {
                            // The CommonData is passed on without checking what it reports, so the
                            // callback must read any outcome from it.
                            setWithdrawDepositPwdCallBack.onSetWithdrawDepositPwdSuccess(commonData);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Failures of the call arrive here and are reduced to the exception's
                            // message, which may be null.
                            setWithdrawDepositPwdCallBack.onSetWithdrawDepositPwdError(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * money stays a String and goes out unparsed, so format and range checks must happen before
     * this call. cardId and withdrawalPassword are forwarded unchanged with it.
     */
    @Override
    public void getWithdrawDeposit(String money, int type, String cardId, String withdrawalPassword, final WithdrawDepositContract.Model.WithdrawDepositCallBack withdrawDepositCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        // When the check fails, nothing is submitted and withdrawDepositCallBack is never called;
        // the toast is the only outcome.
        if (retrofitUtil.net()) {
            // Arguments go out in the order money, type, cardId, withdrawalPassword, matching this
            // method's own parameter order.
            retrofitUtil.createService().getWithdrawDeposit(money, type, cardId, withdrawalPassword)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData commonData) {
                            // The result is forwarded unread, so any outcome it reports must be
                            // read by the callback.
                            withdrawDepositCallBack.onWithdrawDepositSuccess(commonData);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Only the message is passed on; it can be null.
                            withdrawDepositCallBack.onWithdrawDepositError(e.getMessage());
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
