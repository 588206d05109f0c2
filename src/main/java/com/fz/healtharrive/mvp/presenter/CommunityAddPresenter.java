/*
 * Runs two unrelated requests through one CommunityAddModel: one fetches a QiNiuYunTokenBean, and
 * the other sends a caller-built RequestBody and gets back CommonData. Each request passes its own
 * anonymous callback, whose success and error methods forward to the view method of the same name
 * when a view is attached. initModel must run first, since it is the only place the model is
 * created. The presenter itself does not require the token call to come before the release call.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.qiniuyuntoken.QiNiuYunTokenBean;
import com.fz.healtharrive.mvp.contract.CommunityAddContract;
import com.fz.healtharrive.mvp.model.CommunityAddModel;

import okhttp3.RequestBody;

public class CommunityAddPresenter extends BasePresenter<CommunityAddContract.View> implements CommunityAddContract.Presenter {

    private CommunityAddModel communityAddModel;

    @Override
    public void initModel() {
        communityAddModel = new CommunityAddModel();
    }

    @Override
    public void getQiNiuFileToken() {
        communityAddModel.getQiNiuFileToken(new CommunityAddContract.Model.QiNiuFileTokenCallBack() {
            @Override
            public void onQiNiuFileTokenSuccess(QiNiuYunTokenBean qiNiuYunTokenBean) {
                if (iBaseView != null){
                    iBaseView.onQiNiuFileTokenSuccess(qiNiuYunTokenBean);
                }
            }

            @Override
            public void onQiNiuFileTokenError(String error) {
                if (iBaseView != null){
                    iBaseView.onQiNiuFileTokenError(error);
                }
            }
        });
    }

    @Override
    public void getCommunityRelease(RequestBody requestBody) {
        // requestBody is passed to the model as received; its contents are neither built nor
        // checked in this class.
        communityAddModel.getCommunityRelease(requestBody, new CommunityAddContract.Model.CommunityReleaseCallBack() {
            @Override
            public void onCommunityReleaseSuccess(CommonData commonData) {
                if (iBaseView != null){
                    iBaseView.onCommunityReleaseSuccess(commonData);
                }
            }

            @Override
            public void onCommunityReleaseError(String error) {
                if (iBaseView != null){
                    iBaseView.onCommunityReleaseError(error);
                }
            }
        });
    }
}
