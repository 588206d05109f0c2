/*
 * Loads a paged coupon list for the given status, courseId, goodId and userLevel and hands the
 * CommonData result to a callback. The request goes through the service's getMyCouponList2 after a
 * RetrofitUtil.net() check, runs on an IO thread and reports on the main thread.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.BuyCourseMyCouponContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Explain：购买绑定优惠券列表
 */
public class BuyCourseMyCouponModel implements BuyCourseMyCouponContract.Model {
    /**
     * Arguments reach getMyCouponList2 in the order received, with page before perPage. The
     * two ints and three Strings can be swapped without a compile error.
     */
    @Override
    public void getBuyCourseMyCoupon(int status, String courseId, String goodId, String userLevel, int page, int perPage, BuyCourseMyCouponCallBack couponCallBack) {
        RetrofitUtil instance = RetrofitUtil.getInstance();
        if (!instance.net()) {
            // A false net() check shows a toast and returns, so couponCallBack is not called at
            // all.
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        instance.createService().getMyCouponList2(status, courseId, goodId, userLevel, page, perPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData data) {
                        // This model keeps no page counter, so the caller chooses page and perPage
                        // on each call.
                        couponCallBack.onBuyCourseMyCouponSuccess(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // desc is the Throwable's message and can be null.
                        couponCallBack.onBuyCourseMyCouponError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
