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

/**
 * Model for the exam order address and confirmation requests. Each method sends one request and
 * reports through its own callback.
 */
public class OrderExamModel implements OrderExamContract.Model {

    /**
     * address_id and order_id are both Strings, so swapping them still compiles. Keep the order
     * the service call uses.
     */
    @Override
    public void getUpdateOrderAddress(String address_id, String order_id, String username, String phone, final UpdateOrderAddressCallBack updateOrderAddressCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        // Offline, none of these callbacks run and only a toast is shown.
        if (retrofitUtil.net()) {
            Observable<CommonData> updateOrderAddress = retrofitUtil.createService().getUpdateOrderAddress(address_id, order_id, username, phone);
            // The request runs on io and the callbacks run on the main thread.
            updateOrderAddress.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        // The Disposable is not kept, so none of these requests can be cancelled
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
                            // The message passed on may be null.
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
     * The request carries only order_id.
     */
    @Override
    public void getConfirmAddress(String order_id, final ConfirmAddressCallBack confirmAddressCallBack) {
       RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (retrofitUtil.net()) {
            Observable<CommonData> confirmAddress = retrofitUtil.createService().getConfirmAddress(order_id);
            confirmAddress.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData commonData) {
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
     * All four ids are Strings passed in the order address_id, coupon_id, management, order_id, so
     * a swap would still compile. coupon_id and management are forwarded without checks.
     */
    @Override
    public void getOrderConfirm(String address_id, String coupon_id, String management, String order_id, final OrderConfirmCallBack orderConfirmCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (retrofitUtil.net()) {
            Observable<CommonData> orderConfirm = retrofitUtil.createService().getOrderConfirm(address_id, coupon_id, management, order_id);
            orderConfirm.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData commonData) {
                            // CommonData is passed on as is. Any status field inside it is not
                            // checked here, so the caller must inspect it.
                            orderConfirmCallBack.onOrderConfirmSuccess(commonData);
                        }

                        @Override
                        public void onError(Throwable e) {
                            orderConfirmCallBack.onOrderConfirmError(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }else {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
        }


    }
}
