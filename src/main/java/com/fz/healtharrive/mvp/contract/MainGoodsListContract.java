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
         * type is sent along with page and pageSize on every call. The contract does not fix
         * whether page counting starts at 0 or 1.
         */
        void getMainGoodsList(int type, int page, int pageSize, MainGoodsListCallBack MainGoodsListCallBack);

        interface MainGoodsListCallBack {
            void onMainGoodsListSuccess(CommonData commonData);

            void onMainGoodsListError(String msg);
        }
    }

    interface Presenter {

        void getMainGoodsList(int type, int page, int pageSize);

    }
}
