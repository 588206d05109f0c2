/*
 * Requests home entrepreneurship data through HomeEntrepreneurshipModel with no parameters. Either
 * the CommonData result or the error message then goes to the view. initModel sets the model field
 * and must be called before getHomeEntrepreneurship.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.HomeEntrepreneurshipContract;
import com.fz.healtharrive.mvp.model.HomeEntrepreneurshipModel;

public class HomeEntrepreneurshipPresenter extends BasePresenter<HomeEntrepreneurshipContract.View> implements HomeEntrepreneurshipContract.Presenter {

    private HomeEntrepreneurshipModel homeEntrepreneurshipModel;

    @Override
    public void initModel() {
        homeEntrepreneurshipModel = new HomeEntrepreneurshipModel();
    }

    @Override
    public void getHomeEntrepreneurship() {
        homeEntrepreneurshipModel.getHomeEntrepreneurship(new HomeEntrepreneurshipContract.Model.HomeEntrepreneurshipCallBack() {
            @Override
            public void onHomeEntrepreneurshipSuccess(CommonData commonData) {
                // If iBaseView is null when the reply comes, the data is dropped without notice
                // and the view gets no later callback.
                if (iBaseView != null) {
                    iBaseView.onHomeEntrepreneurshipSuccess(commonData);
                }
            }

            @Override
            public void onHomeEntrepreneurshipError(String msg) {
                if (iBaseView != null) {
                    iBaseView.onHomeEntrepreneurshipError(msg);
                }
            }
        });
    }

}
