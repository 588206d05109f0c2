/*
 * Declares two bank card requests: asking for a phone verification code, and submitting card
 * details with a verification code and key. Each model method takes the presenter's arguments plus
 * a callback. Each callback's success and error method names match the view's, so a result can be
 * handed across unchanged.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

public interface AddBankCardContract {
    interface View extends IBaseView {
        void onGetPhoneCodeSuccess(CommonData commonData);

        void onGetPhoneCodeError(String msg);

        void onAddBankCardSuccess(CommonData commonData);

        void onAddBankCardError(String msg);
    }

    interface Presenter {
        void getGetPhoneCode(String phone);

        /**
         * Six adjacent String parameters, so swapped arguments still compile. The model version
         * keeps this order and adds the callback last.
         */
        void getAddBankCard(String name, String card, String bank, String cardType, String verificationCode, String verificationKey);
    }

    interface Model {
        void getGetPhoneCode(String phone, GetPhoneCodeCallBack callBack);

        interface GetPhoneCodeCallBack {
            void onGetPhoneCodeSuccess(CommonData commonData);

            void onGetPhoneCodeError(String msg);
        }

        void getAddBankCard(String name, String card, String bank, String cardType, String verificationCode, String verificationKey, AddBankCardCallBack callBack);

        interface AddBankCardCallBack {
            void onAddBankCardSuccess(CommonData commonData);

            void onAddBankCardError(String msg);
        }
    }
}
