/*
 * Fetches three CommonData results through the Retrofit service from RetrofitUtil: one call with
 * no arguments, a page selected by page and perPage, and a check for one id. Each runs on the IO
 * scheduler and reports to its own SXFaceContract callback on the main thread. Only getSXHot asks
 * RetrofitUtil about the network first and stops with a toast when offline. The other two always
 * send the request and leave failures to their error callbacks. The class keeps no state, so the
 * calls are independent.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.SXFaceContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SXFaceModel implements SXFaceContract.Model {
    /**
     * When offline, this returns after the toast without calling sxHotCallBack, unlike the other
     * two methods.
     */
    @Override
    public void getSXHot(final SXHotCallBack sxHotCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (!retrofitUtil.net()){
            Toast.makeText(App.context,"暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }else {
           // subscribeOn(Schedulers.io()) keeps the request off the caller's thread, and observeOn
           // moves the callback to the main thread.
           retrofitUtil.createService()
                   .getSXHot()
                   .subscribeOn(Schedulers.io())
                   .observeOn(AndroidSchedulers.mainThread())
                   .subscribe(new Observer<CommonData>() {
                       @Override
                       public void onSubscribe(Disposable d) {

                       }

                       @Override
                       public void onNext(CommonData commonData) {
                           sxHotCallBack.onSXHotSuccess(commonData);
                       }

                       @Override
                       public void onError(Throwable e) {
                           sxHotCallBack.onSXHotError(e.getMessage());
                       }

                       @Override
                       public void onComplete() {

                       }
                   });
        }
    }

    /**
     * There is no connectivity check here, so when offline the request is still made and the
     * failure reaches onSXFaceError instead of a toast. page and perPage are passed on unchecked.
     */
    @Override
    public void getSXFace(int page, int perPage, final SXFaceCallBack sxFaceCallBack) {
        // Because no toast is made, this method does not need a Looper thread to start the
        // request.
        RetrofitUtil.getInstance()
                .createService()
                .getSXFace(page, perPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData commonData) {
                        sxFaceCallBack.onSXFaceSuccess(commonData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        sxFaceCallBack.onSXFaceError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Like getSXFace, this skips the net() check, so when offline the failure reaches
     * onCheckCourseSXError rather than a toast; id is sent unchecked.
     */
    @Override
    public void getCheckCourseSX(String id, final CheckCourseSXCallBack checkCourseSXCallBack) {
        RetrofitUtil.getInstance()
                .createService()
                .getCheckCourseSX(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData commonData) {
                        // The CommonData reply is forwarded without inspection, so the callback
                        // must read the result of the check from it.
                        checkCourseSXCallBack.onCheckCourseSXSuccess(commonData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // getMessage() may be null.
                        checkCourseSXCallBack.onCheckCourseSXError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
