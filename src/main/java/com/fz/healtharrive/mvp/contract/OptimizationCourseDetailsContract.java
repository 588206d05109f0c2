package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

public interface OptimizationCourseDetailsContract {
    interface Model {

        /**
         * courseBaseId is a String, while sort, page and perPage are ints. The Presenter method
         * takes the same four in the same order.
         */
        void getCourseYXKCDYKC(String courseBaseId,int sort, int page,int perPage,CourseYXKCDYKCCallBack courseYXKCDYKCCallBack);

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

        void getCourseYXKCDYKC(String courseBaseId,int sort, int page,int perPage);

    }
}
