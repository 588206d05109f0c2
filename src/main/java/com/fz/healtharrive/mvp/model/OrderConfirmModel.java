/*
 * Calls the order-confirm endpoint with four order id strings and reports the CommonData reply, or
 * the exception message, to OrderConfirmCallBack. The request runs on the io scheduler and the
 * callback on the main thread, after getOrderConfirm has returned.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.OrderConfirmContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class OrderConfirmModel implements OrderConfirmContract.Model {
    @Override
    public void getOrderConfirm(String goodOrderId, String courseOrderId, String applyUserOrderId, String otherOrderId, OrderConfirmCallBack orderConfirmCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (retrofitUtil.net()) {
            // The four ids go to getOrderConfirm in the order they arrive; nothing here checks
            // them, so any of them may be null.
            Observable<CommonData> orderConfirm = retrofitUtil.createService().getOrderConfirm(goodOrderId,courseOrderId,applyUserOrderId,otherOrderId);
            orderConfirm.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData commonData) {
                            orderConfirmCallBack.onOrderConfirmSuccess(commonData);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // e.getMessage() may be null, and the exception itself is not passed
                            // on.
                            orderConfirmCallBack.onOrderConfirmError(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // With no network only the toast appears and neither callback method is called.
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();

        }
    }
}
