/*
 * Declares the roles for fetching a service phone entry. The presenter takes a config tab id and a
 * name, the model takes the same two plus a callback, and the result reaches the view as
 * CommonData or an error string.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

public interface AboutUsContract {
    interface View extends IBaseView {
        void onServicePhoneSuccess(CommonData commonData);

        void onServicePhoneError(String msg);
    }

    interface Presenter {
        void getServicePhone(int configTabId, String name);
    }

    interface Model {
        void getServicePhone(int configTabId, String name, ServicePhoneCallBack callBack);

        interface ServicePhoneCallBack {
            void onServicePhoneSuccess(CommonData commonData);

            void onServicePhoneError(String msg);
        }
    }
}
