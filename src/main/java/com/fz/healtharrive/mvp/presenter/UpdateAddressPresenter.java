/*
 * Supports editing an address through an UpdateAddressModel. getFindProvince looks up region data
 * under a parent id, and getUpdateAddress submits the edited id, name, phone, address and detail
 * address. initModel must run before either method, because both call through the model field.
 * Each result comes back through an anonymous callback that forwards to iBaseView only when that
 * field is not null. The two requests share only the model, and this class does not chain a
 * province lookup into the update.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.findprovince.FindProvince;
import com.fz.healtharrive.mvp.contract.UpdateAddressContract;
import com.fz.healtharrive.mvp.model.UpdateAddressModel;

public class UpdateAddressPresenter extends BasePresenter<UpdateAddressContract.View> implements UpdateAddressContract.Presenter{
    /**
     * Null until initModel runs, and shared by both request methods.
     */
    private UpdateAddressModel updateAddressModel;

    @Override
    public  void initModel(){
        updateAddressModel = new UpdateAddressModel();
    }

    /**
     * parentId is forwarded as a String. Success yields a typed FindProvince instead of CommonData.
     */
    @Override
    public void getFindProvince(String parentId) {
        updateAddressModel.getFindProvince(parentId, new UpdateAddressContract.Model.FindProvinceCallBack() {
            @Override
            public void onFindProvinceSuccess(FindProvince findProvince) {
                if (iBaseView != null) {
                    iBaseView.onFindProvinceSuccess(findProvince);
                }
            }

            @Override
            public void onFindProvinceError(String str) {
                // The error case still carries a plain String, as the update callback does.
                if (iBaseView != null) {
                    iBaseView.onFindProvinceError(str);
                }
            }
        });
    }

    /**
     * id and detailAddress are both Strings passed by position. Swapping them compiles and
     * sends each value in the other's place. All five values reach the model unchanged.
     */
    @Override
    public void getUpdateAddress(String id, String name, String phone, String address, String detailAddress) {
        updateAddressModel.getUpdateAddress(id, name, phone, address, detailAddress, new UpdateAddressContract.Model.UpdateAddressCallBack() {
            @Override
            public void onUpdateAddressSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onUpdateAddressSuccess(commonData);
                }
            }

            @Override
            public void onUpdateAddressError(String str) {
                if (iBaseView != null) {
                    iBaseView.onUpdateAddressError(str);
                }
            }
        });
    }
}
