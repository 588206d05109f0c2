/*
 * Declares the search contract with four requests: fetch history, fetch hot searches, delete
 * history by keyword, and delete all history. Only the keyword delete takes an argument. Each
 * request has its own callback type, and every success delivers CommonData. The View mirrors all
 * four success and error pairs, and the Presenter repeats the Model requests without their
 * callbacks.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

/**
 * 搜索
 */

public interface SearchContract {
    interface Model {
        interface SearchHistoryCallBack {
            // 获取数据成功
            void onSearchHistorySuccess(CommonData data);
            // 获取数据失败
            void onSearchHistoryError(String string);
        }

        interface SearchHotCallBack {
            // 获取数据成功
            void onSearchHotSuccess(CommonData data);
            // 获取数据失败
            void onSearchHotError(String string);
        }

        interface SearchDeleteHistoryCallBack {
            // 获取数据成功
            void onSearchDeleteHistorySuccess(CommonData data);
            // 获取数据失败
            void onSearchDeleteHistoryError(String string);
        }

        /**
         * A separate callback type for clearing everything lets one object tell a single-keyword
         * delete from a full clear by which method is called.
         */
        interface SearchDeleteAllHistoryCallBack {
            //获取数据成功
            void onSearchDeleteAllHistorySuccess(CommonData data);
            // 获取数据失败
            void onSearchDeleteAllHistoryError(String string);
        }
        /**
         * Neither fetch takes arguments, so the contract has no paging or filtering for history or
         * hot searches.
         */
        void getSearchHistory(SearchHistoryCallBack searchHistoryCallBack);
        void getSearchHot(SearchHotCallBack searchHotCallBack);
        /**
         * This deletes by keywords, a String. Clearing everything is a separate call,
         * getSearchDeleteAllHistory, which takes no argument.
         */
        void getSearchDeleteHistory(String keywords, SearchDeleteHistoryCallBack searchDeleteHistoryCallBack);
        void getSearchDeleteAllHistory(SearchDeleteAllHistoryCallBack searchDeleteAllHistoryCallBack);
    }

    /**
     * An implementation must supply all eight methods below.
     */
    interface View extends IBaseView {
        void onSearchHistorySuccess(CommonData data);
        void onSearchHistoryError(String errorText);

        void onSearchHotSuccess(CommonData data);
        void onSearchHotError(String errorText);

        void onSearchDeleteHistorySuccess(CommonData data);
        void onSearchDeleteHistoryError(String errorText);

        void onSearchDeleteAllHistorySuccess(CommonData data);
        void onSearchDeleteAllHistoryError(String errorText);

    }

    interface  Presenter {
        void getSearchHistory();
        void getSearchHot();
        void getSearchDeleteHistory(String keywords);
        void getSearchDeleteAllHistory();
    }
}
