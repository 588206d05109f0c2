package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

/**
 * Two independent requests share this contract: sending a phone code and adding a card. Each has
 * its own callback pair, so either one can fail alone.
 */
public interface AddBankCardContract {
    interface View extends IBaseView {
        void onGetPhoneCodeSuccess(CommonData commonData);

        void onGetPhoneCodeError(String msg);

        void onAddBankCardSuccess(CommonData commonData);

        void onAddBankCardError(String msg);
    }

    interface Presenter {
        void getGetPhoneCode(String mobile);

        /**
         * All six parameters are strings, so arguments in the wrong order still compile. Keep the
         * order identical to the model method.
         */
        void getAddBankCard(String openBank, String bankBranch, String code, String cardNo, String realName, String mobile);
    }

    interface Model {
        void getGetPhoneCode(String mobile, GetPhoneCodeCallBack callBack);

        interface GetPhoneCodeCallBack {
            void onGetPhoneCodeSuccess(CommonData commonData);

            void onGetPhoneCodeError(String msg);
        }

        void getAddBankCard(String openBank, String bankBranch, String code, String cardNo, String realName, String mobile, AddBankCardCallBack callBack);

        interface AddBankCardCallBack {
            void onAddBankCardSuccess(CommonData commonData);

            void onAddBankCardError(String msg);
        }
    }
}
