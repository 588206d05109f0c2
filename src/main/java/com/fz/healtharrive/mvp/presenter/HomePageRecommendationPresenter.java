/*
 * Takes data requests from the view, passes each one to a single HomePageRecommendationModel, and
 * hands the reply back. Each request method gives the model its arguments plus an anonymous
 * callback. That callback's success or error method forwards the payload or the error text to the
 * view method of the same name. The one model instance is created in initModel and shared by every
 * request, so initModel has to run first. A reply reaches the view only if iBaseView is non-null
 * when the callback runs.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.checkcalendar.CheckCalendarBean;
import com.fz.healtharrive.mvp.contract.HomePageRecommendationContract;
import com.fz.healtharrive.mvp.model.HomePageRecommendationModel;

public class HomePageRecommendationPresenter extends BasePresenter<HomePageRecommendationContract.View> implements HomePageRecommendationContract.Presenter {

    /**
     * Assigned only in initModel and null until then. Any get method called earlier throws
     * NullPointerException when it dereferences this field.
     */
    private HomePageRecommendationModel homePageRecommendationModel;

    @Override
    public void initModel() {
        homePageRecommendationModel = new HomePageRecommendationModel();
    }

    /**
     * type goes to the model unchanged. No range check is made here, so an unexpected value is
     * passed on as it is.
     */
    @Override
    public void getHomeXBanner(int type) {
        this.homePageRecommendationModel.getHomeXBanner(type, new HomePageRecommendationContract.Model.HomeXBannerCallBack() {
            @Override
            public void onHomeXBannerSuccess(CommonData o) {
                // This check sits inside the callback, not at request time, because the reply
                // comes later. If iBaseView is null by then, the banner data is discarded, and
                // nothing here caches it or retries.
                if (iBaseView != null) {
                    iBaseView.onHomeXBannerSuccess(o);
                }
            }

            @Override
            public void onHomeXBannerError(String s) {
                // The model's error text is handed over as it is. It is not logged, translated or
                // replaced here.
                if (iBaseView != null) {
                    iBaseView.onHomeXBannerError(s);
                }
            }
        });
    }

    /**
     * Takes no arguments, so the model alone decides what is fetched. The view's success method
     * receives the raw CommonData and has to unpack it itself.
     */
    @Override
    public void getHomeRecommend() {
        this.homePageRecommendationModel.getHomeRecommend(new HomePageRecommendationContract.Model.HomeRecommendCallBack() {
            @Override
            public void onHomeRecommendSuccess(CommonData o) {
                if (iBaseView != null) {
                    iBaseView.onHomeRecommendSuccess(o);
                }
            }

            @Override
            public void onHomeRecommendError(String s) {
                if (iBaseView != null) {
                    iBaseView.onHomeRecommendError(s);
                }
            }
        });
    }

    @Override
    public void getCheckCalendar() {
        // Unlike the other requests here, success delivers a typed CheckCalendarBean rather than
        // CommonData, so the matching view method takes that type.
        this.homePageRecommendationModel.getCheckCalendar(new HomePageRecommendationContract.Model.CheckCalendarCallBack() {
            @Override
            public void onCheckCalendarSuccess(CheckCalendarBean checkCalendarBean) {
                if (iBaseView != null) {
                    iBaseView.onCheckCalendarSuccess(checkCalendarBean);
                }
            }

            @Override
            public void onCheckCalendarError(String s) {
                if (iBaseView != null) {
                    iBaseView.onCheckCalendarError(s);
                }
            }
        });
    }

    /**
     * This request has the same relay shape as the ones above. Nothing in this class orders the
     * requests against one another, so the view should not assume replies come back in the order
     * it called them.
     */
    @Override
    public void getHomeLearn() {
        this.homePageRecommendationModel.getHomeLearn(new HomePageRecommendationContract.Model.HomeLearnCallBack() {
            @Override
            public void onHomeLearnSuccess(CommonData o) {
                if (iBaseView != null) {
                    iBaseView.onHomeLearnSuccess(o);
                }
            }

            @Override
            public void onHomeLearnError(String s) {
                if (iBaseView != null) {
                    iBaseView.onHomeLearnError(s);
                }
            }
        });
    }

    @Override
    public void getHomePageRecommendation() {
        this.homePageRecommendationModel.getHomePageRecommendation(new HomePageRecommendationContract.Model.HomePageRecommendationCallBack() {
            @Override
            public void onHomePageRecommendationSuccess(CommonData o) {
                if (iBaseView != null) {
                    iBaseView.onHomePageRecommendationSuccess(o);
                }
            }

            @Override
            public void onHomePageRecommendationError(String s) {
                if (iBaseView != null) {
                    iBaseView.onHomePageRecommendationError(s);
                }
            }
        });
    }

    @Override
    public void getHomeStudentShare() {
        this.homePageRecommendationModel.getHomeStudentShare(new HomePageRecommendationContract.Model.HomeStudentShareCallBack() {
            @Override
            public void onHomeStudentShareSuccess(CommonData o) {
                if (iBaseView != null) {
                    iBaseView.onHomeStudentShareSuccess(o);
                }
            }

            @Override
            public void onHomeStudentShareError(String s) {
                if (iBaseView != null) {
                    iBaseView.onHomeStudentShareError(s);
                }
            }
        });
    }

    /**
     * configTabId and name reach the model as given. Zero, negative or null values are not checked
     * here.
     */
    @Override
    public void getSystemInfo(int configTabId, String name) {
        // The order must stay configTabId, then name, to match the model call.
        this.homePageRecommendationModel.getSystemInfo(configTabId, name, new HomePageRecommendationContract.Model.SystemInfoCallBack() {
            // Only the result reaches the view; configTabId and name are not echoed back. A view
            // that issues several getSystemInfo calls therefore cannot tell from the callback
            // which reply belongs to which call.
            @Override
            public void onSystemInfoSuccess(CommonData o) {
                if (iBaseView != null) {
                    iBaseView.onSystemInfoSuccess(o);
                }
            }

            @Override
            public void onSystemInfoError(String s) {
                if (iBaseView != null) {
                    iBaseView.onSystemInfoError(s);
                }
            }
        });
    }
}
