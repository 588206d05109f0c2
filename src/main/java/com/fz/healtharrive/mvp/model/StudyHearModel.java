/*
 * Wraps three server requests, each reporting to its own callback type. Every method gets the
 * service from RetrofitUtil.getInstance().createService() and runs the call on the IO scheduler.
 * It then delivers the CommonData or the error message on the Android main thread. The class keeps
 * no fields, so the methods can be called in any order and each callback hears only about its own
 * request.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.StudyHearContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class StudyHearModel implements StudyHearContract.Model {
    @Override
    public void getStudyHear(int type, final StudyHearCallBack callBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        // When net() is false, none of the callback methods run, so a caller showing a loading
        // state has to handle that case itself.
        if (retrofitUtil.net()) {
            // Study-hear data comes through getHomeXBanner, and type is passed through
            // unchanged to select the result.
            retrofitUtil.createService().getHomeXBanner(type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        // The Disposable is ignored, so nothing here can cancel the request once
                        // subscribed.
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData studyHear) {
                            // The body is forwarded as is; this class never inspects CommonData.
                            callBack.onStudyHearSuccess(studyHear);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // e.getMessage() can be null, for example for an exception built
                            // without a message, so the callback should accept a null string.
                            callBack.onStudyHearError(e.getMessage());
                        }

                        // onComplete does nothing; success is signalled only through onNext.
                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getJTKDType(final JTKDTypeCallBack callBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (retrofitUtil.net()) {
            // getJTKDType sends no parameters, so every call sends the same request.
            retrofitUtil.createService().getJTKDType()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData jtkdType) {
                            callBack.onJTKDTypeSuccess(jtkdType);
                        }

                        @Override
                        public void onError(Throwable e) {
                            callBack.onJTKDTypeError(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // The toast is shown on the calling thread, so this method is expected to run on the
            // main thread.
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Here the int is a course type id rather than the type passed to getStudyHear. The two
     * strings are sent unchanged, with no check for null or empty values.
     */
    @Override
    public void getJTKDSort(int courseTypeId, String sortType, String type, final JTKDSortCallBack callBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (retrofitUtil.net()) {
            // Arguments go in the order the service declares. sortType and type are
            // both strings, so swapping them still compiles.
            retrofitUtil.createService().getJTKDSort(courseTypeId, sortType, type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData jtkdSort) {
                            // Each emitted item triggers one success call; nothing is cached or
                            // merged between calls.
                            callBack.onJTKDSortSuccess(jtkdSort);
                        }

                        @Override
                        public void onError(Throwable e) {
                            callBack.onJTKDSortError(e.getMessage());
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
