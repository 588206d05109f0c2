/*
 * Forwards a paged coupon query, filtered by status, courseId, goodId and userLevel, to
 * BuyCourseMyCouponModel and relays the result or error message to the view. Each response is
 * delivered only while the view reference is non-null.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.BuyCourseMyCouponContract;
import com.fz.healtharrive.mvp.model.BuyCourseMyCouponModel;

public class BuyCourseMyCouponPresenter extends BasePresenter<BuyCourseMyCouponContract.View> implements BuyCourseMyCouponContract.Presenter {

    private BuyCourseMyCouponModel buyCourseMyCouponModel;

    @Override
    public void initModel() {
        buyCourseMyCouponModel = new BuyCourseMyCouponModel();
    }

    /**
     * All six arguments are forwarded in the same order. status, page and perPage are all ints,
     * so swapping them would not be caught. initModel() must have run first.
     */
    @Override
    public void getBuyCourseMyCoupon(int status,String courseId, String goodId, String userLevel, int page, int perPage) {
        buyCourseMyCouponModel.getBuyCourseMyCoupon(status,courseId, goodId, userLevel, page, perPage, new BuyCourseMyCouponContract.Model.BuyCourseMyCouponCallBack() {
            @Override
            public void onBuyCourseMyCouponSuccess(CommonData commonData) {
                // A null view reference means the result is dropped; nothing is queued for a view
                // that attaches later.
                if (iBaseView != null) {
                    iBaseView.onBuyCourseMyCouponSuccess(commonData);
                }
            }

            @Override
            public void onBuyCourseMyCouponError(String message) {
                // The error text arrives from the model as a plain string and goes to the view
                // unchanged.
                if (iBaseView != null) {
                    iBaseView.onBuyCourseMyCouponError(message);
                }
            }
        });
    }

}
