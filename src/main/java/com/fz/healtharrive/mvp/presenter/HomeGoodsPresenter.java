package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.HomeGoodsContract;
import com.fz.healtharrive.mvp.model.HomeGoodsModel;

/**
 * Presenter for the home goods page, with three separate requests: a goods list by type, the
 * goods classes, and a goods list that takes no arguments.
 */
public class HomeGoodsPresenter extends BasePresenter<HomeGoodsContract.View> implements HomeGoodsContract.Presenter {

    private HomeGoodsModel homeGoodsModel;

    @Override
    public void initModel() {
        homeGoodsModel = new HomeGoodsModel();
    }

    @Override
    public void getHomeGoods(int type) {
        // type is passed through unchanged.
        homeGoodsModel.getHomeGoods(type, new HomeGoodsContract.Model.HomeGoodsCallBack() {
            @Override
            public void onHomeGoodsSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onHomeGoodsSuccess(commonData);
                }
            }

            @Override
            public void onHomeGoodsError(String msg) {
                if (iBaseView != null) {
                    iBaseView.onHomeGoodsError(msg);
                }
            }
        });
    }

    @Override
    public void getHomeGoodsClass() {
        // Goods classes are not cached, so each call issues a new request.
        homeGoodsModel.getHomeGoodsClass(new HomeGoodsContract.Model.HomeGoodsClassCallBack() {
            @Override
            public void onHomeGoodsClassSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onHomeGoodsClassSuccess(commonData);
                }
            }

            @Override
            public void onHomeGoodsClassError(String msg) {
                if (iBaseView != null) {
                    iBaseView.onHomeGoodsClassError(msg);
                }
            }
        });
    }

    @Override
    public void getHomeGoodsList() {
        // Unlike getHomeGoods, this takes no argument. The two lists report through separate
        // view callbacks, so their replies never mix.
        homeGoodsModel.getHomeGoodsList(new HomeGoodsContract.Model.HomeGoodsListCallBack() {
            @Override
            public void onHomeGoodsListSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onHomeGoodsListSuccess(commonData);
                }
            }

            @Override
            public void onHomeGoodsListError(String msg) {
                if (iBaseView != null) {
                    iBaseView.onHomeGoodsListError(msg);
                }
            }
        });
    }

}
