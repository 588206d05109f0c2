/*
 * Passes a single logout request, which takes no arguments, to a LogoutModel created in initModel.
 * The model's success data or error message is then forwarded to the view.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.LogoutContract;
import com.fz.healtharrive.mvp.model.LogoutModel;

/**
 * 退出登录
 */
public class LogoutPresenter extends BasePresenter<LogoutContract.View> implements LogoutContract.Presenter {

    private LogoutModel logoutModel;

    @Override
    public void initModel() {
        logoutModel = new LogoutModel();
    }

    @Override
    public void getLogout() {
        this.logoutModel.getLogout(new LogoutContract.Model.LogoutCallBack() {
            @Override
            public void onLogoutSuccess(CommonData o) {
                // If iBaseView is null when the reply arrives, the success is dropped and the view
                // never learns that the logout finished.
                if (iBaseView != null) {
                    iBaseView.onLogoutSuccess(o);
                }
            }

            @Override
            public void onLogoutError(String s) {
                if (iBaseView != null) {
                    iBaseView.onLogoutError(s);
                }
            }
        });
    }
}
