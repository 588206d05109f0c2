/*
 * Deletes the signed-in account when the confirm text is tapped. initListener wires the tap to
 * unsubscribe, which POSTs an empty body through the shared OkHttp client. The response is parsed
 * in a task posted to the static Handler, and its message is toasted whatever the code. Only code
 * 200 clears the stored access token and restarts at the one-key login screen. A network failure
 * is only logged, so nothing changes on screen.
 */
package com.fz.healtharrive.activity;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fz.healtharrive.R;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.net.NetUtil;
import com.fz.healtharrive.net.SpUtil;
import com.fz.healtharrive.weight.MyTitleView;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;

/**
 * 注销账号
 * Tells what deleting the account means and deletes it on confirmation. On success the saved login
 * is cleared and the login screen opens on a new task, as logging out does.
 */
public class UnsubscribeActivity extends BaseActivity {

    private LinearLayout linearUnsubscribe;
    private MyTitleView myTitleUnsubscribe;
    private TextView tvUnsubscribeCommit;
    /**
     * Shared by all instances; every response is handed to it before any toast is shown or
     * activity started.
     */
    private static Handler handler = new Handler();

    @Override
    public int initLayout() {
        return R.layout.activity_unsubscribe;
    }

    @Override
    public void initView() {
        linearUnsubscribe = findViewById(R.id.linearUnsubscribe);
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        linearUnsubscribe.setPadding(0, statusBarHeight, 0, 0);
        myTitleUnsubscribe = findViewById(R.id.myTitleUnsubscribe);
        tvUnsubscribeCommit = findViewById(R.id.tvUnsubscribeCommit);
        myTitleUnsubscribe.SetTxt("注销账号");
    }

    @Override
    public void initListener() {
        // Each tap sends a new request; nothing disables the button while one is pending.
        tvUnsubscribeCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unsubscribe();
            }
        });
    }

    @Override
    public void initData() {

    }

    private void unsubscribe() {
        // The account is the one of the token the client sends, so the POST carries an empty body.
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return null;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {

            }
        };
        Request request = new Request.Builder()
                .url("https://sys.example/api/user/unsubscribe")
                .post(body)
                .build();
        NetUtil.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("ddd", "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback thread and captured by the posted task, since
                // an OkHttp response body can be read only once.
                String s = response.body().string();
                Log.d("ddd", "onResponse: " + s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        CommonData commonData = new Gson().fromJson(s, CommonData.class);
                        // The server's message is shown whatever the code, so a refusal is
                        // reported the same way as a success.
                        Toast.makeText(UnsubscribeActivity.this, commonData.getMessage(), Toast.LENGTH_SHORT).show();
                        // The account state changes only on 200; with any other code the stored
                        // token is untouched and the user stays on this screen.
                        if (commonData.getCode() == 200) {
                            // The token is emptied so the launcher finds no login.
                            SpUtil.getInstance().saveString("access_token", "");
                            Intent intent = new Intent(UnsubscribeActivity.this, OneKeyLoginActivity.class);
                            // NEW_TASK with CLEAR_TASK empties the back stack of logged-in pages.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    }
                });
            }
        });
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is returned because the request is made directly by unsubscribe.
        return null;
    }
}
