/*
 * Fetches paged course orders from the server, either filtered by status or unfiltered, and hands
 * each reply to a callback supplied by the caller. Both methods follow the same path. Each takes
 * the RetrofitUtil singleton and asks net() whether to go online. If so, it builds the request
 * Observable from createService(), runs it on an IO thread and delivers results on the Android
 * main thread. The class keeps no fields, so calls are independent and may overlap. When net() is
 * false, only a toast appears and the callback is never invoked.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.OrderCourseListContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class OrderCourseListModel implements OrderCourseListContract.Model {

    /**
     * status, page and perPage are sent unchanged. No paging arithmetic or range check happens
     * here.
     */
    @Override
    public void getOrderCourseList(int status, int page, int perPage, final OrderCourseListCallBack orderCourseListCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        // If this check fails, neither callback method runs, so a caller waiting for success or
        // error gets no signal at all.
        if (retrofitUtil.net()){
            Observable<CommonData> orderCourseList = retrofitUtil.createService().getOrderCourseList(status, page, perPage);
            // subscribeOn(io) moves the network call off the main thread, and
            // observeOn(mainThread) brings the callbacks back to it so they can touch views.
            // Without observeOn, the callbacks would run on the IO thread.
            orderCourseList.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        // The Disposable is not stored, so nothing here can cancel the request
                        // once it has started.
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData commonData) {
                            // The success callback runs once for each emitted CommonData and
                            // receives it unchanged, with no check of its contents here.
                            orderCourseListCallBack.onOrderCourseListSuccess(commonData);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Only the message is forwarded, so the exception type is lost.
                            // Throwable.getMessage() can return null, so the callback may receive
                            // a null string.
                            orderCourseListCallBack.onOrderCourseListError(e.getMessage());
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
     * Same flow as getOrderCourseList, without the status filter.
     */
    @Override
    public void getOrderCourseListAll(int page, int perPage, final OrderCourseListAllCallBack orderCourseListAllCallBack) {
            RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
            if (retrofitUtil.net()){
                // Same IO-thread and main-thread pairing as getOrderCourseList; only the service
                // method and its two paging arguments differ.
                Observable<CommonData> orderCourseListAll = retrofitUtil.createService().getOrderCourseListAll( page, perPage);
                orderCourseListAll.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<CommonData>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(CommonData commonData) {
                                orderCourseListAllCallBack.onOrderCourseListAllSuccess(commonData);
                            }

                            @Override
                            public void onError(Throwable e) {
                                orderCourseListAllCallBack.onOrderCourseListAllError(e.getMessage());
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }else {
                // The toast uses the static App.context rather than an Activity, and the callback
                // is skipped here as well.
                Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            }
    }
}
