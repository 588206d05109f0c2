package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

/**
 * Explain：上岗证书
 */
public interface WorkContract {

    interface Model {
        interface QuestionBankCallBack {
            void onQuestionBankSuccess(CommonData data);
            void onQuestionBankError(String desc);
        }
        /**
         * userId is a String and qualification an int. The Presenter method takes the same two in
         * the same order.
         */
        void getQuestionBank(String userId, int qualification, QuestionBankCallBack QuestionBankCallBack);
    }

    interface View extends IBaseView {
        void onQuestionBankSuccess(CommonData data);
        void onQuestionBankError(String desc);
    }

    interface Presenter {
        void getQuestionBank(String userId, int qualification);
    }
}
