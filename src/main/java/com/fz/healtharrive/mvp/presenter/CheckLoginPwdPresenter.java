/*
 * Requests a CheckLoginPwdBean from CheckLoginPwdModel and hands either the bean or an error
 * string to the attached view. initModel has to run before getCheckLoginPwd, because the model
 * field is assigned nowhere else, and calling a method on it before then throws
 * NullPointerException.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.checkloginpwd.CheckLoginPwdBean;
import com.fz.healtharrive.mvp.contract.CheckLoginPwdContract;
import com.fz.healtharrive.mvp.model.CheckLoginPwdModel;

public class CheckLoginPwdPresenter extends BasePresenter<CheckLoginPwdContract.View> implements CheckLoginPwdContract.Presenter {

    private CheckLoginPwdModel checkLoginPwdModel;

    @Override
    public void initModel() {
        checkLoginPwdModel = new CheckLoginPwdModel();
    }

    @Override
    public void getCheckLoginPwd() {
        checkLoginPwdModel.getCheckLoginPwd(new CheckLoginPwdContract.Model.CheckLoginPwdCallBack() {
            @Override
            public void onCheckLoginPwdSuccess(CheckLoginPwdBean checkLoginPwdBean) {
                // This is checked in each callback, so a result that arrives while no view is
                // attached is dropped instead of dereferencing null.
                if (iBaseView != null){
                    iBaseView.onCheckLoginPwdSuccess(checkLoginPwdBean);
                }
            }

            @Override
            public void onCheckLoginPwdError(String error) {
                if (iBaseView != null){
                    iBaseView.onCheckLoginPwdError(error);
                }
            }
        });
    }
}
