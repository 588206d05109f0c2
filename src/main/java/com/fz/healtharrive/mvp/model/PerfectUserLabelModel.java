/*
 * Fetches the user's labels and adds labels through two service calls, each reporting through its
 * own callback. Both methods check net() on the RetrofitUtil singleton. If online, they subscribe
 * on an IO thread, observe on the main thread, and forward either the CommonData or the error
 * message. If offline, they show a toast and skip the callback. The add request matches
 * PerfectAddLabelModel.getPerfectAddLabel, including its threading and callback calls.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.PerfectUserLabelContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class PerfectUserLabelModel implements PerfectUserLabelContract.Model {


    /**
     * Takes no arguments; the service call getPerfectUserLabel() carries no parameters from this
     * method.
     */
    @Override
    public void getPerfectUserLabel(final PerfectUserLabelCallBack perfectUserLabelCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        // When offline, no request is made and the callback is never invoked.
        if (retrofitUtil.net()) {
            Observable<CommonData> perfectUserLabel = retrofitUtil.createService().getPerfectUserLabel();
            // subscribeOn(io) keeps the call off the main thread, and observeOn(mainThread) lets
            // the callbacks update views.
            perfectUserLabel.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData commonData) {
                            perfectUserLabelCallBack.onPerfectUserLabelSuccess(commonData);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Only getMessage() is forwarded, and it may be null.
                            perfectUserLabelCallBack.onPerfectUserLabelError(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }else {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Sends the caller's RequestBody to getPerfectAddLabel as given, with no check on its contents
     * here.
     */
    @Override
    public void getPerfectAddLabel(RequestBody requestBody, final PerfectAddLabelCallBack perfectAddLabelCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (retrofitUtil.net()){
            // Same threading as getPerfectUserLabel: the work runs on Schedulers.io() and the
            // callbacks run on the main thread.
            Observable<CommonData> perfectAddLabel = retrofitUtil.createService().getPerfectAddLabel(requestBody);
            perfectAddLabel.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData commonData) {
                            perfectAddLabelCallBack.onPerfectAddLabelSuccess(commonData);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The error reaches the caller only as a message string, which can be
                            // null.
                            perfectAddLabelCallBack.onPerfectAddLabelError(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }else {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
        }
    }
}
