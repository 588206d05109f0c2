/*
 * Declares the contract for a user's personal labels, with two requests. One sends a caller-built
 * RequestBody to set labels, and the other fetches the label list with no arguments. Each request
 * reports through its own callback. The View declares both success and error pairs, and the
 * Presenter repeats the Model requests without the callbacks.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

import okhttp3.RequestBody;

/**
 * 个人标签列表
 */

public interface PerfectUserLabelContract {
    interface Model {
        /**
         * This nested PerfectAddLabelCallBack is a different type from the one of the same name in
         * PerfectAddLabelContract. An object that implements one does not satisfy the other.
         */
        interface PerfectAddLabelCallBack {
            // 获取数据成功
            void onPerfectAddLabelSuccess(CommonData data);
            // 获取数据失败
            void onPerfectAddLabelError(String string);
        }

        interface PerfectUserLabelCallBack {
            // 获取数据成功
            void onPerfectUserLabelSuccess(CommonData data);
            // 获取数据失败
            void onPerfectUserLabelError(String string);
        }

        // 设置标签
        void getPerfectAddLabel(RequestBody requestBody, PerfectAddLabelCallBack perfectAddLabelCallBack);
        // 标签列表
        void getPerfectUserLabel(PerfectUserLabelCallBack perfectUserLabelCallBack);
    }

    interface View extends IBaseView {
        void onPerfectAddLabelSuccess(CommonData data);
        void onPerfectAddLabelError(String errorText);
        void onPerfectUserLabelSuccess(CommonData data);
        void onPerfectUserLabelError(String errorText);
    }

    interface  Presenter {
        void getPerfectAddLabel(RequestBody requestBody);
        void getPerfectUserLabel();
    }
}
