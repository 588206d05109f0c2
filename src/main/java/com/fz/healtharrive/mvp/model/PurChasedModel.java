/*
 * Fetches one page of data from the getPurChased service call through RetrofitUtil and hands the
 * CommonData reply or the error text to a PurChasedContract callback on the main thread.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.PurChasedContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PurChasedModel implements PurChasedContract.Model {
    /**
     * Passes page and perPage straight to the service, and neither value is checked here. When
     * offline, only a toast is shown and purChasedCallBack is never called. The error message may
     * be null.
     */
    @Override
    public void getPurChased(int page, int perPage, final PurChasedCallBack purChasedCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (!retrofitUtil.net()){
            Toast.makeText(App.context,"暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }else {
           // subscribeOn(Schedulers.io()) keeps the request off the caller's thread;
           // observeOn(AndroidSchedulers.mainThread()) lets the callback update views directly.
           retrofitUtil.createService()
                   .getPurChased(page, perPage)
                   .subscribeOn(Schedulers.io())
                   .observeOn(AndroidSchedulers.mainThread())
                   .subscribe(new Observer<CommonData>() {
                       // The Disposable is not kept, so a page request cannot be stopped from here
                       // once it starts.
                       @Override
                       public void onSubscribe(Disposable d) {

                       }

                       @Override
                       public void onNext(CommonData commonData) {
                           // CommonData is passed on without inspection, so any paging or failure
                           // detail inside it is for the callback to read.
                           purChasedCallBack.onPurChasedSuccess(commonData);
                       }

                       @Override
                       public void onError(Throwable e) {
                           purChasedCallBack.onPurChasedError(e.getMessage());
                       }

                       @Override
                       public void onComplete() {

                       }
                   });
        }
    }
}
