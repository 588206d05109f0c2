/*
 * Wraps one paged request. getSystemMessage takes the RetrofitUtil service, subscribes on the IO
 * scheduler and forwards the CommonData page or the error message to SystemMessageCallBack. The
 * class keeps no fields, so the paging position lives with the caller.
 */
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
 * Pages through system messages filtered by type, and results arrive on the main thread.
 */
public class SystemMessageModel implements SystemMessageContract.Model {
    @Override
    public void getSystemMessage(int type, int currentPage, int perPage, final SystemMessageCallBack callBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        // When net() is false, no page is requested and neither callback method runs; nothing here
        // touches the caller's page counter.
        if (retrofitUtil.net()) {
            // type, currentPage and perPage are all ints. Their order must match the service
            // declaration, because a swap compiles and changes the query.
            retrofitUtil.createService().getSystemMessage(type, currentPage, perPage)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        // The subscription is not kept, so overlapping page requests are not
                        // cancelled and their replies may arrive in any order.
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData systemMessage) {
                            callBack.onSystemMessageSuccess(systemMessage);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The message may be null.
                            callBack.onSystemMessageError(e.getMessage());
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
