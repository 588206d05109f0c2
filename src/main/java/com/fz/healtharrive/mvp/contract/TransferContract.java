/*
 * Declares the contract for a paged transfer record list filtered by an int type. Its callback
 * delivers CommonData or an error String, matching the View.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

/**
 * 转账记录
 */

public interface TransferContract {
    interface Model {
        interface TransferCallBack {
            // 获取数据成功
            void onTransferSuccess(CommonData data);
            // 获取数据失败
            void onTransferError(String string);
        }

        /**
         * type, currentPage and perPage are three adjacent ints, so swapping any two of them still
         * compiles; callers must keep this order.
         */
        void getTransfer(int type, int currentPage, int perPage, TransferCallBack transferCallBack);
    }

    interface View extends IBaseView {
        void onTransferSuccess(CommonData data);
        void onTransferError(String errorText);
    }

    interface  Presenter {
        void getTransfer(int type, int currentPage, int perPage);
    }
}
