/*
 * Sends a single request, which takes no arguments, to a MeAssistModel built in initModel. The
 * model's data or error text is passed back to the matching view method.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.MeAssistContract;
import com.fz.healtharrive.mvp.model.MeAssistModel;

/**
 * 助学
 */
public class MeAssistPresenter extends BasePresenter<MeAssistContract.View> implements MeAssistContract.Presenter {

    private MeAssistModel meAssistModel;

    @Override
    public void initModel() {
        meAssistModel = new MeAssistModel();
    }

    @Override
    public void getMeAssist() {
        this.meAssistModel.getMeAssist(new MeAssistContract.Model.MeAssistCallBack() {
            @Override
            public void onMeAssistSuccess(CommonData o) {
                // A reply that arrives while iBaseView is null is discarded, and nothing here
                // stores it for later.
                if (iBaseView != null) {
                    iBaseView.onMeAssistSuccess(o);
                }
            }

            @Override
            public void onMeAssistError(String s) {
                if (iBaseView != null) {
                    iBaseView.onMeAssistError(s);
                }
            }
        });
    }
}
