package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

/**
 * Lock handover is keyed by a courseDykcId string. It is a single request, reported through one
 * success/error pair.
 */
public interface LockContract {
    interface View extends IBaseView {
        void onLockHandoverSuccess(CommonData commonData);

        void onLockHandoverError(String msg);
    }

    interface Model {

        void getLockHandover(String courseDykcId, LockHandoverCallBack lockHandoverCallBack);

        interface LockHandoverCallBack {
            void onLockHandoverSuccess(CommonData commonData);

            void onLockHandoverError(String msg);
        }

    }
    interface Presenter {

        void getLockHandover(String courseDykcId);

    }
}
