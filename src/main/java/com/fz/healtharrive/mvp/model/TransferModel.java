/*
 * Wraps one paged request, getTransfer, and reports the result to a TransferCallBack. The call
 * runs on the IO scheduler, and the CommonData or error message is delivered on the Android main
 * thread. The class keeps no state, so the caller tracks the page.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.TransferContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class TransferModel implements TransferContract.Model {
    @Override
    public void getTransfer(int type, int currentPage, int perPage, final TransferCallBack callBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        // If net() is false, nothing is sent and no callback runs; only the toast appears.
        if (retrofitUtil.net()) {
            // type, currentPage and perPage are three ints passed in order. The order must match the
            // service, because a swap still compiles.
            retrofitUtil.createService().getTransfer(type, currentPage, perPage)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        // The Disposable is dropped, so replies to overlapping requests are not
                        // cancelled and can arrive out of order.
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData transfer) {
                            callBack.onTransferSuccess(transfer);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // e.getMessage() may be null.
                            callBack.onTransferError(e.getMessage());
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
