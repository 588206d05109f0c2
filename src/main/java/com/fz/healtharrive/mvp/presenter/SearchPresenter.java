/*
 * Backs a search screen with four requests to SearchModel: hot terms, the search history, deleting
 * one history entry by keywords, and deleting all history. Each request gets a fresh anonymous
 * callback that forwards success data or error text to the matching view method, skipping the view
 * when iBaseView is null. initModel must run first. Nothing here refreshes the history after a
 * delete, so a view that wants an updated list has to call getSearchHistory again once the delete
 * succeeds.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.SearchContract;
import com.fz.healtharrive.mvp.model.SearchModel;

public class SearchPresenter extends BasePresenter<SearchContract.View> implements
        SearchContract.Presenter {

    /**
     * Shared by all four request methods and set only in initModel.
     */
    private SearchModel searchModel;

    @Override
    public void initModel() {
        searchModel=new SearchModel();
    }

    @Override
    public void getSearchHot() {
        searchModel.getSearchHot(new SearchContract.Model.SearchHotCallBack() {
            @Override
            public void onSearchHotSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onSearchHotSuccess(commonData);
                }
            }

            @Override
            public void onSearchHotError(String error) {
                if (iBaseView != null) {
                    iBaseView.onSearchHotError(error);
                }
            }
        });
    }

    @Override
    public void getSearchHistory() {
        searchModel.getSearchHistory(new SearchContract.Model.SearchHistoryCallBack() {
            @Override
            public void onSearchHistorySuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onSearchHistorySuccess(commonData);
                }
            }

            @Override
            public void onSearchHistoryError(String error) {
                if (iBaseView != null) {
                    iBaseView.onSearchHistoryError(error);
                }
            }
        });
    }

    @Override
    public void getSearchDeleteHistory(String keywords) {
        // keywords picks the entry to remove and is forwarded unchanged; this class does not treat
        // an empty or non-matching value as an error.
        searchModel.getSearchDeleteHistory(keywords, new SearchContract.Model.SearchDeleteHistoryCallBack() {
            @Override
            public void onSearchDeleteHistorySuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onSearchDeleteHistorySuccess(commonData);
                }
            }

            @Override
            public void onSearchDeleteHistoryError(String error) {
                if (iBaseView != null) {
                    iBaseView.onSearchDeleteHistoryError(error);
                }
            }
        });
    }

    @Override
    public void getSearchDeleteAllHistory() {
        // Takes no argument; the single reply covers the whole clear.
        searchModel.getSearchDeleteAllHistory(new SearchContract.Model.SearchDeleteAllHistoryCallBack() {
            @Override
            public void onSearchDeleteAllHistorySuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onSearchDeleteAllHistorySuccess(commonData);
                }
            }

            @Override
            public void onSearchDeleteAllHistoryError(String error) {
                if (iBaseView != null) {
                    iBaseView.onSearchDeleteAllHistoryError(error);
                }
            }
        });
    }
}
