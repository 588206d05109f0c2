/*
 * Declares the registration contract. The Model takes a RequestBody the caller has prepared, plus
 * a callback whose success and error methods match the View's. The Presenter method takes only the
 * RequestBody.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

import okhttp3.RequestBody;

/**
 * 注册
 */

public interface RegisterContract {
    interface Model {
        interface RegisterCallBack {
            // 获取数据成功
            void onRegisterSuccess(CommonData data);
            // 获取数据失败
            void onRegisterError(String string);
        }

        void getRegisterCallBack(RequestBody requestBody, RegisterCallBack registerCallBack);
    }

    interface View extends IBaseView {
        void onRegisterSuccess(CommonData data);
        void onRegisterError(String errorText);
    }

    interface  Presenter {
        void getRegisterCallBack(RequestBody requestBody);
    }
}
