package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.RevenueContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Model for the revenue list, which is paged and limited to a time range.
 */
public class RevenueModel implements RevenueContract.Model{
    /**
     * Passes page, perPage, startTime and endTime to the service in this order and unchecked. The
     * time strings go out as given, so their format is whatever the caller supplies. When offline,
     * only a toast is shown and there is no callback.
     */
    @Override
    public void getRevenue(int page, int perPage, String startTime, String endTime, final RevenueCallBack revenueCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (!retrofitUtil.net()){
            Toast.makeText(App.context,"暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }else {
            retrofitUtil.createService()
                    .getRevenue(page, perPage, startTime, endTime)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData commonData) {
                            revenueCallBack.onRevenueSuccess(commonData);
                        }

                        @Override
                        public void onError(Throwable e) {
                            revenueCallBack.onRevenueError(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}
