/*
 * Relays a paged course request from a view to CourseYXKCModel and hands the model's reply back to
 * the view. The model is created in initModel, so initModel has to run before getCourseYXKC, or
 * the call throws NullPointerException on the null field. A reply is passed on only while
 * iBaseView is non-null; otherwise it is dropped.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.CourseYXKCContract;
import com.fz.healtharrive.mvp.model.CourseYXKCModel;

public class CourseYXKCPresenter extends BasePresenter<CourseYXKCContract.View> implements CourseYXKCContract.Presenter {

    private CourseYXKCModel courseYXKCModel;

    @Override
    public void initModel() {
        courseYXKCModel = new CourseYXKCModel();
    }

    @Override
    public void getCourseYXKC(int page, int perPage) {
        // page and perPage go to the model unchanged, and no range check is done here.
        courseYXKCModel.getCourseYXKC(page, perPage, new CourseYXKCContract.Model.CourseYXKCCallBack() {
            @Override
            public void onCourseYXKCSuccess(CommonData commonData) {
                // iBaseView is read when the reply arrives, not when the request was made, so the
                // check is repeated in each callback.
                if (iBaseView != null) {
                    iBaseView.onCourseYXKCSuccess(commonData);
                }
            }

            @Override
            public void onCourseYXKCError(String msg) {
                if (iBaseView != null) {
                    iBaseView.onCourseYXKCError(msg);
                }
            }
        });
    }

}
