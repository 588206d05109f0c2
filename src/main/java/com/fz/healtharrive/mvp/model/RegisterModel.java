/*
 * Submits a registration request body through the Retrofit service from RetrofitUtil when a
 * network is available. The call runs on the IO scheduler, and the CommonData reply or the error
 * text goes to a RegisterContract callback on the main thread.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.RegisterContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class RegisterModel implements RegisterContract.Model {
    /**
     * Sends the requestBody as the caller prepared it. Without a connection, a toast is shown and
     * registerCallBack is never called, so no error callback arrives for that case.
     */
    @Override
    public void getRegisterCallBack(RequestBody requestBody, final RegisterCallBack registerCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (!retrofitUtil.net()){
            Toast.makeText(App.context,"暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }else {
            // observeOn(AndroidSchedulers.mainThread()) means onRegisterSuccess and
            // onRegisterError run on the main thread and may update views.
            retrofitUtil.createService()
                    .getRegister(requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData commonData) {
                            // CommonData is forwarded without inspection, so a registration the
                            // server rejects inside its reply still arrives here as success.
                            registerCallBack.onRegisterSuccess(commonData);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Only the message text is passed, and it may be null.
                            registerCallBack.onRegisterError(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}
