/*
 * Shows one course and plays its video or audio, or opens an article page, depending on which
 * media the course details contain. initData uses the intent's course id to chain requests: a
 * start-study POST, then a details GET, then a main-thread block that picks the mode, configures
 * the single StandardGSYVideoPlayer and the tabs, and finally posts study-finished and view-count
 * requests. Sticky EventBus events can replace the course (EventCoursePlayBean), replace the
 * playing source (EventHandoverBean), or pause and resume playback (EventCoursePlayOrPauseBean).
 * The handlers share url, videoUrl, audioUrl, status, courseType, the refresh Timer, musicService
 * and the notification receiver. They write the player state to the "lockPlayStatus" preference,
 * where 1 marks paused and 2 marks playing.
 */
package com.fz.healtharrive.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.fragmentpager.JTKDPagerAdapter;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.EventCoursePlayBean;
import com.fz.healtharrive.bean.EventCoursePlayOrPauseBean;
import com.fz.healtharrive.bean.EventDyCourseLastNextBean;
import com.fz.healtharrive.bean.EventDyCoursePlayBean;
import com.fz.healtharrive.bean.EventHandoverBean;
import com.fz.healtharrive.bean.EventLockBean;
import com.fz.healtharrive.bean.addcountbean.AddCountBean;
import com.fz.healtharrive.bean.coursedetails.JTKDCourseDetailsBean;
import com.fz.healtharrive.bean.coursedetails.JTKDCourseDetailsDataBean;
import com.fz.healtharrive.bean.coursestudy.CourseStudyBean;
import com.fz.healtharrive.net.ImageUtil;
import com.fz.healtharrive.net.NetUtil;
import com.fz.healtharrive.net.SpUtil;
import com.fz.healtharrive.service.HomeWatcherReceiver;
import com.fz.healtharrive.service.IMyBinder;
import com.fz.healtharrive.service.IService;
import com.fz.healtharrive.service.MusicService;
import com.fz.healtharrive.service.NotificationCustom;
import com.fz.healtharrive.util.Check;
import com.fz.healtharrive.util.phone.PhoneIntentUtil;
import com.fz.healtharrive.util.phone.PhoneToastUtil;
import com.fz.healtharrive.util.share.ShareUtil;
import com.fz.healtharrive.util.time.CalendarUtil;
import com.fz.healtharrive.weight.MyDialog;
import com.fz.healtharrive.weight.MyTitleShareView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * BaseActivity supplies the hooks this class fills in: initLayout, initPresenter, initView,
 * initListener and initData. No presenter is used, so the network calls, parsing and view updates
 * are all written inline in this class.
 */
public class FreeJTKDNewActivity extends BaseActivity {

    private MyTitleShareView myTitleFreeJTKDANew;//标题
    private LinearLayout linearFreeJTKDANew, linearFreeJTKDANewAudio, linearCutFreeJTKDANewVideo;//根布局，音频播放栏，课程类型切换
    private TabLayout tabFreeJTKDANew;//选项卡布局
    private ViewPager viewPagerFreeJTKDANew;//分页布局
    private RelativeLayout relative;//播放区域容器
    /**
     * One player instance handles both audio and video sources. In audio mode it is hidden and
     * driven through the audio bar, the seek bar and the Timer, so calls such as startPlayLogic
     * and setSpeed act on whichever URL was last passed to setUpLazy.
     */
    private StandardGSYVideoPlayer standardGSYVideoPlayer;//视频播放器控件
    private ImageView imgGSYVideoPlayer, imgLastAudio, imgStartAudio, imgNextAudio;//封面图，音频 上一个，播放，下一个
    private TextView tvBDROM, tvNowTimeAudio, tvTimeAudio, tvNameFreeJTKDANewVideo, tvCountFreeJTKDANew;//倍速播放，音频当前时间，音频总时长，视频标题，课程浏览人数
    private SeekBar seekBarAudio;//音频播放进度条

    /**
     * Article text from the details response. When it is non-empty, the content-switch row stays
     * visible and the text option appears in initPopWindow2.
     */
    private String details;
    /**
     * Duration string from the server. It is shown unchanged in tvTimeAudio and turned into the
     * seek bar maximum through CalendarUtil.formatTurnSecond, so the bar counts whole seconds.
     */
    private String audio_duration;
    /**
     * Player position in milliseconds saved when audio is paused. play() passes it to
     * setSeekOnStart only when the player is in the paused state. Every new source resets it to 0.
     */
    private int currentPosition = 0;
    /**
     * Latch for the progress listener. It is set when the "next" event is posted near the end of a
     * track and cleared when the position leaves the final second, so each track end posts code
     * 202 only once.
     */
    private boolean isNextPosted = false;

    /**
     * Holds the last parsed details response. Each parse first sets it to null, so a failed parse
     * leaves it null. The same object is passed to JTKDPagerAdapter.
     */
    private JTKDCourseDetailsBean jtkdCourseDetailsBean;//类别详情表

    /**
     * url is the source the player was last set up with, either video or audio. name is reused as
     * the player title, the notification text and the lock-screen name.
     */
    private String url = "", name;//当前加载地址(视频或音频) ，视频标题
    /**
     * Kept after loading so that switching to audio in initPopWindow2 can show the cover again
     * without a new request.
     */
    private String cover_url;
    /**
     * Empty when the course has no video. Several branches treat "videoUrl empty and audioUrl
     * non-empty" as the audio-only case, and only that case updates the notification.
     */
    private String videoUrl = "";//视频加载地址
    /**
     * Empty for article-only courses. play() refuses to start when it is empty and shows a toast
     * instead (once isFirst is false).
     */
    private String audioUrl = "";//音频加载地址
    /**
     * Comes from the "jtkdType" intent extra, or defaults to 0 when the extra is absent. It goes
     * into the share link and is saved to preferences with the course id.
     */
    private int jtkdType;//课程类别
    /**
     * initPopWindow2 reads this value to mark the current mode in the switch popup. The values 0
     * and -1 leave every row unselected.
     */
    private int status = -1;//-1:加载错误 0：正在播放图片  1：正在播放音频 2：正在播放视频
    /**
     * The share handler builds a page path only for the values 1, 2 and 3. Any other value, such
     * as 0 before details load, ends the share silently.
     */
    private int courseType; //1:文章类型 2：音频类型 3：视频类型
    /**
     * Listens for the notification's next, previous, exit and play/pause actions. It is registered
     * only when audio plays and unregistered when video plays or the activity is destroyed.
     */
    private HomeWatcherReceiver homeWatcherReceiver;//广播接收者
    /**
     * Guards every unregisterReceiver call. Android throws IllegalArgumentException when a
     * receiver that is not registered is unregistered, so this flag must track each register and
     * unregister call.
     */
    private boolean isReceiver = false;//判断广播是否被注册

    /**
     * The current course id. It is set from the intent, from EventCoursePlayBean, from the details
     * response or from the "courseDYCourseId" preference. Request URLs, the share link and the
     * bundle sent to JTKDTxtActivity all use it.
     */
    private String id;

    /**
     * OkHttp callbacks run on background threads, so each parsed response is applied inside
     * handler.post. A no-argument Handler binds to the looper of the thread that creates it, here
     * the thread that first loads this class.
     */
    private static Handler handler = new Handler();
    /**
     * Runs the 50 ms task that copies the player position into tvNowTimeAudio and seekBarAudio.
     * play() replaces it, and switching to video or destroying the activity cancels it and sets it
     * to null.
     */
    private Timer timer;
    /**
     * While true, the refresh task skips its update so that it does not move the thumb the user is
     * dragging. MySeekBar sets it on touch start and clears it on release.
     */
    private boolean isSeekBarChanging;//记录player是否正在调整进度
    /**
     * Created in initData and disabled there. Each onPrepared callback enables it, so rotation and
     * fullscreen work only after a source is ready. The lock button disables it again.
     */
    private OrientationUtils orientationUtils;//视频播放屏幕旋转
    /**
     * Loading dialog created lazily and reused. It is dismissed when the first request fails, when
     * a course id is empty, or in either addPageView callback.
     */
    private MyDialog myDialog;
    /**
     * Stays true until the first details request in initData finishes or fails. While true, play()
     * stays silent when there is no audio, so onResume does not toast before any data has arrived.
     */
    private boolean isFirst = true;//是否是第一次进入该界面

    //服务相关
    private IMyBinder myBinder;
    /**
     * The object that setPlaySource and stop are called on. startService and stopService reach the
     * MusicService component through an Intent instead.
     */
    private MusicService musicService;
    private IService iService;
    private Intent bindIntent;

    @Override
    public int initLayout() {
        // Layout that holds the title bar, the player area, the audio bar, the tabs and the pager
        // looked up in initView.
        return R.layout.activity_free_j_t_k_d_a_newctivity;
    }

    @Override
    public BasePresenter initPresenter() {
        // Returning null tells BaseActivity there is no presenter for this screen.
        return null;
    }

