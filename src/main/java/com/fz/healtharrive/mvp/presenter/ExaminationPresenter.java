/*
 * Fetches examination data with no parameters through ExaminationModel and passes the outcome to
 * the view: CommonData on success, a message string on failure. initModel must be called first,
 * since getExamination dereferences the model field it sets.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.ExaminationContract;
import com.fz.healtharrive.mvp.model.ExaminationModel;

public class ExaminationPresenter extends BasePresenter<ExaminationContract.View> implements ExaminationContract.Presenter {

    private ExaminationModel examinationModel;

    @Override
    public void initModel() {
        examinationModel = new ExaminationModel();
    }

    @Override
    public void getExamination() {
        examinationModel.getExamination(new ExaminationContract.Model.ExaminationCallBack() {
            @Override
            public void onExaminationSuccess(CommonData commonData) {
                // The call is skipped when iBaseView is null, so a reply that arrives with no view
                // set is lost, not queued.
                if (iBaseView != null) {
                    iBaseView.onExaminationSuccess(commonData);
                }
            }

            @Override
            public void onExaminationError(String msg) {
                if (iBaseView != null) {
                    iBaseView.onExaminationError(msg);
                }
            }
        });
    }

}
