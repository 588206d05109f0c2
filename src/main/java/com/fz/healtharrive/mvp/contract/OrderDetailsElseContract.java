package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

public interface OrderDetailsElseContract {
    interface Model {

        /**
         * The return request is keyed by courseOrderId. otherOrderId, refundReasonWap and
         * refundReasonWapImg are Strings, and refundPrice is a nullable Float.
         */
        void getSxCourseOrderReturn(String courseOrderId,String otherOrderId,String refundReasonWap,String refundReasonWapImg,Float refundPrice,SxCourseOrderReturnCallBack sxCourseOrderReturnCallBack);

        interface SxCourseOrderReturnCallBack {
            void onSxCourseOrderReturnSuccess(CommonData commonData);

            void onSxCourseOrderReturnError(String msg);
        }

        /**
         * Cancelling needs only courseOrderId and otherOrderId. The otherOrderId string is also
         * sent with the return request.
         */
        void getCourseOrderCancel(String courseOrderId,String otherOrderId,CourseOrderCancelCallBack courseOrderCancelCallBack);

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

        void getSxCourseOrderReturn(String courseOrderId,String otherOrderId,String refundReasonWap,String refundReasonWapImg,Float refundPrice);

        void getCourseOrderCancel(String courseOrderId,String otherOrderId);
    }
}
