/*
 * Requests three data sets from one StudyHearModel and passes each outcome to the attached view: a
 * listing chosen by an int type, a list of JTKD types, and a sorted JTKD listing. initModel must
 * run before any request, because every method calls through the model field and would otherwise
 * throw a NullPointerException. Each request supplies its own anonymous callback pair, and every
 * callback forwards to iBaseView only when that field is not null, so a result that arrives with
 * no view attached is discarded. The three requests share no state besides the model, so this
 * class imposes no order among them.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.StudyHearContract;
import com.fz.healtharrive.mvp.model.StudyHearModel;

public class StudyHearPresenter extends BasePresenter<StudyHearContract.View> implements StudyHearContract.Presenter{
    /**
     * Created by initModel, and all three request methods use this one instance.
     */
    private StudyHearModel studyHearModel;

    @Override
    public void initModel() {
        studyHearModel = new StudyHearModel();
    }

    @Override
    public void getStudyHear(int type) {
        // type is forwarded as is, with no range check here.
        studyHearModel.getStudyHear(type, new StudyHearContract.Model.StudyHearCallBack() {
            @Override
            public void onStudyHearSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onStudyHearSuccess(commonData);
                }
            }

            @Override
            public void onStudyHearError(String str) {
                if (iBaseView != null) {
                    iBaseView.onStudyHearError(str);
                }
            }
        });
    }

    @Override
    public void getJTKDType() {
        // Takes no arguments, so only the callback is passed to the model.
        studyHearModel.getJTKDType(new StudyHearContract.Model.JTKDTypeCallBack() {
            @Override
            public void onJTKDTypeSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onJTKDTypeSuccess(commonData);
                }
            }

            @Override
            public void onJTKDTypeError(String str) {
                if (iBaseView != null) {
                    iBaseView.onJTKDTypeError(str);
                }
            }
        });
    }

    /**
     * sortType and type are both Strings passed by position. Swapping them at the call site still
     * compiles and sends each value in the other's slot.
     */
    @Override
    public void getJTKDSort(int courseTypeId, String sortType, String type) {
        studyHearModel.getJTKDSort(courseTypeId, sortType, type, new StudyHearContract.Model.JTKDSortCallBack() {
            @Override
            public void onJTKDSortSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onJTKDSortSuccess(commonData);
                }
            }

            @Override
            public void onJTKDSortError(String str) {
                if (iBaseView != null) {
                    iBaseView.onJTKDSortError(str);
                }
            }
        });
    }

}
