/*
 * Requests results from CoursePurChasedModel for the given page and perPage, and relays the
 * CommonData or error string to the attached view. initModel creates the model and must run before
 * getCoursePurChased.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.CoursePurChasedContract;
import com.fz.healtharrive.mvp.model.CoursePurChasedModel;

public class CoursePurChasedPresenter extends BasePresenter<CoursePurChasedContract.View> implements CoursePurChasedContract.Presenter {

    private CoursePurChasedModel coursePurChasedModel;

    @Override
    public void initModel() {
        coursePurChasedModel = new CoursePurChasedModel();
    }

    @Override
    public void getCoursePurChased(int page, int perPage) {
        // page and perPage pass through unchanged. Zero or negative values are not rejected here.
        coursePurChasedModel.getCoursePurChased(page, perPage, new CoursePurChasedContract.Model.CoursePurChasedCallBack() {
            @Override
            public void onCoursePurChasedSuccess(CommonData data) {
                // Each result only goes to the view. Nothing here accumulates pages, so merging
                // successive pages is the view's job.
                if (iBaseView != null){
                    iBaseView.onCoursePurChasedSuccess(data);
                }
            }

            @Override
            public void onCoursePurChasedError(String error) {
                if (iBaseView != null){
                    iBaseView.onCoursePurChasedError(error);
                }
            }
        });
    }
}
