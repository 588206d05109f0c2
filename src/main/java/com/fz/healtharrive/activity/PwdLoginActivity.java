/*
 * Password and WeChat sign-in screen. Typing in either field and tapping the agreement row all
 * feed initButton, which decides whether the login button is enabled. A password login serialises
 * the trimmed account and password to JSON and hands it to the presenter. The LoginContract.View
 * callbacks store access_token and level in SpUtil and open ShowActivity on a fresh task. A WeChat
 * login first authorises through UMShareAPI; authListener then posts the returned openid and token
 * with OkHttp and uses the static handler to come back to the main thread, where it stores the
 * session and picks the next screen.
 */
package com.fz.healtharrive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.agreement.LoginAgreementActivity;
import com.fz.healtharrive.activity.agreement.PrivacyAgreementActivity;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.login.LoginBean;
import com.fz.healtharrive.bean.login.UserInfoLoginBean;
import com.fz.healtharrive.bean.login.wxlogin.WxChatLogin;
import com.fz.healtharrive.bean.login.wxlogin.WxChatLoginBean;
import com.fz.healtharrive.bean.userinfo.UserDataBean;
import com.fz.healtharrive.mvp.contract.LoginContract;
import com.fz.healtharrive.mvp.presenter.LoginPresenter;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.NetUtil;
import com.fz.healtharrive.net.SpUtil;
import com.fz.healtharrive.thirdpartylogin.ThirdPartyLoginDTO;
import com.fz.healtharrive.util.Check;
import com.fz.healtharrive.util.Check3;
import com.google.gson.Gson;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The layout, presenter and init callbacks come through BaseActivity's initLayout, initView,
 * initListener, initData and initPresenter overrides; the presenter field used in the login click
 * is inherited from it.
 */
public class PwdLoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.View {
    private LinearLayout linearPwdLogin; // 根布局
    private EditText etAccount; // 账号
    private EditText etPwd; // 密码
    private TextView tvForgetPwd; // 忘记密码
    private TextView tvVerificationCodeLogin; // 验证码登录
    private TextView tvPwdLogin; // 密码登录
    private ImageView imgPhoneLogin; // 手机号登录
    private ImageView imgWeChat; // 微信登录
    private ImageView imgSelectChecked; // 选中协议
    private TextView tvAgreement; // 服务协议
    private LinearLayout linearPwdLoginAgreement; // 协议布局
    private TextView tvPrivacyAgreement; // 隐私政策

    /**
     * Static, so all instances of this screen share it; it binds to the looper of the thread that
     * first initialises the class, and OkHttp callbacks post their Toasts and navigation through
     * it.
     */
    private static Handler handler = new Handler(); // 主线程处理

    @Override
    public int initLayout() {
        return R.layout.activity_pwd_login;
    }

    @Override
    public void initView() {
        linearPwdLogin = findViewById(R.id.linearPwdLogin); // 根布局

        // 获取状态栏高度并设置布局的内边距
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        // getIdentifier returns 0 when the system dimension is missing, so the top padding stays 0
        // instead of getDimensionPixelSize being called with an invalid id.
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        linearPwdLogin.setPadding(0, statusBarHeight, 0, 0);

        etAccount = findViewById(R.id.etAccount); // 账号
        etPwd = findViewById(R.id.etPwd); // 密码
        tvForgetPwd = findViewById(R.id.tvForgetPwd); // 忘记密码
        tvVerificationCodeLogin = findViewById(R.id.tvVerificationCodeLogin); // 验证码登录
        tvPwdLogin = findViewById(R.id.tvPwdLogin); // 密码登录
        imgPhoneLogin = findViewById(R.id.imgPhoneLogin); // 手机号登录
        imgWeChat = findViewById(R.id.imgWeChat); // 微信登录
        imgSelectChecked = findViewById(R.id.imgSelectChecked); // 选中协议
        tvAgreement = findViewById(R.id.tvAgreement); // 服务协议
        linearPwdLoginAgreement = findViewById(R.id.linearPwdLoginAgreement); // 协议布局
        tvPrivacyAgreement = findViewById(R.id.tvPrivacyAgreement); // 隐私政策
    }

