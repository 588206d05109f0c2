/*
 * Fetches a page of course data for one courseBaseId through a model and forwards the CommonData
 * or the error message to the view. The model is made in initModel and shared by every call. The
 * anonymous callback reads iBaseView only once the model reports back.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.OptimizationCourseDetailsContract;
import com.fz.healtharrive.mvp.model.OptimizationCourseDetailsModel;

public class OptimizationCourseDetailsPresenter extends BasePresenter<OptimizationCourseDetailsContract.View> implements OptimizationCourseDetailsContract.Presenter {

    private OptimizationCourseDetailsModel optimizationCourseDetailsModel;

    @Override
    public void initModel() {
        optimizationCourseDetailsModel = new OptimizationCourseDetailsModel();
    }

    /**
     * sort, page and perPage pass to the model as given. initModel must run before this
     * call.
     */
    @Override
    public void getCourseYXKCDYKC(String courseBaseId, int sort, int page, int perPage) {
        optimizationCourseDetailsModel.getCourseYXKCDYKC(courseBaseId, sort, page, perPage, new OptimizationCourseDetailsContract.Model.CourseYXKCDYKCCallBack() {
            @Override
            public void onCourseYXKCDYKCSuccess(CommonData commonData) {
                // With a null view the success result is silently discarded, and nothing here
                // caches or retries it.
                if (iBaseView != null) {
                    iBaseView.onCourseYXKCDYKCSuccess(commonData);
                }
            }

            @Override
            public void onCourseYXKCDYKCError(String msg) {
                if (iBaseView != null) {
                    // The error string reaches the view unchanged.
                    iBaseView.onCourseYXKCDYKCError(msg);
                }
            }
        });
    }
}
