package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

public interface CheckCourseSXContract {
    interface View extends IBaseView {
        void onCheckCourseSXSuccess(CommonData commonData);

        void onCheckCourseSXError(String msg);
    }

    interface Presenter {
        /**
         * The id string is the only input, and the result comes back as generic CommonData.
         */
        void getCheckCourseSX(String id);
    }

    interface Model {
        void getCheckCourseSX(String id, CheckCourseSXCallBack callBack);

        interface CheckCourseSXCallBack {
            void onCheckCourseSXSuccess(CommonData commonData);

            void onCheckCourseSXError(String msg);
        }
    }
}
