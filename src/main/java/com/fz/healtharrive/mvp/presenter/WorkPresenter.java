/*
 * Fetches the question bank for a course through WorkModel and hands the result or error text to
 * the attached view. initModel must run before getQuestionBank, because the model field is null
 * until then. Results that arrive while iBaseView is null are dropped.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.WorkContract;
import com.fz.healtharrive.mvp.model.WorkModel;

public class WorkPresenter extends BasePresenter<WorkContract.View> implements WorkContract.Presenter {
    private WorkModel workModel;

    @Override
    public void initModel() {
        workModel = new WorkModel();
    }

    @Override
    public void getQuestionBank(String dykcId, int courseType) {
        // dykcId and courseType go to the model unchanged, and a fresh callback is created for
        // each call.
        workModel.getQuestionBank(dykcId, courseType, new WorkContract.Model.QuestionBankCallBack() {
            @Override
            public void onQuestionBankSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onQuestionBankSuccess(commonData);
                }
            }

            @Override
            public void onQuestionBankError(String error) {
                if (iBaseView != null) {
                    iBaseView.onQuestionBankError(error);
                }
            }
        });
    }
}
