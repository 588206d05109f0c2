/*
 * Splash screen that asks the presenter for an advert and shows it for two seconds, or until skip
 * is tapped. It then routes once, based on the stored access token. With no token it opens one-key
 * login. With a token it asks the presenter for the user's info, and the reply picks login, label
 * setup or the main screen. Every exit goes through open, which finishes this screen so back does
 * not return to it.
 */
package com.fz.healtharrive.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.guide.GuideBean;
import com.fz.healtharrive.bean.userinfo.UserDataBean;
import com.fz.healtharrive.mvp.contract.GuideContract;
import com.fz.healtharrive.mvp.presenter.GuidePresenter;
import com.fz.healtharrive.net.ImageUtil;
import com.fz.healtharrive.net.SpUtil;

/**
 * 开屏：显示广告，然后按登录令牌进入首页或登录
 */
public class GuideActivity extends BaseActivity<GuidePresenter> implements GuideContract.View {

    /**
     * How long the advert stays before the token is checked.
     */
    private static final long ADVERT_MILLIS = 2000;

    private ImageView imgGuide;
    private TextView tvGuideSkip;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single shared Runnable instance, so removeCallbacks cancels exactly the timer that was
     * posted.
     */
    private final Runnable route = this::route;
    /**
     * Set on the first route. A skip tap and the timer can both call route, and the second call
     * must do nothing.
     */
    private boolean routed;

    @Override
    public int initLayout() {
        return R.layout.activity_guide;
    }

    @Override
    public void initView() {
        imgGuide = findViewById(R.id.imgGuide);
        tvGuideSkip = findViewById(R.id.tvGuideSkip);
    }

    @Override
    public void initListener() {
        tvGuideSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                route();
            }
        });
    }

    @Override
    public void initData() {
        // The advert request and the timer run side by side, so routing after two seconds does not
        // wait for the advert.
        presenter.getGuide();
        handler.postDelayed(route, ADVERT_MILLIS);
    }

    @Override
    public GuidePresenter initPresenter() {
        return new GuidePresenter();
    }

    /**
     * 没有令牌去登录，否则用令牌取个人信息
     */
    private void route() {
        if (routed) {
            return;
        }
        routed = true;
        // Cancels the pending timer when skip is tapped first.
        handler.removeCallbacks(route);
        String access_token = SpUtil.getInstance().getSpString("access_token");
        // A null token and an empty token both count as logged out.
        if (access_token == null || "".equals(access_token)) {
            open(OneKeyLoginActivity.class);
        } else {
            presenter.getUserInfo();
        }
    }

    private void open(Class<?> screen) {
        startActivity(new Intent(this, screen));
        finish();
    }

    @Override
    public void onGuideSuccess(CommonData data) {
        // The image loads only for a 200 reply with data whose is_enable is 1; otherwise the view
        // stays as laid out.
        if (data.getCode() == 200 && data.getData() != null) {
            GuideBean guideBean = data.getObject(GuideBean.class);
            if (guideBean.getIs_enable() == 1) {
                ImageUtil.getInstance().loadImageView(this, guideBean.getPic_url(), imgGuide);
            }
        }
    }

    @Override
    public void onGuideError(String msg) {
    }

    /**
     * 令牌有效：保存等级与手机号；还没选兴趣标签的先去选标签
     */
    @Override
    public void onUserInfoSuccess(CommonData data) {
        // A non-200 reply is taken as a rejected token and goes to login.
        if (data.getCode() != 200) {
            open(OneKeyLoginActivity.class);
            return;
        }
        UserDataBean userDataBean = data.getObject(UserDataBean.class);
        SpUtil.getInstance().saveInt("level", userDataBean.getLevel());
        SpUtil.getInstance().saveString("phone", userDataBean.getPhone());
        if (userDataBean.getUser_info() == null || userDataBean.getUser_info().getLabels() == null
                || userDataBean.getUser_info().getLabels().isEmpty()) {
            open(PerfectActivity1.class);
        } else {
            open(ShowActivity.class);
        }
    }

    @Override
    public void onUserInfoError(String msg) {
        open(OneKeyLoginActivity.class);
    }

    @Override
    protected void onDestroy() {
        // Without this, the delayed route could still run after the screen is gone and start
        // another activity.
        handler.removeCallbacks(route);
        super.onDestroy();
    }
}
