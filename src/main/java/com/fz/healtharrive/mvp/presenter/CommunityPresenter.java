/*
 * Calls getCommunityCallBack on CommunityModel, whose method name differs from the presenter's
 * getCommunity, and forwards the CommonData or error string to the view. initModel must run first
 * because it creates the model.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.CommunityContract;
import com.fz.healtharrive.mvp.model.CommunityModel;

public class CommunityPresenter extends BasePresenter<CommunityContract.View> implements CommunityContract.Presenter {

    private CommunityModel communityModel;

    @Override
    public void initModel() {
        communityModel = new CommunityModel();
    }

    @Override
    public void getCommunity() {
        communityModel.getCommunityCallBack(new CommunityContract.Model.CommunityCallBack() {
            @Override
            public void onCommunitySuccess(CommonData commonData) {
                // Skipped when no view is attached, so a late result is dropped.
                if (iBaseView != null){
                    iBaseView.onCommunitySuccess(commonData);
                }
            }

            @Override
            public void onCommunityError(String error) {
                if (iBaseView != null) {
                    iBaseView.onCommunityError(error);
                }
            }
        });
    }
}
