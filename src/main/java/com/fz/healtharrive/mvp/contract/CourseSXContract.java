/*
 * Requests a page of course search results for one courseTypeId. The Model method adds a callback
 * whose two methods mirror View's, so the outcome flows back as CommonData or an error message.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

/**
 * 功能：课程搜索
 */

public interface CourseSXContract {
    public interface View extends IBaseView {

        //课程搜索
        void onCourseSXSuccess(CommonData data);
        void onCourseSXError(String msg);

    }

    /**
     * All three arguments are primitive ints, so none can be null.
     */
    public interface Presenter {

        //课程搜索
        void getCourseSX(int courseTypeId, int page, int perPage);

    }

    public interface Model  {

        //课程搜索
        void getCourseSX(int courseTypeId, int page, int perPage,CourseSXCallBack courseSXCallBack);

        //课程搜索接口回调
        interface CourseSXCallBack{
            void onCourseSXSuccess(CommonData data);
            void onCourseSXError(String msg);
        }

    }

}
