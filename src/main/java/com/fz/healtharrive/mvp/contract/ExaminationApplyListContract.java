/*
 * Loads the assessment list, filtered by oneCategory, testCourseId and twoCategory. Presenter
 * takes these three, Model adds a callback, and the callback's two methods match View's so the
 * CommonData or message can be forwarded.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

/**
 * 功能：考核列表
 */

public interface ExaminationApplyListContract {
    public interface View extends IBaseView {
        //考核列表
        void onExaminationApplyListSuccess(CommonData data);
        void onExaminationApplyListError(String msg);
    }

    /**
     * oneCategory is an int; testCourseId and twoCategory are Strings.
     */
    public interface Presenter {
        //考核列表
        void getExaminationApplyList(int oneCategory, String testCourseId, String twoCategory);
    }

    /**
     * The filter arguments stay in the Presenter's order, before the callback.
     */
    public interface Model  {
        //考核列表
        void getExaminationApplyList(int oneCategory, String testCourseId, String twoCategory, ExaminationApplyListCallBack examinationApplyListCallBack);

        //考核列表接口回调
        interface ExaminationApplyListCallBack{
            void onExaminationApplyListSuccess(CommonData data);
            void onExaminationApplyListError(String msg);
        }
    }
}
