/*
 * Declares the contract for offline order lists, one request filtered by status and one
 * unfiltered, both paged. Each Model request has its own callback type, and that type's success
 * and error methods match the View's in name and parameter types. The Presenter methods repeat the
 * Model signatures without the callback.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

public interface  OrderOfflineListContract {
    interface Model {
        interface OrderOfflineListCallBack {
            // 获取数据成功
            void onOrderOfflineListSuccess(CommonData data);
            // 获取数据失败
            void onOrderOfflineListError(String string);
        }

        interface OrderOfflineListAllCallBack {
            // 获取数据成功
            void onOrderOfflineListAllSuccess(CommonData data);
            // 获取数据失败
            void onOrderOfflineListAllError(String string);
        }

        /**
         * page and perPage are plain ints, so nothing in this contract rejects zero or negative
         * values.
         */
        void getOrderOfflineList(int status, final int page, final int perPage, OrderOfflineListCallBack orderOfflineListCallBack);
        /**
         * The unfiltered variant reports through a separate callback type. A caller that loads
         * both lists needs two callback objects, or one object that implements both interfaces.
         */
        void getOrderOfflineListAll(final int page, final int perPage, OrderOfflineListAllCallBack orderOfflineListAllCallBack);
    }

    interface View extends IBaseView {
        void onOrderOfflineListSuccess(CommonData data);
        void onOrderOfflineListError(String errorText);
        void onOrderOfflineListAllSuccess(CommonData data);
        void onOrderOfflineListAllError(String errorText);
    }

    interface  Presenter {
        void getOrderOfflineList(int status, final int page, final int perPage);
        void getOrderOfflineListAll(final int page, final int perPage);
    }
}
