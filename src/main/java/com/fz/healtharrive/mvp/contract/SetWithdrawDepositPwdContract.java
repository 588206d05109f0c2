package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

/**
 * 设置提现密码
 */

public interface SetWithdrawDepositPwdContract {
    interface Model {
        interface SetWithdrawDepositPwdCallBack {
            // 获取数据成功
            void onSetWithdrawDepositPwdSuccess(CommonData data);
            // 获取数据失败
            void onSetWithdrawDepositPwdError(String string);
        }

        /**
         * withdrawalPassword is a plain String, and the contract sets no length or format rule. Any
         * check must happen before the call or inside the model.
         */
        void getSetWithdrawDepositPwd(String withdrawalPassword, SetWithdrawDepositPwdCallBack setWithdrawDepositPwdCallBack);
    }

    interface View extends IBaseView {
        void onSetWithdrawDepositPwdSuccess(CommonData data);
        void onSetWithdrawDepositPwdError(String errorText);
    }

    interface  Presenter {
        void getSetWithdrawDepositPwd(String withdrawalPassword);
    }
}
