/*
 * Loads a page of the courses shown on the course search page. Model takes page and perPage plus a
 * callback, and the callback's success and error methods carry the same types as View's.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

/**
 * 功能：课程搜索页影响课程
 */

public interface CourseYXKCContract {
    public interface View extends IBaseView {

        //课程搜索页影响课程
        void onCourseYXKCSuccess(CommonData data);
        void onCourseYXKCError(String msg);

    }

    /**
     * Paged by page and perPage only, with no filter argument.
     */
    public interface Presenter {

        //课程搜索页影响课程
        void getCourseYXKC(int page, int perPage);

    }

    /**
     * page and perPage are ints, so neither can be null.
     */
    public interface Model  {

        //课程搜索页影响课程
        void getCourseYXKC(int page,int perPage,CourseYXKCCallBack courseYXKCCallBack);

        //课程搜索页影响课程接口回调
        interface CourseYXKCCallBack{
            void onCourseYXKCSuccess(CommonData data);
            void onCourseYXKCError(String msg);
        }

    }

}
