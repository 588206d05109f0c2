/*
 * Declares a community conversation request with no arguments. The presenter starts it, and the
 * model receives only a callback. The view gets CommonData on success or an error string
 * otherwise, through methods named like the callback's.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

public interface CommunityConversationContract {
    interface View extends IBaseView {
        void onCommunityConversationSuccess(CommonData commonData);

        void onCommunityConversationError(String msg);
    }

    interface Presenter {
        void getCommunityConversation();
    }

    interface Model {
        void getCommunityConversation(CommunityConversationCallBack callBack);

        interface CommunityConversationCallBack {
            void onCommunityConversationSuccess(CommonData commonData);

            void onCommunityConversationError(String msg);
        }
    }
}
