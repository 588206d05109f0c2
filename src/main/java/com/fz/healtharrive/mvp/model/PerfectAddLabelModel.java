/*
 * Posts a RequestBody built by the caller to the service's label-adding call and reports the reply
 * through PerfectAddLabelCallBack. The method checks net() on the RetrofitUtil singleton, runs the
 * request on an IO thread and observes it on the main thread. It forwards the CommonData on
 * success or the error message on failure. When offline, it shows a toast and never calls the
 * callback.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.PerfectAddLabelContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class PerfectAddLabelModel implements PerfectAddLabelContract.Model {

    /**
     * The RequestBody is sent exactly as built by the caller; its content type and contents are
     * not checked here.
     */
    @Override
    public void getPerfectAddLabel(RequestBody requestBody, final PerfectAddLabelCallBack perfectAddLabelCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        // A false result means no request is sent and the callback is not called.
        if (retrofitUtil.net()){
            Observable<CommonData> perfectAddLabel = retrofitUtil.createService().getPerfectAddLabel(requestBody);
            // The call runs on an IO thread, and the callback runs on the main thread.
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
                            // getMessage() may be null; the exception type is not passed on.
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
