/*
 * Declares the request and reply shapes for the home page screen across three roles. The Presenter
 * starts a request with only its inputs, the Model runs it with those inputs plus a nested
 * callback, and each callback's success and error methods match the View's by name and argument,
 * so an outcome can be handed straight on to the View. Seven requests are covered. Each has a
 * success method carrying the data and an error method carrying a message string.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.checkcalendar.CheckCalendarBean;

public interface HomePageRecommendationContract {
    interface View extends IBaseView {

        /**
         * The calendar check is the only reply here typed as CheckCalendarBean. The other six
         * arrive as the generic CommonData, which the View has to read itself.
         */
        void onCheckCalendarSuccess(CheckCalendarBean checkCalendarBean);

        void onCheckCalendarError(String msg);

        void onHomePageRecommendationSuccess(CommonData commonData);

        void onHomePageRecommendationError(String msg);

        void onSystemInfoSuccess(CommonData commonData);

        void onSystemInfoError(String msg);

        void onHomeStudentShareSuccess(CommonData commonData);

        void onHomeStudentShareError(String msg);

        void onHomeRecommendSuccess(CommonData commonData);

        void onHomeRecommendError(String msg);

        void onHomeLearnSuccess(CommonData commonData);

        void onHomeLearnError(String msg);

        void onHomeXBannerSuccess(CommonData commonData);

        void onHomeXBannerError(String msg);
    }
    interface Model {

        void getCheckCalendar(HomePageRecommendationContract.Model.CheckCalendarCallBack checkCalendarCallBack);

        /**
         * This callback type is separate from MeContract.Model.CheckCalendarCallBack, although
         * both carry the same CheckCalendarBean reply.
         */
        interface CheckCalendarCallBack {
            void onCheckCalendarSuccess(CheckCalendarBean checkCalendarBean);

            void onCheckCalendarError(String msg);
        }

        void getHomePageRecommendation(HomePageRecommendationCallBack homePageRecommendationCallBack);

        interface HomePageRecommendationCallBack {
            void onHomePageRecommendationSuccess(CommonData commonData);

            void onHomePageRecommendationError(String msg);
        }

        /**
         * Presenter.getSystemInfo takes the same int configTabId and String name in the same order,
         * just without the callback.
         */
        void getSystemInfo(int configTabId,String name,SystemInfoCallBack systemInfoCallBack);

        interface SystemInfoCallBack {
            void onSystemInfoSuccess(CommonData commonData);

            void onSystemInfoError(String msg);
        }

        void getHomeStudentShare(HomePageRecommendationContract.Model.HomeStudentShareCallBack homeStudentShareCallBack);

        interface HomeStudentShareCallBack {
            void onHomeStudentShareSuccess(CommonData commonData);

            void onHomeStudentShareError(String msg);
        }

        void getHomeRecommend(HomePageRecommendationContract.Model.HomeRecommendCallBack homeRecommendCallBack);

        interface HomeRecommendCallBack {
            void onHomeRecommendSuccess(CommonData commonData);

            void onHomeRecommendError(String msg);
        }

        void getHomeLearn(HomePageRecommendationContract.Model.HomeLearnCallBack homeLearnCallBack);

        interface HomeLearnCallBack {
            void onHomeLearnSuccess(CommonData commonData);

            void onHomeLearnError(String msg);
        }

        /**
         * Apart from getSystemInfo, the banner request is the only one with an input. type is the
         * same int that Presenter.getHomeXBanner receives, and the contract gives it no range.
         */
        void getHomeXBanner(int type,HomeXBannerCallBack homeXBannerCallBack);

        interface HomeXBannerCallBack {
            void onHomeXBannerSuccess(CommonData commonData);

            void onHomeXBannerError(String msg);
        }


    }
    /**
     * Presenter methods return void, so results come back only through the View methods, never as
     * return values.
     */
    interface Presenter {

        void getCheckCalendar();

        void getHomePageRecommendation();

        void getSystemInfo(int configTabId,String name);

        void getHomeStudentShare();

        void getHomeRecommend();

        void getHomeLearn();

        void getHomeXBanner(int type);


    }
}
