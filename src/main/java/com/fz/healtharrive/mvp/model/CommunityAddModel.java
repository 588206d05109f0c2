/*
 * Handles the two requests behind posting to the community: fetching an upload token, parsed into
 * QiNiuYunTokenBean, and releasing a post from a RequestBody the caller built. Both follow the
 * same path of a connectivity check, a request on an IO thread and a callback on the main thread.
 * The class does not chain them or hold state between them, so any order between getting the token
 * and posting is up to the caller.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.qiniuyuntoken.QiNiuYunTokenBean;
import com.fz.healtharrive.mvp.contract.CommunityAddContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class CommunityAddModel implements CommunityAddContract.Model {
    //获取七牛云token
    @Override
    public void getQiNiuFileToken(final CommunityAddContract.Model.QiNiuFileTokenCallBack qiNiuFileTokenCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (!retrofitUtil.net()) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        // This call is typed QiNiuYunTokenBean while the release call uses CommonData; each type
        // must match the service method it comes from.
        Observable<QiNiuYunTokenBean> observable = retrofitUtil.createService().getQiNiuFileToken();

        //通过Observable的链式编程创建一个简单的网络请求
        observable.subscribeOn(Schedulers.io())      //在子线程执行网络请求
                .observeOn(AndroidSchedulers.mainThread())  //在主线程处理网络请求
                .subscribe(new Observer<QiNiuYunTokenBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(QiNiuYunTokenBean qiNiuYunTokenBean) {
                        // The bean is passed on unread and not kept, so a later upload needs it
                        // held by the caller or fetched again.
                        qiNiuFileTokenCallBack.onQiNiuFileTokenSuccess(qiNiuYunTokenBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        qiNiuFileTokenCallBack.onQiNiuFileTokenError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //发布社区动态
    @Override
    public void getCommunityRelease(RequestBody requestBody, final CommunityAddContract.Model.CommunityReleaseCallBack communityReleaseCallBack) {
        // With no network this shows a toast and calls no callback. Any loading state set before
        // the call stays as it was.
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (!retrofitUtil.net()) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        // The body is sent unchanged to getCommunityRelease; its parts and media type are set by
        // whoever built it.
        Observable<CommonData> observable = retrofitUtil.createService().getCommunityRelease(requestBody);

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData commonData) {
                        // Success only means a response was parsed; the CommonData is not
                        // inspected here.
                        communityReleaseCallBack.onCommunityReleaseSuccess(commonData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Message only, possibly null.
                        communityReleaseCallBack.onCommunityReleaseError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
