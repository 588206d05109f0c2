/*
 * Relays three requests from the view to AddShippingAddressModel: getAddShippingAddress with four
 * strings, getAddress with a parentId and getFindProvince with a code. The two lookups return
 * FindProvince while the first returns CommonData, and each result goes to its own view method.
 * Every callback checks the view reference first, so results arriving after it becomes null are
 * dropped.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.findprovince.FindProvince;
import com.fz.healtharrive.mvp.contract.AddShippingAddressContract;
import com.fz.healtharrive.mvp.model.AddShippingAddressModel;

public class AddShippingAddressPresenter extends BasePresenter<AddShippingAddressContract.View> implements AddShippingAddressContract.Presenter {

    /**
     * Null until initModel() runs; no method here creates it on demand.
     */
    private AddShippingAddressModel addShippingAddressModel;

    @Override
    public void initModel() {
        addShippingAddressModel = new AddShippingAddressModel();
    }

    /**
     * initModel() must run first, since every method here dereferences addShippingAddressModel.
     * name, phone, address and detailAddress are forwarded without checks.
     */
    @Override
    public void getAddShippingAddress(String name, String phone, String address, String detailAddress) {
        addShippingAddressModel.getAddShippingAddress(name, phone, address, detailAddress, new AddShippingAddressContract.Model.AddShippingAddressCallBack() {
            @Override
            public void onAddShippingAddressSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onAddShippingAddressSuccess(commonData);
                }
            }

            @Override
            public void onAddShippingAddressError(String message) {
                if (iBaseView != null) {
                    iBaseView.onAddShippingAddressError(message);
                }
            }
        });
    }

    /**
     * parentId is forwarded as given; a null or empty id is not handled here and reaches the model
     * unchanged.
     */
    @Override
    public void getAddress(String parentId) {
        addShippingAddressModel.getAddress(parentId, new AddShippingAddressContract.Model.GetAddressCallBack() {
            @Override
            public void onGetAddressSuccess(FindProvince findProvince) {
                // It receives the same FindProvince type as getFindProvince, but through a
                // separate view method, so the two results can be told apart.
                if (iBaseView != null) {
                    iBaseView.onGetAddressSuccess(findProvince);
                }
            }

            @Override
            public void onGetAddressError(String message) {
                if (iBaseView != null) {
                    iBaseView.onGetAddressError(message);
                }
            }
        });
    }

    /**
     * code goes to the model unchanged. This presenter tracks no pending request, so overlapping
     * calls each report back and nothing here orders their results.
     */
    @Override
    public void getFindProvince(String code) {
        addShippingAddressModel.getFindProvince(code, new AddShippingAddressContract.Model.FindProvinceCallBack() {
            @Override
            public void onFindProvinceSuccess(FindProvince findProvince) {
                if (iBaseView != null) {
                    iBaseView.onFindProvinceSuccess(findProvince);
                }
            }

            @Override
            public void onFindProvinceError(String message) {
                if (iBaseView != null) {
                    iBaseView.onFindProvinceError(message);
                }
            }
        });
    }

}
