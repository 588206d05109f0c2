/*
 * Requests a page of revenue records between a start and an end time from RevenueModel and hands
 * the result or error to the view. initModel must run before getRevenue.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.RevenueContract;
import com.fz.healtharrive.mvp.model.RevenueModel;

public class RevenuePresenter extends BasePresenter<RevenueContract.View> implements
        RevenueContract.Presenter {

    /**
     * Set in initModel; getRevenue throws a NullPointerException if it is still null.
     */
    private RevenueModel revenueModel;

    @Override
    public void initModel() {
        revenueModel=new RevenueModel();
    }

    @Override
    public void getRevenue(int page, int perPage, String startTime, String endTime) {
        // page, perPage, startTime and endTime go to the model unchanged; nothing here checks their
        // format or that startTime comes before endTime.
        revenueModel.getRevenue(page, perPage, startTime, endTime, new RevenueContract.Model.RevenueCallBack() {
            // Success carries the generic CommonData wrapper; nothing here reads its contents, so
            // the view does that.
            @Override
            public void onRevenueSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onRevenueSuccess(commonData);
                }
            }

            @Override
            public void onRevenueError(String error) {
                if (iBaseView != null) {
                    iBaseView.onRevenueError(error);
                }
            }
        });
    }
}
