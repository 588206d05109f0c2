package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.CourseSXContract;
import com.fz.healtharrive.mvp.model.CourseSXModel;

/**
 * Loads one page for courseTypeId and passes the raw CommonData to the view.
 */
public class CourseSXPresenter extends BasePresenter<CourseSXContract.View> implements CourseSXContract.Presenter {

    private CourseSXModel courseSXModel;

    @Override
    public void initModel() {
        // Must run before getCourseSX.
        courseSXModel = new CourseSXModel();
    }

    @Override
    public void getCourseSX(int courseTypeId, int page, int perPage) {
        // courseTypeId, page and perPage are forwarded unchanged, with no range check.
        courseSXModel.getCourseSX(courseTypeId, page, perPage, new CourseSXContract.Model.CourseSXCallBack() {
            @Override
            public void onCourseSXSuccess(CommonData commonData) {
                // With no view attached, the result is dropped.
                if (iBaseView != null){
                    iBaseView.onCourseSXSuccess(commonData);
                }
            }

            @Override
            public void onCourseSXError(String error) {
                if (iBaseView != null){
                    iBaseView.onCourseSXError(error);
                }
            }
        });
    }
}
