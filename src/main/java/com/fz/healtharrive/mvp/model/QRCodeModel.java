/*
 * Runs the QR code request on the IO scheduler through the Retrofit service from RetrofitUtil and
 * delivers the QRCodeBean or the error text to a QRCodeContract callback on the main thread.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.qrcode.QRCodeBean;
import com.fz.healtharrive.mvp.contract.QRCodeContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Model that requests QR code data for a given url.
 */
public class QRCodeModel implements QRCodeContract.Model{
    /**
     * Sends url as is. When offline, this shows a toast and returns without calling
     * qrCodeCallBack, so the caller gets no result for that case.
     */
    @Override
    public void getQRCode(String url, final QRCodeCallBack qrCodeCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (!retrofitUtil.net()){
            // Toast.makeText needs a Looper thread, so the offline branch expects the caller to be
            // on the main thread or another Looper thread.
            Toast.makeText(App.context,"暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }else {
           retrofitUtil.createService()
                   .getQRCode(url)
                   .subscribeOn(Schedulers.io())
                   .observeOn(AndroidSchedulers.mainThread())
                   .subscribe(new Observer<QRCodeBean>() {
                       // The Disposable is dropped, so the request runs to its end even if the
                       // screen that asked for it is gone.
                       @Override
                       public void onSubscribe(Disposable d) {

                       }

                       @Override
                       public void onNext(QRCodeBean qrCodeBean) {
                           qrCodeCallBack.onQRCodeSuccess(qrCodeBean);
                       }

                       @Override
                       public void onError(Throwable e) {
                           // getMessage() may be null, so onQRCodeError can receive null.
                           qrCodeCallBack.onQRCodeError(e.getMessage());
                       }

                       @Override
                       public void onComplete() {

                       }
                   });
        }
    }
}
