package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

import okhttp3.RequestBody;

/**
 * 设置个人标签
 */

public interface PerfectAddLabelContract {
    interface Model {
        interface PerfectAddLabelCallBack {
            // 获取数据成功
            void onPerfectAddLabelSuccess(CommonData data);
            // 获取数据失败
            void onPerfectAddLabelError(String string);
        }

        /**
         * This takes a ready-built OkHttp RequestBody named requestBody, so building and encoding
         * the body falls to the caller.
         */
        void getPerfectAddLabel(RequestBody requestBody, PerfectAddLabelCallBack perfectAddLabelCallBack);
    }

    interface View extends IBaseView {
        void onPerfectAddLabelSuccess(CommonData data);
        void onPerfectAddLabelError(String errorText);
    }

    interface  Presenter {
        void getPerfectAddLabel(RequestBody requestBody);
    }
}
