/*
 * Loads the entrepreneurship track section of the home page. Presenter takes no arguments, Model
 * takes only a callback, and the callback's success and error methods match View's, so the
 * CommonData or message is passed up.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

/**
 * 功能：首页创业赛道
 */

public interface HomeEntrepreneurshipContract {
    public interface View extends IBaseView {

        //首页创业赛道
        void onHomeEntrepreneurshipSuccess(CommonData data);
        void onHomeEntrepreneurshipError(String msg);

    }

    /**
     * No paging or filter parameters are declared.
     */
    public interface Presenter {
        //首页创业赛道
        void getHomeEntrepreneurship();


    }

    public interface Model  {
        //首页创业赛道
        void getHomeEntrepreneurship(HomeEntrepreneurshipCallBack homeEntrepreneurshipCallBack);

        //首页创业赛道接口回调
        interface HomeEntrepreneurshipCallBack{
            void onHomeEntrepreneurshipSuccess(CommonData data);
            void onHomeEntrepreneurshipError(String msg);
        }


    }
}
