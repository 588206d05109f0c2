package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.CourseListContract;
import com.fz.healtharrive.mvp.model.CourseListModel;

/**
 * Loads one page of courses for a courseTypeId and passes the raw CommonData to the view.
 */
public class CourseListPresenter extends BasePresenter<CourseListContract.View> implements CourseListContract.Presenter {

    private CourseListModel courseListModel;

    @Override
    public void initModel() {
        // Must run before getCourseList.
        courseListModel = new CourseListModel();
    }

    @Override
    public void getCourseList(int courseTypeId, int page, int perPage) {
        // courseTypeId, page and perPage are passed unchanged, with no range check here. Whether
        // paging starts at zero or one is decided outside this class.
        courseListModel.getCourseList(courseTypeId, page, perPage, new CourseListContract.Model.CourseListCallBack() {
            @Override
            public void onCourseListSuccess(CommonData commonData) {
                // With no view attached, the result is dropped.
                if (iBaseView != null) {
                    iBaseView.onCourseListSuccess(commonData);
                }
            }

            @Override
            public void onCourseListError(String error) {
                if (iBaseView != null){
                    iBaseView.onCourseListError(error);
                }
            }
        });
    }
}