    @Override
    public void initView() {

        // 请求应用内电池白名单权限
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Manifest.permission.FOREGROUND_SERVICE}, 200);
        // 判断白名单是否已经开启
        if (!isIgnoringBatteryOptimizations()) {
            //弹出白名单确认对话框
            requestIgnoreBatteryOptimizations();
        }
        // 注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            // The guard avoids registering twice. EventBus delivers any sticky events already in
            // the bus to the sticky subscribers during this call, on this thread, before the view
            // lookups below have run.
            EventBus.getDefault().register(this);
        }
        // Root layout. The padding below pushes its content under the status bar by the bar's
        // height.
        linearFreeJTKDANew = findViewById(R.id.linearFreeJTKDANew);
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Stays 0 when the platform dimension is missing, and getIdentifier returns 0 for a
        // missing name, so the padding then adds nothing.
        int statusBarHeight = 0;
        // Resource ids from getIdentifier are positive when found, so this check avoids asking for
        // a dimension that does not exist.
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // Top padding only. For example, a 72-pixel status bar gives padding (0, 72, 0, 0).
        linearFreeJTKDANew.setPadding(0, statusBarHeight, 0, 0);

        myTitleFreeJTKDANew = findViewById(R.id.myTitleFreeJTKDANew);
        relative = findViewById(R.id.relative);
        // Every playback path below goes through this view, including audio, which is why it is
        // looked up even when it stays hidden.
        standardGSYVideoPlayer = findViewById(R.id.standardGSYVideoPlayer);
        imgGSYVideoPlayer = findViewById(R.id.imgGSYVideoPlayer);
        tvBDROM = findViewById(R.id.tvBDROM);
        tvNowTimeAudio = findViewById(R.id.tvNowTimeAudio);
        seekBarAudio = findViewById(R.id.seekBarAudio);
        tvTimeAudio = findViewById(R.id.tvTimeAudio);
        imgLastAudio = findViewById(R.id.imgLastAudio);
        // Its selected state is the audio play/pause flag. PlayListener treats selected as
        // playing, and play() sets it.
        imgStartAudio = findViewById(R.id.imgStartAudio);
        imgNextAudio = findViewById(R.id.imgNextAudio);
        tvNameFreeJTKDANewVideo = findViewById(R.id.tvNameFreeJTKDANewVideo);
        linearCutFreeJTKDANewVideo = findViewById(R.id.linearCutFreeJTKDANewVideo);
        linearFreeJTKDANewAudio = findViewById(R.id.linearFreeJTKDANewAudio);
        tvCountFreeJTKDANew = findViewById(R.id.tvCountFreeJTKDANew);
        tabFreeJTKDANew = findViewById(R.id.tabFreeJTKDANew);
        viewPagerFreeJTKDANew = findViewById(R.id.viewPagerFreeJTKDANew);

        // Lets tab ripples spread past the tab bounds. initData and the onResume reload set the
        // same value again after rebuilding the tabs.
        tabFreeJTKDANew.setUnboundedRipple(true);

        // MySeekBar turns a finished drag into a player seek in milliseconds and pauses the
        // timer's updates while the thumb is held.
        seekBarAudio.setOnSeekBarChangeListener(new MySeekBar());
        // The same listener is set again when the user switches to audio in initPopWindow2.
        imgStartAudio.setOnClickListener(new PlayListener());

    }

    @Override
    public void initListener() {

        // 右上角的分享
        myTitleFreeJTKDANew.setShareClick(new MyTitleShareView.ShareClick() {
            @Override
            public void onShareClick() {
                // Decodes the app icon on every tap so it can be used as the share thumbnail.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.health_arrive);

                // 分享
                String spString = SpUtil.getInstance().getSpString("access_token");
                // Stays null when courseType is not 1, 2 or 3, for example before any details have
                // loaded. The check below then ends the share with no message.
                String url2 = null;
                // Each course type maps to its own web page with the course id and type as hash
                // parameters. For example, courseType 2 with id 15 and jtkdType 3 gives
                // basicAudio/index.html#/?id=15&course_type_id=3, passed to ShareUtil.getUrl.
                if (courseType == 1) {
                    //文章
                    url2 = ShareUtil.getUrl("basicGraphic/index.html#/?id=" + id + "&course_type_id=" + jtkdType);
                } else if (courseType == 2) {
                    //音频
                    url2 = ShareUtil.getUrl("basicAudio/index.html#/?id=" + id + "&course_type_id=" + jtkdType);
                } else if (courseType == 3) {
                    //视频
                    url2 = ShareUtil.getUrl("basicVideo/index.html#/?id=" + id + "&course_type_id=" + jtkdType);
                }

                if (url2 == null) {
                    return;
                }
                UMWeb web = new UMWeb(url2);
                Log.d("url====", url2);

                web.setTitle("静听康到");//标题
                web.setThumb(new UMImage(FreeJTKDNewActivity.this, bitmap));  //缩略图
                web.setDescription("静听康到课程");//描述
                // Opens the share panel limited to the three WEIXIN targets. shareListener only
                // logs the result.
                new ShareAction(FreeJTKDNewActivity.this)
                        .withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)//显示微信平台图标
                        .setCallback(shareListener)//回调监听器
                        .open();

            }
        });

        // 右下角的倍速
        tvBDROM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPopWindow();
            }
        });


        // Play/pause toggle on the cover image. Its own selected flag means playing, and the
        // player's selected flag records whether playback was ever started from here, so the first
        // tap calls startPlayLogic and later taps resume through the manager.
        imgGSYVideoPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean selected = imgGSYVideoPlayer.isSelected();
                SpUtil spUtil = SpUtil.getInstance();
                // Selected means playing: clear the flag, pause every GSY player and record 1
                // (paused) for the lock screen.
                if (selected) {
                    imgGSYVideoPlayer.setSelected(false);
                    GSYVideoManager.onPause();
                    spUtil.saveInt("lockPlayStatus", 1);
                } else {
                    imgGSYVideoPlayer.setSelected(true);
                    spUtil.saveInt("lockPlayStatus", 2);
                    // The player's selected flag is only set in the branch below, so a second play
                    // tap resumes the existing session instead of restarting from zero.
                    if (standardGSYVideoPlayer.isSelected()) {
                        standardGSYVideoPlayer.getGSYVideoManager().start();
                    } else {
                        standardGSYVideoPlayer.setSelected(true);
                        standardGSYVideoPlayer.startPlayLogic();
                        // A fresh start always returns to normal speed, whatever the speed popup
                        // set before.
                        standardGSYVideoPlayer.setSpeed(1.0f);
                    }
                }

            }
        });


        // 点击视频区域时记录锁屏播放状态
        standardGSYVideoPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the state at the moment of the tap and stores the inverse of what onPause
                // would store for the same state: 1 while playing, 2 while stopped.
                boolean playing = standardGSYVideoPlayer.getGSYVideoManager().isPlaying();
                SpUtil spUtil = SpUtil.getInstance();
                if (playing) {
                    spUtil.saveInt("lockPlayStatus", 1);
                } else {
                    spUtil.saveInt("lockPlayStatus", 2);
                }
            }
        });


        // 课程状态切换
        linearCutFreeJTKDANewVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup lists only the content kinds this course has (text, audio, video),
                // built from details, audioUrl and videoUrl.
                initPopWindow2();
            }
        });

        // 上一个
        imgLastAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Check.isFastClick returns false for a tap it treats as too fast, so that tap is
                // dropped and no event is posted.
                if (!Check.isFastClick(FreeJTKDNewActivity.this)) return;
                EventDyCourseLastNextBean eventDyCourseLastNextBean = new EventDyCourseLastNextBean();
                eventDyCourseLastNextBean.setCode(201);
                // Posted sticky with code 201 (previous), so a subscriber to
                // EventDyCourseLastNextBean that registers later still receives the last request.
                EventBus.getDefault().postSticky(eventDyCourseLastNextBean);
            }
        });

        // 下一个
        imgNextAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Check.isFastClick(FreeJTKDNewActivity.this)) return;
                EventDyCourseLastNextBean eventDyCourseLastNextBean = new EventDyCourseLastNextBean();
                eventDyCourseLastNextBean.setCode(202);
                // Code 202 asks for the next course. The progress listener below posts the same
                // code when a track reaches its end.
                EventBus.getDefault().postSticky(eventDyCourseLastNextBean);
            }
        });

        // 播放进度监听，播放结束时切换下一个，开始时恢复正常倍速
        standardGSYVideoPlayer.setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                // Positions arrive in milliseconds and are compared in whole seconds. Example:
                // duration 125400 and position 124000 give total_time = 125 and now_time = 124.
                // That meets now_time >= total_time - 1, so code 202 is posted once to advance to
                // the next course.
                int now_time = currentPosition / 1000;
                // Both values are whole seconds, and total_time is 0 while the duration is still
                // unknown, which keeps the end check from firing before a source is prepared.
                long total_time = duration / 1000;
                if (total_time > 0 && now_time >= total_time - 1) {
                    if (!isNextPosted) {
                        isNextPosted = true;
                        EventDyCourseLastNextBean eventDyCourseLastNextBean = new EventDyCourseLastNextBean();
                        eventDyCourseLastNextBean.setCode(202);
                        EventBus.getDefault().postSticky(eventDyCourseLastNextBean);
                    }
                } else {
                    // Any position outside the final second re-arms the latch, so seeking back
                    // from the end lets the next end post again.
                    isNextPosted = false;
                }
                // Positions 0 to 1999 give now_time <= 1, so the speed and its label return to
                // normal at the start of every track.
                if (now_time <= 1) {
                    // Resets the speed label together with the speed. A speed chosen in the popup
                    // lasts only until the next track begins.
                    tvBDROM.setText("倍速播放");
                    standardGSYVideoPlayer.setSpeed(1.0f);
                }
            }
        });


        // Keeps the pager and the tab styling in step. Selected tabs get the larger style in
        // orange and unselected tabs the second style in grey.
        tabFreeJTKDANew.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions match pager page indexes because setupWithViewPager builds the
                // tabs from the adapter.
                viewPagerFreeJTKDANew.setCurrentItem(tab.getPosition());
                // The custom view is added the first time a tab changes state.
                // R.layout.tab_layout_text must contain a TextView with id android.R.id.text1, or
                // the lookup below returns null.
                if (null == tab.getCustomView()) {
                    tab.setCustomView(R.layout.tab_layout_text);
                }

                TextView tv = tab.getCustomView().findViewById(android.R.id.text1);
                tv.setTextAppearance(FreeJTKDNewActivity.this, R.style.TabLayoutTextSize);
                tv.setTextColor(Color.parseColor("#F1A501"));

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Same lazy setup as on selection, so a tab that was never selected can still be
                // restyled when focus leaves it.
                if (null == tab.getCustomView()) {
                    tab.setCustomView(R.layout.tab_layout_text);
                }
                TextView tv = tab.getCustomView().findViewById(android.R.id.text1);
                tv.setTextAppearance(FreeJTKDNewActivity.this, R.style.TabLayoutTextSize_two);
                tv.setTextColor(Color.parseColor("#666666"));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    // 分享回调
    private UMShareListener shareListener = new UMShareListener() {
        // Share start needs no handling. The other callbacks only write to the debug log.
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        //分享成功的回调
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Only logs. The screen shows no message for success, failure or cancel.
            Log.d("yes", "分享成功了");
        }

        //分享失败的回调
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.d("yes", "分享失败了");
        }

        //分享取消的回调
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.d("yes", "分享取消了");
        }

    };

    // 接收切换播放地址的事件
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void getEventData(EventHandoverBean eventHandoverBean) {
        // The message is the new media URL, and a secondMessage of "音频" selects audio mode. The
        // event stays in the bus because it is sticky, so the message is cleared to null at the
        // end, and a repeated delivery then stops at the empty check.
        String message = eventHandoverBean.getMessage();
        // Covers both null and "", which is also the state this handler leaves behind, so each
        // event is acted on once.
        if (message == null || "".equals(message)) {
            // Normalises "" to null so that later deliveries see the same cleared state.
            eventHandoverBean.setMessage(null);
            return;
        }


        // 释放所有的视频，包括音频
        GSYVideoManager.onPause();
        // Stops and frees any current GSY playback before the new source is set up, so the old
        // audio or video cannot keep playing.
        GSYVideoManager.releaseAllVideos();
        // Only the exact value "音频" counts as audio. Null or any other value takes the video path,
        // which stops the music service and removes the notification.
        String secondMessage = eventHandoverBean.getSecondMessage();

        // 开始播放
        if (secondMessage != null && secondMessage.equals("音频")) {
            // Resets the bar and the player position to zero, because the new source starts from
            // the beginning.
            seekBarAudio.setProgress(0);
            // Sets a new listener so that a drag left over from the previous source does not leave
            // isSeekBarChanging stuck on.
            seekBarAudio.setOnSeekBarChangeListener(new MySeekBar());
            standardGSYVideoPlayer.seekTo(0);
            standardGSYVideoPlayer.setPlayPosition(0);

            // Clearing the saved pause position keeps play() from resuming the new track at the
            // old offset.
            currentPosition = 0;
            tvNowTimeAudio.setText("00:00:00");

            // purge only drops cancelled tasks from the timer queue. play() below cancels and
            // replaces the timer anyway.
            if (timer != null) {
                timer.purge();
            }
            // Runs before the player is given the new URL. It works from audioUrl and the current
            // player, and starts a new refresh timer and the notification. The new source begins
            // later at startPlayLogic.
            play();


            // The new MusicService object gets the incoming URL as its source. startService then
            // makes sure the service component is running.
            musicService = new MusicService();
            musicService.setPlaySource(message);

            Intent intent = new Intent(this, MusicService.class);
            startService(intent);

            boolean playing = standardGSYVideoPlayer.getGSYVideoManager().isPlaying();
            // Shows the notification in the playing state with the current course name.
            NotificationCustom.sendCustomViewNotification(FreeJTKDNewActivity.this, name, true);
            // 注册广播接收者，监听通知栏的播放控制
            if (homeWatcherReceiver != null && isReceiver) {
                unregisterReceiver(homeWatcherReceiver);
            }
            homeWatcherReceiver = new HomeWatcherReceiver();
            IntentFilter intentFilter = new IntentFilter();
            // These four action strings must match the ones the notification sends, or the
            // receiver gets nothing.
            intentFilter.addAction("ACTION_NEXT_SONG");
            intentFilter.addAction("ACTION_PRE_SONG");
            intentFilter.addAction("ACTION_EXIT");
            intentFilter.addAction("ACTION_PLAY_AND_PAUSE");
            registerReceiver(homeWatcherReceiver, intentFilter);
            // Set right after registering, so onDestroy and the video branch know that an
            // unregister is due.
            isReceiver = true;

        } else {

            // Leaving audio mode: the service is stopped through an Intent when one was started
            // here, and otherwise stop is called on a new object.
            if (musicService != null) {
                Intent intentService = new Intent(this, MusicService.class);
                stopService(intentService);
                musicService.stop();
            } else {
                musicService = new MusicService();
                musicService.stop();
            }

            // Cancelled and set to null, so the position refresh stops and play() later builds a
            // new timer.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }

            // 注销广播接收者
            if (homeWatcherReceiver != null && isReceiver) {
                // Clears the flag before unregistering, so no other path tries to unregister the
                // same receiver again.
                isReceiver = false;
                unregisterReceiver(homeWatcherReceiver);
            }

            //关闭通知栏
            NotificationCustom.cancelNotification(this);
        }

        // Binds the player to the new URL with caching while playing, no cache path, no extra
        // headers, and name as the title.
        standardGSYVideoPlayer.setUpLazy(message, true, null, null, name);
        //隐藏title
        standardGSYVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        //隐藏返回键
        standardGSYVideoPlayer.getBackButton().setVisibility(View.GONE);
        //设置全屏动画
        standardGSYVideoPlayer.setShowFullAnimation(true);
        //播放回调
        standardGSYVideoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {

            @Override
            public void onPrepared(String url, Object... objects) {
                // Rotation and the fullscreen button work only once the source is prepared, and
                // the speed is reset for the new source.
                super.onPrepared(url, objects);
                //开始播放了才能旋转和全屏
                orientationUtils.setEnable(true);
                standardGSYVideoPlayer.setSpeed(1.0f);
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                Debuger.printfError("***** onQuitFullscreen **** " + objects[0]);//title
                Debuger.printfError("***** onQuitFullscreen **** " + objects[1]);//当前非全屏player
                // The null check lets this callback run safely after onDestroy has released the
                // orientation helper.
                if (orientationUtils != null) {
                    orientationUtils.backToProtVideo();
                }
            }
        });


        // While the player's lock is on, rotation is disabled, so the screen cannot turn with the
        // device.
        standardGSYVideoPlayer.setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    orientationUtils.setEnable(!lock);
                }
            }
        });

        //设置全屏按键功能
        standardGSYVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // resolveByClick changes the orientation before the player moves into its
                // fullscreen window.
                orientationUtils.resolveByClick();
                standardGSYVideoPlayer.startWindowFullscreen(FreeJTKDNewActivity.this, false, true);
            }
        });


        //以下为配置播放器的各种参数，选项
        standardGSYVideoPlayer.setPlayTag("MotionScene");
        //自动宽高适应
        standardGSYVideoPlayer.setAutoFullWithSize(true);
        //音频焦点冲突时是否释放
        standardGSYVideoPlayer.setReleaseWhenLossAudio(false);
        //全屏动画
        standardGSYVideoPlayer.setShowFullAnimation(true);
        //小屏时不触摸滑动
        standardGSYVideoPlayer.setIsTouchWiget(false);
        //不需要循环
        standardGSYVideoPlayer.setLooping(false);
        // Starts the new source right away. play() was called earlier, but this call is the one
        // that loads the URL set up above.
        standardGSYVideoPlayer.startPlayLogic();

        // Marks the sticky event as handled, so that registering again does not restart playback.
        eventHandoverBean.setMessage(null);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void getEventData(EventCoursePlayOrPauseBean event) {
        // Code 201 pauses, 202 plays, and any other value does nothing. The code is set to -1 at
        // the end so that a repeated sticky delivery is ignored.
        int code = event.getCode();

        SpUtil spUtil = SpUtil.getInstance();
        if (code == 201) {
            // Saves the position in milliseconds before pausing, because play() passes this value
            // to setSeekOnStart when it resumes from the paused state.
            currentPosition = standardGSYVideoPlayer.getCurrentPositionWhenPlaying();
            GSYVideoManager.onPause();
            if (timer != null) {
                timer.purge();
            }
            // Unselecting the button makes the next PlayListener tap go through play().
            imgStartAudio.setSelected(false);

            spUtil.saveInt("lockPlayStatus", 1);

            // Only audio-only courses keep a notification, and here it is switched to its paused
            // look.
            if(videoUrl == null || "".equals(videoUrl)){
                if(audioUrl != null && !"".equals(audioUrl)){
                    boolean playing = standardGSYVideoPlayer.getGSYVideoManager().isPlaying();
                    NotificationCustom.sendCustomViewNotification(FreeJTKDNewActivity.this, name, false);
                }
            }
        } else if (code == 202) {
            // Records the playing state (2) before the source checks, so it is saved even when
            // neither branch below starts anything.
            spUtil.saveInt("lockPlayStatus", 2);

            if(audioUrl != null && !"".equals(audioUrl)){
                // The same steps as play(): the bar's maximum comes from the duration string in
                // seconds, and the saved position is used only when the player is paused.
                if (this.audio_duration != null && !"".equals(this.audio_duration)) {
                    long time = CalendarUtil.formatTurnSecond(audio_duration);
                    seekBarAudio.setMax((int) time);
                }
                // When the player is not paused, no seek offset is set, so it starts from the
                // beginning.
                if (standardGSYVideoPlayer.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PAUSE) {
                    standardGSYVideoPlayer.setSeekOnStart(currentPosition);
                }
                standardGSYVideoPlayer.startPlayLogic();
                standardGSYVideoPlayer.setSpeed(1.0f);
                imgStartAudio.setSelected(true);

                //播放通知栏通知
                if(videoUrl == null || "".equals(videoUrl)){
                    if(audioUrl != null && !"".equals(audioUrl)){
                        boolean playing = standardGSYVideoPlayer.getGSYVideoManager().isPlaying();
                        NotificationCustom.sendCustomViewNotification(FreeJTKDNewActivity.this, name, true);
                    }
                }

                // Only one refresh timer may run, so the old one is cancelled before a new one is
                // made.
                if (timer != null) {
                    timer.cancel();
                }
                timer = new Timer();

                // First run at once, then every 50 ms on the Timer thread. The view updates are
                // posted to tvNowTimeAudio, which runs them on the UI thread.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        //在TimerTask里更新UI
                        if (!isSeekBarChanging) {
                            // Milliseconds divided by 1000 gives seconds for both the label and
                            // the bar. For example, 65432 ms gives 65 as the progress and as the
                            // input to CalendarUtil.change.
                            int currentPositionWhenPlaying = standardGSYVideoPlayer.getCurrentPositionWhenPlaying();
                            final String s = CalendarUtil.change(currentPositionWhenPlaying / 1000);

                            tvNowTimeAudio.post(new Runnable() {
                                @Override
                                public void run() {
                                    tvNowTimeAudio.setText(s);
                                    seekBarAudio.setProgress(currentPositionWhenPlaying / 1000);
                                }
                            });
                        }

                    }

                }, 0, 50);
            }else if(url != null && !"".equals(url)){
                // No audio URL: starts whatever source the player last had, which is the video in
                // video mode, and registers that URL with the music service.
                standardGSYVideoPlayer.startPlayLogic();
                standardGSYVideoPlayer.setSpeed(1.0f);
                imgStartAudio.setSelected(true);

                musicService = new MusicService();
                musicService.setPlaySource(url);
                Intent intent = new Intent(this, MusicService.class);
                startService(intent);

                //播放通知栏通知
                if(videoUrl == null || "".equals(videoUrl)){
                    if(audioUrl != null && !"".equals(audioUrl)){
                        boolean playing = standardGSYVideoPlayer.getGSYVideoManager().isPlaying();
                        NotificationCustom.sendCustomViewNotification(FreeJTKDNewActivity.this, name, true);
                    }
                }
            }
        }
        // Resets the code so that the next delivery of this sticky event matches neither 201 nor
        // 202.
        event.setCode(-1);
    }

    // 接收切换课程的事件
    @Subscribe(sticky = true,threadMode = ThreadMode.POSTING)
    public void getEvent2Data(EventCoursePlayBean eventCoursePlayBean) {
        // The loading dialog is shown before any check. It is dismissed on an empty id, when the
        // first request fails, or in the addPageView callbacks.
        if (myDialog != null) {
            myDialog.show();
        } else {
            myDialog = MyDialog.showDialog(FreeJTKDNewActivity.this);
            myDialog.show();
        }
        // Only secondMessage, the course id, is used below. The other fields are cleared at the
        // end of the handler.
        String message = eventCoursePlayBean.getMessage();

        final String secondMessage = eventCoursePlayBean.getSecondMessage();
        // The new id is stored right away, so share and the text page use it even before the
        // details arrive.
        id = secondMessage;
        String thirdMessage = eventCoursePlayBean.getThirdMessage();
        String fourthMessage = eventCoursePlayBean.getFourthMessage();
        String fiveMessage = eventCoursePlayBean.getFiveMessage();
        String sexMessage = eventCoursePlayBean.getSexMessage();
        String sevenMessage = eventCoursePlayBean.getSevenMessage();


        // An empty id means the event was already handled and cleared, so the dialog is closed and
        // the current course stays on screen.
        if (secondMessage == null || "".equals(secondMessage)) {
            myDialog.dismiss();
            return;
        }

        // 释放所有的视频，包括音频
        GSYVideoManager.onPause();
        // Stops the current course's playback before loading the next one.
        GSYVideoManager.releaseAllVideos();


        // 记录开始学习课程
        final CourseStudyBean courseStudyBean = new CourseStudyBean();
        // Type 0 with status 0 records the start of study. finishStudy sends the same body with
        // status 1 once the details have been applied.
        courseStudyBean.setType(0);
        courseStudyBean.setStatus(0);

        final Gson gson = new Gson();
        final String string = gson.toJson(courseStudyBean);

        // The study record is sent as a JSON body with a UTF-8 content type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), string);

        // The study endpoint with the course id added as the last path segment.
        String url = "https://sys.course-service.example/api/course/study/" + secondMessage;

        Request request = new Request.Builder().url(url).post(requestBody).build();

        // The calls are chained. The start-study POST must get any response, whatever its status
        // code, before the details GET goes out, and addPageView is sent at the same time as that
        // GET.
        NetUtil.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // When the first request fails, the chain stops, so no details load and the dialog
                // is closed here.
                Log.d("MotionScene", "onFailure: ");
                if (myDialog != null) {
                    myDialog.dismiss();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // Closes the unused body so OkHttp can release the connection before the next
                // call.
                response.close();
                // 获取课程详情的接口
                String url = "https://sys.course-service.example/api/course/jtkd/detail/" + secondMessage;
                // Details GET for the same course id.
                Request request = new Request.Builder().url(url).get().build();
                NetUtil.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A failed details request only logs. The dialog is still closed by the
                        // addPageView call started from the outer callback.
                        Log.d("MotionScene", "onFailure: ");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read here on the OkHttp thread. Parsing and every view
                        // change happen inside the handler block below.
                        String json = response.body().string();
                        Log.d("ddd", "onResponse: " + json);

                        // Everything that touches views or player state runs on the Handler's
                        // thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                final Gson gson = new Gson();
                                //JTKDCourseDetailsBean
                                jtkdCourseDetailsBean = null;
                                // A malformed body is logged and leaves the bean null, so the
                                // screen keeps its previous content.
                                try {
                                    jtkdCourseDetailsBean = gson.fromJson(json, JTKDCourseDetailsBean.class);
                                } catch (JsonParseException e) {
                                    Log.d("ddd", "onResponse: " + e.getMessage());
                                }

                                // Only a code of 200 with a data object changes the screen. Any
                                // other result changes nothing.
                                if (jtkdCourseDetailsBean != null && jtkdCourseDetailsBean.getCode() == 200) {
                                    final JTKDCourseDetailsDataBean data = jtkdCourseDetailsBean.getData();
                                    if (data != null) {
                                        // The id from the response replaces the one from the
                                        // event, so later requests and the saved preferences use
                                        // the server's value.
                                        id = data.getId();
                                        name = data.getName();
                                        String video_url = data.getVideo_url();
                                        String audio_url = data.getAudio_url();
                                        String cover_url = data.getCover_url();
                                        // The field is needed later by initPopWindow2. The local
                                        // variable shadows it within this block.
                                        FreeJTKDNewActivity.this.cover_url = cover_url;

                                        // 保存课程的名字和图片用于锁屏
                                        SpUtil spUtil = SpUtil.getInstance();
                                        // Name, cover and status 1 (paused) are saved for the lock
                                        // screen before the mode is chosen. Later branches may
                                        // overwrite the status.
                                        spUtil.saveString("lockUrl", cover_url);
                                        spUtil.saveString("lockName", name);
                                        spUtil.saveInt("lockPlayStatus", 1);
                                        // 通知锁屏界面更新
                                        EventLockBean eventLockBean = new EventLockBean();
                                        // Sticky, so a lock screen that subscribes later still
                                        // gets the latest name and cover.
                                        eventLockBean.setMessage(name);
                                        eventLockBean.setSecondMessage(cover_url);
                                        EventBus.getDefault().postSticky(eventLockBean);


                                        // Video takes priority: a course with both video and audio
                                        // URLs opens in video mode.
                                        if (video_url != null && !"".equals(video_url)) {

                                            // 避免冲突，停止音频服务

                                            if (musicService != null) {
                                                // The music service is stopped first, so audio from
                                                // the previous course does not play over the video.
                                                Intent intentService = new Intent(FreeJTKDNewActivity.this, MusicService.class);
                                                stopService(intentService);
                                                musicService.stop();
                                            } else {
                                                musicService = new MusicService();
                                                musicService.stop();
                                            }

                                            // Video mode needs no audio position refresh.
                                            if (timer != null) {
                                                timer.cancel();
                                                timer = null;
                                            }

                                            // 注销广播接收者
                                            if (homeWatcherReceiver != null && isReceiver) {
                                                // Video mode does not handle notification actions,
                                                // so the receiver is removed.
                                                isReceiver = false;
                                                unregisterReceiver(homeWatcherReceiver);
                                            }

                                            //关闭通知栏
                                            NotificationCustom.cancelNotification(FreeJTKDNewActivity.this);

                                            // 视频被播放时，隐藏图片，隐藏音频播放器，显示视频播放器

                                            standardGSYVideoPlayer.setVisibility(View.VISIBLE);
                                            // The speed control stays available in video mode.
                                            tvBDROM.setVisibility(View.VISIBLE);

                                            // The audio bar and the cover image are hidden, so
                                            // only the video area shows.
                                            linearFreeJTKDANewAudio.setVisibility(View.GONE);
                                            imgGSYVideoPlayer.setVisibility(View.GONE);

                                            // The audio URL is kept even in video mode, so that
                                            // initPopWindow2 can offer switching to audio.
                                            FreeJTKDNewActivity.this.url = video_url;
                                            videoUrl = video_url;
                                            audioUrl = audio_url;
                                            // Status 2 marks the video row as selected in the
                                            // switch popup, and courseType 3 selects the
                                            // basicVideo share page.
                                            status = 2;
                                            courseType = 3;

                                            // 重新定义relative控件的高度，避免高度太高

                                            ViewGroup.LayoutParams layoutParams2 = standardGSYVideoPlayer.getLayoutParams();
                                            // The container takes the player's height from its
                                            // layout params. If that height is a constant such as
                                            // WRAP_CONTENT (-2), the container receives the same
                                            // constant.
                                            ViewGroup.LayoutParams layoutParams1 = relative.getLayoutParams();

                                            layoutParams1.height = layoutParams2.height;
                                            relative.setLayoutParams(layoutParams1);

                                            // In this path the video is only set up. No
                                            // startPlayLogic follows, so playback waits for the
                                            // user to start it.
                                            standardGSYVideoPlayer.setUpLazy(video_url, true, null, null, name);
                                            //隐藏title
                                            standardGSYVideoPlayer.getTitleTextView().setVisibility(View.GONE);
                                            //隐藏返回键
                                            standardGSYVideoPlayer.getBackButton().setVisibility(View.GONE);
                                            //设置全屏动画
                                            standardGSYVideoPlayer.setShowFullAnimation(true);
                                            //播放回调
                                            standardGSYVideoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {

                                                @Override
                                                public void onPrepared(String url, Object... objects) {
                                                    super.onPrepared(url, objects);
                                                    //开始播放了才能旋转和全屏
                                                    orientationUtils.setEnable(true);
                                                    standardGSYVideoPlayer.setSpeed(1.0f);

                                                }

                                                @Override
                                                public void onQuitFullscreen(String url, Object... objects) {
                                                    super.onQuitFullscreen(url, objects);
                                                    Debuger.printfError("***** onQuitFullscreen **** " + objects[0]);//title
                                                    Debuger.printfError("***** onQuitFullscreen **** " + objects[1]);//当前非全屏player
                                                    if (orientationUtils != null) {
                                                        orientationUtils.backToProtVideo();
                                                    }
                                                }
                                            });


                                            standardGSYVideoPlayer.setLockClickListener(new LockClickListener() {
                                                @Override
                                                public void onClick(View view, boolean lock) {
                                                    if (orientationUtils != null) {
                                                        orientationUtils.setEnable(!lock);
                                                    }
                                                }
                                            });

                                            //设置全屏按键功能
                                            standardGSYVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    orientationUtils.resolveByClick();
                                                    standardGSYVideoPlayer.startWindowFullscreen(FreeJTKDNewActivity.this, false, true);
                                                }
                                            });


                                            //以下为配置播放器的各种参数，选项
                                            standardGSYVideoPlayer.setPlayTag("MotionScene");
                                            //自动宽高适应
                                            standardGSYVideoPlayer.setAutoFullWithSize(true);
                                            //音频焦点冲突时是否释放
                                            standardGSYVideoPlayer.setReleaseWhenLossAudio(false);
                                            //全屏动画
                                            standardGSYVideoPlayer.setShowFullAnimation(true);
                                            //小屏时不触摸滑动
                                            standardGSYVideoPlayer.setIsTouchWiget(false);
                                            //不需要循环
                                            standardGSYVideoPlayer.setLooping(false);

                                            standardGSYVideoPlayer.setSpeed(1.0f);

                                            // Video is set up but not playing, so the lock screen
                                            // status is 1.
                                            spUtil.saveInt("lockPlayStatus", 1);

                                            if (videoUrl == null || "".equals(videoUrl)) {
                                                if (audioUrl != null && !"".equals(audioUrl)) {
                                                    spUtil.saveInt("lockPlayStatus", 2);
                                                    boolean playing = standardGSYVideoPlayer.getGSYVideoManager().isPlaying();
                                                    NotificationCustom.sendCustomViewNotification(FreeJTKDNewActivity.this, name, false);
                                                }
                                            }

                                        } else if (audio_url != null && !"".equals(audio_url)) {
                                            // Audio mode with a cover: the image is shown and the
                                            // container takes the image's height. Without a cover,
                                            // the container shrinks to the height of the speed
                                            // label.
                                            if (cover_url != null) {
                                                imgGSYVideoPlayer.setVisibility(View.VISIBLE);
                                                ImageUtil.getInstance().loadImageView(FreeJTKDNewActivity.this, cover_url, imgGSYVideoPlayer);

                                                // The cover's layout-param height defines the player
                                                // area in audio mode.
                                                ViewGroup.LayoutParams layoutParams2 = imgGSYVideoPlayer.getLayoutParams();
                                                ViewGroup.LayoutParams layoutParams1 = relative.getLayoutParams();

                                                layoutParams1.height = layoutParams2.height;
                                                relative.setLayoutParams(layoutParams1);
                                            } else {
                                                imgGSYVideoPlayer.setVisibility(View.GONE);

                                                // With no cover the player area only needs to hold
                                                // the speed label.
                                                ViewGroup.LayoutParams layoutParams2 = tvBDROM.getLayoutParams();
                                                ViewGroup.LayoutParams layoutParams1 = relative.getLayoutParams();

                                                layoutParams1.height = layoutParams2.height;
                                                relative.setLayoutParams(layoutParams1);
                                            }

                                            // 音频被播放时，隐藏视频播放器，显示音频播放器和倍速
                                            standardGSYVideoPlayer.setVisibility(View.GONE);

                                            // Audio bar and speed label are visible, and the
                                            // player itself stays hidden.
                                            linearFreeJTKDANewAudio.setVisibility(View.VISIBLE);
                                            tvBDROM.setVisibility(View.VISIBLE);

                                            // Clearing videoUrl marks the course as audio-only,
                                            // which turns on notification updates and makes the
                                            // switch popup hide the video row.
                                            FreeJTKDNewActivity.this.url = audio_url;
                                            audioUrl = audio_url;

                                            // 重置视频的地址
                                            videoUrl = "";
                                            // Status 1 marks the audio row in the popup, and
                                            // courseType 2 selects the basicAudio share page.
                                            status = 1;
                                            courseType = 2;

                                            // Called before the player is set up with audio_url
                                            // below. It starts the refresh timer and the
                                            // notification, and the startPlayLogic after the setup
                                            // starts the new track.
                                            FreeJTKDNewActivity.this.play();

                                            //设置音频时长
                                            audio_duration = data.getAudio_duration();
                                            // The duration text is shown as received, and play()
                                            // reads the same field for the seek bar maximum.
                                            tvTimeAudio.setText(FreeJTKDNewActivity.this.audio_duration);

                                            // Resets the bar, the saved position and the time
                                            // label, so the new track starts from zero.
                                            seekBarAudio.setProgress(0);
                                            seekBarAudio.setOnSeekBarChangeListener(new MySeekBar());
                                            // Selected means playing, so the next tap on the
                                            // button pauses.
                                            imgStartAudio.setSelected(true);
                                            standardGSYVideoPlayer.seekTo(0);
                                            standardGSYVideoPlayer.setPlayPosition(0);

                                            currentPosition = 0;
                                            tvNowTimeAudio.setText("00:00:00");

                                            // purge only drops cancelled tasks. The refresh task
                                            // that play() started keeps running.
                                            if (timer != null) {
                                                timer.purge();
                                            }

                                            // Gives the player the audio URL. The player is
                                            // hidden, but it is what actually plays the sound.
                                            standardGSYVideoPlayer.setUpLazy(audio_url, true, null, null, name);
                                            //隐藏title
                                            standardGSYVideoPlayer.getTitleTextView().setVisibility(View.GONE);
                                            //隐藏返回键
                                            standardGSYVideoPlayer.getBackButton().setVisibility(View.GONE);
                                            //设置全屏动画
                                            standardGSYVideoPlayer.setShowFullAnimation(true);
                                            //播放回调
                                            standardGSYVideoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {

                                                @Override
                                                public void onPrepared(String url, Object... objects) {
                                                    super.onPrepared(url, objects);
                                                    //开始播放了才能旋转和全屏
                                                    orientationUtils.setEnable(true);
                                                    standardGSYVideoPlayer.setSpeed(1.0f);
                                                }

                                                @Override
                                                public void onQuitFullscreen(String url, Object... objects) {
                                                    super.onQuitFullscreen(url, objects);
                                                    Debuger.printfError("***** onQuitFullscreen **** " + objects[0]);//title
                                                    Debuger.printfError("***** onQuitFullscreen **** " + objects[1]);//当前非全屏player
                                                    if (orientationUtils != null) {
                                                        orientationUtils.backToProtVideo();
                                                    }

                                                }
                                            });

                                            standardGSYVideoPlayer.setLockClickListener(new LockClickListener() {
                                                @Override
                                                public void onClick(View view, boolean lock) {
                                                    if (orientationUtils != null) {
                                                        orientationUtils.setEnable(!lock);
                                                    }
                                                }
                                            });

                                            //设置全屏按键功能
                                            standardGSYVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    orientationUtils.resolveByClick();
                                                    standardGSYVideoPlayer.startWindowFullscreen(FreeJTKDNewActivity.this, false, true);
                                                }
                                            });


                                            //以下为配置播放器的各种参数，选项
                                            standardGSYVideoPlayer.setPlayTag("MotionScene");
                                            //自动宽高适应
                                            standardGSYVideoPlayer.setAutoFullWithSize(true);
                                            //音频焦点冲突时是否释放
                                            standardGSYVideoPlayer.setReleaseWhenLossAudio(false);
                                            //全屏动画
                                            standardGSYVideoPlayer.setShowFullAnimation(true);
                                            //小屏时不触摸滑动
                                            standardGSYVideoPlayer.setIsTouchWiget(false);
                                            //不需要循环
                                            standardGSYVideoPlayer.setLooping(false);
                                            // Starts audio right away, unlike the video branch of
                                            // this handler.
                                            standardGSYVideoPlayer.startPlayLogic();
                                            standardGSYVideoPlayer.setSpeed(1.0f);

                                            // The music service gets the same audio URL the player
                                            // is using.
                                            musicService = new MusicService();
                                            musicService.setPlaySource(audio_url);

                                            Intent intent = new Intent(FreeJTKDNewActivity.this, MusicService.class);
                                            startService(intent);

                                            // videoUrl was just cleared, so this runs for any
                                            // course with audio: the lock status becomes 2 and the
                                            // notification shows playing.
                                            if (videoUrl == null || "".equals(videoUrl)) {
                                                if (audioUrl != null && !"".equals(audioUrl)) {
                                                    spUtil.saveInt("lockPlayStatus", 2);
                                                    boolean playing = standardGSYVideoPlayer.getGSYVideoManager().isPlaying();
                                                    NotificationCustom.sendCustomViewNotification(FreeJTKDNewActivity.this, name, true);
                                                }
                                            }


                                        } else {
                                            // 文章类型，隐藏音频播放器和视频播放器
                                            standardGSYVideoPlayer.setVisibility(View.GONE);
                                            // With neither video nor audio, the player, the speed
                                            // control and the audio bar are all hidden.
                                            tvBDROM.setVisibility(View.GONE);

                                            // The cover is hidden first and shown again just below
                                            // when cover_url is not null, so an article without a
                                            // cover shows no image.
                                            linearFreeJTKDANewAudio.setVisibility(View.GONE);
                                            imgGSYVideoPlayer.setVisibility(View.GONE);

                                            // 处理封面图片
                                            if (cover_url != null) {
                                                imgGSYVideoPlayer.setVisibility(View.VISIBLE);
                                                ImageUtil.getInstance().loadImageView(FreeJTKDNewActivity.this, cover_url, imgGSYVideoPlayer);
                                            }

                                            // Both URLs are cleared, so the switch popup offers
                                            // only text and play() shows its "no audio" toast.
                                            videoUrl = "";
                                            audioUrl = "";
                                            // Status 0 selects no row, and courseType 1 selects
                                            // the basicGraphic share page.
                                            status = 0;
                                            courseType = 1;


                                            if (videoUrl == null || "".equals(videoUrl)) {
                                                if (audioUrl != null && !"".equals(audioUrl)) {
                                                    boolean playing = standardGSYVideoPlayer.getGSYVideoManager().isPlaying();
                                                    if (playing) {
                                                        spUtil.saveInt("lockPlayStatus", 2);
                                                    } else {
                                                        spUtil.saveInt("lockPlayStatus", 1);
                                                    }
                                                    NotificationCustom.sendCustomViewNotification(FreeJTKDNewActivity.this, name, playing);
                                                }
                                            }

                                            // The play button is shown as not playing, because
                                            // nothing is playing for an article.
                                            imgStartAudio.setSelected(false);


                                            // 文章类型跳到图文界面
                                            Intent intent = new Intent(FreeJTKDNewActivity.this, JTKDTxtActivity.class);
                                            // Both "id" and "courseId" carry the same value, the
                                            // current course id.
                                            Bundle bundle = new Bundle();
                                            bundle.putString("id", id);
                                            bundle.putString("courseId", FreeJTKDNewActivity.this.id);
                                            intent.putExtras(bundle);
                                            // Articles open in JTKDTxtActivity. This screen
                                            // finishes right after, so the code below still runs
                                            // once before the activity closes.
                                            startActivity(intent);
                                            // 关闭自身
                                            finish();

                                        }

                                        // The title, view count and switch row below are filled in
                                        // for every course type.
                                        tvNameFreeJTKDANewVideo.setText(name);

                                        int view_num = data.getView_num();
                                        // The view count is an int, and appending "" turns it into
                                        // text. For example, 1024 shows as "1024".
                                        tvCountFreeJTKDANew.setText(view_num + "");

                                        details = data.getDetails();

                                        // The switch row is shown when any kind of content exists.
                                        // It is hidden only when text, audio and video are all
                                        // empty.
                                        if ((details != null && !"".equals(details)) || (audio_url != null && !"".equals(audio_url)) || (video_url != null && !"".equals(video_url))) {
                                            linearCutFreeJTKDANewVideo.setVisibility(View.VISIBLE);
                                        } else {
                                            linearCutFreeJTKDANewVideo.setVisibility(View.GONE);
                                        }


                                        // The server-side id comes from secondMessage here, while
                                        // the field id may have been replaced by the response.
                                        SpUtil spUtil1 = SpUtil.getInstance();
                                        spUtil1.saveString("courseId", secondMessage);
                                        spUtil1.saveString("courseDYCourseId", secondMessage);
                                        spUtil1.saveInt("jtkdType", jtkdType);

                                        //推送动态部分的课程界面的更新部分

                                        EventDyCoursePlayBean eventDyCoursePlayBean = new EventDyCoursePlayBean();
                                        // Sticky update for the dynamic course part, carrying code
                                        // 200 and the course description.
                                        eventDyCoursePlayBean.setCode(200);
                                        eventDyCoursePlayBean.setaCode(200);
                                        eventDyCoursePlayBean.setMessage(data.getDescription());
                                        EventBus.getDefault().postSticky(eventDyCoursePlayBean);

                                        // 记录课程学习完成
                                        finishStudy(secondMessage);
                                    }
                                }
                            }
                        });
                    }
                });

                // The view count is sent after the start-study POST, whatever happens to the
                // details. Its callbacks also close the loading dialog.
                addPageView(secondMessage);
            }
        });

        // 清空粘性事件的数据
        eventCoursePlayBean.setMessage("");
        // The fields are set to "", so a repeated delivery of this sticky event stops at the
        // empty-id check. The seventh field keeps its value.
        eventCoursePlayBean.setSecondMessage("");
        eventCoursePlayBean.setThirdMessage("");
        eventCoursePlayBean.setFourthMessage("");
        eventCoursePlayBean.setFiveMessage("");
        eventCoursePlayBean.setSexMessage("");
    }

    @Override
    public void initData() {

        // Must be created before any source is prepared, because every onPrepared callback calls
        // setEnable on it without a null check.
        orientationUtils = new OrientationUtils(this, standardGSYVideoPlayer);
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);

        //判断是否有intent传值进来
        Intent intent = getIntent();
        // Without extras nothing is loaded here, and the screen is filled only by the sticky
        // course events.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // Same lazy dialog as in the course-switch handler. It closes when a request fails or
            // when addPageView finishes.
            if (myDialog != null) {
                myDialog.show();
            } else {
                myDialog = MyDialog.showDialog(this);
                myDialog.show();
            }

            // getString returns null for a missing "courseId", and the URLs below then contain the
            // text "null". getInt returns 0 for a missing "jtkdType".
            id = extras.getString("courseId");
            jtkdType = extras.getInt("jtkdType");

            // 记录开始学习课程
            final CourseStudyBean courseStudyBean = new CourseStudyBean();
            // Start-of-study record (status 0). finishStudy later sends status 1 for the same id.
            courseStudyBean.setType(0);
            courseStudyBean.setStatus(0);

            final Gson gson = new Gson();
            final String string = gson.toJson(courseStudyBean);

            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), string);

            String url = "https://sys.course-service.example/api/course/study/" + id;

            Request request = new Request.Builder().url(url).post(requestBody).build();

            // The chain is the same as in the course-switch handler, plus the tabs and pager built
            // from the response.
            NetUtil.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // On failure the chain ends and isFirst is cleared, so a later play() with no
                    // audio shows its toast.
                    Log.d("MotionScene", "onFailure: ");
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    isFirst = false;
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Any HTTP response, whatever its status code, counts as success here and
                    // leads on to the details request.
                    Log.d("MotionScene", "onResponse: ");
                    // The body is unused and is closed to release the connection.
                    response.close();

                    // 获取课程详情的接口
                    String url = "https://sys.course-service.example/api/course/jtkd/detail/" + id;
                    // Details GET built from the id taken from the intent.
                    Request request = new Request.Builder().url(url).get().build();
                    NetUtil.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // When details fail, the dialog is closed here, because addPageView is
                            // only called from the success path in this chain.
                            Log.d("MotionScene", "onFailure: " + e.getMessage());
                            if (myDialog != null) {
                                myDialog.dismiss();
                            }
                            // From now on play() may show the "no audio" toast, since loading has
                            // ended.
                            isFirst = false;
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The body is read on the OkHttp thread, and only the string is passed
                            // to the handler.
                            String json = response.body().string();
                            Log.d("ddd", "onResponse: " + json);

                            // Cleared before posting, so any play() call after the response sees
                            // that loading has finished.
                            isFirst = false;


                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    final Gson gson = new Gson();
                                    //JTKDCourseDetailsBean
                                    jtkdCourseDetailsBean = null;
                                    try {
                                        // A parse failure leaves the bean null. The tabs are then
                                        // not built, and only addPageView runs.
                                        jtkdCourseDetailsBean = gson.fromJson(json, JTKDCourseDetailsBean.class);
                                    } catch (JsonParseException e) {
                                        Log.d("ddd", "onResponse: " + e.getMessage());
                                    }

                                    // Requires code 200 and a data object before any view changes.
                                    if (jtkdCourseDetailsBean != null && jtkdCourseDetailsBean.getCode() == 200) {
                                        final JTKDCourseDetailsDataBean data = jtkdCourseDetailsBean.getData();
                                        if (data != null) {
                                            // Unlike the course-switch handler, the id is not
                                            // replaced from the response here.
                                            name = data.getName();
                                            String video_url = data.getVideo_url();
                                            String audio_url = data.getAudio_url();
                                            String cover_url = data.getCover_url();
                                            FreeJTKDNewActivity.this.cover_url = cover_url;

                                            // 保存课程的名字和图片用于锁屏
                                            SpUtil spUtil = SpUtil.getInstance();
                                            // Lock-screen name and cover are saved, with status 1
                                            // until playback is known.
                                            spUtil.saveString("lockUrl", cover_url);
                                            spUtil.saveString("lockName", name);
                                            spUtil.saveInt("lockPlayStatus", 1);


                                            // Video first: a course with both video and audio
                                            // opens in video mode.
                                            if (video_url != null && !"".equals(video_url)) {
                                                // 视频被播放时，隐藏音频播放器，显示视频播放器
                                                standardGSYVideoPlayer.setVisibility(View.VISIBLE);
                                                tvBDROM.setVisibility(View.VISIBLE);


                                                // Hides the audio bar. The cover image keeps the
                                                // visibility it has in the layout.
                                                linearFreeJTKDANewAudio.setVisibility(View.GONE);

                                                // Both URLs are kept, so the switch popup can offer
                                                // audio as well.
                                                FreeJTKDNewActivity.this.url = video_url;

                                                videoUrl = video_url;
                                                audioUrl = audio_url;
                                                // Status 2 and courseType 3 mark video mode for the
                                                // popup and for sharing.
                                                status = 2;
                                                courseType = 3;

                                                // 重新定义relative控件的高度，避免高度太高
                                                ViewGroup.LayoutParams layoutParams2 = standardGSYVideoPlayer.getLayoutParams();
                                                // The container takes the player's height in video
                                                // mode.
                                                ViewGroup.LayoutParams layoutParams1 = relative.getLayoutParams();

                                                layoutParams1.height = layoutParams2.height;
                                                relative.setLayoutParams(layoutParams1);


                                                // Sets up the video, which starts right away at
                                                // startPlayLogic below, unlike in the course-switch
                                                // path.
                                                standardGSYVideoPlayer.setUpLazy(video_url, true, null, null, name);
                                                //隐藏title
                                                standardGSYVideoPlayer.getTitleTextView().setVisibility(View.GONE);
                                                //隐藏返回键
                                                standardGSYVideoPlayer.getBackButton().setVisibility(View.GONE);
                                                //设置全屏动画
                                                standardGSYVideoPlayer.setShowFullAnimation(true);
                                                //播放回调
                                                standardGSYVideoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {

                                                    @Override
                                                    public void onPrepared(String url, Object... objects) {
                                                        super.onPrepared(url, objects);
                                                        //开始播放了才能旋转和全屏
                                                        orientationUtils.setEnable(true);
                                                        standardGSYVideoPlayer.setSpeed(1.0f);
                                                    }

                                                    @Override
                                                    public void onQuitFullscreen(String url, Object... objects) {
                                                        super.onQuitFullscreen(url, objects);
                                                        Debuger.printfError("***** onQuitFullscreen **** " + objects[0]);//title
                                                        Debuger.printfError("***** onQuitFullscreen **** " + objects[1]);//当前非全屏player
                                                        if (orientationUtils != null) {
                                                            orientationUtils.backToProtVideo();
                                                        }
                                                    }
                                                });


                                                standardGSYVideoPlayer.setLockClickListener(new LockClickListener() {
                                                    @Override
                                                    public void onClick(View view, boolean lock) {
                                                        if (orientationUtils != null) {
                                                            orientationUtils.setEnable(!lock);
                                                        }
                                                    }
                                                });

                                                //设置全屏按键功能
                                                standardGSYVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        orientationUtils.resolveByClick();
                                                        standardGSYVideoPlayer.startWindowFullscreen(FreeJTKDNewActivity.this, false, true);
                                                    }
                                                });


                                                //以下为配置播放器的各种参数，选项
                                                standardGSYVideoPlayer.setPlayTag("MotionScene");
                                                //自动宽高适应
                                                standardGSYVideoPlayer.setAutoFullWithSize(true);
                                                //音频焦点冲突时是否释放
                                                standardGSYVideoPlayer.setReleaseWhenLossAudio(false);
                                                //全屏动画
                                                standardGSYVideoPlayer.setShowFullAnimation(true);
                                                //小屏时不触摸滑动
                                                standardGSYVideoPlayer.setIsTouchWiget(false);
                                                //不需要循环
                                                standardGSYVideoPlayer.setLooping(false);
                                                // Starts video playback on first load.
                                                standardGSYVideoPlayer.startPlayLogic();

                                                standardGSYVideoPlayer.setSpeed(1.0f);

                                                // The lock screen is told that playback is running.
                                                spUtil.saveInt("lockPlayStatus", 2);

                                                // The music service gets the video URL in this path.
                                                musicService = new MusicService();
                                                musicService.setPlaySource(video_url);
                                                Intent intent = new Intent(FreeJTKDNewActivity.this, MusicService.class);
                                                startService(intent);

                                                if (videoUrl == null || "".equals(videoUrl)) {
                                                    if (audioUrl != null && !"".equals(audioUrl)) {
                                                        boolean playing = standardGSYVideoPlayer.getGSYVideoManager().isPlaying();
                                                        NotificationCustom.sendCustomViewNotification(FreeJTKDNewActivity.this, name, true);
                                                    }
                                                }
                                            } else if (audio_url != null && !"".equals(audio_url)) {

                                                // 处理封面图片
                                                if (cover_url != null) {
                                                    // Audio with a cover: show the image and give the
                                                    // container the image's height.
                                                    imgGSYVideoPlayer.setVisibility(View.VISIBLE);
                                                    ImageUtil.getInstance().loadImageView(FreeJTKDNewActivity.this, cover_url, imgGSYVideoPlayer);

                                                    ViewGroup.LayoutParams layoutParams2 = imgGSYVideoPlayer.getLayoutParams();
                                                    ViewGroup.LayoutParams layoutParams1 = relative.getLayoutParams();

                                                    layoutParams1.height = layoutParams2.height;
                                                    relative.setLayoutParams(layoutParams1);
                                                } else {
                                                    // Without a cover, the container shrinks to the
                                                    // speed label's height.
                                                    imgGSYVideoPlayer.setVisibility(View.GONE);

                                                    ViewGroup.LayoutParams layoutParams2 = tvBDROM.getLayoutParams();
                                                    ViewGroup.LayoutParams layoutParams1 = relative.getLayoutParams();

                                                    layoutParams1.height = layoutParams2.height;
                                                    relative.setLayoutParams(layoutParams1);
                                                }

                                                // 音频被播放时，隐藏视频播放器，显示音频播放器和倍速
                                                standardGSYVideoPlayer.setVisibility(View.GONE);
                                                // Shows the audio bar and the speed label while the
                                                // player stays hidden.
                                                linearFreeJTKDANewAudio.setVisibility(View.VISIBLE);
                                                tvBDROM.setVisibility(View.VISIBLE);

                                                // The URL fields switch to audio-only mode, which
                                                // turns on notification updates and the "no audio"
                                                // check in play().
                                                FreeJTKDNewActivity.this.url = audio_url;
                                                audioUrl = audio_url;
                                                videoUrl = "";
                                                // Status 1 and courseType 2 mark audio mode for the
                                                // popup and for sharing.
                                                status = 1;
                                                courseType = 2;

                                                audio_duration = data.getAudio_duration();
                                                // Shows the server's duration text unchanged. play()
                                                // converts the same field for the seek bar maximum.
                                                tvTimeAudio.setText(audio_duration);

                                                // Only sets up the audio. No startPlayLogic follows
                                                // here, so sound starts when play() runs, from the
                                                // play button or a later onResume.
                                                standardGSYVideoPlayer.setUpLazy(audio_url, true, null, null, name);
                                                //隐藏title
                                                standardGSYVideoPlayer.getTitleTextView().setVisibility(View.GONE);
                                                //隐藏返回键
                                                standardGSYVideoPlayer.getBackButton().setVisibility(View.GONE);
                                                //设置全屏动画
                                                standardGSYVideoPlayer.setShowFullAnimation(true);
                                                //播放回调
                                                standardGSYVideoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
                                                    @Override
                                                    public void onPrepared(String url, Object... objects) {
                                                        super.onPrepared(url, objects);
                                                        //开始播放了才能旋转和全屏
                                                        orientationUtils.setEnable(true);
                                                        standardGSYVideoPlayer.setSpeed(1.0f);
                                                    }

                                                    @Override
                                                    public void onQuitFullscreen(String url, Object... objects) {
                                                        super.onQuitFullscreen(url, objects);
                                                        Debuger.printfError("***** onQuitFullscreen **** " + objects[0]);//title
                                                        Debuger.printfError("***** onQuitFullscreen **** " + objects[1]);//当前非全屏player
                                                        if (orientationUtils != null) {
                                                            orientationUtils.backToProtVideo();
                                                        }
                                                    }
                                                });

                                                standardGSYVideoPlayer.setLockClickListener(new LockClickListener() {
                                                    @Override
                                                    public void onClick(View view, boolean lock) {
                                                        if (orientationUtils != null) {
                                                            orientationUtils.setEnable(!lock);
                                                        }
                                                    }
                                                });

                                                //设置全屏按键功能
                                                standardGSYVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        orientationUtils.resolveByClick();
                                                        standardGSYVideoPlayer.startWindowFullscreen(FreeJTKDNewActivity.this, false, true);
                                                    }
                                                });


                                                //以下为配置播放器的各种参数，选项
                                                standardGSYVideoPlayer.setPlayTag("MotionScene");
                                                //自动宽高适应
                                                standardGSYVideoPlayer.setAutoFullWithSize(true);
                                                //音频焦点冲突时是否释放
                                                standardGSYVideoPlayer.setReleaseWhenLossAudio(false);
                                                //全屏动画
                                                standardGSYVideoPlayer.setShowFullAnimation(true);
                                                //小屏时不触摸滑动
                                                standardGSYVideoPlayer.setIsTouchWiget(false);
                                                //不需要循环
                                                standardGSYVideoPlayer.setLooping(false);

                                                // The music service gets the audio URL.
                                                musicService = new MusicService();
                                                musicService.setPlaySource(audio_url);

                                                Intent intent = new Intent(FreeJTKDNewActivity.this, MusicService.class);
                                                // Starts the service component, which the
                                                // notification's controls depend on.
                                                startService(intent);

                                                // Runs for every audio course, since videoUrl is
                                                // empty, and shows the current real playing state in
                                                // the notification.
                                                if (videoUrl == null || "".equals(videoUrl)) {
                                                    if (audioUrl != null && !"".equals(audioUrl)) {
                                                        boolean playing = standardGSYVideoPlayer.getGSYVideoManager().isPlaying();
                                                        NotificationCustom.sendCustomViewNotification(FreeJTKDNewActivity.this, name, playing);
                                                    }
                                                }

                                                // 注册广播接收者，监听通知栏的播放控制
                                                if (homeWatcherReceiver != null && isReceiver) {
                                                    // Any earlier registration is removed before a new
                                                    // receiver is registered.
                                                    unregisterReceiver(homeWatcherReceiver);
                                                }
                                                // The receiver takes the four notification actions,
                                                // and isReceiver records that it must be
                                                // unregistered later.
                                                homeWatcherReceiver = new HomeWatcherReceiver();
                                                IntentFilter intentFilter = new IntentFilter();
                                                intentFilter.addAction("ACTION_NEXT_SONG");
                                                intentFilter.addAction("ACTION_PRE_SONG");
                                                intentFilter.addAction("ACTION_EXIT");
                                                intentFilter.addAction("ACTION_PLAY_AND_PAUSE");
                                                registerReceiver(homeWatcherReceiver, intentFilter);
                                                isReceiver = true;
                                            } else {
                                                // 文章类型，隐藏音频播放器和视频播放器
                                                standardGSYVideoPlayer.setVisibility(View.GONE);
                                                // Article mode: no player, no speed control and no
                                                // audio bar.
                                                tvBDROM.setVisibility(View.GONE);
                                                linearFreeJTKDANewAudio.setVisibility(View.GONE);

                                                // 处理封面图片
                                                if (cover_url != null) {
                                                    // The cover is shown only when cover_url is not
                                                    // null.
                                                    imgGSYVideoPlayer.setVisibility(View.VISIBLE);
                                                    ImageUtil.getInstance().loadImageView(FreeJTKDNewActivity.this, cover_url, imgGSYVideoPlayer);
                                                }

                                                // Both URLs are empty, so play() and the popup treat
                                                // the course as text only.
                                                videoUrl = "";
                                                audioUrl = "";
                                                status = 0;
                                                courseType = 1;

                                                if (videoUrl == null || "".equals(videoUrl)) {
                                                    if (audioUrl != null && !"".equals(audioUrl)) {
                                                        boolean playing = standardGSYVideoPlayer.getGSYVideoManager().isPlaying();
                                                        NotificationCustom.sendCustomViewNotification(FreeJTKDNewActivity.this, name, playing);
                                                    }
                                                }

                                            }

                                            // Title, view count and switch row are filled for
                                            // every mode.
                                            tvNameFreeJTKDANewVideo.setText(name);

                                            int view_num = data.getView_num();
                                            tvCountFreeJTKDANew.setText(view_num + "");

                                            details = data.getDetails();

                                            // The switch row is shown when the course has any
                                            // text, audio or video.
                                            if ((details != null && !"".equals(details)) || (audio_url != null && !"".equals(audio_url)) || (video_url != null && !"".equals(video_url))) {
                                                linearCutFreeJTKDANewVideo.setVisibility(View.VISIBLE);
                                            } else {
                                                linearCutFreeJTKDANewVideo.setVisibility(View.GONE);
                                            }

                                            // The course id is stored in the bean's message and
                                            // status fields before the bean is handed to
                                            // JTKDPagerAdapter.
                                            jtkdCourseDetailsBean.setMessage(id);
                                            jtkdCourseDetailsBean.setStatus(id);


                                            SpUtil spUtil1 = SpUtil.getInstance();
                                            // Course id and type are saved under the keys that
                                            // onResume and the dynamic-course screen read.
                                            spUtil1.saveString("courseId", id);
                                            spUtil1.saveString("courseDYCourseId", id);
                                            spUtil1.saveInt("jtkdType", jtkdType);

                                            // Set again here because the tabs are rebuilt below.
                                            tabFreeJTKDANew.setUnboundedRipple(true);

                                            // 初始化viewpager的adapter适配器
                                            JTKDPagerAdapter jtkdPagerAdapter = new JTKDPagerAdapter(getSupportFragmentManager(), jtkdCourseDetailsBean);

                                            // 设置适配器
                                            viewPagerFreeJTKDANew.setAdapter(jtkdPagerAdapter);

                                            // Opens on the first page and keeps up to three pages
                                            // on each side alive, so tab switches do not rebuild
                                            // them.
                                            viewPagerFreeJTKDANew.setCurrentItem(0);
                                            viewPagerFreeJTKDANew.setOffscreenPageLimit(3);
                                            //tabLayout与viewPager形成联动
                                            tabFreeJTKDANew.setupWithViewPager(viewPagerFreeJTKDANew);
                                            // 记录课程学习完成
                                            finishStudy(id);
                                        }
                                    }
                                    // Sent once the details step has finished, even after a parse
                                    // failure or a non-200 code. Its callbacks close the loading
                                    // dialog.
                                    addPageView(id);
                                }
                            });
                        }
                    });
                }
            });

        }
    }

    // 右下角的倍速
    private void initPopWindow() {
        //找到布局文件
        View customerView = LayoutInflater.from(this).inflate(R.layout.item_pop_video, null, false);
        // Six speed options: 0.5, 0.8, 1.0, 1.25, 1.5 and 2.0. Each sets the player speed and the
        // label on tvBDROM.
        TextView txt05 = customerView.findViewById(R.id.tvBDROM0_5);
        TextView txt08 = customerView.findViewById(R.id.tvBDROM0_8);
        TextView txt1 = customerView.findViewById(R.id.tvBDROM1);
        TextView txt125 = customerView.findViewById(R.id.tvBDROM1_25);
        TextView txt15 = customerView.findViewById(R.id.tvBDROM1_5);
        TextView txt2 = customerView.findViewById(R.id.tvBDROM2);

        //实例化popWindow
        final PopupWindow popupWindow = new PopupWindow(FreeJTKDNewActivity.this);
        //给popupWindow设置显示布局
        popupWindow.setContentView(customerView);
        //给popupWindow设置宽度值和高度值
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Sized to its content and placed under tvBDROM with TOP gravity.
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置popupWindow的显示和退出动画
        popupWindow.setAnimationStyle(R.anim.anim_pop);
        //设置popupWindow的一些属性
        popupWindow.setTouchable(true);
        // Focusable with outside touch on, so a tap outside the popup or the back key closes it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        //设置popupWindow的背景，这是为了设备的返回键能使其关闭窗口
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //将popupWindow显示出来
        popupWindow.showAsDropDown(tvBDROM, 0, 0, Gravity.TOP);

        // Each option first closes the popup and then applies its speed. The progress listener
        // resets the speed to 1.0 during the first two seconds of every track.
        txt05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                standardGSYVideoPlayer.setSpeed(0.5f);
                tvBDROM.setText("0.5X");
            }
        });
        txt08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                standardGSYVideoPlayer.setSpeed(0.8f);
                tvBDROM.setText("0.8X");
            }
        });
        // Normal speed puts back the default label text instead of showing "1X".
        txt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                standardGSYVideoPlayer.setSpeed(1.0f);
                tvBDROM.setText("倍速播放");
            }
        });
        txt125.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                standardGSYVideoPlayer.setSpeed(1.25f);
                tvBDROM.setText("1.25X");

            }
        });
        txt15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                standardGSYVideoPlayer.setSpeed(1.5f);
                tvBDROM.setText("1.5X");
            }
        });
        txt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                standardGSYVideoPlayer.setSpeed(2.0f);
                // The label always shows the chosen multiplier, so the user can see the speed in
                // effect.
                tvBDROM.setText("2X");
            }
        });

    }

    // 课程状态切换
    private void initPopWindow2() {
        //找到布局文件
        View customerView = LayoutInflater.from(this).inflate(R.layout.item_course_status, null, false);

        // Three content rows plus a dismiss area. A row is shown only when that kind of content
        // exists for the loaded course.
        LinearLayout linearCourseDismiss = customerView.findViewById(R.id.linearCourseDismiss);
        LinearLayout linearCourseTxt = customerView.findViewById(R.id.linearCourseTxt);
        LinearLayout linearCourseAudio = customerView.findViewById(R.id.linearCourseAudio);
        LinearLayout linearCourseVideo = customerView.findViewById(R.id.linearCourseVideo);
        // Returns 0 when the device has no navigation bar, so the popup then sits at the bottom
        // edge of the screen.
        int navigationBarHeight2 = getNavigationBarHeight(FreeJTKDNewActivity.this);

        // The video row is shown only when videoUrl is non-empty, which is true only in video
        // mode.
        if (videoUrl != null && !"".equals(videoUrl)) {
            linearCourseVideo.setVisibility(View.VISIBLE);
        } else {
            linearCourseVideo.setVisibility(View.GONE);
        }

        // The audio row appears whenever the course has audio, including in video mode, where
        // audioUrl is kept.
        if (audioUrl != null && !"".equals(audioUrl)) {
            linearCourseAudio.setVisibility(View.VISIBLE);
        } else {
            linearCourseAudio.setVisibility(View.GONE);
        }

        // The text row depends on details from the last response.
        if (details != null && !"".equals(details)) {
            linearCourseTxt.setVisibility(View.VISIBLE);
        } else {
            linearCourseTxt.setVisibility(View.GONE);
        }


        // 根据当前播放状态设置选中项
        if (status == 0) {
            // Status 0 (article) marks no row. Status -1 matches no branch here, so it also leaves
            // every row unselected.
            linearCourseTxt.setSelected(false);
            linearCourseAudio.setSelected(false);
            linearCourseVideo.setSelected(false);
        } else if (status == 1) {
            // The row for the current mode is selected. The click handlers below use that to close
            // the popup without reloading.
            linearCourseAudio.setSelected(true);
            linearCourseTxt.setSelected(false);
            linearCourseVideo.setSelected(false);
        } else if (status == 2) {
            // Video is current, so tapping the video row only closes the popup.
            linearCourseVideo.setSelected(true);
            linearCourseTxt.setSelected(false);
            linearCourseAudio.setSelected(false);
        }

        //实例化popWindow
        final PopupWindow popupWindow = new PopupWindow(FreeJTKDNewActivity.this);
        //给popupWindow设置显示布局
        popupWindow.setContentView(customerView);
        //给popupWindow设置宽度值和高度值
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Covers the whole window. The dismiss area inside the layout is what closes it on a tap.
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置popupWindow的显示和退出动画
        popupWindow.setAnimationStyle(R.anim.anim_pop);
        //设置popupWindow的一些属性
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        //设置popupWindow的背景，这是为了设备的返回键能使其关闭窗口
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //将popupWindow显示出来
        popupWindow.showAtLocation(linearCourseTxt, Gravity.BOTTOM, 0, navigationBarHeight2);

        // Closes the popup without changing the mode.
        linearCourseDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Pauses playback and opens the text page on top. This activity stays open, unlike the
        // article-course path, which finishes it.
        linearCourseTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 暂停播放并跳到图文界面
                GSYVideoManager.onPause();
                // Unselecting the play button makes a tap after returning go through play().
                imgStartAudio.setSelected(false);
                Intent intent = new Intent(FreeJTKDNewActivity.this, JTKDTxtActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                bundle.putString("courseId", FreeJTKDNewActivity.this.id);
                intent.putExtras(bundle);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });

        linearCourseAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Already in audio mode, so nothing is reloaded.
                if (linearCourseAudio.isSelected()) {
                    popupWindow.dismiss();
                    return;
                }

                // Pauses the video, then hides the player and shows the audio bar and the speed
                // label.
                GSYVideoManager.onPause();
                standardGSYVideoPlayer.setVisibility(View.GONE);
                tvBDROM.setVisibility(View.VISIBLE);
                linearFreeJTKDANewAudio.setVisibility(View.VISIBLE);

                popupWindow.dismiss();

                // Status changes to audio, but courseType and videoUrl keep their values, so
                // sharing still uses the video page and the popup still offers video.
                status = 1;

                // Shows the cover when one was loaded and sizes the container to it, otherwise to
                // the speed label.
                if (cover_url != null) {
                    // 处理封面图片
                    imgGSYVideoPlayer.setVisibility(View.VISIBLE);
                    ImageUtil.getInstance().loadImageView(FreeJTKDNewActivity.this, cover_url, imgGSYVideoPlayer);

                    ViewGroup.LayoutParams layoutParams2 = imgGSYVideoPlayer.getLayoutParams();
                    ViewGroup.LayoutParams layoutParams1 = relative.getLayoutParams();

                    layoutParams1.height = layoutParams2.height;
                    relative.setLayoutParams(layoutParams1);
                } else {
                    imgGSYVideoPlayer.setVisibility(View.GONE);

                    ViewGroup.LayoutParams layoutParams2 = tvBDROM.getLayoutParams();
                    ViewGroup.LayoutParams layoutParams1 = relative.getLayoutParams();

                    layoutParams1.height = layoutParams2.height;
                    relative.setLayoutParams(layoutParams1);
                }

                // Audio starts from zero: the bar, the saved position and the time label are
                // reset.
                seekBarAudio.setProgress(0);
                seekBarAudio.setOnSeekBarChangeListener(new MySeekBar());
                // Unselected, so the first tap on the play button calls play() and starts the new
                // source.
                imgStartAudio.setSelected(false);
                standardGSYVideoPlayer.seekTo(0);
                standardGSYVideoPlayer.setPlayPosition(0);

                currentPosition = 0;
                tvNowTimeAudio.setText("00:00:00");

                // purge does not stop the refresh task. It keeps tracking whatever the player
                // reports.
                if (timer != null) {
                    timer.purge();
                }

                // Sets up the kept audio URL but does not start it. Playback waits for the play
                // button.
                standardGSYVideoPlayer.setUpLazy(audioUrl, true, null, null, name);
                //隐藏title
                standardGSYVideoPlayer.getTitleTextView().setVisibility(View.GONE);
                //隐藏返回键
                standardGSYVideoPlayer.getBackButton().setVisibility(View.GONE);
                //设置全屏动画
                standardGSYVideoPlayer.setShowFullAnimation(true);

                //播放回调
                standardGSYVideoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {

                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                        standardGSYVideoPlayer.setSpeed(1.0f);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[0]);//title
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[1]);//当前非全屏player

                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }
                });
                standardGSYVideoPlayer.setLockClickListener(new LockClickListener() {
                    @Override
                    public void onClick(View view, boolean lock) {
                        if (orientationUtils != null) {
                            orientationUtils.setEnable(!lock);
                        }
                    }
                });
                //设置全屏按键功能
                standardGSYVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        orientationUtils.resolveByClick();
                        standardGSYVideoPlayer.startWindowFullscreen(FreeJTKDNewActivity.this, false, true);
                    }
                });
                //以下为配置播放器的各种参数，选项
                standardGSYVideoPlayer.setPlayTag("MotionScene");
                //自动宽高适应
                standardGSYVideoPlayer.setAutoFullWithSize(true);
                //音频焦点冲突时是否释放
                standardGSYVideoPlayer.setReleaseWhenLossAudio(false);
                //全屏动画
                standardGSYVideoPlayer.setShowFullAnimation(true);
                //小屏时不触摸滑动
                standardGSYVideoPlayer.setIsTouchWiget(false);
                //不需要循环
                standardGSYVideoPlayer.setLooping(false);

                // The play button gets a new PlayListener for the audio just set up.
                imgStartAudio.setOnClickListener(new PlayListener());
                // The music service component is started and its object gets the audio URL.
                Intent intent = new Intent(FreeJTKDNewActivity.this, MusicService.class);
                startService(intent);

                musicService = new MusicService();
                musicService.setPlaySource(audioUrl);
            }
        });

        linearCourseVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Already in video mode, so the popup only closes.
                if (linearCourseVideo.isSelected()) {
                    popupWindow.dismiss();
                    return;
                }
                // Pauses audio, hides the cover and the audio bar, and shows the player.
                GSYVideoManager.onPause();
                imgGSYVideoPlayer.setVisibility(View.GONE);
                linearFreeJTKDANewAudio.setVisibility(View.GONE);
                standardGSYVideoPlayer.setVisibility(View.VISIBLE);
                tvBDROM.setVisibility(View.VISIBLE);

                // Status 2 makes the video row selected the next time the popup opens.
                status = 2;

                popupWindow.dismiss();

                // 重新定义relative控件的高度，避免高度太高
                ViewGroup.LayoutParams layoutParams2 = standardGSYVideoPlayer.getLayoutParams();
                // The container takes the player's height again so that the video fits.
                ViewGroup.LayoutParams layoutParams1 = relative.getLayoutParams();

                layoutParams1.height = layoutParams2.height;
                relative.setLayoutParams(layoutParams1);

                // Sets up the kept video URL, and startPlayLogic below starts it right away.
                standardGSYVideoPlayer.setUpLazy(videoUrl, true, null, null, name);
                //隐藏title
                standardGSYVideoPlayer.getTitleTextView().setVisibility(View.GONE);
                //隐藏返回键
                standardGSYVideoPlayer.getBackButton().setVisibility(View.GONE);
                //设置全屏动画
                standardGSYVideoPlayer.setShowFullAnimation(true);
                //播放回调
                standardGSYVideoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {

                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                        standardGSYVideoPlayer.setSpeed(1.0f);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[0]);//title
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[1]);//当前非全屏player

                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }
                });
                standardGSYVideoPlayer.setLockClickListener(new LockClickListener() {
                    @Override
                    public void onClick(View view, boolean lock) {
                        if (orientationUtils != null) {
                            orientationUtils.setEnable(!lock);
                        }
                    }
                });

                //设置全屏按键功能
                standardGSYVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        orientationUtils.resolveByClick();
                        standardGSYVideoPlayer.startWindowFullscreen(FreeJTKDNewActivity.this, false, true);
                    }
                });

                //以下为配置播放器的各种参数，选项
                standardGSYVideoPlayer.setPlayTag("MotionScene");
                //自动宽高适应
                standardGSYVideoPlayer.setAutoFullWithSize(true);
                //音频焦点冲突时是否释放
                standardGSYVideoPlayer.setReleaseWhenLossAudio(false);
                //全屏动画
                standardGSYVideoPlayer.setShowFullAnimation(true);
                //小屏时不触摸滑动
                standardGSYVideoPlayer.setIsTouchWiget(false);
                //不需要循环
                standardGSYVideoPlayer.setLooping(false);
                // Restarts the player's own timer task before playback begins.
                standardGSYVideoPlayer.restartTimerTask();

                standardGSYVideoPlayer.startPlayLogic();

                // Switching to video always returns to normal speed.
                standardGSYVideoPlayer.setSpeed(1.0f);

                // The music service is started with the video URL, as on first load in video mode.
                Intent intent = new Intent(FreeJTKDNewActivity.this, MusicService.class);
                startService(intent);

                musicService = new MusicService();
                musicService.setPlaySource(videoUrl);

            }
        });
    }

    /*
     *  恢复时同步播放状态，并在需要时重新加载课程详情
     * */
    @Override
    protected void onResume() {
        // The base class runs first. The player state is then synced with the play button and the
        // lock-screen status.
        super.onResume();

        // The play button mirrors the real player state. When nothing is playing and the user
        // did not pause it, play() is called, so returning to the screen starts the current source
        // if the course has audio.
        boolean playing = standardGSYVideoPlayer.getGSYVideoManager().isPlaying();
        // When playing, the button is marked selected and the status is 2.
        SpUtil spUtil = SpUtil.getInstance();
        if (playing) {
            imgStartAudio.setSelected(true);
            spUtil.saveInt("lockPlayStatus", 2);
        } else {
            imgStartAudio.setSelected(false);
            // A paused player is left alone, so a pause the user chose survives leaving and
            // returning. Any other state goes through play(), which does nothing apart from a
            // possible toast when the course has no audio.
            if (standardGSYVideoPlayer.getCurrentState() != StandardGSYVideoPlayer.CURRENT_STATE_PAUSE) {
                FreeJTKDNewActivity.this.play();
            }
            // Uses the button state after play(): selected (audio started) saves 2, and unselected
            // (no audio) saves 1.
            spUtil.saveInt("lockPlayStatus", imgStartAudio.isSelected() ? 2 : 1);
        }


        // Reloads the course when another screen has stored a course id together with
        // courseOnResume = 200.
        SpUtil spUtil2 = SpUtil.getInstance();

        String courseDYCourseId = spUtil2.getSpString("courseDYCourseId");
        int courseOnResume = spUtil2.getSpInt("courseOnResume");
        if (courseDYCourseId != null && courseOnResume == 200) {
            // The flag is reset first, so the reload happens once for each request.
            spUtil2.saveInt("courseOnResume", -1);
            // The stored course becomes the current id right away, for sharing and the text page.
            id = courseDYCourseId;

            // 获取课程详情的接口
            String url = "https://sys.course-service.example/api/course/jtkd/detail/" + courseDYCourseId;
            // Details GET only. There is no start-study POST in this path.
            Request request = new Request.Builder().url(url).get().build();
            NetUtil.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Failure only logs, and the screen keeps its current content.
                    Log.d("MotionScene", "onFailure: " + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read on the OkHttp thread, and the views change in the handler
                    // block.
                    String json = response.body().string();
                    Log.d("ddd", "onResponse: " + json);

                    // Everything below runs through the Handler, like the other details paths.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            final Gson gson = new Gson();
                            //JTKDCourseDetailsBean
                            jtkdCourseDetailsBean = null;
                            try {
                                jtkdCourseDetailsBean = gson.fromJson(json, JTKDCourseDetailsBean.class);
                            } catch (JsonParseException e) {
                                Log.d("ddd", "onResponse: " + e.getMessage());
                            }

                            if (jtkdCourseDetailsBean != null && jtkdCourseDetailsBean.getCode() == 200) {
                                final JTKDCourseDetailsDataBean data = jtkdCourseDetailsBean.getData();
                                if (data != null) {
                                    // This reload changes the text, the tabs and the preferences
                                    // only. url, videoUrl, audioUrl and the player setup stay as
                                    // they were.
                                    name = data.getName();
                                    String video_url = data.getVideo_url();
                                    String audio_url = data.getAudio_url();
                                    String cover_url = data.getCover_url();

                                    // 保存课程的名字和图片用于锁屏
                                    SpUtil spUtil = SpUtil.getInstance();
                                    // Lock-screen name and cover come from the reloaded course,
                                    // with status 1.
                                    spUtil.saveString("lockUrl", cover_url);
                                    spUtil.saveString("lockName", name);
                                    spUtil.saveInt("lockPlayStatus", 1);


                                    // The title, view count and switch row show the reloaded
                                    // course.
                                    tvNameFreeJTKDANewVideo.setText(name);

                                    int view_num = data.getView_num();
                                    tvCountFreeJTKDANew.setText(view_num + "");

                                    details = data.getDetails();

                                    // Shown when the reloaded course has any text, audio or video.
                                    if ((details != null && !"".equals(details)) || (audio_url != null && !"".equals(audio_url)) || (video_url != null && !"".equals(video_url))) {
                                        linearCutFreeJTKDANewVideo.setVisibility(View.VISIBLE);
                                    } else {
                                        linearCutFreeJTKDANewVideo.setVisibility(View.GONE);
                                    }


                                    //播放通知栏通知
                                    if(videoUrl == null || "".equals(videoUrl)){
                                        // The notification uses the current URL fields, which
                                        // still describe the course that is playing.
                                        if(audioUrl != null && !"".equals(audioUrl)){
                                            boolean playing = standardGSYVideoPlayer.getGSYVideoManager().isPlaying();
                                            NotificationCustom.sendCustomViewNotification(FreeJTKDNewActivity.this, name, playing);
                                        }
                                    }

                                    // The id goes into the bean's message and status fields before
                                    // the bean is passed to the pager adapter.
                                    jtkdCourseDetailsBean.setMessage(courseDYCourseId);
                                    jtkdCourseDetailsBean.setStatus(courseDYCourseId);

                                    SpUtil spUtil2 = SpUtil.getInstance();
                                    // The saved ids are refreshed to the reloaded course.
                                    spUtil2.saveString("courseId", courseDYCourseId);
                                    spUtil2.saveString("courseDYCourseId", courseDYCourseId);
                                    spUtil2.saveInt("jtkdType", jtkdType);

                                    // Tabs and pager are rebuilt from the new bean, and the pager
                                    // opens on its first page.
                                    tabFreeJTKDANew.setUnboundedRipple(true);

                                    // 初始化viewpager的adapter适配器
                                    JTKDPagerAdapter jtkdPagerAdapter = new JTKDPagerAdapter(getSupportFragmentManager(), jtkdCourseDetailsBean);

                                    // 设置适配器
                                    viewPagerFreeJTKDANew.setAdapter(jtkdPagerAdapter);

                                    // Up to three pages on each side stay alive, as on first load.
                                    viewPagerFreeJTKDANew.setCurrentItem(0);
                                    viewPagerFreeJTKDANew.setOffscreenPageLimit(3);
                                    //tabLayout与viewPager形成联动
                                    tabFreeJTKDANew.setupWithViewPager(viewPagerFreeJTKDANew);

                                    // 设置课程学习完毕
                                    finishStudy(courseDYCourseId);

                                }
                            }
                            // Sent after the details step even when parsing failed or the code was
                            // not 200.
                            addPageView(courseDYCourseId);
                        }
                    });
                }
            });

        }
    }

    // 保存锁屏播放状态，音频课程时更新通知栏
    @Override
    protected void onPause() {
        // The real player state is saved for the lock screen whenever the screen loses focus.
        super.onPause();

        // 2 when playing, 1 otherwise. onStop repeats the same check.
        boolean playing = standardGSYVideoPlayer.getGSYVideoManager().isPlaying();
        SpUtil spUtil2 = SpUtil.getInstance();
        if (playing) {
            spUtil2.saveInt("lockPlayStatus", 2);
        } else {
            spUtil2.saveInt("lockPlayStatus", 1);
        }


        //播放通知栏通知
        if(videoUrl == null || "".equals(videoUrl)){
            // Only audio-only courses keep a notification, and it is refreshed with the current
            // playing state.
            if(audioUrl != null && !"".equals(audioUrl)){
                NotificationCustom.sendCustomViewNotification(FreeJTKDNewActivity.this, name, playing);
            }
        }
    }

    @Override
    protected void onStop() {
        // Same sync as onPause, repeated because playback may change between pause and stop.
        super.onStop();

        // The notification and the lock-screen status reflect whether playback continues after the
        // screen is hidden.
        boolean playing = standardGSYVideoPlayer.getGSYVideoManager().isPlaying();
        SpUtil spUtil2 = SpUtil.getInstance();
        if (playing) {
            spUtil2.saveInt("lockPlayStatus", 2);
        } else {
            spUtil2.saveInt("lockPlayStatus", 1);
        }

        //播放通知栏通知
        if(videoUrl == null || "".equals(videoUrl)){
            // Audio-only courses get a notification update with the current state.
            if(audioUrl != null && !"".equals(audioUrl)){
                NotificationCustom.sendCustomViewNotification(FreeJTKDNewActivity.this, name, playing);
            }
        }
    }

    // 播放音频，并定时刷新当前播放时间
    private void play() {
        // play() only acts when there is an audio URL. Otherwise it shows a toast, once isFirst
        // has been cleared.
        if (audioUrl != null && !"".equals(audioUrl)) {
            // The seek bar maximum is the duration in seconds. If formatTurnSecond returns 330,
            // for example, the bar spans 0 to 330, in the same units as the position divided by
            // 1000 below.
            if (audio_duration != null && !"".equals(audio_duration)) {
                long time = CalendarUtil.formatTurnSecond(audio_duration);
                seekBarAudio.setMax((int) time);
            }
            // Resumes at the saved millisecond offset only after a pause. From any other state,
            // playback starts at zero.
            if (standardGSYVideoPlayer.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PAUSE) {
                standardGSYVideoPlayer.setSeekOnStart(currentPosition);
            }
            // Starts or restarts the current source at normal speed and marks the button as
            // playing.
            standardGSYVideoPlayer.startPlayLogic();
            standardGSYVideoPlayer.setSpeed(1.0f);
            imgStartAudio.setSelected(true);

            // Shows the notification as playing, even when the course also has a video.
            NotificationCustom.sendCustomViewNotification(FreeJTKDNewActivity.this, name, true);

            // Cancels the old timer, so a single 50 ms refresh updates the label and the bar.
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();


            // No initial delay and a 50 ms period. The task runs on the timer's thread and only
            // reads the player there.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    //在TimerTask里更新UI
                    if (!isSeekBarChanging) {
                        // The position in milliseconds is turned into whole seconds. For example,
                        // 125999 ms becomes 125 for both the label and the progress.
                        int currentPositionWhenPlaying = standardGSYVideoPlayer.getCurrentPositionWhenPlaying();
                        final String s = CalendarUtil.change(currentPositionWhenPlaying / 1000);

                        // View changes are posted to the label's thread, because TimerTask runs on
                        // the Timer thread.
                        tvNowTimeAudio.post(new Runnable() {
                            @Override
                            public void run() {
                                tvNowTimeAudio.setText(s);
                                seekBarAudio.setProgress(currentPositionWhenPlaying / 1000);
                            }
                        });
                    }

                }

            }, 0, 50);

        } else {
            // Stays silent while the first load is still running, so onResume's call during
            // startup shows no toast.
            if (!isFirst) {
                Toast.makeText(getApplicationContext(), "该课程暂无音频", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //服务绑定部分
    public void invoke(View view) {
        myBinder.invokeMethodInMyService();
    }


    // 判断应用是否已在电池优化白名单中
    private boolean isIgnoringBatteryOptimizations() {
        // Returns false when PowerManager is unavailable, so initView then asks the user to
        // whitelist the app.
        boolean isIgnoring = false;
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        if (powerManager != null) {
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(getPackageName());
        }
        return isIgnoring;
    }

    /**
     * The lint check is suppressed because the code opens the system battery-optimisation request
     * directly.
     */
    @SuppressLint("BatteryLife")
    public void requestIgnoreBatteryOptimizations() {
        try {
            // Opens the system dialog that asks to exempt this package from battery optimisation.
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            // Shows the text from PhoneToastUtil.getDesc() as a long toast on the UI thread, then
            // lets PhoneIntentUtil open a device-specific screen.
            String desc = PhoneToastUtil.getDesc();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(FreeJTKDNewActivity.this, desc, Toast.LENGTH_LONG).show();
                }
            });
            PhoneIntentUtil.intentPhone(FreeJTKDNewActivity.this);
        } catch (Exception e) {
            // Any exception, such as no activity being able to handle the intent, is printed and
            // ignored, so the screen still opens.
            e.printStackTrace();
        }
    }


    /**
     * 记录课程浏览量
     *
     * @param courseId
     */
    public void addPageView(String courseId) {
        // PUT to the view-count endpoint with the course id and type=0 as a query parameter.
        String url = "https://sys.course-service.example/api/course/view/count/" + courseId + "?type=0";

        // An empty body with no content type. OkHttp needs a body for PUT, so this sends a
        // zero-length request body.
        RequestBody requestBody = new RequestBody() {
            @Nullable
            @Override
            public MediaType contentType() {
                return null;
            }

            @Override
            public void writeTo(@NonNull BufferedSink sink) throws IOException {

            }
        };

        Request request = new Request.Builder()
                .url(url)
                .put(requestBody)
                .build();

        // Whether the call succeeds or fails, this request closes the loading dialog that the
        // course-loading chains opened.
        NetUtil.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Closes the loading dialog even when counting fails.
                if (myDialog != null) {
                    myDialog.dismiss();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Closes the dialog before reading the body, so a slow read does not keep the
                // loader on screen.
                if (myDialog != null) {
                    myDialog.dismiss();
                }

                // The body is read on the OkHttp thread and parsed in the handler block.
                String json = response.body().string();
                Log.d("ddd", "onResponse: " + json);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        //AddCountBean
                        try {
                            // A parse failure is logged. The code is read from the bean, but
                            // nothing on screen changes.
                            AddCountBean addCountBean = gson.fromJson(json, AddCountBean.class);
                            if (addCountBean != null) {
                                int code = addCountBean.getCode();
                            }
                        } catch (JsonParseException e) {
                            Log.d("ddd", "onResponse: " + e.getMessage());
                        }

                    }
                });
            }
        });
    }

    /*
     *  记录课程学习完成
     * */
    public void finishStudy(String courseId) {
        // Status 1 marks the course as studied. It is sent once the details have been applied,
        // after the earlier status-0 record.
        final CourseStudyBean courseStudyBean = new CourseStudyBean();
        courseStudyBean.setType(0);
        courseStudyBean.setStatus(1);

        final Gson gson = new Gson();
        final String string = gson.toJson(courseStudyBean);

        // Same JSON body and endpoint as the start record, so the server tells the two apart only
        // by the status field.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), string);

        String url = "https://sys.course-service.example/api/course/study/" + courseId;

        Request request = new Request.Builder().url(url).post(requestBody).build();

        // Failures are ignored, and the screen does not depend on this request.
        NetUtil.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is unused and is closed to release the connection.
                response.close();

            }
        });
    }


    @Override
    protected void onDestroy() {
        // Teardown stops playback, rotation, the music service, the timer, the receiver, the
        // notification and the EventBus subscription.
        super.onDestroy();
        // 播放器销毁时关闭通知栏
        GSYVideoManager.onPause();
        // Frees every GSY player, so no audio or video keeps playing after the screen is gone.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) {
            // Removes the orientation helper's listener. Later callbacks are guarded by null
            // checks on orientationUtils.
            orientationUtils.releaseListener();
        }

        // Stops the service component when a source was given to it here, and otherwise calls stop
        // on a new object.
        if (musicService != null) {
            Intent intent = new Intent(this, MusicService.class);
            stopService(intent);
            musicService.stop();
        } else {
            musicService = new MusicService();
            musicService.stop();
        }

        if (timer != null) {
            // Cancelling ends the 50 ms task, so it no longer touches the destroyed views.
            timer.cancel();
            timer = null;
        }

        // 注销广播接收者
        if (homeWatcherReceiver != null && isReceiver) {
            // Unregisters only when registered, so the flag and the registration stay in step.
            isReceiver = false;
            unregisterReceiver(homeWatcherReceiver);
        }

        //关闭通知栏
        NotificationCustom.cancelNotification(FreeJTKDNewActivity.this);

        //EventBus注销
        if (EventBus.getDefault().isRegistered(this)) {
            // Unregisters from EventBus, so sticky events are no longer delivered to this finished
            // activity.
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * The button's selected state stands for "playing": a tap on a selected button pauses and
     * saves the position, and a tap on an unselected one calls play().
     */
    private class PlayListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            boolean selected = imgStartAudio.isSelected();
            SpUtil spUtil = SpUtil.getInstance();
            if (selected) {
                // The position is saved in milliseconds, so that play() can resume there through
                // setSeekOnStart.
                currentPosition = standardGSYVideoPlayer.getCurrentPositionWhenPlaying();
                GSYVideoManager.onPause();
                if (timer != null) {
                    timer.purge();
                }
                // Unselected, so the next tap takes the play branch.
                imgStartAudio.setSelected(false);

                // Status 1 tells the lock screen that playback is paused.
                spUtil.saveInt("lockPlayStatus", 1);


                //播放通知栏通知
                if(videoUrl == null || "".equals(videoUrl)){
                    if(audioUrl != null && !"".equals(audioUrl)){
                        boolean playing = standardGSYVideoPlayer.getGSYVideoManager().isPlaying();
                        // Audio-only courses show the notification in its paused look.
                        NotificationCustom.sendCustomViewNotification(FreeJTKDNewActivity.this, name, false);
                    }
                }
            } else {
                // play() checks for audio itself, so with no audio this tap only shows the toast
                // and the button stays unselected.
                play();

                // Status 2 is saved even when play() found no audio to start.
                spUtil.saveInt("lockPlayStatus", 2);

                //播放通知栏通知
                if(videoUrl == null || "".equals(videoUrl)){
                    if(audioUrl != null && !"".equals(audioUrl)){
                        boolean playing = standardGSYVideoPlayer.getGSYVideoManager().isPlaying();
                        NotificationCustom.sendCustomViewNotification(FreeJTKDNewActivity.this, name, true);
                    }
                }
            }

        }
    }

    /**
     * Turns a finished drag into a seek. Progress changes during the drag are not sent to the
     * player.
     */
    public class MySeekBar implements SeekBar.OnSeekBarChangeListener {

        /**
         * Progress changes are ignored, including the ones the refresh timer causes with fromUser
         * false.
         */
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Stops the timer from moving the thumb while the user drags it.
            isSeekBarChanging = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Cleared first, so the timer resumes updates after the seek below.
            isSeekBarChanging = false;

            int progress = seekBar.getProgress();
            // The bar counts seconds and the player takes milliseconds. For example, progress 90
            // seeks to 90000 ms.
            standardGSYVideoPlayer.seekTo(progress * 1000);
            // The label is set from the manager's position right after the seek request.
            final int currentPositionWhenPlaying = (int) standardGSYVideoPlayer.getGSYVideoManager().getCurrentPosition();
            String s = CalendarUtil.change(currentPositionWhenPlaying / 1000);
            tvNowTimeAudio.setText(s);
        }

    }

    // 获取带虚拟按键的手机底部导航栏高度
    public static int getNavigationBarHeight(@NonNull Context context) {
        // Stays 0 when hasNavBar is false or the platform dimension is missing.
        int result = 0;
        if (hasNavBar(context)) {
            Resources res = context.getResources();
            // The system dimension "navigation_bar_height" is looked up by name, and a missing
            // entry gives resource id 0.
            int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                //获取NavigationBar的高度
                result = res.getDimensionPixelSize(resourceId);
            }
        }
        // Logs the height that is returned, 0 included.
        Log.d("===","虚拟键盘高度: "+result);
        return result;
    }

    /**
     * Reads the platform flag "config_showNavigationBar" when it exists, and getNavBarOverride's
     * system property can overrule it.
     */
    public static boolean hasNavBar(@NonNull Context context) {
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId != 0) {
            // The platform flag is the starting answer. Only the exact values "1" and "0" of the
            // property change it.
            boolean hasNav = res.getBoolean(resourceId);
            // 检查用户是否允许在手机上隐藏虚拟按钮
            String sNavBarOverride = getNavBarOverride();
            // "1" means no navigation bar, and "0" forces one. Null or any other value keeps the
            // platform flag.
            if ("1".equals(sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNav = true;
            }
            return hasNav;
        } else {
            // When the platform flag is missing, the code assumes a navigation bar exists unless
            // the device has a permanent menu key.
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    /**
     * 检查用户是否允许在手机上隐藏虚拟按钮
     */
    @SuppressLint("PrivateApi")
    private static String getNavBarOverride() {
        // Stays null below KITKAT or when the reflective call fails, and hasNavBar then keeps the
        // platform flag.
        String sNavBarOverride = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // android.os.SystemProperties is not public API, so it is reached through
                // reflection.
                Class<?> c = Class.forName("android.os.SystemProperties");
                @SuppressLint("DiscouragedPrivateApi") Method m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                // The static get(String) method is called with a null receiver and returns the
                // property value as a String.
                sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable ignored) {
            }
        }
        // null when the property could not be read. Callers compare it only with "1" and "0".
        return sNavBarOverride;
    }



}
