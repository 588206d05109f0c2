/*
 * Cancels a course order using two ids, courseOrderId and otherOrderId. Presenter takes the ids,
 * Model takes them plus a callback, and the callback's result goes to View's matching success or
 * error method.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

/**
 * 功能：课程订单取消
 */

public interface CourseOrderCancelContract {
    public interface View extends IBaseView {

        //课程订单取消
        void onCourseOrderCancelSuccess(CommonData data);
        void onCourseOrderCancelError(String msg);

    }

    /**
     * Both order ids are Strings, so neither parameter type rules out null.
     */
    public interface Presenter {
        //课程订单取消
        void getCourseOrderCancel(String courseOrderId, String otherOrderId);

    }

    /**
     * The callback is the last parameter, and its methods share View's signatures, so one object
     * can implement both.
     */
    public interface Model  {

        //课程订单取消
        void getCourseOrderCancel(String courseOrderId, String otherOrderId,CourseOrderCancelCallBack courseOrderCancelCallBack);

        //课程订单取消接口回调
        interface CourseOrderCancelCallBack{
            void onCourseOrderCancelSuccess(CommonData data);
            void onCourseOrderCancelError(String msg);
        }


    }

}
