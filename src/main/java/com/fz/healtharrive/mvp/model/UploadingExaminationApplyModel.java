/*
 * Requests a QiNiu file token from the service and hands the result to the caller's callback. The
 * request is subscribed on the io scheduler and observed on the Android main thread, so the
 * callback runs on the main thread. When retrofitUtil.net() is false, no request is made.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.qiniuyuntoken.QiNiuYunTokenBean;
import com.fz.healtharrive.mvp.contract.UploadingExaminationApplyContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class UploadingExaminationApplyModel implements UploadingExaminationApplyContract.Model {

    @Override
    public void getQiNiuFileToken(final UploadingExaminationApplyContract.Model.QiNiuFileTokenCallBack qiNiuFileTokenCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        // When this check fails, only a short toast is shown and neither callback method runs, so
        // a caller waiting for a result gets no reply.
        if (retrofitUtil.net()) {
            retrofitUtil.createService().getQiNiuFileToken()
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
                            // Throwable.getMessage() can return null, so the error callback may
                            // receive null instead of text.
                            qiNiuFileTokenCallBack.onQiNiuFileTokenError(e.getMessage());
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
