/*
 * Fetches and deletes shipping addresses by passing each request to a ShippingAddressModel and
 * each outcome to the attached view. initModel creates the model, and both request methods call
 * through it, so initModel has to run first or they throw a NullPointerException. Every result
 * passes through an anonymous callback that forwards success data or an error string to iBaseView
 * only when that field is not null; otherwise the result is dropped without any error.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.ShippingAddressContract;
import com.fz.healtharrive.mvp.model.ShippingAddressModel;

public class ShippingAddressPresenter  extends BasePresenter<ShippingAddressContract.View> implements ShippingAddressContract.Presenter{
    /**
     * Assigned only in initModel, and each call to initModel replaces it with a new model. Both
     * request methods share this one instance.
     */
    private ShippingAddressModel shippingAddressModel;

    @Override
    public  void initModel(){
        shippingAddressModel = new ShippingAddressModel();
    }

    @Override
    public void getShippingAddress() {
        shippingAddressModel.getShippingAddress(new ShippingAddressContract.Model.ShippingAddressCallBack() {
            @Override
            public void onShippingAddressSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onShippingAddressSuccess(commonData);
                }
            }

            @Override
            public void onShippingAddressError(String str) {
                if (iBaseView != null) {
                    iBaseView.onShippingAddressError(str);
                }
            }
        });
    }

    @Override
    public void getDeleteShippingAddress(String id) {
        // id goes to the model unchanged. This method does not reload the address list
        // after a delete.
        shippingAddressModel.getDeleteShippingAddress(id, new ShippingAddressContract.Model.DeleteShippingAddressCallBack() {
            @Override
            public void onDeleteShippingAddressSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onDeleteShippingAddressSuccess(commonData);
                }
            }

            @Override
            public void onDeleteShippingAddressError(String str) {
                if (iBaseView != null) {
                    iBaseView.onDeleteShippingAddressError(str);
                }
            }
        });
    }
}
