/*
 * Loads the data blocks of the home recommendation screen: banner, recommendations, check
 * calendar, learning, page recommendation, student shares and system info. Each of the seven
 * methods follows one pattern: return after a toast when retrofitUtil.net() is false, otherwise
 * subscribe to one service call on the io scheduler and observe on the Android main thread. onNext
 * goes to the method's success callback and onError's message goes to its error callback. The
 * methods share no fields, so a presenter can start them together, but their results arrive
 * independently and in no fixed order.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.checkcalendar.CheckCalendarBean;
import com.fz.healtharrive.mvp.contract.HomePageRecommendationContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class HomePageRecommendationModel implements HomePageRecommendationContract.Model {
    @Override
    public void getHomeXBanner(int type, final HomeXBannerCallBack homeXBannerCallBack) {
         RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        // When offline the method returns before subscribing, so neither homeXBannerCallBack
        // method is called. Any loading state the caller shows stays as it was.
        if (!retrofitUtil.net()) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        // subscribeOn runs the request off the main thread, and observeOn switches back so the
        // callback can touch views without posting to the main thread itself.
        retrofitUtil.createService().getHomeXBanner(type).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<CommonData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData data) {
                        homeXBannerCallBack.onHomeXBannerSuccess(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // e.getMessage() may be null, so the error callback has to handle a null
                        // text.
                        homeXBannerCallBack.onHomeXBannerError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getHomeRecommend(final HomeRecommendCallBack homeRecommendCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (!retrofitUtil.net()) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        retrofitUtil.createService().getHomeRecommend().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<CommonData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData data) {
                        homeRecommendCallBack.onHomeRecommendSuccess(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        homeRecommendCallBack.onHomeRecommendError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * This is the only method in the class whose observable emits a CheckCalendarBean rather than
     * CommonData. The success callback therefore receives that typed bean.
     */
    @Override
    public void getCheckCalendar(final CheckCalendarCallBack checkCalendarCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (!retrofitUtil.net()) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        retrofitUtil.createService().getCheckCalendar().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<CheckCalendarBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CheckCalendarBean checkCalendarBean) {
                        checkCalendarCallBack.onCheckCalendarSuccess(checkCalendarBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the exception text is passed on. An HTTP error body, if present, is
                        // not read.
                        checkCalendarCallBack.onCheckCalendarError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getHomeLearn(final HomeLearnCallBack homeLearnCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (!retrofitUtil.net()) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        retrofitUtil.createService().getHomeLearn().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<CommonData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData data) {
                        // The CommonData object is passed on as received. Any status or payload
                        // checks are left to the callback.
                        homeLearnCallBack.onHomeLearnSuccess(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        homeLearnCallBack.onHomeLearnError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getHomePageRecommendation(final HomePageRecommendationCallBack homePageRecommendationCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (!retrofitUtil.net()) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        // Same offline rule and threading as the other methods here. Nothing identifies this
        // request besides the service method itself.
        retrofitUtil.createService().getHomePageRecommendation().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<CommonData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData data) {
                        homePageRecommendationCallBack.onHomePageRecommendationSuccess(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        homePageRecommendationCallBack.onHomePageRecommendationError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getHomeStudentShare(final HomeStudentShareCallBack homeStudentShareCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (!retrofitUtil.net()) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        // The student share request takes no paging arguments, so each call asks for the same data
        // set.
        retrofitUtil.createService().getHomeStudentShare().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<CommonData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData data) {
                       homeStudentShareCallBack.onHomeStudentShareSuccess(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        homeStudentShareCallBack.onHomeStudentShareError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getSystemInfo(int configTabId, String name, final SystemInfoCallBack systemInfoCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (!retrofitUtil.net()) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        retrofitUtil.createService().getSystemInfo(configTabId,name).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<CommonData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData data) {
                      // onSystemInfoSuccess runs on the main thread because of observeOn, so it
                      // can bind the result to views directly.
                      systemInfoCallBack.onSystemInfoSuccess(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        systemInfoCallBack.onSystemInfoError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
