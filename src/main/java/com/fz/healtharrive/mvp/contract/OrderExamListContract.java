package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

public interface OrderExamListContract {
    interface Model {

        /**
         * Same shape as the course order list: types with pageNum and pageSize.
         */
        void getOrderExamList(int types,int pageNum, int pageSize, OrderExamListCallBack orderExamListCallBack);

        interface OrderExamListCallBack {
            void onOrderExamListSuccess(CommonData commonData);

            void onOrderExamListError(String msg);
        }

        /**
         * The All variant takes types and is_my, with no paging arguments.
         */
        void getOrderExamListAll(int types, int is_my, OrderExamListAllCallBack orderExamListAllCallBack);

        interface OrderExamListAllCallBack {
            void onOrderExamListAllSuccess(CommonData commonData);

            void onOrderExamListAllError(String msg);
        }

    }
    interface View extends IBaseView {
        void onOrderExamListSuccess(CommonData commonData);

        void onOrderExamListError(String msg);

        void onOrderExamListAllSuccess(CommonData commonData);

        void onOrderExamListAllError(String msg);
    }

    interface Presenter {

        void getOrderExamList(int types,int pageNum, int pageSize);

        void getOrderExamListAll(int types,int is_my);
    }
}
