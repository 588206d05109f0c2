/*
 * Relays three independent requests through one MoreConsumptionModel: user info, a consumption
 * list, and a check-apply request keyed by an int type. Each request hands the model a callback
 * that passes success data or error text to the matching view method, but only while iBaseView is
 * non-null. The model is built in initModel, which must run before any of the three requests.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.MoreConsumptionContract;
import com.fz.healtharrive.mvp.model.MoreConsumptionModel;

/**
 * 更多消耗
 */
public class MoreConsumptionPresenter extends BasePresenter<MoreConsumptionContract.View> implements MoreConsumptionContract.Presenter {

    /**
     * Shared by all three requests; it is null until initModel runs.
     */
    private MoreConsumptionModel moreConsumptionModel;

    @Override
    public void initModel() {
        moreConsumptionModel = new MoreConsumptionModel();
    }

    @Override
    public void getUserInfo() {
        this.moreConsumptionModel.getUserInfo(new MoreConsumptionContract.Model.UserInfoCallBack() {
            @Override
            public void onUserInfoSuccess(CommonData o) {
                if (iBaseView != null) {
                    iBaseView.onUserInfoSuccess(o);
                }
            }

            @Override
            public void onUserInfoError(String s) {
                if (iBaseView != null) {
                    iBaseView.onUserInfoError(s);
                }
            }
        });
    }

    @Override
    public void getMoreConsumption() {
        // Takes no paging arguments, so every call makes the same request. Repeated calls are not
        // deduplicated here.
        this.moreConsumptionModel.getMoreConsumption(new MoreConsumptionContract.Model.MoreConsumptionCallBack() {
            @Override
            public void onMoreConsumptionSuccess(CommonData o) {
                if (iBaseView != null) {
                    iBaseView.onMoreConsumptionSuccess(o);
                }
            }

            @Override
            public void onMoreConsumptionError(String s) {
                if (iBaseView != null) {
                    iBaseView.onMoreConsumptionError(s);
                }
            }
        });
    }

    @Override
    public void getUserCheckApply(int type) {
        // type is passed through without a range check. The reply does not say which type it
        // answers, so a view that sends several types must keep track of them itself.
        this.moreConsumptionModel.getUserCheckApply(type, new MoreConsumptionContract.Model.UserCheckApplyCallBack() {
            @Override
            public void onUserCheckApplySuccess(CommonData o) {
                if (iBaseView != null) {
                    iBaseView.onUserCheckApplySuccess(o);
                }
            }

            @Override
            public void onUserCheckApplyError(String s) {
                if (iBaseView != null) {
                    iBaseView.onUserCheckApplyError(s);
                }
            }
        });
    }
}
