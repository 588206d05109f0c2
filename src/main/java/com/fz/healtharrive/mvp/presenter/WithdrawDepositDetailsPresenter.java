/*
 * Requests withdrawal detail records for a type, page and page size through a
 * WithdrawDepositDetailsModel, and passes the result or an error string to the attached view.
 * initModel must run first, because getWithdrawDepositDetails calls through the model field and
 * would otherwise throw a NullPointerException. Each callback checks iBaseView for null, so a
 * result with no view attached is dropped.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.WithdrawDepositDetailsContract;
import com.fz.healtharrive.mvp.model.WithdrawDepositDetailsModel;

public class WithdrawDepositDetailsPresenter extends BasePresenter<WithdrawDepositDetailsContract.View> implements WithdrawDepositDetailsContract.Presenter{
    /**
     * Assigned in initModel, and a second call to initModel replaces it.
     */
    private WithdrawDepositDetailsModel withdrawDepositDetailsModel;

    @Override
    public void initModel() {
        withdrawDepositDetailsModel = new WithdrawDepositDetailsModel();
    }

    /**
     * type, page and perPage are ints forwarded in this order, so a swap still compiles.
     */
    @Override
    public void getWithdrawDepositDetails(int type, int page, int perPage) {
        withdrawDepositDetailsModel.getWithdrawDepositDetails(type, page, perPage, new WithdrawDepositDetailsContract.Model.WithdrawDepositDetailsCallBack() {
            @Override
            public void onWithdrawDepositDetailsSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onWithdrawDepositDetailsSuccess(commonData);
                }
            }

            @Override
            public void onWithdrawDepositDetailsError(String str) {
                if (iBaseView != null) {
                    iBaseView.onWithdrawDepositDetailsError(str);
                }
            }
        });
    }
}
