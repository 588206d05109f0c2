/*
 * Declares a bank card list request with no arguments. The presenter starts it, the model takes
 * only a callback, and the view receives either CommonData or an error message string.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

public interface BankCardListContract {
    interface View extends IBaseView {
        void onBankCardListSuccess(CommonData commonData);

        void onBankCardListError(String msg);
    }

    interface Presenter {
        void getBankCardList();
    }

    interface Model {
        void getBankCardList(BankCardListCallBack callBack);

        interface BankCardListCallBack {
            void onBankCardListSuccess(CommonData commonData);

            void onBankCardListError(String msg);
        }
    }
}
