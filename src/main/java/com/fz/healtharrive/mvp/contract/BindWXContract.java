/*
 * Declares a WeChat binding request whose payload is a prebuilt OkHttp RequestBody. The caller,
 * not this contract, decides the body's fields and media type, and the result arrives as
 * CommonData or an error message.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

import okhttp3.RequestBody;

public interface BindWXContract {
    interface View extends IBaseView {
        void onBindWeChatSuccess(CommonData commonData);

        void onBindWeChatError(String msg);
    }

    interface Presenter {
        void getBindWeChat(RequestBody requestBody);
    }

    interface Model {
        void getBindWeChat(RequestBody requestBody, BindWeChatCallBack callBack);

        interface BindWeChatCallBack {
            void onBindWeChatSuccess(CommonData commonData);

            void onBindWeChatError(String msg);
        }
    }
}
