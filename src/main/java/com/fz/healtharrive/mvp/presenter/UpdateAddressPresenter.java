package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.findprovince.FindProvince;
import com.fz.healtharrive.mvp.contract.UpdateAddressContract;
import com.fz.healtharrive.mvp.model.UpdateAddressModel;

/**
 * Passes region lookup and address update results to the attached view.
 */
public class UpdateAddressPresenter extends BasePresenter<UpdateAddressContract.View> implements UpdateAddressContract.Presenter{
    private UpdateAddressModel updateAddressModel;

    @Override
    public  void initModel(){
        updateAddressModel = new UpdateAddressModel();
    }

    /**
     * levels is forwarded as a String. Success yields a typed FindProvince instead of CommonData.
     */
    @Override
    public void getFindProvince(String levels) {
        updateAddressModel.getFindProvince(levels, new UpdateAddressContract.Model.FindProvinceCallBack() {
            @Override
            public void onFindProvinceSuccess(FindProvince findProvince) {
                // Dropped when no view is attached.
                if (iBaseView != null) {
                    iBaseView.onFindProvinceSuccess(findProvince);
                }
            }

            @Override
            public void onFindProvinceError(String str) {
                if (iBaseView != null) {
                    iBaseView.onFindProvinceError(str);
                }
            }
        });
    }

    /**
     * addressId and addressId1 are both Strings passed by position. Swapping them compiles and
     * sends each id in the other's place. All five values reach the model unchanged.
     */
    @Override
    public void getUpdateAddress(String addressId, String mobile, String recipients, String address, String addressId1) {
        updateAddressModel.getUpdateAddress(addressId, mobile, recipients, address, addressId1, new UpdateAddressContract.Model.UpdateAddressCallBack() {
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
