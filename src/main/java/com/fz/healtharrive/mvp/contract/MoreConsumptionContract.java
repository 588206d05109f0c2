/*
 * Declares three requests for one View: more consumption data and user info, both without
 * arguments, and a user check apply request keyed by an int type. Each Model method takes its own
 * nested callback, whose methods match the View's.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

public interface MoreConsumptionContract {
    interface Model {

        void getMoreConsumption(MoreConsumptionCallBack moreConsumptionCallBack);

        interface MoreConsumptionCallBack {
            void onMoreConsumptionSuccess(CommonData commonData);

            void onMoreConsumptionError(String msg);
        }

        void getUserInfo(UserInfoCallBack userInfoCallBack);

        interface UserInfoCallBack {
            void onUserInfoSuccess(CommonData commonData);

            void onUserInfoError(String msg);
        }

        /**
         * type is the only input. The contract gives it no named values or range, and the
         * Presenter's getUserCheckApply takes the same int.
         */
        void getUserCheckApply(int type,UserCheckApplyCallBack userCheckApplyCallBack);

        interface UserCheckApplyCallBack {
            void onUserCheckApplySuccess(CommonData commonData);

            void onUserCheckApplyError(String msg);
        }
    }
    interface View extends IBaseView {
        void onMoreConsumptionSuccess(CommonData commonData);

        void onMoreConsumptionError(String msg);

        void onUserInfoSuccess(CommonData commonData);

        void onUserInfoError(String msg);

        void onUserCheckApplySuccess(CommonData commonData);

        void onUserCheckApplyError(String msg);
    }

    interface Presenter {

        void getMoreConsumption();

        void getUserInfo();

        void getUserCheckApply(int type);
    }
}
