package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.CourseTeacherQRCodeContract;
import com.fz.healtharrive.mvp.model.CourseTeacherQRCodeModel;

/**
 * Requests the course teacher QR code for an id and courseType, and passes the raw CommonData
 * to the view.
 */
public class CourseTeacherQRCodePresenter extends BasePresenter<CourseTeacherQRCodeContract.View> implements CourseTeacherQRCodeContract.Presenter {

    private CourseTeacherQRCodeModel courseTeacherQRCodeModel;

    @Override
    public void initModel() {
        // Must run before getCourseTeacherQRCode.
        courseTeacherQRCodeModel = new CourseTeacherQRCodeModel();
    }

    @Override
    public void getCourseTeacherQRCode(String id, int courseType) {
        // id is a String and courseType an int. Both pass through unchanged, with no null check
        // on id.
        courseTeacherQRCodeModel.getCourseTeacherQRCode(id, courseType, new CourseTeacherQRCodeContract.Model.CourseTeacherQRCodeCallBack() {
            @Override
            public void onCourseTeacherQRCodeSuccess(CommonData data) {
                // With no view attached, the result is dropped.
                if (iBaseView != null){
                    iBaseView.onCourseTeacherQRCodeSuccess(data);
                }
            }

            @Override
            public void onCourseTeacherQRCodeError(String error) {
                if (iBaseView != null){
                    iBaseView.onCourseTeacherQRCodeError(error);
                }
            }
        });
    }
}
