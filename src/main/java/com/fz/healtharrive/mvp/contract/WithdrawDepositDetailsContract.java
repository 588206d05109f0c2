/*
 * Declares the MVP roles for a paged list of withdrawal records. Presenter passes type, page and
 * perPage through to the Model, which returns CommonData or error text through a callback pair
 * that View repeats.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

/**
 * Explain：提现明细
 */
public interface WithdrawDepositDetailsContract {

    interface Model {
        interface WithdrawDepositDetailsCallBack {
            void onWithdrawDepositDetailsSuccess(CommonData data);

            void onWithdrawDepositDetailsError(String desc);
        }

        /**
         * type comes before page here. Both are ints, so a swap still compiles.
         */
        void getWithdrawDepositDetails(int type, int page, int perPage, WithdrawDepositDetailsCallBack withdrawDepositDetailsCallBack);
    }

    interface View extends IBaseView {
        void onWithdrawDepositDetailsSuccess(CommonData data);

        void onWithdrawDepositDetailsError(String desc);
    }

    interface Presenter {
        /**
         * Takes the same three ints in the same order as the Model method.
         */
        void getWithdrawDepositDetails(int type, int page, int perPage);
    }
}
