/*
 * Loads a user's profile and a guide response from the server, each as CommonData. Both methods
 * check the network, run the request on the io scheduler and call back on the main thread.
 * getUserInfo reports any failure with the exception message, while getGuide first tries to take a
 * "message" field out of an HTTP error body.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.GuideContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.HttpException;

public class GuideModel implements GuideContract.Model {

    @Override
    public void getUserInfo(final UserInfoCallBack userInfoCallBack) {
        RetrofitUtil instance = RetrofitUtil.getInstance();
        boolean net = instance.net();
        // Offline, a toast is shown and neither callback method is called.
        if (!net) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        instance.createService().getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData commonData) {
                        userInfoCallBack.onUserInfoSuccess(commonData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // e.getMessage() can be null, and for an HTTP failure it is Retrofit's
                        // status text rather than the server's message.
                        userInfoCallBack.onUserInfoError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getGuide(final GuideCallBack guideCallBack) {
        RetrofitUtil instance = RetrofitUtil.getInstance();
        boolean net = instance.net();
        if (!net) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        instance.createService().getGuide()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData commonData) {
                        guideCallBack.onGuideSuccess(commonData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        String response;
                        try {
                            // An HttpException reports the "message" from its error body; any other
                            // error reports its own message to onGuideError.
                            if (e instanceof HttpException) {     //HttpException
                                // When the HttpException has no error body, the inner if is
                                // skipped and onGuideError is not called at all, so the caller
                                // gets neither success nor error.
                                ResponseBody body = ((HttpException) e).response().errorBody();
                                if (body != null) {
                                    response = body.string();
                                    JSONObject jsonObject = new JSONObject(response);
                                    // For an error body {"message":"not found"} onGuideError
                                    // receives "not found"; a missing key or a non-string value
                                    // throws and leads to the catch.
                                    String message = (String) jsonObject.get("message");
                                    guideCallBack.onGuideError(message);
                                }
                            } else {
                                // Non-HTTP failures, such as a network IOException, are reported
                                // here with their own message.
                                guideCallBack.onGuideError(e.getMessage());
                            }
                        } catch (Exception ex) {
                            // A body that cannot be read or parsed is reported to guideCallBack
                            // with the original error's message.
                            guideCallBack.onGuideError(e.getMessage());
                        }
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

}
