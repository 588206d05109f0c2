/*
 * Sends two independent requests: one fetches an upload token as a QiNiuYunTokenBean, the other
 * resubmits an examination by sending applyInfo with orderId and returns CommonData. Each method
 * checks the network first, builds a service, runs the call on RxJava's io scheduler and delivers
 * the result to the callback passed in, on the Android main thread. The class keeps no state, so
 * the methods need no call order.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.qiniuyuntoken.QiNiuYunTokenBean;
import com.fz.healtharrive.mvp.contract.ExaminationResubmitContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ExaminationResubmitModel implements ExaminationResubmitContract.Model {

    @Override
    public void getQiNiuFileToken(final QiNiuFileTokenCallBack qiNiuFileTokenCallBack) {
        RetrofitUtil instance = RetrofitUtil.getInstance();
        boolean net = instance.net();
        // When net() reports no network, the method shows a short toast and returns without
        // calling either callback method, so the caller gets no answer at all.
        if (!net) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        // The request runs on the io scheduler while onNext and onError run on the main thread, so
        // the callback may touch views directly; the Disposable from onSubscribe is not kept, so
        // nothing here can cancel the request.
        instance.createService().getQiNiuFileToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QiNiuYunTokenBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(QiNiuYunTokenBean commonData) {
                        // The token bean is handed over as received; any check of its contents is
                        // left to the callback.
                        qiNiuFileTokenCallBack.onQiNiuFileTokenSuccess(commonData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Throwable.getMessage() can return null, so the error callback may
                        // receive null.
                        qiNiuFileTokenCallBack.onQiNiuFileTokenError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getResubmitExamination(String applyInfo, String orderId, final ResubmitExaminationCallBack resubmitExaminationCallBack) {
        RetrofitUtil instance = RetrofitUtil.getInstance();
        boolean net = instance.net();
        if (!net) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        // applyInfo and orderId are forwarded in that order with no null or empty check.
        instance.createService().getResubmitExamination(applyInfo, orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData commonData) {
                        resubmitExaminationCallBack.onResubmitExaminationSuccess(commonData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        resubmitExaminationCallBack.onResubmitExaminationError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
