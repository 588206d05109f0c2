/*
 * Runs a login screen that signs the user in with an SMS code or through WeChat, and links to the
 * password, one-key and agreement screens. For SMS login, the code button starts a 60-second
 * countdown and asks the presenter for a code. The `key` returned by that request is later sent
 * with the phone number, the code and the optional invite code. For WeChat login, the Umeng share
 * SDK supplies an access_token and openid. These are posted as JSON with OkHttp, and the reply is
 * handled on the main thread through the static handler. Both paths require the agreement checkbox
 * (the selected state of imgSelectChecked) to be ticked. On success both store access_token and
 * level in SpUtil and open ShowActivity, except that WeChat users without a phone go to
 * BindPhoneActivity.
 */
package com.fz.healtharrive.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.agreement.LoginAgreementActivity;
import com.fz.healtharrive.activity.agreement.PrivacyAgreementActivity;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.login.UserInfoLoginBean;
import com.fz.healtharrive.bean.login.wxlogin.WxChatLogin;
import com.fz.healtharrive.bean.login.wxlogin.WxChatLoginBean;
import com.fz.healtharrive.bean.loginphonecode.LoginPhoneCodeBean;
import com.fz.healtharrive.bean.phonecode.PhoneCodeBean;
import com.fz.healtharrive.bean.userinfo.UserDataBean;
import com.fz.healtharrive.mvp.contract.LoginPhoneCodeContract;
import com.fz.healtharrive.mvp.presenter.LoginPhoneCodePresenter;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.NetUtil;
import com.fz.healtharrive.net.SpUtil;
import com.fz.healtharrive.thirdpartylogin.ThirdPartyLoginDTO;
import com.fz.healtharrive.util.Check;
import com.fz.healtharrive.util.Check3;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.umverify.UMVerifyHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The on*Success and on*Error overrides are this activity's side of LoginPhoneCodeContract.View;
 * the presenter they pair with comes from initPresenter.
 */
public class PhoneLoginActivity extends BaseActivity<LoginPhoneCodePresenter> implements LoginPhoneCodeContract.View {

    private LinearLayout linearPhoneLogin;
    private ImageView imgPhoneLogin;
    private ImageView imgWeChat;
    private ImageView imgSelectChecked;
    private TextView tvAgreement;
    private EditText etPhoneNum;
    private EditText etVerificationNum;
    private TextView tvVerificationNum;
    private EditText etPhoneLoginInvite;
    private TextView tvPhoneLogin;
    private TextView tvPwdLogin;
    private LinearLayout linearPhoneLoginAgreement;

    /**
     * One timer instance is reused for every send; initView creates it with a 60 000 ms total and
     * a 1 000 ms tick interval.
     */
    private CountTime countTime;
    /**
     * Stays null until onGetPhoneCodeSuccess stores it, and each later successful send overwrites
     * it; the login click passes whatever value is current.
     */
    private String key; // 电话获取验证码后的 key 值

    /**
     * The no-argument Handler constructor binds to the looper of the thread that initialises the
     * class; the WeChat callbacks post their UI work through it.
     */
    private static Handler handler = new Handler();
    private TextView tvPrivacyAgreement;

