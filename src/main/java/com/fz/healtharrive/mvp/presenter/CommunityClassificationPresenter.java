/*
 * Fetches one CommonData result from CommunityClassificationModel with no arguments and forwards
 * it, or the error string, to the attached view. The model exists only after initModel, so
 * getCommunityClassification depends on initModel having run.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.CommunityClassificationContract;
import com.fz.healtharrive.mvp.model.CommunityClassificationModel;

public class CommunityClassificationPresenter extends BasePresenter<CommunityClassificationContract.View> implements CommunityClassificationContract.Presenter {

    private CommunityClassificationModel communityClassificationModel;

    @Override
    public void initModel() {
        communityClassificationModel = new CommunityClassificationModel();
    }

    @Override
    public void getCommunityClassification() {
        communityClassificationModel.getCommunityClassification(new CommunityClassificationContract.Model.CommunityClassificationCallBack() {
            @Override
            public void onCommunityClassificationSuccess(CommonData commonData) {
                // When no view is attached, the result is discarded. Nothing is cached for a later
                // view, so the request would have to be made again.
                if (iBaseView != null) {
                    iBaseView.onCommunityClassificationSuccess(commonData);
                }
            }

            @Override
            public void onCommunityClassificationError(String error) {
                if (iBaseView != null){
                    iBaseView.onCommunityClassificationError(error);
                }
            }
        });
    }
}
