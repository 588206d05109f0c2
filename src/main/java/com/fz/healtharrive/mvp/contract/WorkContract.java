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
         * dykcId is a String and courseType an int. The Presenter method takes the same two in
         * the same order.
         */
        void getQuestionBank(String dykcId, int courseType, QuestionBankCallBack questionBankCallBack);
    }

    interface View extends IBaseView {
        void onQuestionBankSuccess(CommonData data);
        void onQuestionBankError(String desc);
    }

    interface Presenter {
        void getQuestionBank(String dykcId, int courseType);
    }
}
