/*
 * Passes a prebuilt okhttp RequestBody from the view to BindWXModel and returns the CommonData or
 * error message to the view. The body is not read or changed here, so its content and media type
 * are set by the caller.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.BindWXContract;
import com.fz.healtharrive.mvp.model.BindWXModel;

import okhttp3.RequestBody;

public class BindWXPresenter extends BasePresenter<BindWXContract.View> implements BindWXContract.Presenter {

    private BindWXModel bindWXModel;

    @Override
    public void initModel() {
        bindWXModel = new BindWXModel();
    }

    @Override
    public void getBindWeChat(RequestBody requestBody) {
        bindWXModel.getBindWeChat(requestBody, new BindWXContract.Model.BindWeChatCallBack() {
            @Override
            public void onBindWeChatSuccess(CommonData commonData) {
                // Skipped when the view reference is null, so a late result is simply lost.
                if (iBaseView != null) {
                    iBaseView.onBindWeChatSuccess(commonData);
                }
            }

            @Override
            public void onBindWeChatError(String message) {
                if (iBaseView != null) {
                    iBaseView.onBindWeChatError(message);
                }
            }
        });
    }

}
