/*
 * Loads paged offline orders, either filtered by status or unfiltered, and passes each reply to a
 * callback. Each method takes the RetrofitUtil singleton and checks net(). If online, it
 * subscribes to the service Observable on an IO thread and observes it on the main thread,
 * forwarding the CommonData or the error message. If offline, it shows a toast and calls neither
 * callback method. No state is shared between calls.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.OrderOfflineListContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class OrderOfflineListModel implements OrderOfflineListContract.Model {

    /**
     * status, page and perPage are forwarded with no checks.
     */
    @Override
    public void getOrderOfflineList(int status, int page, int perPage, final OrderOfflineListCallBack orderOfflineListCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        // When offline, no request is built and the callback is never reached.
        if (retrofitUtil.net()) {
            Observable<CommonData> orderOfflineList = retrofitUtil.createService().getOrderOfflineList(status, page, perPage);
            // The network work runs on Schedulers.io(), and the callbacks run on the Android main
            // thread.
            orderOfflineList.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        // The Disposable is ignored, so this code cannot cancel the request.
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData commonData) {
                            orderOfflineListCallBack.onOrderOfflineListSuccess(commonData);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The callback gets only getMessage(), which may be null.
                            orderOfflineListCallBack.onOrderOfflineListError(e.getMessage());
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
     * Like getOrderOfflineList, this shows a toast when there is no network.
     */
    @Override
    public void getOrderOfflineListAll(int page, int perPage, final OrderOfflineListAllCallBack orderOfflineListAllCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (retrofitUtil.net()) {
            // Same sequence as getOrderOfflineList, with no status argument.
            Observable<CommonData> orderOfflineListAll = retrofitUtil.createService().getOrderOfflineListAll(page, perPage);
            orderOfflineListAll.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData commonData) {
                            orderOfflineListAllCallBack.onOrderOfflineListAllSuccess(commonData);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Only the message is passed on, and it may be null.
                            orderOfflineListAllCallBack.onOrderOfflineListAllError(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }else {
            // The toast is the only feedback offline; no callback method is invoked.
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }

    }
}
