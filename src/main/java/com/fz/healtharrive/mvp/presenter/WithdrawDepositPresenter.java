/*
 * Relays the withdrawal screen's four requests (a system config lookup, a check for an existing
 * withdrawal password, setting that password and submitting a withdrawal) from the view to
 * WithdrawDepositModel, and routes each result back. initModel creates the model and must run
 * before any request method, because the model field stays null until then. Each request passes an
 * anonymous callback. Its success and error methods forward the payload or error text to the
 * matching method of the view held in iBaseView, which comes from BasePresenter, and do nothing
 * when that field is null.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.systemconfiginfo.SystemConfigInfoBean;
import com.fz.healtharrive.mvp.contract.WithdrawDepositContract;
import com.fz.healtharrive.mvp.model.WithdrawDepositModel;

public class WithdrawDepositPresenter extends BasePresenter<WithdrawDepositContract.View> implements WithdrawDepositContract.Presenter {
    /**
     * Assigned only in initModel. Every request method below dereferences it without a check, so
     * calling one earlier throws NullPointerException.
     */
    private WithdrawDepositModel withdrawDepositModel;

    @Override
    public void initModel() {
        withdrawDepositModel = new WithdrawDepositModel();
    }

    @Override
    public void getSystemConfigInfo(int configTabId, String name) {
        withdrawDepositModel.getSystemConfigInfo(configTabId, name,new WithdrawDepositContract.Model.SystemConfigInfoCallBack(){

            @Override
            public void onSystemConfigInfoSuccess(SystemConfigInfoBean bean) {
                // iBaseView is null when no view is attached at the moment the result arrives. The
                // result is then discarded instead of delivered, and every other callback in this
                // class does the same.
                if (iBaseView != null) {
                    iBaseView.onSystemConfigInfoSuccess(bean);
                }
            }

            @Override
            public void onSystemConfigInfoError(String error) {
                if (iBaseView != null) {
                    iBaseView.onSystemConfigInfoError(error);
                }
            }
        });
    }

    @Override
    public void getWhetherExistPwd() {
        withdrawDepositModel.getWhetherExistPwd(new WithdrawDepositContract.Model.WhetherExistPwdCallBack() {
            @Override
            public void onWhetherExistPwdSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onWhetherExistPwdSuccess(commonData);
                }
            }

            @Override
            public void onWhetherExistPwdError(String error) {
                if (iBaseView != null) {
                    iBaseView.onWhetherExistPwdError(error);
                }
            }
        });
    }

    @Override
    public void getSetWithdrawDepositPwd(String withdrawalPassword) {
        // The password string is handed to the model exactly as the caller gives it. No check or
        // transformation happens at this layer.
        withdrawDepositModel.getSetWithdrawDepositPwd(withdrawalPassword,new WithdrawDepositContract.Model.SetWithdrawDepositPwdCallBack() {
            @Override
            public void onSetWithdrawDepositPwdSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onSetWithdrawDepositPwdSuccess(commonData);
                }
            }

            @Override
            public void onSetWithdrawDepositPwdError(String error) {
                if (iBaseView != null) {
                    iBaseView.onSetWithdrawDepositPwdError(error);
                }
            }
        });
    }

    @Override
    public void getWithdrawDeposit(String money, int type, String cardId, String withdrawalPassword) {
        // The four arguments pass through in the same order. money stays a String, so the amount
        // reaches the model exactly as the caller formatted it.
        withdrawDepositModel.getWithdrawDeposit(money, type, cardId, withdrawalPassword, new WithdrawDepositContract.Model.WithdrawDepositCallBack() {
            @Override
            public void onWithdrawDepositSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onWithdrawDepositSuccess(commonData);
                }
            }

            @Override
            public void onWithdrawDepositError(String error) {
                if (iBaseView != null) {
                    iBaseView.onWithdrawDepositError(error);
                }
            }
        });
    }
}
