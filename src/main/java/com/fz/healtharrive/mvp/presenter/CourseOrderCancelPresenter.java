/*
 * Passes two order ids to CourseOrderCancelModel and relays the returned CommonData or error
 * string to the attached view; the outcome is decided by the model, not here. The model is created
 * in initModel, which must run before getCourseOrderCancel.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.CourseOrderCancelContract;
import com.fz.healtharrive.mvp.model.CourseOrderCancelModel;

public class CourseOrderCancelPresenter extends BasePresenter<CourseOrderCancelContract.View> implements CourseOrderCancelContract.Presenter {

    private CourseOrderCancelModel courseOrderCancelModel;

    @Override
    public void initModel() {
        courseOrderCancelModel = new CourseOrderCancelModel();
    }

    @Override
    public void getCourseOrderCancel(String courseOrderId, String otherOrderId) {
        // courseOrderId and otherOrderId are passed as given. A null or empty otherOrderId is not
        // rejected here.
        courseOrderCancelModel.getCourseOrderCancel(courseOrderId, otherOrderId, new CourseOrderCancelContract.Model.CourseOrderCancelCallBack() {
            @Override
            public void onCourseOrderCancelSuccess(CommonData data) {
                // If the view is gone when this fires, the success data is dropped. The model call
                // has already been made, so the view cannot learn its outcome from this presenter.
                if (iBaseView != null){
                    iBaseView.onCourseOrderCancelSuccess(data);
                }
            }

            @Override
            public void onCourseOrderCancelError(String error) {
                if (iBaseView != null){
                    iBaseView.onCourseOrderCancelError(error);
                }
            }
        });
    }
}
