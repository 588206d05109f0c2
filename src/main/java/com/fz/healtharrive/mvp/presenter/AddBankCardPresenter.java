/*
 * Connects the add-bank-card screen to AddBankCardModel: one call requests a phone code, the other
 * submits the card together with a verification code and key. Each result is passed to the
 * matching view method only while the view reference is non-null. initModel() must run first,
 * because both calls use the model it creates.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.AddBankCardContract;
import com.fz.healtharrive.mvp.model.AddBankCardModel;

public class AddBankCardPresenter extends BasePresenter<AddBankCardContract.View> implements AddBankCardContract.Presenter {

    private AddBankCardModel addBankCardModel;

    @Override
    public void initModel() {
        addBankCardModel = new AddBankCardModel();
    }

    @Override
    public void getGetPhoneCode(String phone) {
        addBankCardModel.getGetPhoneCode(phone, new AddBankCardContract.Model.GetPhoneCodeCallBack() {
            @Override
            public void onGetPhoneCodeSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onGetPhoneCodeSuccess(commonData);
                }
            }

            @Override
            public void onGetPhoneCodeError(String message) {
                if (iBaseView != null) {
                    iBaseView.onGetPhoneCodeError(message);
                }
            }
        });
    }

    /**
     * All six strings are forwarded in order without checks. Since they share one type, passing
     * them in a different order would still compile, and no link to an earlier getGetPhoneCode
     * call is kept here.
     */
    @Override
    public void getAddBankCard(String name, String card, String bank, String cardType, String verificationCode, String verificationKey) {
        addBankCardModel.getAddBankCard(name, card, bank, cardType, verificationCode, verificationKey, new AddBankCardContract.Model.AddBankCardCallBack() {
            @Override
            public void onAddBankCardSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onAddBankCardSuccess(commonData);
                }
            }

            @Override
            public void onAddBankCardError(String message) {
                if (iBaseView != null) {
                    iBaseView.onAddBankCardError(message);
                }
            }
        });
    }
}
