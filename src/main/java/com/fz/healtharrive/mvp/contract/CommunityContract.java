/*
 * Declares a community request with no arguments. The model method is named getCommunityCallBack
 * rather than getCommunity, so the presenter and model names differ even though both start the
 * same request. Results arrive as CommonData or a message.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

public interface CommunityContract {
    interface View extends IBaseView {
        void onCommunitySuccess(CommonData commonData);

        void onCommunityError(String msg);
    }

    interface Presenter {
        void getCommunity();
    }

    interface Model {
        void getCommunityCallBack(CommunityCallBack callBack);

        interface CommunityCallBack {
            void onCommunitySuccess(CommonData commonData);

            void onCommunityError(String msg);
        }
    }
}
