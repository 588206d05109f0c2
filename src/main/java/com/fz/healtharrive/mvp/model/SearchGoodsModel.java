/*
 * Sends a keyword search through the Retrofit service from RetrofitUtil when a network is
 * available and passes the CommonData reply or the error text to a SearchGoodsContract callback.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.SearchGoodsContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SearchGoodsModel implements SearchGoodsContract.Model{
    /**
     * Passes keywords to the service as is. When offline, this shows a toast and returns
     * without calling searchCallBack. Results arrive on the main thread, and the error message may
     * be null.
     */
    @Override
    public void getSearch(String keywords, final SearchCallBack searchCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (!retrofitUtil.net()){
            Toast.makeText(App.context,"暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }else {
            // subscribeOn(Schedulers.io()) keeps the request off the caller's thread, so a search
            // started from the main thread does not block it.
            retrofitUtil.createService()
                    .getSearch(keywords)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        // The Disposable is not kept, so an older search is not cancelled when a
                        // newer one starts, and replies reach the callback in whatever order they
                        // arrive.
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData commonData) {
                            searchCallBack.onSearchSuccess(commonData);
                        }

                        @Override
                        public void onError(Throwable e) {
                            searchCallBack.onSearchError(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}
