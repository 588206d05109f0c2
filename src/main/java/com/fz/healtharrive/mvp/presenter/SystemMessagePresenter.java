/*
 * Requests system messages by type, page and page size through a SystemMessageModel, and passes
 * the CommonData result or an error string to the attached view. initModel must run first, because
 * getSystemMessage calls through the model field. Each callback forwards only while iBaseView is
 * not null, so a result that arrives when it is null is dropped.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.SystemMessageContract;
import com.fz.healtharrive.mvp.model.SystemMessageModel;

public class SystemMessagePresenter extends BasePresenter<SystemMessageContract.View> implements SystemMessageContract.Presenter{
    /**
     * Assigned in initModel, and null before that.
     */
    private SystemMessageModel systemMessageModel;

    @Override
    public void initModel() {
        systemMessageModel = new SystemMessageModel();
    }

    /**
     * type, currentPage and perPage are all ints forwarded in this order, so swapping two of them
     * still compiles.
     */
    @Override
    public void getSystemMessage(int type, int currentPage, int perPage) {
        systemMessageModel.getSystemMessage(type, currentPage, perPage, new SystemMessageContract.Model.SystemMessageCallBack() {
            @Override
            public void onSystemMessageSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onSystemMessageSuccess(commonData);
                }
            }

            @Override
            public void onSystemMessageError(String str) {
                if (iBaseView != null) {
                    iBaseView.onSystemMessageError(str);
                }
            }
        });
    }
}
