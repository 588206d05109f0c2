/*
 * Feeds the goods home page with three requests: a pinned list chosen by an int type, the category
 * row below it, and the main goods list. Presenter declares each request, Model repeats it with a
 * dedicated callback, and every callback carries the same two signatures as its View pair.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

/**
 * 功能：商品首页
 */

public interface HomeGoodsContract {
    /**
     * One success/error pair per request, so the three sections load and fail separately.
     */
    public interface View extends IBaseView {
        //商品首页置顶列表
        void onHomeGoodsSuccess(CommonData data);
        void onHomeGoodsError(String msg);
        //商品首页下方分类
        void onHomeGoodsClassSuccess(CommonData data);
        void onHomeGoodsClassError(String msg);
        //商品首页列表
        void onHomeGoodsListSuccess(CommonData data);
        /**
         * getHomeGoodsList takes no page arguments, so paging is not part of this request.
         */
        void onHomeGoodsListError(String msg);
    }

    /**
     * Only the top list takes an argument, a type; the category and main list requests take none.
     */
    public interface Presenter {
        //商品首页置顶列表
        void getHomeGoods(int type);

        //商品首页下方分类
        void getHomeGoodsClass();

        //商品首页列表
        void getHomeGoodsList();
    }

    /**
     * Each callback is the last parameter, and the three requests are independent in the contract.
     */
    public interface Model  {
        //商品首页置顶列表
        void getHomeGoods(int type,HomeGoodsCallBack homeGoodsCallBack);

        //商品首页下方分类
        void getHomeGoodsClass(HomeGoodsClassCallBack homeGoodsClassCallBack);

        //商品首页列表
        void getHomeGoodsList(HomeGoodsListCallBack homeGoodsListCallBack);

        //商品首页置顶列表接口回调
        interface HomeGoodsCallBack{
            void onHomeGoodsSuccess(CommonData data);
            void onHomeGoodsError(String msg);
        }
        //商品首页下方分类接口回调
        interface HomeGoodsClassCallBack{
            void onHomeGoodsClassSuccess(CommonData data);
            void onHomeGoodsClassError(String msg);
        }
        //商品首页列表接口回调
        interface HomeGoodsListCallBack{
            void onHomeGoodsListSuccess(CommonData data);
            void onHomeGoodsListError(String msg);
        }
    }
}
