/*
 * Provides three separate requests: user info, the user's consumption data and a check-apply
 * request keyed by type. Each method checks net() on the RetrofitUtil singleton, builds its call
 * from createService(), runs it on the io scheduler and delivers the CommonData reply or the
 * exception message to its own callback on the main thread. The methods share no fields, so they
 * can be called in any order, and their replies may arrive in any order.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.MoreConsumptionContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MoreConsumptionModel implements MoreConsumptionContract.Model {
    /**
     * Same user info call as MeModel.getUserInfo; the reply goes unchanged to onUserInfoSuccess.
     */
    @Override
    public void getUserInfo(UserInfoCallBack userInfoCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        // Without network only a toast is shown and userInfoCallBack is not called.
        if (retrofitUtil.net()) {
            Observable<CommonData> userInfo = retrofitUtil.createService().getUserInfo();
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
     * Loads consumption data via getMyMoreConsumption. Success passes the CommonData on as is;
     * failure passes e.getMessage(), which may be null.
     */
    @Override
    public void getMoreConsumption(MoreConsumptionCallBack moreConsumptionCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (retrofitUtil.net()) {
            Observable<CommonData> myMoreConsumption = retrofitUtil.createService().getMyMoreConsumption();
            myMoreConsumption.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData commonData) {
                            moreConsumptionCallBack.onMoreConsumptionSuccess(commonData);
                        }

                        @Override
                        public void onError(Throwable e) {
                            moreConsumptionCallBack.onMoreConsumptionError(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // Neither moreConsumptionCallBack method runs on this branch.
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * type goes to getUserCheckApply unchanged. No check is made on it here.
     */
    @Override
    public void getUserCheckApply(int type, UserCheckApplyCallBack userCheckApplyCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        // The net() check gates this request as it does in the other two methods; if it fails,
        // only the toast appears.
        if (retrofitUtil.net()) {
            Observable<CommonData> userCheckApply = retrofitUtil.createService().getUserCheckApply(type);
            // Each call subscribes to a new observable, so calling getUserCheckApply twice sends
            // two requests and fires the callback twice.
            userCheckApply.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData commonData) {
                            userCheckApplyCallBack.onUserCheckApplySuccess(commonData);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The error path forwards only the message text; the exception's type
                            // and cause are dropped here.
                            userCheckApplyCallBack.onUserCheckApplyError(e.getMessage());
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
