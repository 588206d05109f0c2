/*
 * Fetches CommonData from CourseTypeModel with no arguments and forwards it, or the error string,
 * to the attached view. The model is created only in initModel, so getCourseType must not be
 * called before it.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.CourseTypeContract;
import com.fz.healtharrive.mvp.model.CourseTypeModel;

public class CourseTypePresenter extends BasePresenter<CourseTypeContract.View> implements CourseTypeContract.Presenter {

    private CourseTypeModel courseTypeModel;

    @Override
    public void initModel() {
        courseTypeModel = new CourseTypeModel();
    }

    @Override
    public void getCourseType() {
        courseTypeModel.getCourseType(new CourseTypeContract.Model.CourseTypeCallBack() {
            @Override
            public void onCourseTypeSuccess(CommonData commonData) {
                // A null view at callback time means the data is dropped without an error.
                if (iBaseView != null){
                    iBaseView.onCourseTypeSuccess(commonData);
                }
            }

            @Override
            public void onCourseTypeError(String error) {
                if (iBaseView != null){
                    iBaseView.onCourseTypeError(error);
                }
            }
        });
    }
}
