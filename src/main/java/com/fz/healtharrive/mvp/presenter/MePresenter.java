/*
 * Serves four independent requests for the view through one MeModel: user info, VIP info, revenue
 * statistics and a check calendar. Each method hands the model an anonymous callback, which
 * forwards success data or error text to the view method of the same name and skips it when
 * iBaseView is null. Three of the replies arrive as CommonData and the calendar reply as a typed
 * CheckCalendarBean. Nothing here orders or combines the four calls, so the view receives each
 * reply on its own.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.checkcalendar.CheckCalendarBean;
import com.fz.healtharrive.mvp.contract.MeContract;
import com.fz.healtharrive.mvp.model.MeModel;

/**
 * 个人中心
 */
public class MePresenter extends BasePresenter<MeContract.View> implements MeContract.Presenter {

    /**
     * Created only by initModel and reused by every request. A request made before initModel
     * dereferences null and throws NullPointerException.
     */
    private MeModel meModel;

    @Override
    public void initModel() {
        meModel = new MeModel();
    }

    @Override
    public void getUserInfo() {
        this.meModel.getUserInfo(new MeContract.Model.UserInfoCallBack() {
            @Override
            public void onUserInfoSuccess(CommonData o) {
                if (iBaseView != null) {
                    iBaseView.onUserInfoSuccess(o);
                }
            }

            @Override
            public void onUserInfoError(String s) {
                if (iBaseView != null) {
                    iBaseView.onUserInfoError(s);
                }
            }
        });
    }

    @Override
    public void getUserVIPInfo() {
        // Does not depend on getUserInfo having returned. Both may be requested together, and the
        // presenter imposes no order on their replies.
        this.meModel.getUserVIPInfo(new MeContract.Model.UserVIPInfoCallBack() {
            @Override
            public void onUserVIPInfoSuccess(CommonData o) {
                if (iBaseView != null) {
                    iBaseView.onUserVIPInfoSuccess(o);
                }
            }

            @Override
            public void onUserVIPInfoError(String s) {
                if (iBaseView != null) {
                    iBaseView.onUserVIPInfoError(s);
                }
            }
        });
    }

    @Override
    public void getRevenueStatistics() {
        this.meModel.getRevenueStatistics(new MeContract.Model.RevenueStatisticsCallBack() {
            @Override
            public void onRevenueStatisticsSuccess(CommonData o) {
                if (iBaseView != null) {
                    iBaseView.onRevenueStatisticsSuccess(o);
                }
            }

            @Override
            public void onRevenueStatisticsError(String s) {
                if (iBaseView != null) {
                    iBaseView.onRevenueStatisticsError(s);
                }
            }
        });
    }

    @Override
    public void getCheckCalendar() {
        // The calendar reply has the same CheckCalendarBean type that
        // HomePageRecommendationPresenter passes on, so a change to that bean affects both views.
        this.meModel.getCheckCalendar(new MeContract.Model.CheckCalendarCallBack() {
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
}
