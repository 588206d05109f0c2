/*
 * Requests a phone verification code and checks a code the user entered, each through one service
 * call observed with RxJava. getGetPhoneCode reports server-side failures with the "message" field
 * read from the HTTP error body, while getCheckCode passes on the exception's own message. Both
 * methods stop with a toast when no network is reported, run the request on the io scheduler and
 * call back on the main thread.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.ForgetPwdCodeContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.HttpException;

public class ForgetPwdCodeModel implements ForgetPwdCodeContract.Model {

    @Override
    public void getGetPhoneCode(String phone, final GetPhoneCodeCallBack getPhoneCodeCallBack) {
        RetrofitUtil instance = RetrofitUtil.getInstance();
        boolean net = instance.net();
        // Offline, only the toast is shown; neither callback method is invoked.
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
                        try {
                            // An HttpException with a readable JSON body reports its message;
                            // any other error reports the exception's own message.
                            if (e instanceof HttpException) {     //HttpException
                                // OkHttp's error body can be read only once through string(), and
                                // errorBody() is null when the response has none, in which case
                                // control drops to the generic report below.
                                ResponseBody body = ((HttpException) e).response().errorBody();
                                if (body != null) {
                                    response = body.string();
                                    JSONObject jsonObject = new JSONObject(response);
                                    // For an error body {"message":"too frequent"} the callback
                                    // receives "too frequent", and the return that follows skips
                                    // the generic report, so the callback fires once.
                                    String message = (String) jsonObject.get("message");
                                    getPhoneCodeCallBack.onGetPhoneCodeError(message);
                                    return;
                                }
                            }
                        } catch (Exception ex) {
                            // An IOException, JSONException or ClassCastException falls through
                            // to the generic error report below.
                        }
                        // Reached for non-HTTP errors, a null error body or a failed parse;
                        // e.getMessage() may be null here.
                        getPhoneCodeCallBack.onGetPhoneCodeError(e.getMessage());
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
    public void getCheckCode(String verificationCode, String verificationKey, String phone, final CheckCodeCallBack checkCodeCallBack) {
        RetrofitUtil instance = RetrofitUtil.getInstance();
        boolean net = instance.net();
        if (!net) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        // The three strings are sent in this order without any local validation, so empty values
        // reach the service unchanged.
        instance.createService().getCheckCode(verificationCode, verificationKey, phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData commonData) {
                        checkCodeCallBack.onCheckCodeSuccess(commonData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike getGetPhoneCode, no error body is parsed here, so an HTTP failure
                        // reports Retrofit's exception message, such as the status code and reason
                        // text.
                        checkCodeCallBack.onCheckCodeError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
