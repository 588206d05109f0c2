/*
 * Fetches the community classification list with no arguments and hands the raw CommonData, or the
 * error message, to the callback on the main thread. Connectivity is checked first; offline, a
 * toast shows and no callback runs. The class keeps no state, so each call is a fresh request.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.CommunityClassificationContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CommunityClassificationModel implements CommunityClassificationContract.Model {
    @Override
    public void getCommunityClassification(final CommunityClassificationContract.Model.CommunityClassificationCallBack communityClassificationCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (!retrofitUtil.net()) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        // Nothing is sent until subscribe below.
        Observable<CommonData> observable = retrofitUtil.createService().getCommunityClassification();

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData commonData) {
                        // Runs on the main thread; the list inside CommonData is not read or
                        // cached here, so each call goes to the network.
                        communityClassificationCallBack.onCommunityClassificationSuccess(commonData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // e.getMessage() may be null.
                        communityClassificationCallBack.onCommunityClassificationError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
