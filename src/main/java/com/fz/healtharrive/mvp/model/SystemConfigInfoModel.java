/*
 * Requests a system configuration entry by tab id and name and reports it to a callback. Unlike
 * the CommonData replies elsewhere, the reply here is a typed SystemConfigInfoBean. The callback
 * receives that bean on the main thread, or the error message if the stream fails.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.systemconfiginfo.SystemConfigInfoBean;
import com.fz.healtharrive.mvp.contract.SystemConfigInfoContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SystemConfigInfoModel implements SystemConfigInfoContract.Model {
    @Override
    public void getSystemConfigInfo(int configTabId, String name, final SystemConfigInfoCallBack callBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (retrofitUtil.net()) {
            // configTabId and name are passed through unchanged. The request is made only when
            // net() reports a connection; otherwise a toast replaces any callback.
            retrofitUtil.createService().getSystemConfigInfo(configTabId, name)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SystemConfigInfoBean>() {
                        // The Disposable is discarded, so the request cannot be cancelled from
                        // this class.
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(SystemConfigInfoBean systemConfigInfo) {
                            callBack.onSystemConfigInfoSuccess(systemConfigInfo);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any error signalled by the stream arrives here reduced to its
                            // message, which may be null.
                            callBack.onSystemConfigInfoError(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // The toast is shown on the calling thread and no callback runs, so the caller must
            // not wait for one.
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
        }
    }
}
