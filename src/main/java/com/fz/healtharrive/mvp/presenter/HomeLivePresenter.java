/*
 * Fetches home live data through HomeLiveModel with no parameters and sends the CommonData result
 * or error message to the matching view method. initModel must run before getHomeLive, which uses
 * the model field it assigns. Replies are skipped whenever iBaseView is null.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.HomeLiveContract;
import com.fz.healtharrive.mvp.model.HomeLiveModel;

public class HomeLivePresenter extends BasePresenter<HomeLiveContract.View> implements HomeLiveContract.Presenter {

    private HomeLiveModel homeLiveModel;

    @Override
    public void initModel() {
        homeLiveModel = new HomeLiveModel();
    }

    @Override
    public void getHomeLive() {
        homeLiveModel.getHomeLive(new HomeLiveContract.Model.HomeLiveCallBack() {
            @Override
            public void onHomeLiveSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onHomeLiveSuccess(commonData);
                }
            }

            @Override
            public void onHomeLiveError(String msg) {
                if (iBaseView != null) {
                    iBaseView.onHomeLiveError(msg);
                }
            }
        });
    }

}
