/*
 * Supports resubmitting assessment materials with two requests. One gets a file token, typed
 * QiNiuYunTokenBean rather than CommonData, and the other sends applyInfo with the orderId.
 * Presenter and Model declare the same two requests, with Model adding a callback to each, and
 * both callbacks mirror View's methods.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.qiniuyuntoken.QiNiuYunTokenBean;

/**
 * 功能：重新提交考核资料
 */

public interface ExaminationResubmitContract {
    /**
     * The token success passes QiNiuYunTokenBean while the resubmit success passes CommonData, so
     * the two results are handled as different types.
     */
    public interface View extends IBaseView {
        //七牛云文件token
        void onQiNiuFileTokenSuccess(QiNiuYunTokenBean data);
        void onQiNiuFileTokenError(String msg);
        //重新提交考核资料
        void onResubmitExaminationSuccess(CommonData data);
        void onResubmitExaminationError(String msg);
    }

    /**
     * applyInfo is passed as a String, alongside orderId.
     */
    public interface Presenter {
        //七牛云文件token
        void getQiNiuFileToken();
        //重新提交考核资料
        void getResubmitExamination(String applyInfo, String orderId);
    }

    /**
     * The two requests are independent here; nothing in the contract ties the token call to the
     * resubmit call.
     */
    public interface Model  {
        //七牛云文件token
        void getQiNiuFileToken(QiNiuFileTokenCallBack qiNiuFileTokenCallBack);
        //重新提交考核资料
        void getResubmitExamination(String applyInfo, String orderId,ResubmitExaminationCallBack resubmitExaminationCallBack);

        //七牛云文件token接口回调
        interface QiNiuFileTokenCallBack{
            void onQiNiuFileTokenSuccess(QiNiuYunTokenBean data);
            void onQiNiuFileTokenError(String msg);
        }
        //重新提交考核资料接口回调
        interface ResubmitExaminationCallBack{
            void onResubmitExaminationSuccess(CommonData data);
            void onResubmitExaminationError(String msg);
        }
    }
}
