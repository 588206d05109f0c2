/*
 * Carries two independent requests through one ExaminationResubmitModel created in initModel:
 * fetching a file token, returned as QiNiuYunTokenBean, and resubmitting an examination. Each
 * request has its own callback type and its own pair of view methods, so a token reply cannot
 * reach the resubmit handlers. initModel must run before either request. Replies that come back
 * while iBaseView is null are silently dropped.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.qiniuyuntoken.QiNiuYunTokenBean;
import com.fz.healtharrive.mvp.contract.ExaminationResubmitContract;
import com.fz.healtharrive.mvp.model.ExaminationResubmitModel;

public class ExaminationResubmitPresenter extends BasePresenter<ExaminationResubmitContract.View> implements ExaminationResubmitContract.Presenter {

    private ExaminationResubmitModel examinationResubmitModel;

    @Override
    public void initModel() {
        examinationResubmitModel = new ExaminationResubmitModel();
    }

    @Override
    public void getQiNiuFileToken() {
        // Unlike the resubmit reply, the token comes back typed as QiNiuYunTokenBean rather than
        // CommonData.
        examinationResubmitModel.getQiNiuFileToken(new ExaminationResubmitContract.Model.QiNiuFileTokenCallBack() {
            @Override
            public void onQiNiuFileTokenSuccess(QiNiuYunTokenBean qiNiuYunTokenBean) {
                if (iBaseView != null) {
                    iBaseView.onQiNiuFileTokenSuccess(qiNiuYunTokenBean);
                }
            }

            @Override
            public void onQiNiuFileTokenError(String msg) {
                if (iBaseView != null) {
                    iBaseView.onQiNiuFileTokenError(msg);
                }
            }
        });
    }

    @Override
    public void getResubmitExamination(String applyInfo, String orderId) {
        // applyInfo and orderId are strings sent as given. This class neither makes the token
        // request happen first nor waits for one.
        examinationResubmitModel.getResubmitExamination(applyInfo, orderId, new ExaminationResubmitContract.Model.ResubmitExaminationCallBack() {
            @Override
            public void onResubmitExaminationSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onResubmitExaminationSuccess(commonData);
                }
            }

            @Override
            public void onResubmitExaminationError(String msg) {
                // Only the message string reaches the view on failure, and nothing here retries
                // the request.
                if (iBaseView != null) {
                    iBaseView.onResubmitExaminationError(msg);
                }
            }
        });
    }

}
