/*
 * Loads the first-level course categories. Presenter.getCourseType takes no arguments,
 * Model.getCourseType takes only a callback, and that callback's success and error methods match
 * View's.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

/**
 * 功能：课程分类一级（异常恐惧，升学择业...）
 */

public interface CourseTypeContract {
    public interface View extends IBaseView {

        //课程分类一级（异常恐惧，升学择业...）
        void onCourseTypeSuccess(CommonData data);
        void onCourseTypeError(String msg);
    }

    /**
     * No parameters are declared, so there is no paging or filter to pass.
     */
    public interface Presenter {
        //课程分类一级（异常恐惧，升学择业...）
        void getCourseType();


    }

    public interface Model  {
        //课程分类一级（异常恐惧，升学择业...）
        void getCourseType(CourseTypeCallBack courseTypeCallBack);
        //课程分类一级（异常恐惧，升学择业...）接口回调
        interface CourseTypeCallBack{
            void onCourseTypeSuccess(CommonData data);
            void onCourseTypeError(String msg);
        }

    }

}
