/*
 * Loads a list of shipping addresses and deletes one by id. Both methods check net(), subscribe on
 * the IO scheduler and observe on the main thread, then pass the CommonData body or the error
 * message to their own callback. They share no state, so they can be called in any order and each
 * result arrives on its own.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.ShippingAddressContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ShippingAddressModel implements ShippingAddressContract.Model {
    @Override
    public void getShippingAddress(final ShippingAddressCallBack callBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        // The list request takes no parameters, so every call sends the same request and each
        // reply reaches the callback separately.
        if (retrofitUtil.net()) {
            retrofitUtil.createService().getShippingAddress()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        // The Disposable is dropped, so a started request cannot be cancelled here
                        // and the callback may fire after the screen that asked for it has gone.
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData shippingAddress) {
                            callBack.onShippingAddressSuccess(shippingAddress);
                        }

                        @Override
                        public void onError(Throwable e) {
                            callBack.onShippingAddressError(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getDeleteShippingAddress(String id, final DeleteShippingAddressCallBack callBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (retrofitUtil.net()) {
            // The id is sent unchecked. Whatever CommonData comes back goes to the success method
            // without inspection; only an error signalled by the stream reaches
            // onDeleteShippingAddressError.
            retrofitUtil.createService().getDeleteShippingAddress(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData deleteShippingAddress) {
                            callBack.onDeleteShippingAddressSuccess(deleteShippingAddress);
                        }

                        @Override
                        public void onError(Throwable e) {
                            callBack.onDeleteShippingAddressError(e.getMessage());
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
