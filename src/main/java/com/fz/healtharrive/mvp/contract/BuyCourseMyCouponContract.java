package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

public interface BuyCourseMyCouponContract {
    interface View extends IBaseView {
        void onBuyCourseMyCouponSuccess(CommonData commonData);

        void onBuyCourseMyCouponError(String msg);
    }

    interface Presenter {
        /**
         * The status and page values are ints, and goodId is a
         * string, not a number. Callers must pass them in those forms.
         */
        void getBuyCourseMyCoupon(int status, String courseId
                , String goodId, String userLevel, int page, int perPage);
    }

    interface Model {
        void getBuyCourseMyCoupon(int status, String courseId
                , String goodId, String userLevel, int page, int perPage, BuyCourseMyCouponCallBack callBack);

        interface BuyCourseMyCouponCallBack {
            void onBuyCourseMyCouponSuccess(CommonData commonData);

            void onBuyCourseMyCouponError(String msg);
        }
    }
}
