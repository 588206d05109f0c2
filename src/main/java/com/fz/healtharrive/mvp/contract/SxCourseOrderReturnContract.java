/*
 * Declares the after-sales contract with two requests. One submits a course order return, with
 * order ids, reason text, a reason image String and a refund price. The other fetches a teacher QR
 * code by String id and int course type. Each request has its own callback, and both deliver
 * CommonData on success.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

/**
 * 售后服务
 */

public interface SxCourseOrderReturnContract {
    interface Model {
        interface SxCourseOrderReturnCallBack {
            // 获取数据成功
            void onSxCourseOrderReturnSuccess(CommonData data);
            // 获取数据失败
            void onSxCourseOrderReturnError(String string);
        }

        interface CourseTeacherQRCodeCallBack {
            // 获取数据成功
            void onCourseTeacherQRCodeSuccess(CommonData data);
            // 获取数据失败
            void onCourseTeacherQRCodeError(String string);
        }

        /**
         * refundPrice is a boxed Float, so it may be null, unlike the int parameters elsewhere in
         * these contracts.
         */
        void getSxCourseOrderReturn(String courseOrderId, String otherOrderId, String refundReasonWap, String refundReasonWapImg, Float refundPrice, SxCourseOrderReturnCallBack sxCourseOrderReturnCallBack);
        /**
         * courseType is a primitive int, so it cannot be null, unlike refundPrice.
         */
        void getCourseTeacherQRCode(String id, int courseType, CourseTeacherQRCodeCallBack courseTeacherQRCodeCallBack);
    }

    interface View extends IBaseView {
        void onSxCourseOrderReturnSuccess(CommonData data);
        void onSxCourseOrderReturnError(String errorText);
        void onCourseTeacherQRCodeSuccess(CommonData data);
        void onCourseTeacherQRCodeError(String errorText);
    }

    interface  Presenter {
        /**
         * The four String parameters come first and are adjacent, so swapping courseOrderId,
         * otherOrderId, refundReasonWap or refundReasonWapImg still compiles; callers must keep
         * this order.
         */
        void getSxCourseOrderReturn(String courseOrderId, String otherOrderId, String refundReasonWap, String refundReasonWapImg, Float refundPrice);
        void getCourseTeacherQRCode(String id, int courseType);
    }
}
