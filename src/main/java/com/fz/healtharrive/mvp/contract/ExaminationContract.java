/*
 * Fetches the assessment status with no arguments. Presenter.getExamination triggers it,
 * Model.getExamination takes just a callback, and the callback mirrors View's success and error
 * methods.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

/**
 * 功能：考核状态
 */

public interface ExaminationContract {
    public interface View extends IBaseView {
        //考核状态
        void onExaminationSuccess(CommonData data);
        void onExaminationError(String msg);
    }

    public interface Presenter {
        //考核状态
        void getExamination();
    }

    /**
     * The result arrives only through the callback, as every method returns void.
     */
    public interface Model  {
        //考核状态
        void getExamination(ExaminationCallBack examinationCallBack);

        //考核状态接口回调
        interface ExaminationCallBack{
            void onExaminationSuccess(CommonData data);
            void onExaminationError(String msg);
        }
    }
}
