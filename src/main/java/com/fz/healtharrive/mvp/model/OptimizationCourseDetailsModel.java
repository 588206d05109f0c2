/*
 * Fetches one page of results for a course base id with a sort value and passes the CommonData
 * reply to the callback on the main thread. Unlike the plain error paths in the other models,
 * onError here tries to read an HTTP error body as JSON and report its "message" field. If that
 * fails, it falls back to the exception's own message. The request runs on the io scheduler, so
 * getCourseYXKCDYKC returns before any reply.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.OptimizationCourseDetailsContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import lombok.SneakyThrows;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.HttpException;

public class OptimizationCourseDetailsModel implements OptimizationCourseDetailsContract.Model {
    @Override
    public void getCourseYXKCDYKC(String courseBaseId, int sort, int page, int perPage, CourseYXKCDYKCCallBack courseYXKCDYKCCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        // Without network a toast is shown and neither callback method runs.
        if (retrofitUtil.net()) {
            // courseBaseId, sort, page and perPage go to the service unchanged.
            Observable<CommonData> courseYXKCDYKC = retrofitUtil.createService().getCourseYXKCDYKC(courseBaseId,sort,page,perPage);
            courseYXKCDYKC.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData commonData) {
                            courseYXKCDYKCCallBack.onCourseYXKCDYKCSuccess(commonData);
                        }

                        // Reports the "message" field of the HTTP error body
                        @SneakyThrows
                        @Override
                        public void onError(Throwable e) {
                            // Network failures and other exceptions report the exception's
                            // own message.
                            String error = e.getMessage();
                            if (e instanceof HttpException) {
                                ResponseBody body = ((HttpException) e).response().errorBody();
                                // An empty error body also reports the exception's message.
                                if (body != null) {
                                    try {
                                        // body.string() reads and consumes the body, so it can be
                                        // read only once; a read failure lands in the catch and
                                        // keeps the default message.
                                        String s = body.string();
                                        JSONObject jsonObject = new JSONObject(s);
                                        // A missing "message" key throws JSONException, and a
                                        // non-string value fails the cast. Such failures keep the
                                        // exception's message.
                                        Object message = jsonObject.get("message");
                                        // Example: a body of {"message":"course not found"} sets
                                        // error to "course not found". A body that is not JSON,
                                        // such as an HTML page, throws in the JSONObject
                                        // constructor, and error stays e.getMessage().
                                        error = (String) message;
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                            // Exactly one error callback fires whatever the outcome of parsing,
                            // since every parse failure is caught above.
                            courseYXKCDYKCCallBack.onCourseYXKCDYKCError(error);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
        }
    }
}
