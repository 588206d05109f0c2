/*
 * Loads paged goods orders, either filtered by status or unfiltered, and reports each result
 * through a callback. Both methods check net() on the RetrofitUtil singleton, build the service
 * Observable, run it on an IO thread and observe it on the main thread. On success they forward
 * the CommonData, and on error they forward the error message. Without network, they show a toast
 * and call neither callback method.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.OrderGoodsListContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class OrderGoodsListModel implements OrderGoodsListContract.Model {

    /**
     * status, page and perPage are forwarded unchanged, with no range checks.
     */
    @Override
    public void getOrderGoodsList(int status, int page, int perPage, final OrderGoodsListCallBack orderGoodsListCallBack) {
       RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        // If there is no network, the request is never built and the callback gets nothing.
        if (retrofitUtil.net()) {
            Observable<CommonData> orderGoodsList = retrofitUtil.createService().getOrderGoodsList(status, page, perPage);
            // subscribeOn(io) runs the call off the main thread, and observeOn(mainThread) returns
            // results to it.
            orderGoodsList.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        // The Disposable is discarded, so the request runs until it completes or
                        // fails.
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData commonData) {
                            orderGoodsListCallBack.onOrderGoodsListSuccess(commonData);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // getMessage() can be null, so the callback may see a null error text.
                            orderGoodsListCallBack.onOrderGoodsListError(e.getMessage());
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
     * Unfiltered counterpart of getOrderGoodsList. It uses the same flow, forwards page and
     * perPage unchanged, and sends the results to OrderGoodsListAllCallBack.
     */
    @Override
    public void getOrderGoodsListAll(int page, int perPage, final OrderGoodsListAllCallBack orderGoodsListAllCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (retrofitUtil.net()) {
            Observable<CommonData> orderGoodsListAll = retrofitUtil.createService().getOrderGoodsListAll(page, perPage);
            // Same threading as the filtered request.
            orderGoodsListAll.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData commonData) {
                            orderGoodsListAllCallBack.onOrderGoodsListAllSuccess(commonData);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // As above, only the possibly null message reaches the callback.
                            orderGoodsListAllCallBack.onOrderGoodsListAllError(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }else {
            // The toast is the only response when offline; the callback is skipped.
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
        }

    }
}
