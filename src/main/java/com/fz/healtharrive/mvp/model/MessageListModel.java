/*
 * Fetches the message list through the shared Retrofit service and passes the CommonData reply to
 * onMessageListSuccess, or the exception message to onMessageListError. The request runs on the io
 * scheduler and the callback on the main thread, so getMessageList returns before any result is
 * known.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.MessageListContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MessageListModel implements MessageListContract.Model {
    @Override
    public void getMessageList(MessageListCallBack messageListCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        // With no network there is only a toast, and neither callback method runs.
        if (retrofitUtil.net()) {
            Observable<CommonData> messageList = retrofitUtil.createService().getMessageList();
            messageList.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData commonData) {
                            messageListCallBack.onMessageListSuccess(commonData);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // e.getMessage() may be null; the exception itself is not passed on.
                            messageListCallBack.onMessageListError(e.getMessage());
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
