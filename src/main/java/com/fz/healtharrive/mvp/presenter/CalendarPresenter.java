/*
 * Fetches calendar details for a given time through CalendarModel and passes the result or error
 * message on to the view, provided iBaseView is non-null. initModel must run before
 * getCalendarDetails, which would otherwise call a method on a null model.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.CalendarContract;
import com.fz.healtharrive.mvp.model.CalendarModel;

public class CalendarPresenter extends BasePresenter<CalendarContract.View> implements CalendarContract.Presenter{


    private CalendarModel calendarModel;

    @Override
    public void initModel() {
        calendarModel=new CalendarModel();
    }

    @Override
    public void getCalendarDetails(String calendarTime) {
        // calendarTime is forwarded as given; its format is not checked here.
        calendarModel.getCalendarDetails(calendarTime, new CalendarContract.Model.CalendarDetailsCallBack() {
            @Override
            public void onCalendarDetailsSuccess(CommonData commonData) {
                if (iBaseView!=null){
                    iBaseView.onCalendarDetailsSuccess(commonData);
                }
            }

            @Override
            public void onCalendarDetailsError(String msg) {
                if (iBaseView!=null){
                    iBaseView.onCalendarDetailsError(msg);
                }
            }
        });
    }
}
