/*
 * Loads one goods item's details by id. Presenter takes the id, Model takes it with a callback,
 * and the callback's success and error methods mirror View's so the CommonData or message reaches
 * the screen.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

/**
 * 功能：商品详情
 */

public interface HomeGoodsDetailsContract {
    public interface View extends IBaseView {
        //商品详情
        void onHomeGoodsDetailsSuccess(CommonData data);
        void onHomeGoodsDetailsError(String msg);
    }

    /**
     * getHomeGoodsDetails takes the id of the goods item to load.
     */
    public interface Presenter {
        //商品详情
        void getHomeGoodsDetails(String id);
    }

    /**
     * The id is a String, so the type does not rule out null.
     */
    public interface Model  {
        //商品详情
        void getHomeGoodsDetails(String id, HomeGoodsDetailsCallBack homeGoodsDetailsCallBack);

        //商品详情接口回调
        interface HomeGoodsDetailsCallBack{
            void onHomeGoodsDetailsSuccess(CommonData data);
            void onHomeGoodsDetailsError(String msg);
        }
    }
}
