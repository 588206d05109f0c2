/*
 * Calls the notification batch-read endpoint, which takes no arguments, and reports the CommonData
 * reply or the exception message through NotificationBatchReadCallBack. The call runs on the io
 * scheduler and the callback on the main thread, after getNotificationBatchRead has already
 * returned.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.NotificationBatchReadContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class NotificationBatchReadModel implements NotificationBatchReadContract.Model {
    @Override
    public void getNotificationBatchRead(NotificationBatchReadCallBack notificationBatchReadCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        // With no network the request is not sent; the toast is the only effect and the callback
        // receives nothing.
        if (retrofitUtil.net()) {
            Observable<CommonData> notificationBatchRead = retrofitUtil.createService().getNotificationBatchRead();
            notificationBatchRead.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData commonData) {
                            // onNext passes the reply on without inspecting it; only a failed
                            // observable reaches the error method.
                            notificationBatchReadCallBack.onNotificationBatchReadSuccess(commonData);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // e.getMessage() may be null and is forwarded unchanged.
                            notificationBatchReadCallBack.onNotificationBatchReadError(e.getMessage());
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
