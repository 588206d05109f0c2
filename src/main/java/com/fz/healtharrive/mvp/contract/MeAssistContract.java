/*
 * Declares one argument-free request, getMeAssist. The Presenter triggers it, the Model runs it
 * with MeAssistCallBack, and the outcome lands in the View's matching success or error method.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

public interface MeAssistContract {
    interface View extends IBaseView {
        void onMeAssistSuccess(CommonData commonData);

        void onMeAssistError(String msg);
    }

    interface Model {
        void getMeAssist(MeAssistCallBack meAssistCallBack);

        interface MeAssistCallBack {
            void onMeAssistSuccess(CommonData commonData);

            void onMeAssistError(String msg);
        }
    }

    interface Presenter {
        void getMeAssist();

    }
}
