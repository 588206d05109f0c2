/*
 * Declares one argument-free message list request. Unlike InteractionMessageContract it carries no
 * paging. Results reach the View through the matching success or error method.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

public interface MessageListContract {
    interface Model {

        void getMessageList(MessageListCallBack messageListCallBack);

        interface MessageListCallBack {
            void onMessageListSuccess(CommonData commonData);

            void onMessageListError(String msg);
        }
    }
    interface View extends IBaseView {
        void onMessageListSuccess(CommonData commonData);

        void onMessageListError(String msg);
    }

    interface Presenter {

        void getMessageList();

    }
}
