/*
 * Fetches an upload token as a QiNiuYunTokenBean through an UploadingExaminationApplyModel, and
 * passes it or an error string to the attached view. initModel must run first, because
 * getQiNiuFileToken calls through the model field. Each callback checks iBaseView for null, so a
 * token that arrives with no view attached is discarded.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.qiniuyuntoken.QiNiuYunTokenBean;
import com.fz.healtharrive.mvp.contract.UploadingExaminationApplyContract;
import com.fz.healtharrive.mvp.model.UploadingExaminationApplyModel;

public class UploadingExaminationApplyPresenter extends BasePresenter<UploadingExaminationApplyContract.View> implements UploadingExaminationApplyContract.Presenter {
    /**
     * Set by initModel and used only by getQiNiuFileToken.
     */
    private UploadingExaminationApplyModel uploadingExaminationApplyModel;

    @Override
    public void initModel() {
        uploadingExaminationApplyModel = new UploadingExaminationApplyModel();
    }

    @Override
    public void getQiNiuFileToken() {
        uploadingExaminationApplyModel.getQiNiuFileToken(new UploadingExaminationApplyContract.Model.QiNiuFileTokenCallBack() {
            @Override
            public void onQiNiuFileTokenSuccess(QiNiuYunTokenBean qiNiuYunTokenBean) {
                if (iBaseView != null) {
                    iBaseView.onQiNiuFileTokenSuccess(qiNiuYunTokenBean);
                }
            }

            @Override
            public void onQiNiuFileTokenError(String str) {
                if (iBaseView != null) {
                    iBaseView.onQiNiuFileTokenError(str);
                }
            }
        });
    }
}
