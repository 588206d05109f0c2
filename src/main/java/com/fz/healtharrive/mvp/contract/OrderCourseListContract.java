/*
 * Declares two paged course order list requests: one filtered by an int status and one over all
 * orders. Each has its own callback type, so the View can tell the two replies apart by method
 * name.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

public interface OrderCourseListContract {
    interface Model {

        /**
         * Paged list of course orders: status is sent with page and perPage on every call.
         */
        void getOrderCourseList(int status, int page, int perPage, OrderCourseListCallBack orderCourseListCallBack);

        interface OrderCourseListCallBack {
            void onOrderCourseListSuccess(CommonData commonData);

            void onOrderCourseListError(String msg);
        }

        /**
         * The All variant takes no status, only page and perPage.
         */
        void getOrderCourseListAll(int page,int perPage,OrderCourseListAllCallBack orderCourseListAllCallBack);

        interface OrderCourseListAllCallBack {
            void onOrderCourseListAllSuccess(CommonData commonData);

            void onOrderCourseListAllError(String msg);
        }

    }
    /**
     * The View receives the filtered and the all-orders replies through separate methods, so it
     * implements all four even if it shows only one list.
     */
    interface View extends IBaseView {
        void onOrderCourseListSuccess(CommonData commonData);

        void onOrderCourseListError(String msg);

        void onOrderCourseListAllSuccess(CommonData commonData);

        void onOrderCourseListAllError(String msg);
    }

    interface Presenter {

        void getOrderCourseList(int status, int page, int perPage);

        /**
         * Presenter.getOrderCourseListAll takes page then perPage, the same order as the filtered
         * call after status.
         */
        void getOrderCourseListAll(int page,int perPage);
    }
}
