/*
 * Declares two paged lists of other orders, one filtered by an int status and one over all orders.
 * The shape mirrors the course and exam order list contracts.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

public interface OrderElseListContract {
    interface Model {

        /**
         * status is sent with page and perPage on every call.
         */
        void getOrderElseList(int status, int page, int perPage, OrderElseListCallBack orderElseListCallBack);

        interface OrderElseListCallBack {
            void onOrderElseListSucess(CommonData commonData);

            void onOrderElseListError(String msg);
        }

        /**
         * The All variant takes no status, only the page and perPage ints.
         */
        void getOrderElseListAll(int page,int perPage,OrderElseListAllCallBack orderElseListAllCallBack);

        interface OrderElseListAllCallBack {
            void onOrderElseListAllSuccess(CommonData commonData);

            void onOrderElseListAllError(String msg);
        }
    }

    /**
     * The View gets separate methods for the filtered reply and the all-orders reply.
     */
    interface View extends IBaseView {
        void onOrderElseListSucess(CommonData commonData);

        void onOrderElseListError(String msg);

        void onOrderElseListAllSuccess(CommonData commonData);

        void onOrderElseListAllError(String msg);
    }

    interface Presenter {

        /**
         * page and perPage follow status here, while the All variant starts with page. The
         * contract does not say whether pages start at 0 or 1.
         */
        void getOrderElseList(int status, int page, int perPage);

        void getOrderElseListAll(int page,int perPage);

    }
}
