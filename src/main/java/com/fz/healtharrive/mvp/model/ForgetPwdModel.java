/*
 * Carries out a password reset by verification code: getGetPhoneCode asks the server for a code
 * for a phone, and getCodeEditPwd submits the new password, its confirmation, the phone and the
 * code with its key. Each method checks the network, runs its request on the io scheduler and
 * calls back on the main thread. Phone-code errors carry the server's "message" from the HTTP
 * error body when it can be parsed; reset errors carry the exception message.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.ForgetPwdContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.HttpException;

public class ForgetPwdModel implements ForgetPwdContract.Model {

    @Override
    public void getGetPhoneCode(String phone, final GetPhoneCodeCallBack getPhoneCodeCallBack) {
        RetrofitUtil instance = RetrofitUtil.getInstance();
        boolean net = instance.net();
        // Offline, a toast is shown and no callback method runs.
        if (!net) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        instance.createService().getGetPhoneCode(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData commonData) {
                        getPhoneCodeCallBack.onGetPhoneCodeSuccess(commonData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        String response;
                        // message starts as the exception message so that every path ends in the
                        // single callback call at the bottom.
                        String message = e.getMessage();
                        try {
                            // An HTTP error with a non-null error body reports its "message";
                            // other failures report the exception message.
                            if (e instanceof HttpException) {     //HttpException
                                ResponseBody body = ((HttpException) e).response().errorBody();
                                if (body != null) {
                                    response = body.string();
                                    JSONObject jsonObject = new JSONObject(response);
                                    // A successful parse replaces the default; with an error body
                                    // {"message":"phone not registered"} that text is reported,
                                    // while a key holding JSON null yields JSONObject.NULL, fails
                                    // the String cast and sends control to the catch.
                                    message = (String) jsonObject.get("message");
                                }
                            }
                        } catch (Exception ex) {
                            // The body could not be parsed, so the exception message is
                            // reported instead.
                            message = e.getMessage();
                        }
                        // The callback is called once per error and sits outside the try, so an
                        // exception thrown by the callback is not caught by the handler above.
                        getPhoneCodeCallBack.onGetPhoneCodeError(message);
                    }

                    @Override
                    public void onComplete() {

                    }

                    // rethrows the exception unchanged without declaring it
                    @SuppressWarnings("unchecked")
                    private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                        throw (T) thrown;
                    }
                });
    }

    @Override
    public void getCodeEditPwd(String password, String confirmPassword, String phone, String verificationCode, String verificationKey, final CodeEditPwdCallBack codeEditPwdCallBack) {
        RetrofitUtil instance = RetrofitUtil.getInstance();
        boolean net = instance.net();
        if (!net) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        // password and confirmPassword are forwarded unchanged and are not compared here.
        instance.createService().getCodeEditPwd(password, confirmPassword, phone, verificationCode, verificationKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData commonData) {
                        codeEditPwdCallBack.onCodeEditPwdSuccess(commonData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An HTTP failure of the reset reports only the exception message, not the
                        // server's error body.
                        codeEditPwdCallBack.onCodeEditPwdError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
