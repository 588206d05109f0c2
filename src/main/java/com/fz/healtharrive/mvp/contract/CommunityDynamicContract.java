/*
 * Loads the user's own posts: Presenter.getCommunityDynamic takes a prepared okhttp3 RequestBody,
 * and Model takes that body plus a callback. The callback's two methods match View's, so the
 * result is passed back up.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

import okhttp3.RequestBody;

/**
 * 功能：我的动态
 */

public interface CommunityDynamicContract {
    public interface View extends IBaseView {
        //我的动态
        void onCommunityDynamicSuccess(CommonData data);
        void onCommunityDynamicError(String msg);
    }

    public interface Presenter {
        //我的动态
        void getCommunityDynamic(RequestBody requestBody);
    }

    public interface Model  {
        //我的动态
        void getCommunityDynamic(RequestBody requestBody,CommunityDynamicCallBack communityDynamicCallBack);

        //我的动态接口回调
        interface CommunityDynamicCallBack{
            /**
             * Same pair as in View, so the outcome can be forwarded unchanged.
             */
            void onCommunityDynamicSuccess(CommonData data);
            void onCommunityDynamicError(String msg);
        }
    }
}
