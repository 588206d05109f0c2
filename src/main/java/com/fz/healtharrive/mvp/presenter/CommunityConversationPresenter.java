/*
 * Requests CommonData from CommunityConversationModel with no parameters and relays the success
 * data or error text to the view. The model is created only in initModel, which must therefore
 * come before getCommunityConversation.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.CommunityConversationContract;
import com.fz.healtharrive.mvp.model.CommunityConversationModel;

public class CommunityConversationPresenter extends BasePresenter<CommunityConversationContract.View> implements CommunityConversationContract.Presenter {

    private CommunityConversationModel communityConversationModel;

    @Override
    public void initModel() {
        communityConversationModel = new CommunityConversationModel();
    }

    @Override
    public void getCommunityConversation() {
        communityConversationModel.getCommunityConversation(new CommunityConversationContract.Model.CommunityConversationCallBack() {
            @Override
            public void onCommunityConversationSuccess(CommonData commonData) {
                // Both callbacks test for a view first. A result that comes back after the view is
                // gone is dropped and not stored for later.
                if (iBaseView != null){
                    iBaseView.onCommunityConversationSuccess(commonData);
                }
            }

            @Override
            public void onCommunityConversationError(String error) {
                if (iBaseView != null) {
                    iBaseView.onCommunityConversationError(error);
                }
            }
        });
    }
}
