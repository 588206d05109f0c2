package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

/**
 * 搜索商品
 */

public interface SearchGoodsContract {
    interface Model {
        interface SearchCallBack {
            // 获取数据成功
            void onSearchSuccess(CommonData data);
            // 获取数据失败
            void onSearchError(String string);
        }
        /**
         * keywords passes as a String; the contract does not say how an empty or null keyword is
         * handled.
         */
        void getSearch(String keywords, SearchCallBack searchCallBack);
    }

    interface View extends IBaseView {
        void onSearchSuccess(CommonData data);
        void onSearchError(String errorText);
    }

    interface  Presenter {
        void getSearch(String keywords);
    }
}
