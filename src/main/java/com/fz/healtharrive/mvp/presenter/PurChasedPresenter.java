/*
 * Fetches one page of purchased items through PurChasedModel and forwards the result or error text
 * to the view; initModel must run first.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.PurChasedContract;
import com.fz.healtharrive.mvp.model.PurChasedModel;

public class PurChasedPresenter extends BasePresenter<PurChasedContract.View> implements
        PurChasedContract.Presenter{

    private PurChasedModel purChasedModel;

    @Override
    public void initModel() {
        purChasedModel=new PurChasedModel();
    }

    @Override
    public void getPurChased(int page, int perPage) {
        // page and perPage pass through without range checks, so zero or negative values reach the
        // model as given; for example, page 0 with perPage 10 is sent unchanged.
        purChasedModel.getPurChased(page, perPage, new PurChasedContract.Model.PurChasedCallBack() {
            @Override
            public void onPurChasedSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onPurChasedSuccess(commonData);
                }
            }

            @Override
            public void onPurChasedError(String error) {
                if (iBaseView != null) {
                    iBaseView.onPurChasedError(error);
                }
            }
        });
    }
}
