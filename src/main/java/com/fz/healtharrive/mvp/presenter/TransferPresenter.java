/*
 * Requests a transfer listing for a type, page and page size through a TransferModel, and passes
 * the CommonData result or an error string to the attached view. initModel must run before
 * getTransfer, which calls through the model field. Both callbacks skip the view call when
 * iBaseView is null, which drops the result.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.TransferContract;
import com.fz.healtharrive.mvp.model.TransferModel;

public class TransferPresenter extends BasePresenter<TransferContract.View> implements TransferContract.Presenter {
    /**
     * Null until initModel assigns it.
     */
    private TransferModel transferModel;

    @Override
    public  void initModel(){
        transferModel = new TransferModel();
    }

    @Override
    public void getTransfer(int type, int currentPage, int perPage) {
        // type, currentPage and perPage are ints forwarded unchanged in this order.
        transferModel.getTransfer(type, currentPage, perPage, new TransferContract.Model.TransferCallBack() {
            @Override
            public void onTransferSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onTransferSuccess(commonData);
                }
            }

            @Override
            public void onTransferError(String str) {
                if (iBaseView != null) {
                    iBaseView.onTransferError(str);
                }
            }
        });
    }
}
