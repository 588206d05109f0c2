/*
 * Handles four requests through the Retrofit service from RetrofitUtil: getSearchHot,
 * getSearchHistory, deleting one keyword and deleting all history. Each method asks RetrofitUtil
 * about the network first; when offline, it shows a short toast and returns without calling its
 * callback. Otherwise the call runs on the IO scheduler, and the CommonData reply or the error
 * text goes to a SearchContract callback on the main thread. The class keeps no copy of the
 * history, so nothing here refreshes a list after a deletion.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.SearchContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SearchModel implements SearchContract.Model{
    /**
     * Takes no arguments; the CommonData reply goes to onSearchHotSuccess unchanged.
     */
    @Override
    public void getSearchHot(final SearchHotCallBack searchHotCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        // Toast.makeText needs a Looper thread, so these methods expect to be called from the main
        // thread or another Looper thread.
        if (!retrofitUtil.net()){
            Toast.makeText(App.context,"暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }else {
            // subscribeOn(Schedulers.io()) runs the request off the caller's thread;
            // observeOn(AndroidSchedulers.mainThread()) lets callbacks update views directly.
            retrofitUtil.createService()
                    .getSearchHot()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData commonData) {
                            searchHotCallBack.onSearchHotSuccess(commonData);
                        }

                        @Override
                        public void onError(Throwable e) {
                            searchHotCallBack.onSearchHotError(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * The history is not cached here, so each call is a fresh request.
     */
    @Override
    public void getSearchHistory(final SearchHistoryCallBack searchHistoryCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (!retrofitUtil.net()){
            Toast.makeText(App.context,"暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }else {
            retrofitUtil.createService()
                    .getSearchHistory()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData commonData) {
                            // The history CommonData is handed on as is, and parsing it is the
                            // callback's job.
                            searchHistoryCallBack.onSearchHistorySuccess(commonData);
                        }

                        @Override
                        public void onError(Throwable e) {
                            searchHistoryCallBack.onSearchHistoryError(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * keywords is passed on unchecked; clearing everything is a separate request,
     * getSearchDeleteAllHistory, which takes no keyword.
     */
    @Override
    public void getSearchDeleteHistory(String keywords, final SearchDeleteHistoryCallBack searchDeleteHistoryCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (!retrofitUtil.net()){
            Toast.makeText(App.context,"暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }else {
           retrofitUtil.createService()
                   .getSearchDeleteHistory(keywords)
                   .subscribeOn(Schedulers.io())
                   .observeOn(AndroidSchedulers.mainThread())
                   .subscribe(new Observer<CommonData>() {
                       @Override
                       public void onSubscribe(Disposable d) {

                       }

                       @Override
                       public void onNext(CommonData commonData) {
                           // CommonData is forwarded without inspection, so a deletion the server
                           // refuses inside its reply still arrives as success.
                           searchDeleteHistoryCallBack.onSearchDeleteHistorySuccess(commonData);
                       }

                       @Override
                       public void onError(Throwable e) {
                           // getMessage() may return null.
                           searchDeleteHistoryCallBack.onSearchDeleteHistoryError(e.getMessage());
                       }

                       @Override
                       public void onComplete() {

                       }
                   });
        }
    }

    /**
     * Takes no arguments; the reply goes to onSearchDeleteAllHistorySuccess as CommonData.
     */
    @Override
    public void getSearchDeleteAllHistory(final SearchDeleteAllHistoryCallBack searchDeleteAllHistoryCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (!retrofitUtil.net()){
            Toast.makeText(App.context,"暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }else {
            // Nothing keeps the Disposable, so a delete-all request cannot be cancelled once it
            // starts.
            retrofitUtil.createService()
                    .getSearchDeleteAllHistory()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData commonData) {
                            searchDeleteAllHistoryCallBack.onSearchDeleteAllHistorySuccess(commonData);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The error callback receives only the message text, which may be
                            // null.
                            searchDeleteAllHistoryCallBack.onSearchDeleteAllHistoryError(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}
