/*
 * Shows the account settings page: the account number and bound phone read from SpUtil, and
 * whether WeChat is bound. The row labels also act as state, since the WeChat and phone rows
 * respond only while their text reads "去绑定". Tapping WeChat starts UMeng authorization; its
 * onComplete callback sends the access token and openid to the presenter, and a 200 reply stores
 * bind_wechat and closes the page. A sticky EventBus event with code 200 refreshes the phone label
 * from SpUtil; registration happens in initView and is undone in onDestroy.
 */
package com.fz.healtharrive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fz.healtharrive.R;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.EventBean;
import com.fz.healtharrive.bean.wxbind.WXBindBean;
import com.fz.healtharrive.mvp.contract.BindWXContract;
import com.fz.healtharrive.mvp.presenter.BindWXPresenter;
import com.fz.healtharrive.net.SpUtil;
import com.google.gson.Gson;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账号设置
 */
public class AccountNumberActivity extends BaseActivity<BindWXPresenter> implements BindWXContract.View {

    private LinearLayout linearAccountNumberSet;
    private ImageView imgBackAccountNumberSet;
    private LinearLayout linearAccountNumberNum;
    private TextView tvAccountNumberNum;
    private LinearLayout linearAccountNumberWeChat;
    private TextView tvAccountNumberWeChat;
    private LinearLayout linearAccountNumberPhone;
    private TextView tvAccountNumberPhone;

    private String phone;

    @Override
    public int initLayout() {
        return R.layout.activity_account_number;
    }

    @Override
    public void initView() {
        linearAccountNumberSet = (LinearLayout) findViewById(R.id.linearAccountNumberSet);
        int statusBarId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusHeight = 0;
        if (statusBarId > 0){
            // 根据资源ID获取响应的尺寸值
            statusHeight = getResources().getDimensionPixelSize(statusBarId);
        }
        //动态的设置隐藏布局的高度
        linearAccountNumberSet.setPadding(0,statusHeight,0,0);
        imgBackAccountNumberSet = (ImageView) findViewById(R.id.imgBackAccountNumberSet);
        linearAccountNumberNum = (LinearLayout) findViewById(R.id.linearAccountNumberNum);
        tvAccountNumberNum = (TextView) findViewById(R.id.tvAccountNumberNum);
        linearAccountNumberWeChat = (LinearLayout) findViewById(R.id.linearAccountNumberWeChat);
        tvAccountNumberWeChat = (TextView) findViewById(R.id.tvAccountNumberWeChat);
        linearAccountNumberPhone = (LinearLayout) findViewById(R.id.linearAccountNumberPhone);
        tvAccountNumberPhone = (TextView) findViewById(R.id.tvAccountNumberPhone);
        //EventBus注册（粘性事件在注册时就送到，所以在找控件之后）
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initListener() {
        //设置返回上一级
        imgBackAccountNumberSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //跳转账号修改页
        linearAccountNumberNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccountNumberActivity.this,AccountUpdateActivity.class);
                startActivity(intent);
            }
        });
        //跳转微信获取openID以做微信绑定
        linearAccountNumberWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Authorization starts only while unbound; after a successful bind the page
                // finishes, and on the next visit initData shows "已绑定" from the stored flag.
                if (tvAccountNumberWeChat.getText().toString().trim().equals("去绑定")) {
                    // isNeedAuthOnGetUserInfo(true) makes UMeng authorize before fetching user
                    // info; the result arrives in authListener.
                    UMShareConfig config = new UMShareConfig();
                    config.isNeedAuthOnGetUserInfo(true);
                    UMShareAPI.get(AccountNumberActivity.this).setShareConfig(config);
                    UMShareAPI.get(AccountNumberActivity.this).getPlatformInfo(AccountNumberActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                }
            }
        });
        //设置手机绑定
        linearAccountNumberPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an unbound phone opens BindPhoneActivity, which receives 2 under the key
                // "bindPhone".
                if (tvAccountNumberPhone.getText().toString().trim().equals("去绑定")) {
                    //跳转到手机绑定
                    Intent intent = new Intent(AccountNumberActivity.this, BindPhoneActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("bindPhone",2);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Sticky with POSTING, so a pending event is handled synchronously inside register() in
     * initView, on the registering thread.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.POSTING)
    public void getEvent(EventBean event){
        // Because the code is reset to -1 afterwards, the same sticky object delivered again on a
        // later registration fails this check and changes nothing.
        if (event.getCode() == 200){
            //更新手机号码
            phone = SpUtil.getInstance().getSpString("phone");
            if (phone != null && !"".equals(phone)) {
                tvAccountNumberPhone.setText(phone);
            }
            //用完置成默认
            event.setCode(-1);
        }

    }

    @Override
    public void initData() {
        // Reads the stored values when the page starts; bind_wechat decides the WeChat row label,
        // which the click listener then relies on.
        SpUtil spUtil = SpUtil.getInstance();
        spUtil.getSpString("name");
        phone = spUtil.getSpString("phone");
        boolean bindWechat = spUtil.getSpBoolean("bind_wechat");
        //设置账号
        tvAccountNumberNum.setText(phone);
        if (bindWechat) {
            tvAccountNumberWeChat.setText("已绑定");
        } else {
            tvAccountNumberWeChat.setText("去绑定");
        }
        //设置手机号码
        if (phone != null && !"".equals(phone)) {
            tvAccountNumberPhone.setText(phone);
        }
    }

    @Override
    public BindWXPresenter initPresenter() {
        return new BindWXPresenter();
    }

    /**
     * 获取微信的授权回调
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Copies only the access_token and openid entries of the returned map into the bean;
            // other keys are just logged, and a missing key leaves its field unset.
            Log.d("aa==", data.keySet().toString());
            WXBindBean wxBindBean = new WXBindBean();
            wxBindBean.setType("wechat");
            data.forEach((k, v) -> {
                Log.d("k===", k);
                if (k.equals("access_token")) {
                    wxBindBean.setAccess_token(v);
                }
                if (k.equals("openid")) {
                    wxBindBean.setOpenid(v);
                }
            });
            // Serializes the bean to JSON and sends it as a UTF-8 JSON request body; the reply
            // lands in onBindWeChatSuccess or onBindWeChatError.
            Gson gson = new Gson();
            String gsonString = gson.toJson(wxBindBean);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), gsonString);
            presenter.getBindWeChat(requestBody);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Errors and cancellation only log, so the label stays "去绑定" and the user can tap
            // again.
            Log.d("aa", throwable.toString());

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Log.d("aa", "取消了");
        }
    };

    @Override
    public void onBindWeChatSuccess(CommonData commonData) {
        // The server message is shown for any code; only 200 stores the flag and closes the page.
        int code = commonData.getCode();
        Toast.makeText(AccountNumberActivity.this, commonData.getMessage(), Toast.LENGTH_SHORT).show();
        if (code == 200) {
            SpUtil.getInstance().saveBoolean("bind_wechat", true);
            finish();
        }
    }

    @Override
    public void onBindWeChatError(String error) {
        // Only errors whose text contains "500" get a toast, saying this WeChat is already bound
        // to an account; other errors show nothing.
        if (error.contains("500")) {
            Toast.makeText(AccountNumberActivity.this, "该微信已绑定账户，请联系管理员", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //EventBus注销
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

}
