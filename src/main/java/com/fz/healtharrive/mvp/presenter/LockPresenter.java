/*
 * Sends one request, keyed by a course id string, to a LockModel and relays the success data or
 * error text to the view. The model exists only after initModel has run.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.LockContract;
import com.fz.healtharrive.mvp.model.LockModel;

public class LockPresenter extends BasePresenter<LockContract.View> implements LockContract.Presenter {

    private LockModel lockModel;

    @Override
    public void initModel() {
        lockModel = new LockModel();
    }

    /**
     * courseDykcId is forwarded as is. A null or empty string is not rejected here and reaches the
     * model unchanged.
     */
    @Override
    public void getLockHandover(String courseDykcId) {
        this.lockModel.getLockHandover(courseDykcId, new LockContract.Model.LockHandoverCallBack() {
            @Override
            public void onLockHandoverSuccess(CommonData o) {
                if (iBaseView != null) {
                    iBaseView.onLockHandoverSuccess(o);
                }
            }

            @Override
            public void onLockHandoverError(String s) {
                if (iBaseView != null) {
                    iBaseView.onLockHandoverError(s);
                }
            }
        });
    }
}
