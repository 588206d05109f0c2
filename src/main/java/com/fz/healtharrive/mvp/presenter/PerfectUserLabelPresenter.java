/*
 * Bridges a label screen's view and PerfectUserLabelModel: each public call asks the model for one
 * request and hands it an anonymous callback that forwards the model's success data or error text
 * to the matching method on iBaseView. initModel must have run first, because both request methods
 * dereference perfectUserLabelModel. No result is stored here, so the view is the only consumer of
 * each reply.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.PerfectUserLabelContract;
import com.fz.healtharrive.mvp.model.PerfectUserLabelModel;

import okhttp3.RequestBody;

public class PerfectUserLabelPresenter extends BasePresenter<PerfectUserLabelContract.View> implements
        PerfectUserLabelContract.Presenter{

    /**
     * Null until initModel assigns it; every request method below calls through it.
     */
    private PerfectUserLabelModel perfectUserLabelModel;

    @Override
    public void initModel() {
        perfectUserLabelModel=new PerfectUserLabelModel();
    }

    @Override
    public void getPerfectUserLabel() {
        perfectUserLabelModel.getPerfectUserLabel(new PerfectUserLabelContract.Model.PerfectUserLabelCallBack() {
            @Override
            public void onPerfectUserLabelSuccess(CommonData commonData) {
                // When iBaseView is null at reply time the result is dropped, with no retry or
                // queueing.
                if (iBaseView!=null){
                    iBaseView.onPerfectUserLabelSuccess(commonData);
                }
            }

            @Override
            public void onPerfectUserLabelError(String error) {
                if (iBaseView != null) {
                    iBaseView.onPerfectUserLabelError(error);
                }
            }
        });
    }

    @Override
    public void getPerfectAddLabel(RequestBody requestBody) {
        perfectUserLabelModel.getPerfectAddLabel(requestBody, new PerfectUserLabelContract.Model.PerfectAddLabelCallBack() {
            @Override
            public void onPerfectAddLabelSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onPerfectAddLabelSuccess(commonData);
                }
            }

            @Override
            public void onPerfectAddLabelError(String error) {
                if (iBaseView != null) {
                    iBaseView.onPerfectAddLabelError(error);
                }
            }
        });
    }
}
