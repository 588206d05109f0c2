/*
 * Declares the MVP roles for a withdrawal screen with four requests: a system-config lookup
 * returning SystemConfigInfoBean, the withdrawal itself, setting a withdrawal password, and asking
 * whether one exists. Every Model method ends with a callback whose success and error methods
 * appear again on View with the same signatures. Presenter methods take the same leading arguments
 * without the callback.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.systemconfiginfo.SystemConfigInfoBean;

/**
 * Explain：提现
 */
public interface WithdrawDepositContract {

    interface Model {
        interface SystemConfigInfoCallBack {
            void onSystemConfigInfoSuccess(SystemConfigInfoBean data);

            void onSystemConfigInfoError(String desc);
        }

        /**
         * This is the same (int configTabId, String name) pair that AboutUsModel forwards to the
         * service's getSystemInfo. Here, though, the result is a typed SystemConfigInfoBean rather
         * than CommonData.
         */
        void getSystemConfigInfo(int configTabId, String name, SystemConfigInfoCallBack systemConfigInfoCallBack);

        interface WithdrawDepositCallBack {
            void onWithdrawDepositSuccess(CommonData data);

            void onWithdrawDepositError(String desc);
        }

        /**
         * money is a String, not a number, so any parsing or range check happens outside this
         * signature. The int type sits between money and cardId.
         */
        void getWithdrawDeposit(String money, int type, String cardId, String withdrawalPassword, WithdrawDepositCallBack depositCallBack);

        interface SetWithdrawDepositPwdCallBack {
            void onSetWithdrawDepositPwdSuccess(CommonData data);

            void onSetWithdrawDepositPwdError(String desc);
        }

        /**
         * Takes only withdrawalPassword, with no user id.
         */
        void getSetWithdrawDepositPwd(String withdrawalPassword, SetWithdrawDepositPwdCallBack setWithdrawDepositPwdCallBack);

        interface WhetherExistPwdCallBack {
            void onWhetherExistPwdSuccess(CommonData data);

            void onWhetherExistPwdError(String desc);
        }

        void getWhetherExistPwd(WhetherExistPwdCallBack whetherExistPwdCallBack);
    }

    interface View extends IBaseView {
        void onSystemConfigInfoSuccess(SystemConfigInfoBean data);

        void onSystemConfigInfoError(String desc);

        void onWithdrawDepositSuccess(CommonData data);

        void onWithdrawDepositError(String desc);

        void onSetWithdrawDepositPwdSuccess(CommonData data);

        void onSetWithdrawDepositPwdError(String desc);

        void onWhetherExistPwdSuccess(CommonData data);

        void onWhetherExistPwdError(String desc);
    }

    interface Presenter {
        void getSystemConfigInfo(int configTabId, String name);

        void getWithdrawDeposit(String money, int type, String cardId, String withdrawalPassword);

        void getSetWithdrawDepositPwd(String withdrawalPassword);

        void getWhetherExistPwd();
    }
}
