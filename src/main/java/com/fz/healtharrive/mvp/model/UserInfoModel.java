/*
 * Fetches user info from the service as CommonData and reports success or error through
 * UserInfoCallBack. The call runs on the io scheduler and its results are delivered on the Android
 * main thread, where the callback may touch the UI.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.UserInfoContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class UserInfoModel implements UserInfoContract.Model {

    @Override
    public void getUserInfo(final UserInfoContract.Model.UserInfoCallBack userInfoCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        // If net() returns false, no request is sent and the callback is never invoked; the toast
        // is the only feedback.
        if (retrofitUtil.net()) {
            retrofitUtil.createService().getUserInfo()
                    .subscribeOn(Schedulers.io())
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
                            // The error text is the Throwable's message, which can be null, and
                            // the exception itself is not passed on.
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

}
