/*
 * Declares the contract for fetching a global config entry by an int configTabId and a String
 * name. Its callback delivers a typed SystemConfigInfoBean, not CommonData, and the View's success
 * method takes that same bean type.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.systemconfiginfo.SystemConfigInfoBean;

/**
 * 全局配置
 */

public interface SystemConfigInfoContract {
    interface Model {
        interface SystemConfigInfoCallBack {
            // 获取数据成功
            void onSystemConfigInfoSuccess(SystemConfigInfoBean bean);
            // 获取数据失败
            void onSystemConfigInfoError(String string);
        }

        /**
         * This takes configTabId and name. Success returns a typed SystemConfigInfoBean rather than
         * CommonData.
         */
        void getSystemConfigInfo(int configTabId, String name, SystemConfigInfoCallBack systemConfigInfoCallBack);
    }

    interface View extends IBaseView {
        void onSystemConfigInfoSuccess(SystemConfigInfoBean bean);
        void onSystemConfigInfoError(String errorText);
    }

    interface  Presenter {
        void getSystemConfigInfo(int configTabId, String name);
    }
}
