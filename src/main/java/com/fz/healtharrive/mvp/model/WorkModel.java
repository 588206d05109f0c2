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
 * Loads the question bank for a subject and subject child.
 */
public class WorkModel implements WorkContract.Model {

    @Override
    public void getQuestionBank(String subjectId, int subjectChild, final WorkContract.Model.QuestionBankCallBack questionBankCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (retrofitUtil.net()) {
            retrofitUtil.createService().getQuestionBank(subjectId, subjectChild)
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

                        // @SneakyThrows lets the JSONException from parsing and the IOException
                        // from reading the body escape unchecked. A body that is not JSON, or that
                        // lacks "message", throws here instead of reaching the callback.
                        @Override
                        @SneakyThrows
                        public void onError(Throwable e) {
                            // only HTTP errors are reported, using the "message" field of the error body
                            if (e instanceof HttpException) {
                                HttpException httpException = (HttpException) e;
                                ResponseBody responseBody = httpException.response().errorBody();
                                // If the error body is missing, the callback is never called and
                                // the view learns of no error.
                                if (responseBody != null) {
                                    // string() consumes the body, so it cannot be read a second
                                    // time.
                                    JSONObject jsonObject = new JSONObject(responseBody.string());
                                    String msg = (String) jsonObject.get("message");
                                    // The cast fails if "message" is not a string, for example a
                                    // number or a JSON null.
                                    questionBankCallBack.onQuestionBankError(msg);
                                }
                            }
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
