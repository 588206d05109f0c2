/*
 * Gathers four argument-free requests for one View. Each has its own callback type nested in Model
 * and a matching success/error pair on the View. None of them takes another's result as input, so
 * the contract imposes no order on the Presenter calls.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.checkcalendar.CheckCalendarBean;

public interface MeContract {
    interface View extends IBaseView {

        void onUserVIPInfoSuccess(CommonData commonData);

        void onUserVIPInfoError(String msg);

        void onUserInfoSuccess(CommonData commonData);

        void onUserInfoError(String msg);

        /**
         * Only the calendar check is typed, as CheckCalendarBean. The other three replies deliver
         * CommonData.
         */
        void onCheckCalendarSuccess(CheckCalendarBean checkCalendarBean);

        void onCheckCalendarError(String msg);

        void onRevenueStatisticsSuccess(CommonData commonData);

        void onRevenueStatisticsError(String msg);
    }

    interface Model {
        void getUserInfo(UserInfoCallBack userInfoCallBack);

        interface UserInfoCallBack {
            void onUserInfoSuccess(CommonData commonData);

            void onUserInfoError(String msg);
        }

        void getCheckCalendar(CheckCalendarCallBack checkCalendarCallBack);

        interface CheckCalendarCallBack {
            void onCheckCalendarSuccess(CheckCalendarBean checkCalendarBean);

            void onCheckCalendarError(String msg);
        }

        void getRevenueStatistics(RevenueStatisticsCallBack revenueStatisticsCallBack);

        interface RevenueStatisticsCallBack {
            void onRevenueStatisticsSuccess(CommonData commonData);

            void onRevenueStatisticsError(String msg);
        }

        /**
         * getUserVIPInfo is declared last in Model, but its reply methods come first in the View.
         * The order of declaration has no effect.
         */
        void getUserVIPInfo(UserVIPInfoCallBack userVIPInfoCallBack);

        interface UserVIPInfoCallBack {
            void onUserVIPInfoSuccess(CommonData commonData);

            void onUserVIPInfoError(String msg);
        }
    }

    interface Presenter {
        void getUserInfo();

        void getCheckCalendar();

        void getRevenueStatistics();

        void getUserVIPInfo();

    }
}
