/*
 * Loads the user's revenue statistics through the shared Retrofit service and forwards the
 * CommonData reply, or the failure message, to the revenue callback. The network call is
 * subscribed on the io scheduler and observed on the main thread. Both callback methods therefore
 * run on the UI thread, after getRevenueStatistics has returned.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.MeAccountContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MeAccountModel implements MeAccountContract.Model {
    @Override
    public void getRevenueStatistics(RevenueStatisticsCallBack revenueStatisticsCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        // The net() check comes first; if it fails, only a toast is shown and neither callback
        // method runs.
        if (retrofitUtil.net()) {
            Observable<CommonData> myRevenueStatistics = retrofitUtil.createService().getMyRevenueStatistics();
            myRevenueStatistics.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData commonData) {
                            // The reply is passed through unchanged, without any inspection of its
                            // content.
                            revenueStatisticsCallBack.onRevenueStatisticsSuccess(commonData);
                        }

                        @Override
                        public void onError(Throwable e) {
                            revenueStatisticsCallBack.onRevenueStatisticsError(e.getMessage());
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
