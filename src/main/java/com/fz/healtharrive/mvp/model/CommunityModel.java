/*
 * Requests community class data and reports it through a callback. getCommunityCallBack takes the
 * instance from RetrofitUtil.getInstance() and checks net(). If net() is false it shows a short
 * toast and returns without calling the callback at all. Otherwise it runs getCommunityClass on
 * the io scheduler and delivers the CommonData, or the error message, on the Android main thread.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.CommunityContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CommunityModel implements CommunityContract.Model{
    @Override
    public void getCommunityCallBack(CommunityCallBack communityCallBack) {
        RetrofitUtil instance = RetrofitUtil.getInstance();
        // When net() is false, neither onCommunitySuccess nor onCommunityError fires. A caller
        // that waits on one of them to clear a loading state is left waiting.
        if (!instance.net()) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        instance.createService().getCommunityClass()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData value) {
                        communityCallBack.onCommunitySuccess(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        communityCallBack.onCommunityError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
