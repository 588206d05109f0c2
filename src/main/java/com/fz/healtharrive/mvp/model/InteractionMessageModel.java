/*
 * Fetches one page of interaction messages and reports it to an InteractionMessageCallBack. If
 * retrofitUtil.net() is false, a toast is shown and no callback runs. Otherwise the request runs
 * on the io scheduler, and the result or the exception text is delivered on the Android main
 * thread.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.InteractionMessageContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class InteractionMessageModel implements InteractionMessageContract.Model {
    @Override
    public void getInteractionMessage(int currentPage, int perPage, final InteractionMessageCallBack interactionMessageCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (!retrofitUtil.net()) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        // currentPage and perPage are forwarded unchanged, in that order. No range check is made
        // here, so paging rules such as the first page number are set by the caller and the
        // service.
        retrofitUtil.createService().getInteractionMessage(currentPage, perPage).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<CommonData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData data) {
                        interactionMessageCallBack.onInteractionMessageSuccess(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        interactionMessageCallBack.onInteractionMessageError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
