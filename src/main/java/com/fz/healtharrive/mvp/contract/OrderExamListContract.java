/*
 * Declares two paged exam order list requests, one filtered by an int status and one over all
 * orders. Each has its own callback type and its own View methods.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

public interface OrderExamListContract {
    interface Model {

        /**
         * Same shape as the course order list: status with page and perPage.
         */
        void getOrderExamList(int status,int page, int perPage, OrderExamListCallBack orderExamListCallBack);

        interface OrderExamListCallBack {
            void onOrderExamListSuccess(CommonData commonData);

            void onOrderExamListError(String msg);
        }

        /**
         * The All variant takes page and perPage, with no status.
         */
        void getOrderExamListAll(int page, int perPage, OrderExamListAllCallBack orderExamListAllCallBack);

        interface OrderExamListAllCallBack {
            void onOrderExamListAllSuccess(CommonData commonData);

            void onOrderExamListAllError(String msg);
        }

    }
    /**
     * All replies are CommonData, so the filtered list and the all-orders list are told apart only
     * by which View method is called.
     */
    interface View extends IBaseView {
        void onOrderExamListSuccess(CommonData commonData);

        void onOrderExamListError(String msg);

        void onOrderExamListAllSuccess(CommonData commonData);

        void onOrderExamListAllError(String msg);
    }

    interface Presenter {

        void getOrderExamList(int status,int page, int perPage);

        /**
         * The Presenter methods drop only the callback, and page and perPage keep their order.
         */
        void getOrderExamListAll(int page,int perPage);
    }
}
