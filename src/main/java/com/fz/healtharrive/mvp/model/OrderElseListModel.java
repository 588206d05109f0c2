/*
 * Requests paged order lists from the server and returns each reply to the caller through a
 * callback. Each method checks net() on the RetrofitUtil singleton and builds the matching service
 * Observable. It runs that Observable on an IO thread and observes it on the Android main thread,
 * forwarding either the CommonData or the error message. When the device is offline, a toast
 * replaces the request and no callback fires.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.OrderElseListContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Model for two order list requests, one filtered by status and one unfiltered. Neither
 * keeps state between calls.
 */
public class OrderElseListModel implements OrderElseListContract.Model {

    /**
     * page and perPage go to the server unchanged, with no bounds check here.
     */
    @Override
    public void getOrderElseListAll(int page, int perPage, final OrderElseListAllCallBack orderElseListAllCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        // A false result skips the request entirely; the callback passed in is never called on
        // this path.
        if (retrofitUtil.net()) {
            Observable<CommonData> orderElseListAll = retrofitUtil.createService().getOrderElseListAll(page, perPage);
            // subscribeOn(io) keeps the call off the main thread; observeOn(mainThread) makes the
            // callbacks safe for view updates.
            orderElseListAll.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        // The Disposable is not kept, so the request cannot be cancelled from
                        // here.
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData commonData) {
                            // The CommonData is handed to the callback as received, with no
                            // parsing or check here.
                            orderElseListAllCallBack.onOrderElseListAllSuccess(commonData);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The callback gets only getMessage(), which may be null.
                            orderElseListAllCallBack.onOrderElseListAllError(e.getMessage());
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
     * status is forwarded as an int with no range check here.
     */
    @Override
    public void getOrderElseList(int status, int page, int perPage, final OrderElseListCallBack orderElseListCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (retrofitUtil.net()) {
            // Same flow as getOrderElseListAll, with status sent as the first argument.
            Observable<CommonData> orderElseList = retrofitUtil.createService().getOrderElseList(status, page, perPage);
            orderElseList.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData commonData) {
                            // The callback method name onOrderElseListSucess is used as declared
                            // on the callback type.
                            orderElseListCallBack.onOrderElseListSucess(commonData);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // As above, the error reaches the caller only as a possibly null
                            // message string.
                            orderElseListCallBack.onOrderElseListError(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }else {
            // Offline, the toast is shown and the callback is not invoked.
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
        }


    }
}
