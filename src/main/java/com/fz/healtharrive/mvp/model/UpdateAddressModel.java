/*
 * Both requests take the service from RetrofitUtil, run on the IO scheduler and hand their result
 * to a separate callback on the Android main thread. getFindProvince receives a typed
 * FindProvince, while getUpdateAddress receives CommonData. The class holds no fields, so loading
 * a region list and saving an address are independent. A caller can fetch regions by parentId
 * repeatedly, and each reply reaches FindProvinceCallBack separately.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.findprovince.FindProvince;
import com.fz.healtharrive.mvp.contract.UpdateAddressContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads a region list and saves edits to an address, and both report on the main thread.
 */
public class UpdateAddressModel implements UpdateAddressContract.Model {
    @Override
    public void getFindProvince(String parentId, final FindProvinceCallBack callBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        // If net() is false, no request is made and FindProvinceCallBack is never called.
        if (retrofitUtil.net()) {
            // The region list is read through getGetShipping(parentId). It arrives as a typed
            // FindProvince rather than CommonData.
            retrofitUtil.createService().getGetShipping(parentId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<FindProvince>() {
                        // The Disposable is not kept, so repeated region requests are not
                        // cancelled and their replies may arrive in a different order than they
                        // were sent.
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(FindProvince findProvince) {
                            // The parsed FindProvince is passed on as is.
                            callBack.onFindProvinceSuccess(findProvince);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The callback gets only the message, which may be null.
                            callBack.onFindProvinceError(e.getMessage());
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
     * The five address fields are sent without any null, empty or format check, so checking the
     * phone number, for example, has to happen before this call.
     */
    @Override
    public void getUpdateAddress(String id,
                                 String name,
                                 String phone,
                                 String address,
                                 String detailAddress,
                                 final UpdateAddressCallBack callBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (retrofitUtil.net()) {
            // The five strings go in order and must match the service declaration,
            // because swapping any two still compiles.
            retrofitUtil.createService().getUpdateAddress(id,
                    name,
                    phone,
                    address,
                    detailAddress)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData updateAddress) {
                            // Whatever CommonData the server returns is reported as success; only
                            // an error from the stream reaches onUpdateAddressError.
                            callBack.onUpdateAddressSuccess(updateAddress);
                        }

                        @Override
                        public void onError(Throwable e) {
                            callBack.onUpdateAddressError(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // The toast is shown on the calling thread and no callback runs.
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
        }
    }

}
