package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

public interface OrderCourseListContract {
    interface Model {

        /**
         * Paged list of course orders: types is sent with pageNum and pageSize on every call.
         */
        void getOrderCourseList(int types, int pageNum, int pageSize, OrderCourseListCallBack orderCourseListCallBack);

        interface OrderCourseListCallBack {
            void onOrderCourseListSuccess(CommonData commonData);

            void onOrderCourseListError(String msg);
        }

        /**
         * The All variant takes no paging arguments, only types and is_my.
         */
        void getOrderCourseListAll(int types,int is_my,OrderCourseListAllCallBack orderCourseListAllCallBack);

        interface OrderCourseListAllCallBack {
            void onOrderCourseListAllSuccess(CommonData commonData);

            void onOrderCourseListAllError(String msg);
        }

    }
    interface View extends IBaseView {
        void onOrderCourseListSuccess(CommonData commonData);

        void onOrderCourseListError(String msg);

        void onOrderCourseListAllSuccess(CommonData commonData);

        void onOrderCourseListAllError(String msg);
    }

    interface Presenter {

        void getOrderCourseList(int types, int pageNum, int pageSize);

        void getOrderCourseListAll(int types,int is_my);
    }
}
