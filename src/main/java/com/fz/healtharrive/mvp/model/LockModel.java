package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.LockContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * Requests a lock handover for a courseDykcId. Errors are read from the HTTP error body when it
 * can be parsed, otherwise from the exception text.
 */
public class LockModel implements LockContract.Model {
    @Override
    public void getLockHandover(String courseDykcId, final LockHandoverCallBack callBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (!retrofitUtil.net()) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        // courseDykcId is forwarded unchanged and is not checked for null or empty here.
        retrofitUtil.createService().getLockHandover(courseDykcId).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<CommonData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData data) {
                        callBack.onLockHandoverSuccess(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            // An HttpException with a non-null error body reports its message
                            // field. Any other error reports the exception text.
                            if (e instanceof HttpException) {
                                ResponseBody body = ((HttpException) e).response().errorBody();
                                if (body != null) {
                                    // string() consumes the body, so it can be read only once.
                                    String s = body.string();
                                    JSONObject jsonObject = new JSONObject(s);
                                    // get throws JSONException when "message" is missing, and the
                                    // cast throws ClassCastException when the value is not a
                                    // string.
                                    Object msg = jsonObject.get("message");
                                    String message = (String) msg;
                                    callBack.onLockHandoverError(message);
                                    return;
                                }
                            }
                            callBack.onLockHandoverError(e.getMessage());
                        } catch (Throwable x) {
                            // Read and parse failures are reported with the original error's
                            // text.
                            callBack.onLockHandoverError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // Rethrows checked exceptions unchanged without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast is unchecked and erased, so the original throwable is thrown as-is. The
        // RuntimeException return type only lets callers write "throw sneakyThrow(x)".
        throw (T) throwable;
    }
}
