/*
 * Requests a file token and submits a feedback request body through the Retrofit service from
 * RetrofitUtil, reporting each outcome to a callback from ProblemFeedbackContract. When
 * RetrofitUtil reports no network, both methods show a toast and return without a callback.
 * Otherwise the call runs on the IO scheduler and its result arrives on the main thread. The class
 * has no fields, so the two calls share no state.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.qiniuyuntoken.QiNiuYunTokenBean;
import com.fz.healtharrive.mvp.contract.ProblemFeedbackContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class ProblemFeedbackModel implements ProblemFeedbackContract.Model{
    /**
     * Makes the same token request as the profile model: a QiNiuYunTokenBean on success and the
     * Throwable's message on failure.
     */
    @Override
    public void getQiNiuFileToken(final QiNiuFileTokenCallBack qiNiuFileTokenCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        // When offline, qiNiuFileTokenCallBack is not called, so a caller waiting on it gets
        // nothing for this attempt.
        if (!retrofitUtil.net()){
            Toast.makeText(App.context,"暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }else {
            retrofitUtil.createService()
                    .getQiNiuFileToken()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<QiNiuYunTokenBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(QiNiuYunTokenBean qiNiuYunTokenBean) {
                            qiNiuFileTokenCallBack.onQiNiuFileTokenSuccess(qiNiuYunTokenBean);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // getMessage() may return null, so the error callback must accept a
                            // null message.
                            qiNiuFileTokenCallBack.onQiNiuFileTokenError(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Sends requestBody as the caller built it; nothing here ties this call to the token request,
     * so any ordering between the two is up to the caller.
     */
    @Override
    public void getProblemFeedback(RequestBody requestBody, final ProblemFeedbackCallBack problemFeedbackCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (!retrofitUtil.net()){
            Toast.makeText(App.context,"暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }else {
            retrofitUtil.createService()
                    .getProblemFeedback(requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData commonData) {
                            // The CommonData is forwarded without inspection, so a failure the
                            // server reports inside it still arrives as success.
                            problemFeedbackCallBack.onProblemFeedbackSuccess(commonData);
                        }

                        @Override
                        public void onError(Throwable e) {
                            problemFeedbackCallBack.onProblemFeedbackError(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}
