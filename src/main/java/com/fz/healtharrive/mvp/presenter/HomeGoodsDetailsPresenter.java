/*
 * Loads one goods item's details through HomeGoodsDetailsModel and hands the result to the view.
 * The model is created in initModel, which must come before getHomeGoodsDetails. Replies are
 * passed on only while iBaseView is non-null.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.HomeGoodsDetailsContract;
import com.fz.healtharrive.mvp.model.HomeGoodsDetailsModel;

/**
 * Presenter for goods details. The request takes the id of the goods item to load.
 */
public class HomeGoodsDetailsPresenter extends BasePresenter<HomeGoodsDetailsContract.View> implements HomeGoodsDetailsContract.Presenter {

    private HomeGoodsDetailsModel homeGoodsDetailsModel;

    @Override
    public void initModel() {
        homeGoodsDetailsModel = new HomeGoodsDetailsModel();
    }

    @Override
    public void getHomeGoodsDetails(String id) {
        // id is not checked for null or empty before it goes to the model.
        homeGoodsDetailsModel.getHomeGoodsDetails(id, new HomeGoodsDetailsContract.Model.HomeGoodsDetailsCallBack() {
            @Override
            public void onHomeGoodsDetailsSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onHomeGoodsDetailsSuccess(commonData);
                }
            }

            @Override
            public void onHomeGoodsDetailsError(String msg) {
                // The view receives only msg on failure, not the id that was asked for, so it must
                // track which item failed.
                if (iBaseView != null) {
                    iBaseView.onHomeGoodsDetailsError(msg);
                }
            }
        });
    }

}
