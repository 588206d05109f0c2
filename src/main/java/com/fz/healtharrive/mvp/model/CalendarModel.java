/*
 * Requests the calendar details for one date string and hands the result to the caller's callback
 * on the main thread. The only method checks connectivity, builds the call from RetrofitUtil's
 * service, runs it on an IO thread and switches back before calling either callback method; the
 * class keeps no state.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.CalendarContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CalendarModel implements CalendarContract.Model {

    //按日期请求日历详情
    @Override
    public void getCalendarDetails(String calendarTime, final CalendarContract.Model.CalendarDetailsCallBack calendarDetailsCallBack) {
        // calendarTime is forwarded unchanged; its format is not checked here. With no network this
        // shows a toast and returns without calling either callback method.
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (!retrofitUtil.net()) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        // Nothing is sent yet; the request starts at subscribe below, so removing the subscribe
        // call would quietly skip it.
        Observable<CommonData> observable = retrofitUtil.createService().getCalendarDetails(calendarTime);

        //通过Observable的链式编程创建一个简单的网络请求
        observable.subscribeOn(Schedulers.io())      //在子线程执行网络请求
                .observeOn(AndroidSchedulers.mainThread())  //在主线程处理网络请求
                .subscribe(new Observer<CommonData>() {
                    // The Disposable is dropped, so this model cannot cancel a pending request for
                    // a date the user has moved away from.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData commonData) {
                        //网络请求成功执行，返回数据
                        calendarDetailsCallBack.onCalendarDetailsSuccess(commonData);
                    }

                    // e.getMessage() may be null, so onCalendarDetailsError can receive null.
                    @Override
                    public void onError(Throwable e) {
                        //网络请求失败
                        calendarDetailsCallBack.onCalendarDetailsError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
