/*
 * Calls the user info endpoint and reports its CommonData reply through MeAssistCallBack, or the
 * exception message on failure. MeModel and MoreConsumptionModel make the same getUserInfo call;
 * only the callback differs. The request runs on the io scheduler and the callback on the main
 * thread.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.MeAssistContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MeAssistModel implements MeAssistContract.Model {

    @Override
    public void getMeAssist(MeAssistContract.Model.MeAssistCallBack meAssistCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        // With no network a toast is shown and the callback is never called.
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
                            meAssistCallBack.onMeAssistSuccess(commonData);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // e.getMessage() may be null, and that null is passed on as is.
                            meAssistCallBack.onMeAssistError(e.getMessage());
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
