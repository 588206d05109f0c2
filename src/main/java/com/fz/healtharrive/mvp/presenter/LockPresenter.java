package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.LockContract;
import com.fz.healtharrive.mvp.model.LockModel;

public class LockPresenter extends BasePresenter<LockContract.View> implements LockContract.Presenter {

    private LockModel lockModel;

    /**
     * Must run before getLockHandover, because lockModel is null until assigned here.
     */
    @Override
    public void initModel() {
        lockModel = new LockModel();
    }

    @Override
    public void getLockHandover(String sid) {
        // Both callbacks call iBaseView directly, so the view has to be attached whenever the
        // model reports back.
        this.lockModel.getLockHandover(sid, new LockContract.Model.LockHandoverCallBack() {
            @Override
            public void onLockHandoverSuccess(CommonData o) {
                iBaseView.onLockHandoverSuccess(o);
            }

            @Override
            public void onLockHandoverError(String s) {
                iBaseView.onLockHandoverError(s);
            }
        });
    }
}
