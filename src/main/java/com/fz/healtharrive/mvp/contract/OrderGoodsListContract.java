/*
 * Declares the contract for loading order goods lists in two forms: one filtered by an int status
 * and one unfiltered, both paged by page and perPage. Each Model request reports to its own
 * callback type, whose success and error methods match the View's in name and parameter types.
 * Each Presenter method takes the Model's arguments without the callback.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

public interface  OrderGoodsListContract {
    interface Model {
        interface OrderGoodsListCallBack {
            // 获取数据成功
            void onOrderGoodsListSuccess(CommonData data);
            // 获取数据失败
            void onOrderGoodsListError(String string);
        }

        interface OrderGoodsListAllCallBack {
            // 获取数据成功
            void onOrderGoodsListAllSuccess(CommonData data);
            // 获取数据失败
            void onOrderGoodsListAllError(String string);
        }

        /**
         * The final on these interface parameters binds neither implementations nor callers.
         */
        void getOrderGoodsList(int status, final int page, final int perPage, OrderGoodsListCallBack orderGoodsListCallBack);
        void getOrderGoodsListAll(final int page, final int perPage, OrderGoodsListAllCallBack orderGoodsListAllCallBack);
    }

    interface View extends IBaseView {
        void onOrderGoodsListSuccess(CommonData data);
        void onOrderGoodsListError(String errorText);
        void onOrderGoodsListAllSuccess(CommonData data);
        void onOrderGoodsListAllError(String errorText);
    }

    interface  Presenter {
        void getOrderGoodsList(int status, final int page, final int perPage);
        void getOrderGoodsListAll(final int page, final int perPage);
    }
}
