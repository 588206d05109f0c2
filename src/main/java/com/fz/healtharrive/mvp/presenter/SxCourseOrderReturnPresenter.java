/*
 * Sends two order requests through a single SxCourseOrderReturnModel. One fetches a course teacher
 * QR code for an id and course type. The other submits a return for a course order with reason
 * text, a reason image and a refund amount. Both methods need initModel to have run first, because
 * they call through the model field and would otherwise throw a NullPointerException. Each outcome
 * comes back through an anonymous callback that hands success data or an error string to
 * iBaseView, and skips the call when that field is null.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.SxCourseOrderReturnContract;
import com.fz.healtharrive.mvp.model.SxCourseOrderReturnModel;

public class SxCourseOrderReturnPresenter  extends BasePresenter<SxCourseOrderReturnContract.View> implements SxCourseOrderReturnContract.Presenter{
    /**
     * Set only by initModel and shared by both request methods.
     */
    private SxCourseOrderReturnModel sxCourseOrderReturnModel;

    @Override
    public  void initModel(){
        sxCourseOrderReturnModel = new SxCourseOrderReturnModel();
    }

    @Override
    public void getCourseTeacherQRCode(String id, int courseType) {
        // id and courseType go to the model as given, and the int is not range-checked here.
        sxCourseOrderReturnModel.getCourseTeacherQRCode(id, courseType, new SxCourseOrderReturnContract.Model.CourseTeacherQRCodeCallBack() {
            @Override
            public void onCourseTeacherQRCodeSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onCourseTeacherQRCodeSuccess(commonData);
                }
            }

            @Override
            public void onCourseTeacherQRCodeError(String str) {
                if (iBaseView != null) {
                    iBaseView.onCourseTeacherQRCodeError(str);
                }
            }
        });
    }

    /**
     * The four Strings must stay in this exact order, because a swap
     * still compiles. refundPrice is a boxed Float, so a null is passed on rather than rejected
     * here.
     */
    @Override
    public void getSxCourseOrderReturn(String courseOrderId, String otherOrderId, String refundReasonWap, String refundReasonWapImg, Float refundPrice) {
        sxCourseOrderReturnModel.getSxCourseOrderReturn(courseOrderId, otherOrderId, refundReasonWap, refundReasonWapImg, refundPrice, new SxCourseOrderReturnContract.Model.SxCourseOrderReturnCallBack() {
            @Override
            public void onSxCourseOrderReturnSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onSxCourseOrderReturnSuccess(commonData);
                }
            }

            @Override
            public void onSxCourseOrderReturnError(String str) {
                if (iBaseView != null) {
                    iBaseView.onSxCourseOrderReturnError(str);
                }
            }
        });
    }
}
