/*
 * Performs the login request and a user info request, delivering results to the caller's callbacks
 * on the Android main thread. Both methods return after a toast, without calling back, when
 * retrofitUtil.net() is false. For login failures, onError tries to replace the exception text
 * with the message field of the HTTP error body. getUserInfo reports only the exception text. Any
 * order between the two calls is left to the caller.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.LoginContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.HttpException;

public class LoginModel implements LoginContract.Model {


    @Override
    public void getLogin(RequestBody requestBody, final LoginCallBack loginCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (!retrofitUtil.net()) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        // requestBody is sent exactly as the caller built it. This class neither inspects nor
        // changes it.
        retrofitUtil.createService().getLogin(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<CommonData>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(CommonData data) {
                    loginCallBack.onLoginSuccess(data);
                }

                @Override
                public void onError(Throwable e) {
                    // message starts as the exception text, so every path out of the try still has
                    // a value to report, including a failure caught partway through.
                    String message = e.getMessage();
                    try {
                        // An HttpException with a non-null error body supplies the message. Any
                        // other error uses the exception text, which may be null.
                        if (e instanceof HttpException) {
                            ResponseBody body = ((HttpException) e).response().errorBody();
                            if (body != null) {
                                // string() reads and closes the error body, so it can be read only
                                // once.
                                String s = body.string();
                                JSONObject jsonObject = new JSONObject(s);
                                Object msg = jsonObject.get("message");
                                // The cast happens before the assignment, so a non-string value
                                // leaves message unchanged. For example, a body of {"message":"bad
                                // code"} gives "bad code", while {"message":401} yields an
                                // Integer, the cast throws, and e.getMessage() is kept.
                                message = (String) msg;
                            }
                        }
                    } catch (Throwable x) {
                        // Read and parse failures fall back to the exception text.
                    }
                    // Reached on every path of onError. Because the callback sits outside the try,
                    // an exception thrown by onLoginError is not caught here.
                    loginCallBack.onLoginError(message);
                }

                @Override
                public void onComplete() {

                }
            });
    }

    @Override
    public void getUserInfo(final UserInfoCallBack userInfoCallBack) {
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
                        // The error body is not parsed here, so an HTTP failure reaches the
                        // callback only as the exception text.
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
