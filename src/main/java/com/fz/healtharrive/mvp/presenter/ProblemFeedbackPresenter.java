/*
 * Drives a feedback screen by relaying two requests, a file token fetch and a feedback submission,
 * from the view to ProblemFeedbackModel and returning each outcome to the view through anonymous
 * callbacks. initModel must run before either request, or problemFeedbackModel is still null. The
 * two requests are independent here; if a submission needs a token, the view has to obtain it
 * first, since nothing in this class chains them.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.qiniuyuntoken.QiNiuYunTokenBean;
import com.fz.healtharrive.mvp.contract.ProblemFeedbackContract;
import com.fz.healtharrive.mvp.model.ProblemFeedbackModel;

import okhttp3.RequestBody;

public class ProblemFeedbackPresenter extends BasePresenter<ProblemFeedbackContract.View> implements
        ProblemFeedbackContract.Presenter {

    /**
     * Assigned only in initModel and used by both request methods.
     */
    private ProblemFeedbackModel problemFeedbackModel;

    @Override
    public void initModel() {
        problemFeedbackModel = new ProblemFeedbackModel();
    }

    @Override
    public void getQiNiuFileToken() {
        problemFeedbackModel.getQiNiuFileToken(new ProblemFeedbackContract.Model.QiNiuFileTokenCallBack() {
            @Override
            public void onQiNiuFileTokenSuccess(QiNiuYunTokenBean qiNiuYunTokenBean) {
                if (iBaseView != null) {
                    iBaseView.onQiNiuFileTokenSuccess(qiNiuYunTokenBean);
                }
            }

            @Override
            public void onQiNiuFileTokenError(String error) {
                if (iBaseView != null) {
                    iBaseView.onQiNiuFileTokenError(error);
                }
            }
        });
    }

    @Override
    public void getProblemFeedback(RequestBody requestBody) {
        // requestBody is sent as the caller built it; its fields are not inspected here.
        problemFeedbackModel.getProblemFeedback(requestBody, new ProblemFeedbackContract.Model.ProblemFeedbackCallBack() {
            @Override
            public void onProblemFeedbackSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onProblemFeedbackSuccess(commonData);
                }
            }

            @Override
            public void onProblemFeedbackError(String error) {
                if (iBaseView != null) {
                    iBaseView.onProblemFeedbackError(error);
                }
            }
        });
    }
}
