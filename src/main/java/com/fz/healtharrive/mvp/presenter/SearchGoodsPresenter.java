/*
 * Runs a goods search by keywords through SearchGoodsModel and forwards the CommonData result or
 * error text to the view, provided iBaseView is non-null when the reply comes. initModel must be
 * called before getSearch.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.SearchGoodsContract;
import com.fz.healtharrive.mvp.model.SearchGoodsModel;

public class SearchGoodsPresenter extends BasePresenter<SearchGoodsContract.View> implements
        SearchGoodsContract.Presenter {
    /**
     * Null until initModel runs; getSearch dereferences it directly.
     */
    private SearchGoodsModel searchGoodsModel;

    @Override
    public void initModel() {
        searchGoodsModel=new SearchGoodsModel();
    }

    @Override
    public void getSearch(String keywords) {
        // The search keywords are not trimmed or checked for empty here.
        searchGoodsModel.getSearch(keywords, new SearchGoodsContract.Model.SearchCallBack() {
            @Override
            public void onSearchSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    // Each search reply is delivered on its own; replies for older keywords are
                    // not suppressed, so the view sees every one.
                    iBaseView.onSearchSuccess(commonData);
                }
            }

            @Override
            public void onSearchError(String error) {
                if (iBaseView != null) {
                    iBaseView.onSearchError(error);
                }
            }
        });
    }
}
