package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

public interface OptimizationCourseDetailsContract {
    interface Model {

        /**
         * type is a String, while courseId, pageNumber and pageSize are ints. The Presenter method
         * takes the same four in the same order.
         */
        void getCourseYXKCDYKC(String type,int courseId, int pageNumber,int pageSize,CourseYXKCDYKCCallBack courseYXKCDYKCCallBack);

        interface CourseYXKCDYKCCallBack {
            void onCourseYXKCDYKCSuccess(CommonData commonData);

            void onCourseYXKCDYKCError(String msg);
        }
    }
    interface View extends IBaseView {
        void onCourseYXKCDYKCSuccess(CommonData commonData);

        void onCourseYXKCDYKCError(String msg);
    }

    interface Presenter {

        void getCourseYXKCDYKC(String type,int courseId, int pageNumber,int pageSize);

    }
}
