/*
 * Saves a new shipping address and loads region lists for choosing one, reporting each result
 * through a callback the caller supplies. Each of the three methods subscribes a service call on
 * an IO thread and observes it on the main thread. The save returns CommonData, while both region
 * lookups return a typed FindProvince. getAddShippingAddress and getAddress first check
 * RetrofitUtil.net() and show a toast instead of calling out when it is false, but getFindProvince
 * skips that check.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.findprovince.FindProvince;
import com.fz.healtharrive.mvp.contract.AddShippingAddressContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Explain：添加收货地址
 */
public class AddShippingAddressModel implements AddShippingAddressContract.Model {
    /**
     * The interface method getAddShippingAddress forwards to the service's getSaveShippingAddress
     * with the four Strings unchanged.
     */
    @Override
    public void getAddShippingAddress(String name, String phone, String address, String detailAddress, AddShippingAddressCallBack addShippingAddressCallBack) {
        RetrofitUtil instance = RetrofitUtil.getInstance();
        if (!instance.net()) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        instance.createService().getSaveShippingAddress(name, phone, address, detailAddress)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData data) {
                        addShippingAddressCallBack.onAddShippingAddressSuccess(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the message text reaches the callback, and it can be null if the
                        // Throwable has none.
                        addShippingAddressCallBack.onAddShippingAddressError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * parentId goes to getGetShipping, and the FindProvince it returns arrives unchanged in
     * onGetAddressSuccess.
     */
    @Override
    public void getAddress(String parentId, GetAddressCallBack addressCallBack) {
        RetrofitUtil instance = RetrofitUtil.getInstance();
        if (!instance.net()) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        instance.createService().getGetShipping(parentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FindProvince>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FindProvince findProvince) {
                        addressCallBack.onGetAddressSuccess(findProvince);
                    }

                    @Override
                    public void onError(Throwable e) {
                        addressCallBack.onGetAddressError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getFindProvince(String code, FindProvinceCallBack findProvinceCallBack) {
        // No net() check comes before this call, so the request is always subscribed. Whatever
        // error the stream emits reaches onFindProvinceError, and no toast is shown.
        RetrofitUtil.getInstance().createService().getFindProvince(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FindProvince>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FindProvince findProvince) {
                        // This is the same FindProvince type as getAddress returns, but it comes
                        // from getFindProvince(code) and goes to a different callback.
                        findProvinceCallBack.onFindProvinceSuccess(findProvince);
                    }

                    @Override
                    public void onError(Throwable e) {
                        findProvinceCallBack.onFindProvinceError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
