package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

public interface OrderDetailsElseContract {
    interface Model {

        /**
         * The return request is keyed by sn. code, remarks and type are Strings, and money is a
         * nullable Float.
         */
        void getSxCourseOrderReturn(String sn,String code,String remarks,String type,Float money,SxCourseOrderReturnCallBack sxCourseOrderReturnCallBack);

        interface SxCourseOrderReturnCallBack {
            void onSxCourseOrderReturnSuccess(CommonData commonData);

            void onSxCourseOrderReturnError(String msg);
        }

        /**
         * Cancelling needs only sn and type. The type string is also sent with the return request.
         */
        void getCourseOrderCancel(String sn,String type,CourseOrderCancelCallBack courseOrderCancelCallBack);

        interface CourseOrderCancelCallBack {
            void onCourseOrderCancelSuccess(CommonData commonData);

            void onCourseOrderCancelError(String msg);
        }

    }
    interface View extends IBaseView {
        void onSxCourseOrderReturnSuccess(CommonData commonData);

        void onSxCourseOrderReturnError(String msg);

        void onCourseOrderCancelSuccess(CommonData commonData);

        void onCourseOrderCancelError(String msg);

    }

    interface Presenter {

        void getSxCourseOrderReturn(String sn,String code,String remarks,String type,Float money);

        void getCourseOrderCancel(String sn,String type);
    }
}
