/*
 * Declares the MVP roles for one request, which fetches an upload token typed as
 * QiNiuYunTokenBean. The Model reports it through a callback pair that View repeats, and
 * Presenter's no-argument method starts the request.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.qiniuyuntoken.QiNiuYunTokenBean;

/**
 * Explain：上传考试申请
 */
public interface UploadingExaminationApplyContract {

    interface Model {
        interface QiNiuFileTokenCallBack {
            void onQiNiuFileTokenSuccess(QiNiuYunTokenBean data);

            void onQiNiuFileTokenError(String desc);
        }

        void getQiNiuFileToken(QiNiuFileTokenCallBack qiNiuFileTokenCallBack);
    }

    interface View extends IBaseView {
        void onQiNiuFileTokenSuccess(QiNiuYunTokenBean data);

        void onQiNiuFileTokenError(String desc);
    }

    interface Presenter {
        void getQiNiuFileToken();
    }
}
