/*
 * Loads the home page live stream list. Presenter takes no arguments, Model takes only a callback,
 * and that callback's two methods match View's so the result is passed up.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

/**
 * 功能：首页直播列表数据
 */

public interface HomeLiveContract {
    public interface View extends IBaseView {
        //首页直播列表数据
        void onHomeLiveSuccess(CommonData data);
        void onHomeLiveError(String msg);
    }

    public interface Presenter {
        //首页直播列表数据
        void getHomeLive();
    }

    /**
     * The result returns only through the callback, since the method is void.
     */
    public interface Model  {
        //首页直播列表数据
        void getHomeLive(HomeLiveCallBack homeLiveCallBack);

        //首页直播列表数据接口回调
        interface HomeLiveCallBack{
            void onHomeLiveSuccess(CommonData data);
            void onHomeLiveError(String msg);
        }
    }
}
