/*
 * Serves the "me" screen with four independent requests: user info, VIP info, revenue statistics
 * and the check calendar. Each method gets the RetrofitUtil singleton, checks net(), builds its
 * call from createService() and subscribes with the io scheduler for the request and the main
 * thread for the reply. The methods share no state and need no call order; each one reports only
 * to the callback it is given. Three replies arrive as CommonData, while the check calendar
 * arrives as CheckCalendarBean.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.checkcalendar.CheckCalendarBean;
import com.fz.healtharrive.mvp.contract.MeContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MeModel implements MeContract.Model {
    /**
     * The user info reply goes to onUserInfoSuccess and a failure's message goes to
     * onUserInfoError, both on the main thread.
     */
    @Override
    public void getUserInfo(UserInfoCallBack userInfoCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        // If net() is false, a toast takes the place of the request and userInfoCallBack is never
        // called.
        if (retrofitUtil.net()) {
            Observable<CommonData> userInfo = retrofitUtil.createService().getUserInfo();
            // subscribeOn moves the HTTP call off the main thread; observeOn brings onNext and
            // onError back to it, where Android views may be updated.
            userInfo.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData commonData) {
                            userInfoCallBack.onUserInfoSuccess(commonData);
                        }

                        @Override
                        public void onError(Throwable e) {
                            userInfoCallBack.onUserInfoError(e.getMessage());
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
     * Same flow as getUserInfo, but against the VIP info endpoint; the reply is handed over
     * unchanged as CommonData.
     */
    @Override
    public void getUserVIPInfo(UserVIPInfoCallBack userVIPInfoCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (retrofitUtil.net()) {
            Observable<CommonData> userVIPInfo = retrofitUtil.createService().getUserVIPInfo();
            userVIPInfo.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData commonData) {
                            userVIPInfoCallBack.onUserVIPInfoSuccess(commonData);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The message passed on is e.getMessage(), so it can be null for
                            // exceptions without a message.
                            userVIPInfoCallBack.onUserVIPInfoError(e.getMessage());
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
     * Matches MeAccountModel.getRevenueStatistics: same endpoint, same callback methods, same
     * threads.
     */
    @Override
    public void getRevenueStatistics(RevenueStatisticsCallBack revenueStatisticsCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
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

    /**
     * Unlike the other three methods, the reply type is CheckCalendarBean. The service call
     * returns a typed observable, and onCheckCalendarSuccess receives that bean rather than
     * CommonData.
     */
    @Override
    public void getCheckCalendar(CheckCalendarCallBack checkCalendarCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (retrofitUtil.net()) {
            Observable<CheckCalendarBean> checkCalendar = retrofitUtil.createService().getCheckCalendar();
            checkCalendar.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CheckCalendarBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CheckCalendarBean checkCalendarBean) {
                            checkCalendarCallBack.onCheckCalendarSuccess(checkCalendarBean);
                        }

                        @Override
                        public void onError(Throwable e) {
                            checkCalendarCallBack.onCheckCalendarError(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // Without network only the toast appears; onCheckCalendarSuccess and
            // onCheckCalendarError are both skipped.
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
        }
    }

}
