/*
 * Asks BankCardListModel for the bank card list and hands the CommonData or error message to the
 * view. initModel() must be called first, as it alone sets the model field.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.BankCardListContract;
import com.fz.healtharrive.mvp.model.BankCardListModel;

public class BankCardListPresenter extends BasePresenter<BankCardListContract.View> implements BankCardListContract.Presenter {

    private BankCardListModel bankCardListModel;

    @Override
    public void initModel() {
        bankCardListModel = new BankCardListModel();
    }

    /**
     * Takes no arguments; each call goes to the model again with a fresh callback.
     */
    @Override
    public void getBankCardList() {
        bankCardListModel.getBankCardList(new BankCardListContract.Model.BankCardListCallBack() {
            @Override
            public void onBankCardListSuccess(CommonData commonData) {
                // If the view reference is null when the result arrives, the result is discarded
                // without error.
                if (iBaseView != null) {
                    iBaseView.onBankCardListSuccess(commonData);
                }
            }

            @Override
            public void onBankCardListError(String message) {
                if (iBaseView != null) {
                    iBaseView.onBankCardListError(message);
                }
            }
        });
    }

}
