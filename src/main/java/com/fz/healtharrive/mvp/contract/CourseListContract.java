package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

/**
 * 功能：课程列表
 */

public interface CourseListContract {
    public interface View extends IBaseView {
        //课程列表
        void onCourseListSuccess(CommonData data);
        void onCourseListError(String msg);

    }

    /**
     * courseTypeId, page and perPage are primitive ints, so none is optional and none can be null.
     */
    public interface Presenter {
        //课程列表
        void getCourseList(int courseTypeId, int page, int perPage);
    }

    /**
     * Same three ints in the same order as the Presenter, with the callback last.
     */
    public interface Model  {
        //课程列表
        void getCourseList(int courseTypeId, int page, int perPage,CourseListCallBack courseListCallBack);

        //课程列表接口回调
        interface CourseListCallBack{
            void onCourseListSuccess(CommonData data);
            void onCourseListError(String msg);
        }

    }

}
