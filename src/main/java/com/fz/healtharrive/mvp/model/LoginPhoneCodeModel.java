/*
 * Requests a phone verification code, logs in with a code, and loads user info, reporting each
 * result through its own callback on the Android main thread. Every method returns after a toast
 * when retrofitUtil.net() is false, so no callback fires offline. The two code methods read the
 * message field from an HTTP error body. getUserInfo passes only the exception text. The class
 * keeps no state between calls.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.LoginPhoneCodeContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.HttpException;

public class LoginPhoneCodeModel implements LoginPhoneCodeContract.Model {
    @Override
    public void getGetPhoneCode(String phone, final GetPhoneCodeCallBack getPhoneCodeCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (!retrofitUtil.net()) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        // subscribeOn moves the request to the io scheduler and observeOn brings every callback
        // back to the main thread.
        retrofitUtil.createService().getGetPhoneCode(phone).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<CommonData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData data) {
                        getPhoneCodeCallBack.onGetPhoneCodeSuccess(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            // An HttpException with a null error body calls nothing; other
                            // failures pass their text to onGetPhoneCodeError.
                            if (e instanceof HttpException) {
                                ResponseBody body = ((HttpException) e).response().errorBody();
                                if (body != null) {
                                    // string() consumes the error body, so this is the only read
                                    // of it for this error.
                                    String s = body.string();
                                    JSONObject jsonObject = new JSONObject(s);
                                    Object msg = jsonObject.get("message");
                                    // A non-string message value throws ClassCastException here
                                    // and falls to the catch. For example, {"message":422} reports
                                    // e.getMessage() instead. A missing message key throws
                                    // JSONException with the same result.
                                    String message = (String) msg;
                                    // This call is inside the try, so if onGetPhoneCodeError
                                    // itself throws, the catch calls it a second time with
                                    // e.getMessage().
                                    getPhoneCodeCallBack.onGetPhoneCodeError(message);
                                }
                            } else {
                                // Non-HTTP failures, such as an IOException from the connection,
                                // report the exception text, which may be null.
                                getPhoneCodeCallBack.onGetPhoneCodeError(e.getMessage());
                            }
                        } catch (Throwable x) {
                            // Read and parse failures are reported with the original error's text.
                            getPhoneCodeCallBack.onGetPhoneCodeError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getLoginPhoneCode(String verificationCode, String verificationKey, String phone, String inviteCode, final LoginPhoneCodeCallBack loginPhoneCodeCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (!retrofitUtil.net()) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }

        retrofitUtil.createService().getLoginPhoneCode(verificationCode, verificationKey, phone, inviteCode).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<CommonData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData data) {
                        loginPhoneCodeCallBack.onLoginPhoneCodeSuccess(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            // This uses the same handling as getGetPhoneCode.
                            if (e instanceof HttpException) {
                                ResponseBody body = ((HttpException) e).response().errorBody();
                                if (body != null) {
                                    String s = body.string();
                                    JSONObject jsonObject = new JSONObject(s);
                                    Object msg = jsonObject.get("message");
                                    String message = (String) msg;
                                    // As in getGetPhoneCode, a throw from this callback is caught
                                    // below and leads to a second call with e.getMessage().
                                    loginPhoneCodeCallBack.onLoginPhoneCodeError(message);
                                }
                            } else {
                                loginPhoneCodeCallBack.onLoginPhoneCodeError(e.getMessage());
                            }
                        } catch (Throwable x) {
                            // JSONException, ClassCastException or an I/O error from reading the
                            // body is reported with the original error's text.
                            loginPhoneCodeCallBack.onLoginPhoneCodeError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getUserInfo(final UserInfoCallBack userInfoCallBack) {
       // Same offline rule as the other methods: a toast, then a return with no callback.
       RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (!retrofitUtil.net()) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        retrofitUtil.createService().getUserInfo().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<CommonData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData data) {
                        userInfoCallBack.onUserInfoSuccess(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the exception text is reported. Unlike the two code methods, this
                        // method does not parse the HTTP error body.
                        userInfoCallBack.onUserInfoError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // Rethrows checked exceptions unchanged without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
