package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.qrcode.QRCodeBean;

/**
 * 生成二维码
 */

public interface QRCodeContract {
    interface Model {
        /**
         * Success carries a typed QRCodeBean rather than CommonData.
         */
        interface QRCodeCallBack {
            // 获取数据成功
            void onQRCodeSuccess(QRCodeBean bean);
            // 获取数据失败
            void onQRCodeError(String string);
        }

        /**
         * url is passed as a String; the contract does not say how null or empty is handled.
         */
        void getQRCode(String url, QRCodeCallBack qrCodeCallBack);
    }

    interface View extends IBaseView {
        void onQRCodeSuccess(QRCodeBean bean);
        void onQRCodeError(String errorText);
    }

    interface  Presenter {
        void getQRCode(String url);
    }
}
