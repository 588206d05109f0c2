/*
 * Declares the shipping address contract. One request lists addresses with no arguments, and
 * another deletes an address by String id. Each request reports CommonData or an error String
 * through its own callback, and the View mirrors both pairs.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

/**
 * 收货地址管理
 */

public interface ShippingAddressContract {
    interface Model {
        interface ShippingAddressCallBack {
            // 获取数据成功
            void onShippingAddressSuccess(CommonData data);
            // 获取数据失败
            void onShippingAddressError(String string);
        }

        interface DeleteShippingAddressCallBack {
            // 获取数据成功
            void onDeleteShippingAddressSuccess(CommonData data);
            // 获取数据失败
            void onDeleteShippingAddressError(String string);
        }

        void getShippingAddress(ShippingAddressCallBack shippingAddressCallBack);
        /**
         * id is passed through as a String with no stated format or null rule.
         */
        void getDeleteShippingAddress(String id, DeleteShippingAddressCallBack deleteShippingAddressCallBack);
    }

    interface View extends IBaseView {
        void onShippingAddressSuccess(CommonData data);
        void onShippingAddressError(String errorText);

        void onDeleteShippingAddressSuccess(CommonData data);
        void onDeleteShippingAddressError(String errorText);
    }

    interface  Presenter {
        void getShippingAddress();
        void getDeleteShippingAddress(String id);
    }
}
