/*
 * Declares the contract for problem feedback. One request sends a caller-built RequestBody, and
 * another fetches an upload token with no arguments. Each request reports through its own
 * callback, and the View mirrors both success and error pairs. Feedback success carries
 * CommonData, while token success carries QiNiuYunTokenBean.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.qiniuyuntoken.QiNiuYunTokenBean;

import okhttp3.RequestBody;

/**
 * 问题反馈
 */

public interface ProblemFeedbackContract {
    interface Model {
        interface ProblemFeedbackCallBack {
            // 获取数据成功
            void onProblemFeedbackSuccess(CommonData data);
            // 获取数据失败
            void onProblemFeedbackError(String string);
        }
        // 获取七牛云token
        interface QiNiuFileTokenCallBack {
            //获取数据成功
            void onQiNiuFileTokenSuccess(QiNiuYunTokenBean qiNiuYunTokenBean);
            // 获取数据失败
            void onQiNiuFileTokenError(String string);
        }

        void getProblemFeedback(RequestBody requestBody, ProblemFeedbackCallBack problemFeedbackCallBack);

        void getQiNiuFileToken(QiNiuFileTokenCallBack qiNiuFileTokenCallBack);
    }

    interface View extends IBaseView {
        void onProblemFeedbackSuccess(CommonData data);
        void onProblemFeedbackError(String errorText);

        void onQiNiuFileTokenSuccess(QiNiuYunTokenBean qiNiuYunTokenBean);
        void onQiNiuFileTokenError(String errorText);
    }

    interface  Presenter {
        void getProblemFeedback(RequestBody requestBody);
        void getQiNiuFileToken();
    }
}
