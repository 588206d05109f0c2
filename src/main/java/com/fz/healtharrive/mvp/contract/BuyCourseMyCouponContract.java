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
         * The discountBoolean and couponBoolean flags are ints, not booleans, and total is a
         * string, not a number. Callers must pass them in those forms.
         */
        void getBuyCourseMyCoupon(int discountBoolean, String paymentSetting
                , String total, String userCouponId, int couponBoolean, int buyCourse);
    }

    interface Model {
        void getBuyCourseMyCoupon(int discountBoolean, String paymentSetting
                , String total, String userCouponId, int couponBoolean, int buyCourse, BuyCourseMyCouponCallBack callBack);

        interface BuyCourseMyCouponCallBack {
            void onBuyCourseMyCouponSuccess(CommonData commonData);

            void onBuyCourseMyCouponError(String msg);
        }
    }
}
