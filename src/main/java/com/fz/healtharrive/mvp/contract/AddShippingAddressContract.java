/*
 * Splits address handling into view, presenter and model roles. Presenter methods carry only
 * request arguments, and each model method adds its own callback interface whose two methods match
 * the view's by name. Saving returns CommonData, while both province lookups return FindProvince.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.findprovince.FindProvince;

/**
 * Covers three requests: saving an address, listing provinces under a parent id, and looking up
 * provinces by code.
 */
public interface AddShippingAddressContract {
    interface View extends IBaseView {
        void onAddShippingAddressSuccess(CommonData commonData);

        void onAddShippingAddressError(String msg);

        void onFindProvinceSuccess(FindProvince findProvince);

        void onFindProvinceError(String msg);

        /**
         * Receives the result of the parent-id lookup started by getAddress, not the code lookup.
         * Both deliver the same FindProvince type, so the callback name is the only thing that
         * tells them apart.
         */
        void onGetAddressSuccess(FindProvince findProvince);

        void onGetAddressError(String msg);
    }

    interface Presenter {
        /**
         * Four adjacent String parameters, so swapped arguments still compile. The address and
         * detailAddress values are passed as separate strings.
         */
        void getAddShippingAddress(String name, String phone, String address, String detailAddress);

        void getFindProvince(String code);

        /**
         * Takes a parent id as a String, while getFindProvince takes a code. Their results go to
         * separate view callbacks.
         */
        void getAddress(String parentId);
    }

    interface Model {
        void getAddShippingAddress(String name, String phone, String address,
                                   String detailAddress, AddShippingAddressCallBack callBack);

        interface AddShippingAddressCallBack {
            void onAddShippingAddressSuccess(CommonData commonData);

            void onAddShippingAddressError(String msg);
        }

        void getFindProvince(String code, FindProvinceCallBack callBack);

        interface FindProvinceCallBack {
            void onFindProvinceSuccess(FindProvince findProvince);

            void onFindProvinceError(String msg);
        }

        void getAddress(String parentId, GetAddressCallBack callBack);

        interface GetAddressCallBack {
            void onGetAddressSuccess(FindProvince findProvince);

            void onGetAddressError(String msg);
        }
    }
}