    @Override
    public void initListener() {
        // 忘记密码点击事件
        tvForgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PwdLoginActivity.this, ForgetPwdActivity.class);
                startActivity(intent);
            }
        });

        // 验证码登录点击事件
        tvVerificationCodeLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes this screen so the one beneath it in the back stack shows again; no
                // new activity is started.
                finish();
            }
        });

        // 一键登录点击事件
        imgPhoneLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PwdLoginActivity.this, OneKeyLoginActivity.class);
                // NEW_TASK with CLEAR_TASK replaces the whole back stack, so pressing back from
                // the one-key screen does not return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        // 微信登录点击事件
        imgWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防连点
                boolean isFast = Check.isFastClick(PwdLoginActivity.this);
                // Continues only when Check.isFastClick returns true; any other result drops the
                // tap without feedback.
                if (!isFast) {
                    return;
                }
                boolean selected = imgSelectChecked.isSelected();

                // The agreement toggle's selected state is the consent flag; WeChat login is
                // blocked with a Toast until it is set.
                if (selected) {
                    UMShareConfig config = new UMShareConfig();
                    // Asks the SDK to authorise before returning user info, so every tap goes
                    // through WeChat authorisation; the outcome arrives in authListener.
                    config.isNeedAuthOnGetUserInfo(true);
                    UMShareAPI.get(PwdLoginActivity.this).setShareConfig(config);
                    UMShareAPI.get(PwdLoginActivity.this).getPlatformInfo(PwdLoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                } else {
                    Toast.makeText(PwdLoginActivity.this, "请同意服务协议！", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // 协议布局
        linearPwdLoginAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = imgSelectChecked.isSelected();
                // Both fields are read before the toggle flips, but only the post-flip selection
                // is passed to initButton.
                String account = etAccount.getText().toString().trim();
                String pwd = etPwd.getText().toString().trim();

                // 选中协议
                if (isChecked) {
                    imgSelectChecked.setSelected(false);
                } else {
                    // Runs each time the box goes from unticked to ticked, so repeated toggling
                    // calls initialize again.
                    App.init().initialize();
                    imgSelectChecked.setSelected(true);
                }

                // Re-read after the flip so the button follows the new state, e.g. account "138",
                // password "abc", unticked then tapped gives selected true and an enabled button.
                boolean selected = imgSelectChecked.isSelected();
                boolean isLogin = initButton(account, pwd, selected);
                if (isLogin) {
                    tvPwdLogin.setEnabled(true);
                } else {
                    tvPwdLogin.setEnabled(false);
                }
            }
        });

        // 服务协议点击事件
        tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PwdLoginActivity.this, LoginAgreementActivity.class);
                startActivity(intent);
            }
        });

        // 隐私协议点击事件
        tvPrivacyAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PwdLoginActivity.this, PrivacyAgreementActivity.class);
                startActivity(intent);
            }
        });

        // 账号监听
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 选中协议
                boolean selected = imgSelectChecked.isSelected();
                String account = etAccount.getText().toString().trim();
                String pwd = etPwd.getText().toString().trim();
                boolean isLogin = initButton(account, pwd, selected);
                if (isLogin) {
                    tvPwdLogin.setEnabled(true);
                } else {
                    tvPwdLogin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 密码监听
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 选中协议
                boolean selected = imgSelectChecked.isSelected();
                // Identical to the account watcher, which keeps the button state consistent no
                // matter which field was edited last.
                String account = etAccount.getText().toString().trim();
                String pwd = etPwd.getText().toString().trim();
                boolean isLogin = initButton(account, pwd, selected);
                if (isLogin) {
                    tvPwdLogin.setEnabled(true);
                } else {
                    tvPwdLogin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 密码登录点击事件
        tvPwdLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防连点
                boolean fastClick = Check3.isFastClick();
                if (!fastClick) {
                    return;
                }

                String account = etAccount.getText().toString().trim();
                String pwd = etPwd.getText().toString().trim();

                Gson gson = new Gson();
                // fastjson's JSONObject is a Map, so Gson writes it as a plain object such as
                // {"phone":"138","password":"abc"}.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("phone", account);
                jsonObject.put("password", pwd);
                String json = gson.toJson(jsonObject);

                MediaType mediaType = MediaType.parse("application/json;charset=UTF-8");
                RequestBody body = RequestBody.create(mediaType, json);
                // The login result comes back through the LoginContract.View callbacks below.
                presenter.getLogin(body);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public LoginPresenter initPresenter() {
        return new LoginPresenter();
    }

    /**
     * Callers pass trimmed text, so whitespace-only input such as "  " becomes "" and keeps the
     * button disabled; the null checks only matter for other callers.
     */
    private boolean initButton(String account, String pwd, boolean isChecked) {
        return isChecked && account != null && !"".equals(account) && pwd != null && !"".equals(pwd);
    }

    @Override
    public void onLoginSuccess(CommonData commonData) {
        int code = commonData.getCode();
        String message = commonData.getMessage();
        // The server message is shown for every response code, including success.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

        if (code == 200) {
            // Only code 200 is parsed; access_token and level are saved under the same keys the
            // WeChat path writes, so later screens read one session regardless of the login route.
            LoginBean loginBean = commonData.getObject(LoginBean.class);
            String access_token = loginBean.getAccess_token();
            int level = loginBean.getUserInfo().getLevel();

            // 存储access_token和用户等级
            SpUtil instance = SpUtil.getInstance();
            instance.saveString("access_token", access_token);
            instance.saveInt("level", level);

            Intent intent = new Intent(PwdLoginActivity.this, ShowActivity.class);
            // Clears the task so back from ShowActivity cannot return to the login screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void onLoginError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUserInfoSuccess(CommonData commonData) {
        // Non-200 codes are ignored silently, unlike onLoginSuccess, which always shows the
        // message.
        int code = commonData.getCode();

        if (code == 200) {
            UserDataBean object = commonData.getObject(UserDataBean.class);
            // Only the level is refreshed; the stored access_token is left as it was.
            int level = object.getLevel();

            // 储存用户等级
            SpUtil.getInstance().saveInt("level", level);

            Intent intent = new Intent(PwdLoginActivity.this, ShowActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void onUserInfoError(String e) {

    }

    /**
     * Instance field handed to getPlatformInfo; it receives the WeChat authorisation outcome and
     * performs the server login itself rather than going through the presenter.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Log.d("aa", data.keySet().toString());
            // Only the access_token and openid keys are copied; every other key from the SDK map
            // is logged and dropped, and a missing key leaves that DTO field unset.
            ThirdPartyLoginDTO dto = new ThirdPartyLoginDTO();
            data.forEach((k, v) -> {
                Log.d("k===", k);
                if (k.equals("access_token")) {
                    dto.setAccess_token(v);
                } else if (k.equals("openid")) {
                    dto.setOpenid(v);
                }
            });

            // enqueue is already asynchronous, so this extra thread only builds the request and
            // hands it to OkHttp's dispatcher.
            Runnable requestTask = new Runnable() {
                @Override
                public void run() {
                    Gson gson = new Gson();
                    String json = gson.toJson(dto);

                    MediaType mediaTypeJson = MediaType.parse("application/json;charset=UTF-8");
                    RequestBody body = RequestBody.create(mediaTypeJson, json);
                    Request request = new Request.Builder()
                            .url("https://login.example/api/socials/wechat/auth")
                            .post(body)
                            .build();

                    // Uses the shared client from NetUtil, so any interceptors or timeouts
                    // configured there also apply to this call.
                    NetUtil.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // 回调在子线程，切回主线程提示
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(PwdLoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // string() blocks while reading the body, so it is read here on
                            // OkHttp's thread and only the text is passed to the main thread.
                            String responseText = response.body().string();
                            Log.d("ddd", "onResponse: " + responseText.length());

                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Gson gson = new Gson();
                                    WxChatLogin wxChat = gson.fromJson(responseText, WxChatLogin.class);

                                    // 200 stores the session and navigates; 500 with the exact
                                    // "没有绑定用户,需要绑定用户" message shows nothing; any other code, e.g.
                                    // 401 or 500 with another message, shows the server message.
                                    int code = wxChat.getCode();
                                    if (code == 200) {
                                        WxChatLoginBean wxChatLoginBean = wxChat.getData();
                                        String access_token = wxChatLoginBean.getAccess_token();
                                        SpUtil.getInstance().saveString("access_token", access_token);

                                        // Sent to BindPhoneActivity as the "password" extra
                                        // together with bindPhone=1.
                                        boolean isPwd = wxChatLoginBean.is_password();

                                        // 是否绑定手机
                                        UserInfoLoginBean userInfo = wxChatLoginBean.getUserInfo();
                                        int level = userInfo.getLevel();
                                        SpUtil.getInstance().saveInt("level", level);
                                        String phone = userInfo.getPhone();

                                        // A null or empty phone opens BindPhoneActivity without
                                        // task flags, so this screen stays underneath; a non-empty
                                        // phone goes straight to ShowActivity on a cleared task.
                                        if (phone == null || "".equals(phone)) {
                                            Intent intent = new Intent(PwdLoginActivity.this, BindPhoneActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("bindPhone", 1);
                                            bundle.putBoolean("password", isPwd);
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(PwdLoginActivity.this, ShowActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);
                                        }

                                        // Shown after either navigation; the Toast stays visible
                                        // while the next screen opens.
                                        Toast.makeText(PwdLoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                                    } else if (code != 500 || !wxChat.getMessage().equals("没有绑定用户,需要绑定用户")) {
                                        Toast.makeText(PwdLoginActivity.this, wxChat.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    });
                }
            };

            new Thread(requestTask).start();
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Log.d("aa", t.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            // A cancelled authorisation is also only logged and leaves the screen unchanged.
            Log.d("aa", "取消了");
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }
    };
}
