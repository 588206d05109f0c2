/*
 * Serves one screen with three independent requests to SXFaceModel: a hot list, a paged list and a
 * check keyed by an id. Each method hands the model a new anonymous callback whose success and
 * error branches call the matching view methods, and each branch does nothing when iBaseView is
 * null. initModel must run before any of them. Calls are not ordered or linked here, so the view
 * may fire them together and receive replies in whatever order the model delivers.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.SXFaceContract;
import com.fz.healtharrive.mvp.model.SXFaceModel;

public class SXFacePresenter extends BasePresenter<SXFaceContract.View> implements
        SXFaceContract.Presenter {
    private SXFaceModel sxFaceModel;

    @Override
    public void initModel() {
        sxFaceModel=new SXFaceModel();
    }

    @Override
    public void getSXHot() {
        sxFaceModel.getSXHot(new SXFaceContract.Model.SXHotCallBack() {
            @Override
            public void onSXHotSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onSXHotSuccess(commonData);
                }
            }

            @Override
            public void onSXHotError(String error) {
                if (iBaseView != null) {
                    iBaseView.onSXHotError(error);
                }
            }
        });
    }

    @Override
    public void getSXFace(int page, int perPage) {
        // page and perPage are forwarded without bounds checks.
        sxFaceModel.getSXFace(page, perPage, new SXFaceContract.Model.SXFaceCallBack() {
            @Override
            public void onSXFaceSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onSXFaceSuccess(commonData);
                }
            }

            @Override
            public void onSXFaceError(String error) {
                if (iBaseView != null) {
                    iBaseView.onSXFaceError(error);
                }
            }
        });
    }

    @Override
    public void getCheckCourseSX(String id) {
        // id is passed as given; a null or empty id is not caught here.
        sxFaceModel.getCheckCourseSX(id, new SXFaceContract.Model.CheckCourseSXCallBack() {
            @Override
            public void onCheckCourseSXSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onCheckCourseSXSuccess(commonData);
                }
            }

            @Override
            public void onCheckCourseSXError(String error) {
                if (iBaseView != null) {
                    iBaseView.onCheckCourseSXError(error);
                }
            }
        });
    }
}
