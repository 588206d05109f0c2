/*
 * Asks CheckCourseSXModel about a course by id and relays its CommonData or error message to the
 * view's matching method when iBaseView is non-null. The model is created in initModel, which has
 * to be called before getCheckCourseSX.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.CheckCourseSXContract;
import com.fz.healtharrive.mvp.model.CheckCourseSXModel;

public class CheckCourseSXPresenter extends BasePresenter<CheckCourseSXContract.View> implements CheckCourseSXContract.Presenter {

    private CheckCourseSXModel checkCourseSXModel;

    @Override
    public void initModel() {
        checkCourseSXModel = new CheckCourseSXModel();
    }

    @Override
    public void getCheckCourseSX(String id) {
        // id is passed on unchecked, so null or empty values reach the model.
        checkCourseSXModel.getCheckCourseSX(id, new CheckCourseSXContract.Model.CheckCourseSXCallBack() {
            @Override
            public void onCheckCourseSXSuccess(CommonData commonData) {
                if (iBaseView!=null){
                    iBaseView.onCheckCourseSXSuccess(commonData);
                }
            }

            @Override
            public void onCheckCourseSXError(String msg) {
                if (iBaseView!=null){
                    iBaseView.onCheckCourseSXError(msg);
                }
            }
        });
    }
}
