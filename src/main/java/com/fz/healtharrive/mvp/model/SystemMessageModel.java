package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.SystemMessageContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Pages through system messages filtered by readStatus, and results arrive on the main thread.
 */
public class SystemMessageModel implements SystemMessageContract.Model {
    @Override
    public void getSystemMessage(int readStatus, int page, int limit, final SystemMessageCallBack callBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (retrofitUtil.net()) {
            // readStatus, page and limit are all ints. Their order must match the service
            // declaration, because a swap compiles and changes the query.
            retrofitUtil.createService().getSystemMessage(readStatus, page, limit)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData systemMessage) {
                            callBack.onSystemMessageSuccess(systemMessage);
                        }

                        @Override
                        public void onError(Throwable e) {
                            callBack.onSystemMessageError(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // When offline no callback runs.
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
        }

    }
}