    @Override
    public void initView() {
        linearPhoneLogin = (LinearLayout) this.findViewById(R.id.linearPhoneLogin);
        //解决状态栏遮挡问题
        int statusBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // If the platform dimension is not found the identifier is 0, so the padding stays 0 and
        // the layout is not shifted.
        int statusBarHeight = 0;
        if (statusBarHeightId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(statusBarHeightId);
        }
        linearPhoneLogin.setPadding(0, statusBarHeight, 0, 0);

        imgPhoneLogin = (ImageView) this.findViewById(R.id.imgPhoneLogin);
        imgWeChat = (ImageView) this.findViewById(R.id.imgWeChat);
        imgSelectChecked = (ImageView) this.findViewById(R.id.imgSelectChecked);
        tvAgreement = (TextView) this.findViewById(R.id.tvAgreement);
        etPhoneNum = (EditText) this.findViewById(R.id.etPhoneNum);
        etVerificationNum = (EditText) this.findViewById(R.id.etVerificationNum);
        tvVerificationNum = (TextView) this.findViewById(R.id.tvVerificationNum);
        etPhoneLoginInvite = (EditText) this.findViewById(R.id.etPhoneLoginInvite);
        tvPhoneLogin = (TextView) this.findViewById(R.id.tvPhoneLogin);
        tvPwdLogin = (TextView) this.findViewById(R.id.tvPwdLogin);
        linearPhoneLoginAgreement = (LinearLayout) this.findViewById(R.id.linearPhoneLoginAgreement);
        tvPrivacyAgreement = (TextView) this.findViewById(R.id.tvPrivacyAgreement);

        countTime = new CountTime(60000, 1000);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // 点击发送验证码
        tvVerificationNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of trim(), input made only of spaces counts as empty and gets the prompt
                // instead of a request.
                String phoneNum = etPhoneNum.getText().toString().trim();
                if(phoneNum == null || "".equals(phoneNum)){
                    Toast.makeText(PhoneLoginActivity.this, "请输入手机号！", Toast.LENGTH_SHORT).show();
                }else {
                    // The countdown starts before the request is sent; a failed request stops it
                    // and unlocks the button.
                    countTime.start();
                    // The result arrives in onGetPhoneCodeSuccess, which sets key, or in
                    // onGetPhoneCodeError.
                    presenter.getGetPhoneCode(phoneNum);
                }
            }
        });
        // 点击密码登录
        tvPwdLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No task flags are set here, so pressing back from the password screen returns to
                // this one.
                Intent intent = new Intent(PhoneLoginActivity.this, PwdLoginActivity.class);
                startActivity(intent);
            }
        });
        // 一键登录
        imgPhoneLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PhoneLoginActivity.this, OneKeyLoginActivity.class);
                // CLEAR_TASK together with NEW_TASK removes this screen and everything beneath it,
                // so back from the one-key screen does not come here.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        // 微信登录
        imgWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!Check.isFastClick(PhoneLoginActivity.this)){
                    return;
                }
                // Agreement acceptance is held only in imgSelectChecked's selected state, which
                // the linearPhoneLoginAgreement click toggles.
                if (imgSelectChecked.isSelected()) {
                    UMShareConfig config = new UMShareConfig();
                    // Asks the SDK to run authorization as part of fetching user info; the outcome
                    // goes to authListener, whose onComplete receives the platform fields as a
                    // map.
                    config.isNeedAuthOnGetUserInfo(true);
                    UMShareAPI.get(PhoneLoginActivity.this).setShareConfig(config);
                    UMShareAPI.get(PhoneLoginActivity.this).getPlatformInfo(PhoneLoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                } else {
                    Toast.makeText(PhoneLoginActivity.this, "请同意服务协议！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // 点击验证码登录
        tvPhoneLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses Check3 rather than the Check helper used by the WeChat button; a false
                // result drops the click.
                if(!Check3.isFastClick()){
                    return;
                }
                String phoneNum = etPhoneNum.getText().toString().trim();
                String code = etVerificationNum.getText().toString().trim();
                String invite = etPhoneLoginInvite.getText().toString().trim();
                // Checks run in this order: agreement, then phone, then code. The invite code is
                // optional and may be sent as an empty string.
                if (imgSelectChecked.isSelected()) {
                    if (phoneNum == null || "".equals(phoneNum)) {
                        Toast.makeText(PhoneLoginActivity.this, "请输入手机号！", Toast.LENGTH_SHORT).show();
                    } else {
                        if (code == null || "".equals(code)) {
                            Toast.makeText(PhoneLoginActivity.this, "请输入验证码！", Toast.LENGTH_SHORT).show();
                        } else {
                            // Sends the stored key with the code, so the server can match the code
                            // to the earlier send request.
                            presenter.getLoginPhoneCode(code, key, phoneNum, invite);
                        }
                    }
                } else {
                    Toast.makeText(PhoneLoginActivity.this, "请同意服务协议！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // 点击协议同意
        linearPhoneLoginAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unticking only clears the flag. Each tick from unticked to ticked calls
                // App.init().initialize() again before marking the box selected.
                if (imgSelectChecked.isSelected()) {
                    imgSelectChecked.setSelected(false);
                } else {
                    App.init().initialize();
                    imgSelectChecked.setSelected(true);
                }
            }
        });
        // 点击服务协议
        tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PhoneLoginActivity.this, LoginAgreementActivity.class);
                startActivity(intent);
            }
        });
        // 点击隐私政策
        tvPrivacyAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PhoneLoginActivity.this, PrivacyAgreementActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public LoginPhoneCodePresenter initPresenter() {
        return new LoginPhoneCodePresenter();
    }

    @Override
    public int initLayout() {
        return R.layout.activity_phone_login;
    }

    @Override
    public void onGetPhoneCodeSuccess(CommonData result) {
        // Only code 200 is parsed. For any other code nothing is shown and the countdown keeps
        // running, because only the error callback resets it.
        int code = result.getCode();
        String message = result.getMessage();
        if (code == 200) {
            PhoneCodeBean phoneCodeBean = result.getObject(PhoneCodeBean.class);
            key = phoneCodeBean.getKey();
            Toast.makeText(PhoneLoginActivity.this, "验证码获取成功", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGetPhoneCodeError(String msg) {
        // cancel() stops the ticks but does not invoke onFinish, so onFinish is called directly to
        // re-enable the button and restore its label.
        countTime.cancel();
        countTime.onFinish();
        Toast.makeText(PhoneLoginActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoginPhoneCodeSuccess(CommonData result) {
        int code = result.getCode();
        String message = result.getMessage();
        // The server message is shown whatever the code, so failures show the server's text and
        // nothing else happens.
        Toast.makeText(PhoneLoginActivity.this, message, Toast.LENGTH_SHORT).show();
        if (code == 200) {
            LoginPhoneCodeBean loginPhoneCodeBean = result.getObject(LoginPhoneCodeBean.class);
            String access_token = loginPhoneCodeBean.getAccess_token();
            // Token and level are written before ShowActivity starts, so they are already stored
            // when it opens; task flags clear this screen from the back stack.
            SpUtil.getInstance().saveString("access_token", access_token);
            UserInfoLoginBean userInfo = loginPhoneCodeBean.getUserInfo();
            int level = userInfo.getLevel();
            SpUtil.getInstance().saveInt("level", level);
            boolean password = loginPhoneCodeBean.is_password();
            Intent intent = new Intent(PhoneLoginActivity.this, ShowActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void onLoginPhoneCodeError(String msg) {
        Toast.makeText(PhoneLoginActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUserInfoSuccess(CommonData data) {
        // Only refreshes the stored level when the code is 200; the access token is left as it is.
        int code = data.getCode();
        if(code == 200){
            UserDataBean userDataBean = data.getObject(UserDataBean.class);
            int level = userDataBean.getLevel();
            SpUtil.getInstance().saveInt("level", level);
        }
    }

    @Override
    public void onUserInfoError(String msg) {

    }

    // 获取验证码计时器
    private class CountTime extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public CountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Runs every second while counting, keeping the button both unclickable and disabled and
         * greyed. The label shows whole seconds by integer division, so 45 300 ms left shows
         * 重新发送(45).
         */
        @Override
        public void onTick(long l) {
            tvVerificationNum.setClickable(false);
            tvVerificationNum.setEnabled(false);
            tvVerificationNum.setTextColor(Color.parseColor("#999999"));
            tvVerificationNum.setText("重新发送(" + (l / 1000) + ")");
        }

        @Override
        public void onFinish() {
            tvVerificationNum.setClickable(true);
            tvVerificationNum.setEnabled(true);
            tvVerificationNum.setText("获取验证码");
            tvVerificationNum.setTextColor(Color.parseColor("#F1A501"));
        }
    }


    private UMVerifyHelper umVerifyHelper;

    List<String> mPermissionList = new ArrayList<>();
    boolean mShowRequestPermission = true;//用户关闭权限后，是否去申请权限

    /**
     * Asks for every listed permission in one request with request code 1, but only when both the
     * device and the app's target SDK are Android 6 (M) or later; below that no request is made.
     */
    public void checkPermission() {
        //所需权限
        String[] permissions = new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.BLUETOOTH_PRIVILEGED
        };
        // Stays 0 if the package lookup throws, which makes the M check below fail, so no
        // permissions are requested.
        int targetSdkVersion = 0;
        try {
            final PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //大于安卓6
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && targetSdkVersion >= Build.VERSION_CODES.M) {
            boolean isAllGranted = checkPermissionAllGranted(permissions);
            if (isAllGranted) {
                //已经全部授权
                return;
            }
            // Request code 1 is the value onRequestPermissionsResult matches.
            ActivityCompat.requestPermissions(this, permissions, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only logs when everything was granted; a denial produces no action. An empty
        // grantResults array leaves isAllGranted true and also logs.
        if (requestCode == 1) {
            boolean isAllGranted = true;
            // 判断是否所有的权限都已经授予了
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }
            if (isAllGranted) {
                Log.e("err", "权限都授权了");
            }
        }
    }

    private boolean checkPermissionAllGranted(String[] permissions) {
        // Returns false at the first permission not granted; an empty array counts as all granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }

        }
        //所有的权限都授予了
        return true;
    }

    /**
     * Created with the activity instance and passed to getPlatformInfo by the WeChat button, so
     * its callbacks can read the invite field and start activities from this screen.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            Log.d("aa", map.toString());
            ThirdPartyLoginDTO thirdPartyLoginDTO = new ThirdPartyLoginDTO();
            //使用lambda的forEach
            map.forEach((k, v) -> {
                Log.d("k===", k);
                if (k.equals("access_token")) {
                    thirdPartyLoginDTO.setAccess_token(v);
                } else if (k.equals("openid")) {
                    thirdPartyLoginDTO.setOpenid(v);
                }
            });
            String invite = etPhoneLoginInvite.getText().toString().trim();
            // The invite code is set only when non-empty and is otherwise left unset on the DTO.
            if (invite != null && !"".equals(invite)) {
                thirdPartyLoginDTO.setInvite_code(invite);
            }
            Log.d("dto==", thirdPartyLoginDTO.toString());
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    Gson gson = new Gson();
                    String toJson = gson.toJson(thirdPartyLoginDTO);
                    // The DTO is serialised to JSON with Gson and sent as a UTF-8 JSON body.
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), toJson);
                    Request request = new Request.Builder()
                            .url("https://sys.backend.example/api/socials/wechat/auth")
                            .post(requestBody)
                            .build();
                    // Uses the shared client from NetUtil, so its configuration applies to this
                    // call as well.
                    OkHttpClient httpClient = NetUtil.getInstance().getHttpClient();
                    // enqueue returns at once, and the callbacks run on OkHttp's own threads, not
                    // on the main thread.
                    httpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // 回调不在主线程，Toast 需切回主线程
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(PhoneLoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The body is read here on the callback thread because string() blocks
                            // and consumes it, so it can be read only once; the text is then
                            // handed to the main thread.
                            String responseBodyStr = response.body().string();
                            Log.d("ddd", "onResponse: " + responseBodyStr);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A malformed reply raises JsonParseException and becomes
                                    // null, and Gson also returns null for an empty body; both
                                    // cases end with the failure toast.
                                    Gson gson = new Gson();
                                    WxChatLogin wxChatLogin;
                                    try {
                                        wxChatLogin = gson.fromJson(responseBodyStr, WxChatLogin.class);
                                    } catch (JsonParseException e) {
                                        wxChatLogin = null;
                                    }
                                    if (wxChatLogin == null) {
                                        Toast.makeText(PhoneLoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    // On code 200 the token and level are stored first. The next
                                    // screen then depends on whether the server returned a phone
                                    // number for the user.
                                    if (wxChatLogin.getCode() == 200) {
                                        WxChatLoginBean data = wxChatLogin.getData();
                                        String access_token = data.getAccess_token();
                                        SpUtil.getInstance().saveString("access_token", access_token);
                                        boolean is_password = data.is_password();
                                        UserInfoLoginBean userInfo = data.getUserInfo();
                                        int level = userInfo.getLevel();
                                        SpUtil.getInstance().saveInt("level", level);
                                        String phone = userInfo.getPhone();
                                        if (phone == null || "".equals(phone)) {
                                            //跳转到绑定手机号的界面
                                            Intent intent = new Intent(PhoneLoginActivity.this, BindPhoneActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("bindPhone", 1);//微信绑定手机号的
                                            bundle.putBoolean("password", is_password);
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }else {
                                            //已绑定手机号，跳转到首页
                                            Intent intent = new Intent(PhoneLoginActivity.this, ShowActivity.class);
                                            // With a phone already bound, the task is cleared and
                                            // the user goes straight to ShowActivity.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                        }
                                        // The success toast follows either navigation.
                                        Toast.makeText(PhoneLoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // A 500 with exactly this message shows nothing; any other
                                        // non-200 code toasts the server message.
                                        if(wxChatLogin.getCode() == 500 && wxChatLogin.getMessage().equals("没有绑定用户,需要绑定用户")){

                                        }else {
                                            Toast.makeText(PhoneLoginActivity.this, wxChatLogin.getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            });
                        }
                    });
                }
            };
            new Thread(runnable).start();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Errors and cancellations are only logged, so the user gets no on-screen feedback and
            // can tap the WeChat button again.
            Log.d("aa", throwable.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Log.d("aa", "取消了");
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };


}
