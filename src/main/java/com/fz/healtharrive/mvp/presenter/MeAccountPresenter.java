/*
 * Relays one revenue statistics request, which takes no arguments, to a MeAccountModel created in
 * initModel. The result goes to the view only while iBaseView is non-null.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.MeAccountContract;
import com.fz.healtharrive.mvp.model.MeAccountModel;

/**
 * 我的 账户
 */
public class MeAccountPresenter extends BasePresenter<MeAccountContract.View> implements MeAccountContract.Presenter {

    private MeAccountModel meAccountModel;

    @Override
    public void initModel() {
        meAccountModel = new MeAccountModel();
    }

    @Override
    public void getRevenueStatistics() {
        this.meAccountModel.getRevenueStatistics(new MeAccountContract.Model.RevenueStatisticsCallBack() {
            @Override
            public void onRevenueStatisticsSuccess(CommonData o) {
                if (iBaseView != null) {
                    // The CommonData goes to the view unparsed, so the view is responsible for
                    // reading the statistics out of it.
                    iBaseView.onRevenueStatisticsSuccess(o);
                }
            }

            @Override
            public void onRevenueStatisticsError(String s) {
                if (iBaseView != null) {
                    iBaseView.onRevenueStatisticsError(s);
                }
            }
        });
    }
}
