/*
 * Declares a community classification request with no arguments. The model takes only a callback
 * whose success and error methods match the view's. The result arrives as CommonData, or as an
 * error message string.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

public interface CommunityClassificationContract {
    interface View extends IBaseView {
        void onCommunityClassificationSuccess(CommonData commonData);

        void onCommunityClassificationError(String msg);
    }

    interface Presenter {
        void getCommunityClassification();
    }

    interface Model {
        void getCommunityClassification(CommunityClassificationCallBack callBack);

        interface CommunityClassificationCallBack {
            void onCommunityClassificationSuccess(CommonData commonData);

            void onCommunityClassificationError(String msg);
        }
    }
}
