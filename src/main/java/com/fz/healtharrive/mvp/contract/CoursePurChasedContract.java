/*
 * Loads a page of purchased courses. Presenter takes page and perPage, and Model takes them plus a
 * callback whose success and error methods match View's, which receives the CommonData or the
 * message.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

/**
 * 功能：我课购买课程列表
 */

public interface CoursePurChasedContract {
    public interface View extends IBaseView {

        //我课购买课程列表
        void onCoursePurChasedSuccess(CommonData data);
        void onCoursePurChasedError(String msg);

    }

    /**
     * Paged by page and perPage only; no user id is passed.
     */
    public interface Presenter {

        //我课购买课程列表
        void getCoursePurChased(int page, int perPage);

    }

    /**
     * The callback is the only parameter added to the Presenter method's arguments.
     */
    public interface Model  {

        //我课购买课程列表
        void getCoursePurChased(int page, int perPage, CoursePurChasedCallBack coursePurChasedCallBack);

        //我课购买课程列表接口回调
        interface CoursePurChasedCallBack{
            void onCoursePurChasedSuccess(CommonData data);
            void onCoursePurChasedError(String msg);
        }


    }

}
