package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.qrcode.QRCodeBean;
import com.fz.healtharrive.mvp.contract.QRCodeContract;
import com.fz.healtharrive.mvp.model.QRCodeModel;

/**
 * Fetches a QR code by url through QRCodeModel.
 */
public class QRCodePresenter extends BasePresenter<QRCodeContract.View> implements
        QRCodeContract.Presenter {

    private QRCodeModel qrCodeModel;

    /**
     * Must come before getQRCode, or the model is null.
     */
    @Override
    public void initModel() {
       qrCodeModel=new QRCodeModel();
    }

    @Override
    public void getQRCode(String url) {
        // The url is not checked here; a null or empty url goes straight to the model.
        qrCodeModel.getQRCode(url, new QRCodeContract.Model.QRCodeCallBack() {
            @Override
            public void onQRCodeSuccess(QRCodeBean qrCodeBean) {
                if (iBaseView != null) {
                    iBaseView.onQRCodeSuccess(qrCodeBean);
                }
            }

            @Override
            public void onQRCodeError(String error) {
                if (iBaseView != null) {
                    iBaseView.onQRCodeError(error);
                }
            }
        });
    }
}
