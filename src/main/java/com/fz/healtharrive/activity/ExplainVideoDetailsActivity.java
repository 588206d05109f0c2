/*
 * Plays a single looping video from a fixed URL with GSYVideoPlayer, hiding the player's own title
 * and back button and wiring its fullscreen button to open a fullscreen window. No presenter is
 * used, and pause, resume and destroy are forwarded to GSYVideoManager so playback follows the
 * screen's lifecycle.
 */
package com.fz.healtharrive.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.fz.healtharrive.R;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.weight.MyTitleView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class ExplainVideoDetailsActivity extends BaseActivity {

    private LinearLayout linearExplainVideoDetails;
    private MyTitleView myTitleExplain;
    private StandardGSYVideoPlayer standardGSYExplain;

    @Override
    public int initLayout() {
        return R.layout.activity_explain_video_details;
    }

    @Override
    public void initView() {
        linearExplainVideoDetails = findViewById(R.id.linearExplainVideoDetails);
        // Status bar height comes from the system dimen resource; when it is missing the padding
        // stays 0.
        int statusBarHeight1 = 0;
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight1 = getResources().getDimensionPixelSize(resourceId);
        }
        linearExplainVideoDetails.setPadding(0,statusBarHeight1,0,0);
        myTitleExplain = findViewById(R.id.myTitleExplain);
        standardGSYExplain = findViewById(R.id.standardGSYExplain);
        myTitleExplain.SetTxt("讲解视频详情页面");
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        String url = "http://media.example/files/ce4a78b7f50076a39834bf61362b9cf0.mp4";
        // setUpLazy defers the real player setup until playback is started; the title passed here
        // is hidden right after.
        standardGSYExplain.setUpLazy(url, true, null, null, "讲解视频详情页面");
        //隐藏title
        standardGSYExplain.getTitleTextView().setVisibility(View.GONE);
        //隐藏返回键
        standardGSYExplain.getBackButton().setVisibility(View.GONE);
        //设置全屏按键功能
        standardGSYExplain.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                standardGSYExplain.startWindowFullscreen(ExplainVideoDetailsActivity.this, false, true);
            }
        });

        standardGSYExplain.setPlayTag("MotionScene");
        //设置大小屏自适应
        standardGSYExplain.setAutoFullWithSize(true);
        //音频焦点冲突时是否释放
        standardGSYExplain.setReleaseWhenLossAudio(false);
        //全屏动画
        standardGSYExplain.setShowFullAnimation(true);
        //小屏时不触摸滑动
        standardGSYExplain.setIsTouchWiget(false);
        //循环播放
        standardGSYExplain.setLooping(true);
    }

    @Override
    public BasePresenter initPresenter() {
        // Returns null because this screen makes no presenter calls.
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the shared GSYVideoManager player when the screen leaves the foreground; onResume
        // below resumes it.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every player held by GSYVideoManager, not only this one, after the base class
        // has been destroyed.
        GSYVideoManager.releaseAllVideos();
    }
}
