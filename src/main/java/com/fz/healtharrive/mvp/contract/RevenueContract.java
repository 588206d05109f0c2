package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

/**
 * 收益记录
 */

public interface RevenueContract {
    interface Model {
        interface RevenueCallBack {
            // 获取数据成功
            void onRevenueSuccess(CommonData data);
            // 获取数据失败
            void onRevenueError(String string);
        }

        /**
         * startTime and endTime are free Strings. The contract fixes no format and does not say
         * whether either may be null or empty.
         */
        void getRevenue(final int page, final int perPage, String startTime, String endTime, RevenueCallBack revenueCallBack);
    }

    interface View extends IBaseView {
        void onRevenueSuccess(CommonData data);
        void onRevenueError(String errorText);
    }

    interface  Presenter {
        void getRevenue(final int page, final int perPage, String startTime, String endTime);
    }
}
