/*
 * Fetches paged exam orders and passes each server reply to a callback. Both methods share one
 * sequence: get the RetrofitUtil singleton, check net(), call the service, subscribe on an IO
 * thread and observe on the main thread. A success carries the CommonData through unchanged, while
 * an error carries only its message. Without network, a toast is shown instead of a request, and
 * the callback does not run.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.OrderExamListContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Model for exam order lists, either all orders or filtered by status.
 */
public class OrderExamListModel implements OrderExamListContract.Model {

    /**
     * Pages through all exam orders. page and perPage are forwarded without checks.
     */
    @Override
    public void getOrderExamListAll(int page, int perPage, final OrderExamListAllCallBack orderExamListAllCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        // When this returns false, the method ends after the toast and neither callback method is
        // reached.
        if (retrofitUtil.net()) {
            Observable<CommonData> orderExamListAll = retrofitUtil.createService().getOrderExamListAll(page, perPage);
            // The network call runs on Schedulers.io(); observeOn moves results to the Android
            // main thread before either callback runs.
            orderExamListAll.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        // The Disposable is ignored, so there is no handle here to stop the
                        // request.
                        @Override
                        public void onSubscribe(Disposable d) {


                        }

                        @Override
                        public void onNext(CommonData commonData) {
                            orderExamListAllCallBack.onOrderExamListAllSuccess(commonData);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Throwable.getMessage() can be null, and the callback receives it as
                            // is.
                            orderExamListAllCallBack.onOrderExamListAllError(e.getMessage());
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
     * Same as getOrderExamListAll, plus a status filter sent unchanged.
     */
    @Override
    public void getOrderExamList(int status, int page, int perPage, final OrderExamListCallBack orderExamListCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (retrofitUtil.net()) {
            // Status is the only difference from the unfiltered request; the paging values follow
            // it in the same order.
            Observable<CommonData> orderExamList = retrofitUtil.createService().getOrderExamList(status, page, perPage);
            orderExamList.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData commonData) {
                            // The CommonData from the filtered request is passed on unchanged.
                            orderExamListCallBack.onOrderExamListSuccess(commonData);
                        }

                        @Override
                        public void onError(Throwable e) {
                            orderExamListCallBack.onOrderExamListError(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }else {
            // Offline, only the toast is shown and the status-filtered callback is not invoked.
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
        }


    }
}
