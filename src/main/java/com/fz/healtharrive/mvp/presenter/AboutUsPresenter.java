/*
 * Routes a service phone request from the view to AboutUsModel and relays the outcome back to the
 * view. initModel() must run before getServicePhone, since only it sets the model field.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.AboutUsContract;
import com.fz.healtharrive.mvp.model.AboutUsModel;

public class AboutUsPresenter extends BasePresenter<AboutUsContract.View> implements AboutUsContract.Presenter {

    private AboutUsModel aboutUsModel;

    @Override
    public void initModel() {
        aboutUsModel = new AboutUsModel();
    }

    @Override
    public void getServicePhone(int configTabId,String name) {
        aboutUsModel.getServicePhone(configTabId,name, new AboutUsContract.Model.ServicePhoneCallBack() {
            @Override
            public void onServicePhoneSuccess(CommonData commonData) {
                // A null view reference means the result has nowhere to go, so it is dropped
                // rather than causing a NullPointerException.
                if (iBaseView != null) {
                    iBaseView.onServicePhoneSuccess(commonData);
                }
            }

            @Override
            public void onServicePhoneError(String message) {
                if (iBaseView != null) {
                    iBaseView.onServicePhoneError(message);
                }
            }
        });
    }

}
