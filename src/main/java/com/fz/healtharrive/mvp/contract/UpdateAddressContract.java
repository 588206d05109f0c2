/*
 * Declares the MVP roles for editing a shipping address: a region lookup by parentId that returns
 * a typed FindProvince, and an update call that returns CommonData. Each Model callback pair has
 * View methods with the same signatures. Presenter takes the Model's arguments without the
 * callback.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.findprovince.FindProvince;

/**
 * Explain：修改收货地址
 */
public interface UpdateAddressContract {

    interface Model {
        interface FindProvinceCallBack {
            void onFindProvinceSuccess(FindProvince findProvince);
            void onFindProvinceError(String desc);
        }
        void getFindProvince(String parentId, FindProvinceCallBack findProvinceCallBack);
        interface UpdateAddressCallBack {
            void onUpdateAddressSuccess(CommonData data);
            void onUpdateAddressError(String desc);
        }
        /**
         * These are five String parameters in a row, so nothing in the types keeps name, phone,
         * address and detailAddress from being passed out of order.
         */
        void getUpdateAddress(String id, String name, String phone, String address, String detailAddress, UpdateAddressCallBack updateAddressCallBack);
    }

    interface View extends IBaseView {
        void onFindProvinceSuccess(FindProvince findProvince);
        void onFindProvinceError(String desc);
        void onUpdateAddressSuccess(CommonData data);
        void onUpdateAddressError(String desc);
    }

    interface Presenter {
        void getFindProvince(String parentId);
        void getUpdateAddress(String id, String name, String phone, String address, String detailAddress);
    }
}
