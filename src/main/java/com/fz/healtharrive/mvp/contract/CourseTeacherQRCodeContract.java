/*
 * Fetches a course teacher's contact QR code by course id and courseType. Presenter takes both
 * values, Model adds a callback, and the callback's methods match View's so results pass straight
 * up.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

/**
 * 功能：课程老师微信活码
 */

public interface CourseTeacherQRCodeContract {
    public interface View extends IBaseView {

        //课程老师微信活码
        void onCourseTeacherQRCodeSuccess(CommonData data);
        void onCourseTeacherQRCodeError(String msg);

    }

    /**
     * id is a String while courseType is an int.
     */
    public interface Presenter {

        //课程老师微信活码
        void getCourseTeacherQRCode(String id, int courseType);

    }

    /**
     * Arguments keep the Presenter's order, with the callback appended last.
     */
    public interface Model  {

        //课程老师微信活码
        void getCourseTeacherQRCode(String id, int courseType,CourseTeacherQRCodeCallBack courseTeacherQRCodeCallBack);

        //课程老师微信活码接口回调
        interface CourseTeacherQRCodeCallBack{
            void onCourseTeacherQRCodeSuccess(CommonData data);
            void onCourseTeacherQRCodeError(String msg);
        }


    }

}
