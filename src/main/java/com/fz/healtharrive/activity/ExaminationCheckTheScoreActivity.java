/*
 * Fetches, for one exam order, the method and the address for looking up its score, and shows both
 * as text. initView binds the two text views and pads the root below the status bar. initData
 * reads examinationOrderId, sends a GET through the shared OkHttp client and returns. The callback
 * reads the body on OkHttp's thread and posts parsing and view updates to the main-thread handler.
 * With no order id, nothing is requested.
 */
package com.fz.healtharrive.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fz.healtharrive.R;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.examinationcheckthescore.ExaminationCheckCheckTheScoreData;
import com.fz.healtharrive.bean.examinationcheckthescore.ExaminationCheckTheScoreBean;
import com.fz.healtharrive.net.NetUtil;
import com.fz.healtharrive.weight.MyTitleView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 考试-查分
 * Opened from the exam apply list once the score is out (examinationOrderId). The score is not
 * in the app: the reply says how and where to look it up.
 */
public class ExaminationCheckTheScoreActivity extends BaseActivity {

    private LinearLayout linearExaminationCheckTheScore;
    private MyTitleView myTitleExaminationCheckTheScore;
    private TextView tvQueryMethodExaminationCheckTheScore, tvQueryAddressExaminationCheckTheScore;
    /**
     * Created on the main thread with the activity; the OkHttp callback posts the UI work to it.
     */
    private Handler handler = new Handler();

    @Override
    public int initLayout() {
        return R.layout.activity_examination_check_the_score;
    }

    @Override
    public void initView() {
        linearExaminationCheckTheScore = findViewById(R.id.linearExaminationCheckTheScore);
        // This is zero when the platform dimen can't be found, and then no padding is added.
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // Pushes the content down by the status bar height so the title bar is not covered.
        linearExaminationCheckTheScore.setPadding(0, statusBarHeight, 0, 0);
        myTitleExaminationCheckTheScore = findViewById(R.id.myTitleExaminationCheckTheScore);
        myTitleExaminationCheckTheScore.SetTxt("查分");
        tvQueryMethodExaminationCheckTheScore = findViewById(R.id.tvQueryMethodExaminationCheckTheScore);
        tvQueryAddressExaminationCheckTheScore = findViewById(R.id.tvQueryAddressExaminationCheckTheScore);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        // Null comes from missing extras or a missing key; either way the request below is
        // skipped.
        String examinationOrderId = bundle == null ? null : bundle.getString("examinationOrderId");
        if (examinationOrderId != null) {
            // The order id becomes the final path segment of the score endpoint.
            String url = "https://sys.example/api/signup/order/score/" + examinationOrderId;
            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            Call call = NetUtil.getInstance().getHttpClient().newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // The toast must be shown on the main thread, so it goes through the handler.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ExaminationCheckTheScoreActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The blocking body read happens on the OkHttp thread. The final copy lets the
                    // posted Runnable use the text later.
                    final String string = response.body().string();
                    Log.d("ddd", "onResponse: " + string);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ExaminationCheckTheScoreBean examinationCheckTheScoreBean;
                            // A malformed body logs only the parser message and returns, leaving
                            // both views unchanged.
                            try {
                                examinationCheckTheScoreBean = new Gson().fromJson(string, ExaminationCheckTheScoreBean.class);
                            } catch (JsonSyntaxException e) {
                                Log.d("ddd", "onResponse: " + e.getMessage());
                                return;
                            }
                            // Replies whose code is not 200 change nothing and show no message.
                            if (examinationCheckTheScoreBean != null && examinationCheckTheScoreBean.getCode() == 200) {
                                ExaminationCheckCheckTheScoreData data = examinationCheckTheScoreBean.getData();
                                //查分方式
                                tvQueryMethodExaminationCheckTheScore.setText(data.getQuery_method());
                                //查分地址
                                tvQueryAddressExaminationCheckTheScore.setText(data.getQuery_address());
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is needed, because the request is made directly in initData.
        return null;
    }
}
