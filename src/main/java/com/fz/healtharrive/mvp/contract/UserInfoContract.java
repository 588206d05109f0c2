/*
 * Declares the MVP roles for a single user-info fetch: Presenter's no-argument call maps to the
 * Model method, which reports CommonData or error text through a callback pair that View mirrors.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

/**
 * Explain：个人信息
 */
public interface UserInfoContract {

    interface Model {
        interface UserInfoCallBack {
            void onUserInfoSuccess(CommonData data);
            void onUserInfoError(String desc);
        }
        void getUserInfo(UserInfoCallBack userInfoCallBack);
    }

    interface View extends IBaseView {
        void onUserInfoSuccess(CommonData data);
        void onUserInfoError(String desc);
    }

    interface Presenter {
        void getUserInfo();
    }
}
