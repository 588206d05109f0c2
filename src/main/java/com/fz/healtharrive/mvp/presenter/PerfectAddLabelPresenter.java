/*
 * Sends a caller-built OkHttp RequestBody through a model and relays the outcome to the view.
 * initModel creates the model. getPerfectAddLabel then passes the body along with an anonymous
 * callback that forwards CommonData or an error message when iBaseView is non-null.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.PerfectAddLabelContract;
import com.fz.healtharrive.mvp.model.PerfectAddLabelModel;

import okhttp3.RequestBody;

public class PerfectAddLabelPresenter extends BasePresenter<PerfectAddLabelContract.View> implements PerfectAddLabelContract.Presenter {

    /**
     * Null until initModel runs, so getPerfectAddLabel called earlier throws NullPointerException.
     */
    private PerfectAddLabelModel perfectAddLabelModel;

    @Override
    public void initModel() {
        perfectAddLabelModel = new PerfectAddLabelModel();
    }

    @Override
    public void getPerfectAddLabel(RequestBody requestBody) {
        // The RequestBody is forwarded as is, so its content and media type come entirely from the
        // caller.
        perfectAddLabelModel.getPerfectAddLabel(requestBody, new PerfectAddLabelContract.Model.PerfectAddLabelCallBack() {
            @Override
            public void onPerfectAddLabelSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    // The success data goes to the view untouched, and it is dropped if the view
                    // is null when the callback runs.
                    iBaseView.onPerfectAddLabelSuccess(commonData);
                }
            }

            @Override
            public void onPerfectAddLabelError(String msg) {
                if (iBaseView != null) {
                    iBaseView.onPerfectAddLabelError(msg);
                }
            }
        });
    }
}
