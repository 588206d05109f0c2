/*
 * Sends a caller-built RequestBody to CommunityDynamicModel and returns the resulting CommonData
 * or error string to the attached view. initModel must be called first, since the model field
 * stays null until then.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.CommunityDynamicContract;
import com.fz.healtharrive.mvp.model.CommunityDynamicModel;

import okhttp3.RequestBody;

public class CommunityDynamicPresenter extends BasePresenter<CommunityDynamicContract.View> implements CommunityDynamicContract.Presenter {

    private CommunityDynamicModel communityDynamicModel;

    @Override
    public void initModel() {
        communityDynamicModel = new CommunityDynamicModel();
    }

    @Override
    public void getCommunityDynamic(RequestBody requestBody) {
        // The body is forwarded untouched; whatever fields it carries are decided by the caller.
        communityDynamicModel.getCommunityDynamic(requestBody, new CommunityDynamicContract.Model.CommunityDynamicCallBack() {
            @Override
            public void onCommunityDynamicSuccess(CommonData commonData) {
                // If no view is attached, the result is dropped silently.
                if (iBaseView != null){
                    iBaseView.onCommunityDynamicSuccess(commonData);
                }
            }

            @Override
            public void onCommunityDynamicError(String error) {
                if (iBaseView != null){
                    iBaseView.onCommunityDynamicError(error);
                }
            }
        });
    }
}
