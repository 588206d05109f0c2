/*
 * Declares one logout request with no inputs. The Model reports through LogoutCallBack, whose two
 * methods match the View's by name and argument.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

public interface LogoutContract {
    interface View extends IBaseView {
        void onLogoutSuccess(CommonData commonData);

        void onLogoutError(String msg);
    }

    interface Model {
        void getLogout(LogoutCallBack logoutCallBack);

        interface LogoutCallBack {
            void onLogoutSuccess(CommonData commonData);

            void onLogoutError(String msg);
        }
    }

    interface Presenter {
        void getLogout();

    }
}
