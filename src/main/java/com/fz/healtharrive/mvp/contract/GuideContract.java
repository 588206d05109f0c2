/*
 * Backs the splash screen with two requests: the splash data and the user's info. Presenter
 * methods take no arguments, Model methods take only a callback, and each callback matches one
 * pair of View methods.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

/**
 * 功能：开屏
 */

public interface GuideContract {
    public interface View extends IBaseView {
        //开屏
        void onGuideSuccess(CommonData data);
        void onGuideError(String msg);
        //个人信息
        void onUserInfoSuccess(CommonData data);
        void onUserInfoError(String msg);
    }

    public interface Presenter {
        //开屏
        void getGuide();
        //个人信息
        void getUserInfo();
    }

    /**
     * The contract sets no order between the two requests; each result comes back through its own
     * callback.
     */
    public interface Model  {
        //开屏
        void getGuide(GuideCallBack guideCallBack);
        //个人信息
        void getUserInfo(UserInfoCallBack userInfoCallBack);

        //开屏接口回调
        interface GuideCallBack{
            void onGuideSuccess(CommonData data);
            void onGuideError(String msg);
        }
        //个人信息接口回调
        interface UserInfoCallBack{
            void onUserInfoSuccess(CommonData data);
            void onUserInfoError(String msg);
        }
    }

}
