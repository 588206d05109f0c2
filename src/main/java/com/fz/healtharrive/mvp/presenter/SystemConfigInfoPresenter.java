/*
 * Fetches system configuration info for a tab id and a name through a SystemConfigInfoModel, and
 * passes the typed SystemConfigInfoBean or an error string to the attached view. initModel has to
 * run before getSystemConfigInfo, which calls through the model field. Both callbacks check
 * iBaseView for null first, so a result that arrives with no view attached is dropped.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.systemconfiginfo.SystemConfigInfoBean;
import com.fz.healtharrive.mvp.contract.SystemConfigInfoContract;
import com.fz.healtharrive.mvp.model.SystemConfigInfoModel;

public class SystemConfigInfoPresenter extends BasePresenter<SystemConfigInfoContract.View> implements SystemConfigInfoContract.Presenter{
    /**
     * Null until initModel assigns it.
     */
    private SystemConfigInfoModel systemConfigInfoModel;

    @Override
    public void initModel() {
        systemConfigInfoModel = new SystemConfigInfoModel();
    }

    /**
     * configTabId is an int but name is a String. Both go to the model unchanged.
     */
    @Override
    public void getSystemConfigInfo(int configTabId, String name) {
        systemConfigInfoModel.getSystemConfigInfo(configTabId, name, new SystemConfigInfoContract.Model.SystemConfigInfoCallBack() {
            // Success hands the view a SystemConfigInfoBean rather than CommonData.
            @Override
            public void onSystemConfigInfoSuccess(SystemConfigInfoBean systemConfigInfoBean) {
                if (iBaseView != null) {
                    iBaseView.onSystemConfigInfoSuccess(systemConfigInfoBean);
                }
            }

            @Override
            public void onSystemConfigInfoError(String str) {
                if (iBaseView != null) {
                    iBaseView.onSystemConfigInfoError(str);
                }
            }
        });
    }
}
