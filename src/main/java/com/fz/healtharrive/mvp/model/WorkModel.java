package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.WorkContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import lombok.SneakyThrows;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * Loads the question bank for a dykcId and courseType.
 */
public class WorkModel implements WorkContract.Model {

    @Override
    public void getQuestionBank(String dykcId, int courseType, final WorkContract.Model.QuestionBankCallBack questionBankCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (retrofitUtil.net()) {
            retrofitUtil.createService().getQuestionBank(dykcId, courseType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData commonData) {
                            questionBankCallBack.onQuestionBankSuccess(commonData);
                        }

                        // Parsing and reading of the error body are caught below. A body that is
                        // not JSON, or that lacks "message", falls back to the error's own message.
                        @Override
                        @SneakyThrows
                        public void onError(Throwable e) {
                            // HTTP errors use the "message" field of the error body when present
                            String msg = e.getMessage();
                            if (e instanceof HttpException) {
                                HttpException httpException = (HttpException) e;
                                ResponseBody responseBody = httpException.response().errorBody();
                                // If the error body is missing, the error's own message is reported.
                                if (responseBody != null) {
                                    // string() consumes the body, so it cannot be read a second
                                    // time.
                                    try {
                                        JSONObject jsonObject = new JSONObject(responseBody.string());
                                        msg = jsonObject.isNull("message") ? msg : jsonObject.optString("message");
                                    } catch (Exception ignored) {
                                    }
                                    // A non-string "message", such as a number, is reported as text.
                                }
                            }
                            questionBankCallBack.onQuestionBankError(msg);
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
