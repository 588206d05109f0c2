/*
 * Loads one notification from the detail endpoint and fills the avatar, name, time and body views
 * with it. initData reads the id from the intent extras and issues an asynchronous GET through the
 * shared OkHttp client. On a response it posts the parsing and view updates to a static Handler,
 * so views are not changed on OkHttp's callback thread. Nothing is fetched when the id is null or
 * empty, and failures are only logged, leaving the views as the layout set them.
 */
package com.fz.healtharrive.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.systemmessage.NotificationsItems;
import com.fz.healtharrive.bean.systemmessage.NotificationsItemsData;
import com.fz.healtharrive.net.ImageUtil;
import com.fz.healtharrive.net.NetUtil;
import com.fz.healtharrive.weight.MyTitleView;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 未读消息详情页面
 * One notification, fetched by the "notificationId" extra that UnreadNotificationsAdapter sends:
 * the sender's avatar and name, the time and the message.
 */
public class UnreadMessageActivity extends BaseActivity {

    private LinearLayout linearUnreadMessage;
    private MyTitleView myTitleUnreadMessage;
    private ImageView imgUnreadMessage;
    private TextView tvNameUnreadMessage;
    private TextView tvTimeUnreadMessage;
    private TextView tvBodyUnreadMessage;
    /**
     * Shared by all instances of this screen; each response is posted through it before any view
     * is changed.
     */
    private static Handler handler = new Handler();

    @Override
    public int initLayout() {
        return R.layout.activity_unread_message;
    }

    @Override
    public void initView() {
        linearUnreadMessage = findViewById(R.id.linearUnreadMessage);
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        linearUnreadMessage.setPadding(0, statusBarHeight, 0, 0);
        myTitleUnreadMessage = findViewById(R.id.myTitleUnreadMessage);
        imgUnreadMessage = findViewById(R.id.imgUnreadMessage);
        tvNameUnreadMessage = findViewById(R.id.tvNameUnreadMessage);
        tvTimeUnreadMessage = findViewById(R.id.tvTimeUnreadMessage);
        tvBodyUnreadMessage = findViewById(R.id.tvBodyUnreadMessage);
        myTitleUnreadMessage.SetTxt("消息详情");
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        String notificationId = bundle.getString("notificationId");
        if (notificationId != null && !"".equals(notificationId)) {
            // The id is appended unencoded as the last path segment, so id 42 requests detail/42.
            String url = "https://sys.example/api/notification/detail/" + notificationId;
            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            NetUtil.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("ddd", "onFailure: " + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read once here on the callback thread and captured by the posted
                    // task, which parses it.
                    String body = response.body().string();
                    Log.d("ddd", "onResponse: " + body);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            CommonData commonData = new Gson().fromJson(body, CommonData.class);
                            // Views change only when code is 200; any other code leaves the screen
                            // as it was.
                            if (commonData.getCode() == 200) {
                                // data is one notification, shaped like the rows of the
                                // notification lists.
                                NotificationsItems item = commonData.getObject(NotificationsItems.class);
                                NotificationsItemsData data = item.getData();
                                // Without a data object the avatar, name and body stay unset, but
                                // the time is still shown because it comes from the item, not from
                                // data.
                                if (data != null) {
                                    String avatar = data.getAvatar();
                                    // A null avatar skips the image load, leaving imgUnreadMessage
                                    // as the layout set it.
                                    if (avatar != null) {
                                        ImageUtil.getInstance().loadCircleImageView(UnreadMessageActivity.this, avatar, imgUnreadMessage);
                                    }
                                    tvNameUnreadMessage.setText(data.getName());
                                    tvBodyUnreadMessage.setText(data.getMessage());
                                }
                                tvTimeUnreadMessage.setText(item.getCreated_at());
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is returned because the request is made directly from initData.
        return null;
    }
}
