/*
 * Loads user info and guide content through GuideModel. Both requests use the model that initModel
 * creates, so initModel must run first. The two calls do not depend on each other and may be made
 * in either order. Each result goes to its own view method, and only while iBaseView is non-null.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.GuideContract;
import com.fz.healtharrive.mvp.model.GuideModel;

public class GuidePresenter extends BasePresenter<GuideContract.View> implements GuideContract.Presenter {

    private GuideModel guideModel;

    @Override
    public void initModel() {
        guideModel = new GuideModel();
    }

    @Override
    public void getUserInfo() {
        guideModel.getUserInfo(new GuideContract.Model.UserInfoCallBack() {
            @Override
            public void onUserInfoSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onUserInfoSuccess(commonData);
                }
            }

            @Override
            public void onUserInfoError(String msg) {
                if (iBaseView != null) {
                    iBaseView.onUserInfoError(msg);
                }
            }
        });
    }

    @Override
    public void getGuide() {
        // Guide content arrives as CommonData, like the user info, but through GuideCallBack, so
        // the two replies cannot be confused.
        guideModel.getGuide(new GuideContract.Model.GuideCallBack() {
            @Override
            public void onGuideSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onGuideSuccess(commonData);
                }
            }

            @Override
            public void onGuideError(String msg) {
                if (iBaseView != null) {
                    iBaseView.onGuideError(msg);
                }
            }
        });
    }
}
