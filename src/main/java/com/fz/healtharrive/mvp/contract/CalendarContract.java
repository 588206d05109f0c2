/*
 * Declares a calendar details request keyed by a single calendarTime string. The types here fix no
 * format for that string. The model adds a callback, and the view receives CommonData or an error
 * message.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

public interface CalendarContract {
    interface View extends IBaseView {
        void onCalendarDetailsSuccess(CommonData commonData);

        void onCalendarDetailsError(String msg);
    }

    interface Presenter {
        void getCalendarDetails(String calendarTime);
    }

    interface Model {
        void getCalendarDetails(String calendarTime, CalendarDetailsCallBack callBack);

        interface CalendarDetailsCallBack {
            void onCalendarDetailsSuccess(CommonData commonData);

            void onCalendarDetailsError(String msg);
        }
    }
}
