/*
 * Submits a registration request body through RegisterModel and relays the outcome to the view's
 * onRegisterSuccess or onRegisterError; initModel has to be called before getRegisterCallBack.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.RegisterContract;
import com.fz.healtharrive.mvp.model.RegisterModel;

import okhttp3.RequestBody;

public class RegisterPresenter extends BasePresenter<RegisterContract.View> implements
        RegisterContract.Presenter {

    /**
     * Null until initModel runs.
     */
    private RegisterModel registerModel;

    @Override
    public void initModel() {
        registerModel=new RegisterModel();
    }

    @Override
    public void getRegisterCallBack(RequestBody requestBody) {
        // The request starts here; the anonymous callback only forwards the reply, and drops it
        // when iBaseView is null.
        registerModel.getRegisterCallBack(requestBody, new RegisterContract.Model.RegisterCallBack() {
            @Override
            public void onRegisterSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onRegisterSuccess(commonData);
                }
            }

            @Override
            public void onRegisterError(String error) {
                if (iBaseView != null) {
                    iBaseView.onRegisterError(error);
                }
            }
        });
    }
}
