/*
 * Declares one revenue statistics request with no arguments. MeContract declares the same request
 * with its own RevenueStatisticsCallBack, so the two screens' callbacks are distinct types even
 * though their methods are identical.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

public interface MeAccountContract {
    interface View extends IBaseView {
        void onRevenueStatisticsSuccess(CommonData commonData);

        void onRevenueStatisticsError(String msg);
    }

    interface Model {

        void getRevenueStatistics(RevenueStatisticsCallBack revenueStatisticsCallBack);

        interface RevenueStatisticsCallBack {
            void onRevenueStatisticsSuccess(CommonData commonData);

            void onRevenueStatisticsError(String msg);
        }

    }

    interface Presenter {
        void getRevenueStatistics();

    }
}
