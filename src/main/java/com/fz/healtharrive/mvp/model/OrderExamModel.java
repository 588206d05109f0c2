/*
 * Sends three order-related requests: updating the address on an order, confirming that address,
 * and confirming the order. Each gets the RetrofitUtil singleton and checks net(). If online, it
 * calls the matching service method with the ids as given, subscribing on an IO thread and
 * observing on the main thread. Each reply goes to that request's own callback, as CommonData on
 * success or as the error message on failure. If offline, each request shows a toast and calls no
 * callback. The class keeps no state between calls.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.OrderExamContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class OrderExamModel implements OrderExamContract.Model {

    /**
     * addressId and goodsOrderId are both Strings, so swapping them still compiles. Keep the order
     * the service call uses.
     */
    @Override
    public void getUpdateOrderAddress(String addressId, String goodsOrderId, String applyUserOrderId, String courseOrderId, final UpdateOrderAddressCallBack updateOrderAddressCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        // A false result skips the update request and leaves the callback uncalled.
        if (retrofitUtil.net()) {
            // The ids go out in the order addressId, goodsOrderId, applyUserOrderId,
            // courseOrderId, matching the parameter order of this method.
            Observable<CommonData> updateOrderAddress = retrofitUtil.createService().getUpdateOrderAddress(addressId, goodsOrderId, applyUserOrderId, courseOrderId);
            // The request runs on an IO thread, and the callbacks arrive on the main thread so
            // they can update views.
            updateOrderAddress.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        // The Disposable is not stored, so the update cannot be cancelled from
                        // here.
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData commonData) {
                            updateOrderAddressCallBack.onUpdateOrderAddressSuccess(commonData);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Only getMessage() is forwarded, and it may be null.
                            updateOrderAddressCallBack.onUpdateOrderAddressError(e.getMessage());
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
     * The request carries only applyUserOrderId.
     */
    @Override
    public void getConfirmAddress(String applyUserOrderId, final ConfirmAddressCallBack confirmAddressCallBack) {
       RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (retrofitUtil.net()) {
            // applyUserOrderId is forwarded without a null or empty check here.
            Observable<CommonData> confirmAddress = retrofitUtil.createService().getConfirmAddress(applyUserOrderId);
            confirmAddress.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData commonData) {
                            // The server's CommonData is handed to the confirm-address callback
                            // unchanged.
                            confirmAddressCallBack.onConfirmAddressSuccess(commonData);
                        }

                        @Override
                        public void onError(Throwable e) {
                            confirmAddressCallBack.onConfirmAddressError(e.getMessage());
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
     * All four ids are Strings passed in the order goodOrderId, courseOrderId, applyUserOrderId,
     * otherOrderId, so a swap would still compile. courseOrderId and applyUserOrderId are forwarded
     * without checks.
     */
    @Override
    public void getOrderConfirm(String goodOrderId, String courseOrderId, String applyUserOrderId, String otherOrderId, final OrderConfirmCallBack orderConfirmCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (retrofitUtil.net()) {
            // Same threading as the other two requests: the call runs on Schedulers.io() and
            // results are delivered on the main thread.
            Observable<CommonData> orderConfirm = retrofitUtil.createService().getOrderConfirm(goodOrderId, courseOrderId, applyUserOrderId, otherOrderId);
            orderConfirm.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData commonData) {
                            // Order confirmation succeeds as far as this code is concerned
                            // whenever the Observable emits; any status inside CommonData is left
                            // for the callback to read.
                            orderConfirmCallBack.onOrderConfirmSuccess(commonData);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The error message may be null, and the exception itself is not
                            // passed on.
                            orderConfirmCallBack.onOrderConfirmError(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }else {
            // Offline, the toast is shown and the order-confirm callback is not invoked.
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
        }


    }
}
