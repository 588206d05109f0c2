/*
 * Fetches one page of goods for a category and passes the CommonData reply to the given callback,
 * or the exception message on failure. The call is built by the shared RetrofitUtil service, runs
 * on the io scheduler and reports on the main thread. It is asynchronous, so getMainGoodsList
 * returns before either callback method fires.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.MainGoodsListContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MainGoodsListModel implements MainGoodsListContract.Model {
    @Override
    public void getMainGoodsList(int categoryId, int page, int perPage, MainGoodsListCallBack mainGoodsListCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        // Without network the method only shows a toast and never calls the callback, so a caller
        // waiting for a page gets no reply.
        if (retrofitUtil.net()) {
            // categoryId, page and perPage go to the service unchanged. No range check is made here.
            Observable<CommonData> mainGoodsList = retrofitUtil.createService().getMainGoodsList(categoryId, page, perPage);
            mainGoodsList.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData commonData) {
                            mainGoodsListCallBack.onMainGoodsListSuccess(commonData);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The error text is e.getMessage(), which may be null and is passed on
                            // as is.
                            mainGoodsListCallBack.onMainGoodsListError(e.getMessage());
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
