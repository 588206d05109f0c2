package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

public interface MainGoodsListContract {
    interface View extends IBaseView {
        void onMainGoodsListSuccess(CommonData commonData);

        void onMainGoodsListError(String msg);
    }
    interface Model {

        /**
         * categoryId is sent along with page and perPage on every call. The contract does not fix
         * whether page counting starts at 0 or 1.
         */
        void getMainGoodsList(int categoryId, int page, int perPage, MainGoodsListCallBack mainGoodsListCallBack);

        interface MainGoodsListCallBack {
            void onMainGoodsListSuccess(CommonData commonData);

            void onMainGoodsListError(String msg);
        }
    }

    interface Presenter {

        void getMainGoodsList(int categoryId, int page, int perPage);

    }
}
