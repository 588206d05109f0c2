/*
 * Handles two requests on an order identified by serviceFeeOrderId: a cancellation, and a refund
 * that also passes two reason strings and a Float amount. Both methods check net() on the
 * RetrofitUtil singleton, build their call from createService(), run it on the io scheduler and
 * report the CommonData reply or the exception message to their own callback on the main thread.
 * The two methods share no state and do not depend on each other.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.OfflineOrderContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class OfflineOrderModel implements OfflineOrderContract.Model {
    /**
     * serviceFeeOrderId goes to the service unchanged.
     */
    @Override
    public void getOfflineOrderCancel(String serviceFeeOrderId, OfflineOrderCancelCallBack offlineOrderCancelCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        // Without network a toast is shown and offlineOrderCancelCallBack is never called.
        if (retrofitUtil.net()) {
            Observable<CommonData> offlineOrderCancel = retrofitUtil.createService().getOfflineOrderCancel(serviceFeeOrderId);
            offlineOrderCancel.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData commonData) {
                            offlineOrderCancelCallBack.onOfflineOrderCancelSuccess(commonData);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The error message comes straight from e.getMessage() and may be
                            // null; no error body is read here.
                            offlineOrderCancelCallBack.onOfflineOrderCancelError(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Refund request. Arguments go to getOfflineOrderRefund in the same order. refundPrice is a
     * boxed Float, so it may be null at this point.
     */
    @Override
    public void getOfflineOrderReturn(String serviceFeeOrderId, String refundReasonWap, String refundReasonWapImg, Float refundPrice, OfflineOrderReturnCallBack offlineOrderReturnCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        // With no network there is no request; a toast tells the user, as in the cancel
        // request.
        if (retrofitUtil.net()) {
            // The service call is getOfflineOrderRefund, while the results go to the
            // OfflineOrderReturn callback methods.
            Observable<CommonData> offlineOrderRefund = retrofitUtil.createService().getOfflineOrderRefund(serviceFeeOrderId,refundReasonWap,refundReasonWapImg,refundPrice);
            // Subscribing starts the request, so calling this method twice sends two refund
            // requests and fires the callback twice.
            offlineOrderRefund.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData commonData) {
                            offlineOrderReturnCallBack.onOfflineOrderReturnSuccess(commonData);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // As in the cancel request, only e.getMessage() is passed on.
                            offlineOrderReturnCallBack.onOfflineOrderReturnError(e.getMessage());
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
