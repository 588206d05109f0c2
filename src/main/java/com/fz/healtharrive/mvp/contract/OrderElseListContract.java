package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

public interface OrderElseListContract {
    interface Model {

        /**
         * mStatus is sent with pageNum and pageSize on every call.
         */
        void getOrderElseList(int mStatus, int pageNum, int pageSize, OrderElseListCallBack orderElseListCallBack);

        interface OrderElseListCallBack {
            void onOrderElseListSucess(CommonData commonData);

            void onOrderElseListError(String msg);
        }

        /**
         * The All variant takes no paging arguments, only the is_my and is_share ints.
         */
        void getOrderElseListAll(int is_my,int is_share,OrderElseListAllCallBack orderElseListAllCallBack);

        interface OrderElseListAllCallBack {
            void onOrderElseListAllSuccess(CommonData commonData);

            void onOrderElseListAllError(String msg);
        }
    }

    interface View extends IBaseView {
        void onOrderElseListSucess(CommonData commonData);

        void onOrderElseListError(String msg);

        void onOrderElseListAllSuccess(CommonData commonData);

        void onOrderElseListAllError(String msg);
    }

    interface Presenter {

        void getOrderElseList(int mStatus, int pageNum, int pageSize);

        void getOrderElseListAll(int is_my,int is_share);

    }
}
