/*
 * Declares the contract for a paged system message list filtered by an int type. Its callback
 * delivers CommonData or an error String, matching the View.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

/**
 * 系统消息
 */

public interface SystemMessageContract {
    interface Model {
        interface SystemMessageCallBack {
            // 获取数据成功
            void onSystemMessageSuccess(CommonData data);
            // 获取数据失败
            void onSystemMessageError(String string);
        }

        /**
         * The paging argument here is named currentPage rather than page. It still comes right
         * before perPage.
         */
        void getSystemMessage(int type, final int currentPage, final int perPage, SystemMessageCallBack systemMessageCallBack);
    }

    interface View extends IBaseView {
        void onSystemMessageSuccess(CommonData data);
        void onSystemMessageError(String errorText);
    }

    interface  Presenter {
        void getSystemMessage(int type, final int currentPage, final int perPage);
    }
}
