/*
 * Forwards an examination apply list query and its three filters to ExaminationApplyListModel. The
 * success data or error message then goes to the matching view method. The model field is set only
 * by initModel, so initModel must run before getExaminationApplyList. If iBaseView is null when
 * the reply comes, the result is discarded and no error is raised.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.ExaminationApplyListContract;
import com.fz.healtharrive.mvp.model.ExaminationApplyListModel;

public class ExaminationApplyListPresenter extends BasePresenter<ExaminationApplyListContract.View> implements ExaminationApplyListContract.Presenter {

    private ExaminationApplyListModel examinationApplyListModel;

    @Override
    public void initModel() {
        examinationApplyListModel = new ExaminationApplyListModel();
    }

    @Override
    public void getExaminationApplyList(int oneCategory, String testCourseId, String twoCategory) {
        // oneCategory is an int, while testCourseId and twoCategory are strings; all three go to
        // the model in the same order, unchecked.
        examinationApplyListModel.getExaminationApplyList(oneCategory, testCourseId, twoCategory, new ExaminationApplyListContract.Model.ExaminationApplyListCallBack() {
            @Override
            public void onExaminationApplyListSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onExaminationApplyListSuccess(commonData);
                }
            }

            @Override
            public void onExaminationApplyListError(String msg) {
                if (iBaseView != null) {
                    iBaseView.onExaminationApplyListError(msg);
                }
            }
        });
    }

}
