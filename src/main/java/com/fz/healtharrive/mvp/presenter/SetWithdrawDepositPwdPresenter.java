/*
 * Sends a new withdrawal password through SetWithdrawDepositPwdModel and reports the outcome to
 * the view's success or error method. initModel must run before getSetWithdrawDepositPwd, since
 * the model field starts as null.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.SetWithdrawDepositPwdContract;
import com.fz.healtharrive.mvp.model.SetWithdrawDepositPwdModel;

public class SetWithdrawDepositPwdPresenter extends BasePresenter<SetWithdrawDepositPwdContract.View> implements
        SetWithdrawDepositPwdContract.Presenter {
    private SetWithdrawDepositPwdModel setWithdrawDepositPwdModel;

    @Override
    public void initModel() {
        setWithdrawDepositPwdModel=new SetWithdrawDepositPwdModel();
    }

    @Override
    public void getSetWithdrawDepositPwd(String withdrawalPassword) {
        // The password string is forwarded exactly as given, with no length, format or
        // confirmation check here, so an empty or null value is passed on as well.
        setWithdrawDepositPwdModel.getSetWithdrawDepositPwd(withdrawalPassword,
                new SetWithdrawDepositPwdContract.Model.SetWithdrawDepositPwdCallBack() {
                    @Override
                    public void onSetWithdrawDepositPwdSuccess(CommonData commonData) {
                        if (iBaseView != null) {
                            iBaseView.onSetWithdrawDepositPwdSuccess(commonData);
                        }
                    }

                    @Override
                    public void onSetWithdrawDepositPwdError(String error) {
                        // Error text reaches the view unchanged.
                        if (iBaseView != null) {
                            iBaseView.onSetWithdrawDepositPwdError(error);
                        }
                    }
                });
    }
}
