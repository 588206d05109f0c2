/*
 * Plays one course lesson as video, audio or text, with speed, form and lesson switching. A lesson
 * comes from the "id" and "courseId" extras in initData or from sticky EventBus events. Each load
 * posts a study start, fetches the detail and picks the layout from the URLs present, then posts a
 * study finish and a view-count PUT that closes the loading dialog. The fields url, videoUrl,
 * audioUrl, status, name, details and cover_url record the current lesson for play(), the switch
 * popup and the lifecycle methods. Play state is mirrored into SpUtil's "lockPlayStatus" (2
 * playing, 1 paused), and audio-only lessons also drive MusicService, a notification and a
 * HomeWatcherReceiver.
 */
package com.fz.healtharrive.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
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

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.fragmentpager.OptimizationPagerAdapter;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.EventCoursePlayBean;
import com.fz.healtharrive.bean.EventCoursePlayOrPauseBean;
import com.fz.healtharrive.bean.EventDyCourseLastNextBean;
import com.fz.healtharrive.bean.EventDyCoursePlayBean;
import com.fz.healtharrive.bean.EventHandoverBean;
import com.fz.healtharrive.bean.EventLockBean;
import com.fz.healtharrive.bean.addcountbean.AddCountBean;
import com.fz.healtharrive.bean.coursestudy.CourseStudyBean;
import com.fz.healtharrive.bean.optimizationbean.OptimizationDYCourseDetailsBean;
import com.fz.healtharrive.bean.optimizationbean.OptimizationDYCourseDetailsDataBean;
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
import com.fz.healtharrive.util.time.CalendarUtil;
import com.fz.healtharrive.weight.MyDialog;
import com.fz.healtharrive.weight.MyTitleView;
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
 * Overrides the layout, presenter, view, listener and data hooks declared by BaseActivity. No
 * presenter is used, and every request is built inline with the shared OkHttp client from NetUtil.
 */
public class OptimizationVideoActivity extends BaseActivity {
    private LinearLayout linearOptimizationVideo;
    private StandardGSYVideoPlayer standardGSYVideoPlayer;
    private ImageView imgGSYVideoPlayer,imgStartAudio,imgLastAudio,imgNextAudio;
    private TextView tvNameOptimizationVideo,tvCountOptimizationVideo,tvBDROM,tvTimeAudio,tvNowTimeAudio;
    private LinearLayout linearCutOptimizationVideo,linearOptimizationAudio;
    private TabLayout tabOptimizationVideo;
    private ViewPager viewPagerOptimizationVideo;
    private OptimizationPagerAdapter optimizationPagerAdapter;
    private MyTitleView myTitleOptimizationVideo;
    private RelativeLayout relative;
    private OrientationUtils orientationUtils;
    /**
     * Static, and created when the class is initialised, so it binds to the Looper of that thread.
     * OkHttp callbacks post their parsing and view updates through it so they leave the network
     * thread before touching views.
     */
    private static Handler handler = new Handler();
    /**
     * id is the lesson id placed in every request URL and handed to the text screen. name is the
     * lesson title, used as the player title and in the audio notification.
     */
    private String id, name;
    /**
     * Text body of the current lesson. A non-empty value makes the text option appear in the
     * form-switch popup and shows the switch row.
     */
    private String details;
    private MyDialog myDialog;
    /**
     * Parent course id from the launching intent. It is saved under "courseId" and passed on to
     * the text screen together with id.
     */
    private String courseId;
    private IMyBinder myBinder;
    private IService iService;
    private Intent bindIntent;
    private SeekBar seekBarAudio;
    /**
     * Playback offset in milliseconds, recorded when audio is paused. play() hands it to
     * setSeekOnStart so audio resumes where it stopped, and every newly loaded audio source resets
     * it to 0.
     */
    private int currentPosition = 0;
    /**
     * url is the source last handed to the player, while videoUrl and audioUrl hold the variants
     * the lesson offers, and an empty string means a variant is absent. The recurring check
     * "videoUrl empty and audioUrl non-empty" identifies an audio-only lesson, the only case in
     * which the notification is refreshed.
     */
    private String url = "",videoUrl = "",audioUrl = "";
    /**
     * Which form is on screen: -1 before any load, 0 text, 1 audio, 2 video. initPopWindow2 uses
     * it to mark the current option as selected, and tapping a selected option only closes the
     * popup.
     */
    private int status = -1;
    /**
     * Duration text from the lesson detail. play() turns it into the seek bar maximum. tvTimeAudio
     * shows it without its first three characters when it starts with "00", so "00:05:30" displays
     * as "05:30".
     */
    private String audio_duration;
    /**
     * Refreshes the elapsed-time label every 50 ms during audio playback. Each start cancels the
     * previous timer before scheduling a new one, and onDestroy cancels it for good.
     */
    private Timer timer;
    /**
     * Guards the automatic "next" request so it is posted once per playback. The progress listener
     * clears it again when the position is back at one second or less.
     */
    private boolean isNextPosted;
    /**
     * True while the user drags the audio seek bar, so the timer task stops overwriting the
     * elapsed-time label until the drag ends.
     */
    private boolean isSeekBarChanging;
    /**
     * Cover image URL of the current lesson. When present, the audio and text layouts show it and
     * size the header to the image view; it is also saved under "lockUrl".
     */
    private String cover_url;
    private MediaPlayer mediaPlayer;
    /**
     * A MusicService object created with new whenever a source changes. It is a separate object
     * from the instance the system creates for startService; setPlaySource and stop are called on
     * it directly.
     */
    private MusicService musicService;
    /**
     * Receiver for the notification actions registered in the audio branches. isReceiver records
     * whether it is currently registered, so unregisterReceiver, which throws for a receiver that
     * is not registered, runs at most once per registration.
     */
    private HomeWatcherReceiver homeWatcherReceiver;
    private boolean isReceiver = false;

    @Override
    public int initLayout() {
        return R.layout.activity_optimization_video;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter: every request in this class is made directly with OkHttp.
        return null;
    }

    /**
     * Runs at creation. It requests the background permissions, asks for exemption from battery
     * optimisation, registers with EventBus, pads the root below the status bar, looks up the
     * views, and attaches the audio seek bar and play/pause listeners.
     */
    @Override
    public void initView() {
        //获取后台运行权限
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Manifest.permission.FOREGROUND_SERVICE}, 200);
        // The system prompt opens only when the app is not already exempt, so a user who granted
        // the exemption is not asked again.
        if (!isIgnoringBatteryOptimizations()) {
            requestIgnoreBatteryOptimizations();
        }
        //用于EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            // isRegistered avoids the exception EventBus throws on a second register. Because the
            // subscribers below are sticky, the latest posted event of each subscribed type is
            // delivered during this call.
            EventBus.getDefault().register(this);
        }

        //设置沉浸式
        linearOptimizationVideo = (LinearLayout)findViewById(R.id.linearOptimizationVideo);

        //获取statusBar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = 0;
        // A missing status_bar_height identifier yields 0, and the padding then stays 0. For
        // example, a 24 dp status bar on a 3.0 density screen gives 72 px of top padding.
        if(resourceId > 0){
            //根据资源ID获取响应的尺寸值
            height =  getResources().getDimensionPixelSize(resourceId);
        }
        // Padding the root by the status bar height keeps the content below the status bar in the
        // immersive layout.
        linearOptimizationVideo.setPadding(0,height,0,0);

        //得到UI控件
        standardGSYVideoPlayer = findViewById(R.id.standardGSYVideoPlayer);
        imgGSYVideoPlayer = findViewById(R.id.imgGSYVideoPlayer);
        tvBDROM = findViewById(R.id.tvBDROM);
        tvNameOptimizationVideo = findViewById(R.id.tvNameOptimizationVideo);
        linearCutOptimizationVideo = findViewById(R.id.linearCutOptimizationVideo);
        tvCountOptimizationVideo = findViewById(R.id.tvCountOptimizationVideo);
        tabOptimizationVideo = findViewById(R.id.tabOptimizationVideo);
        viewPagerOptimizationVideo = findViewById(R.id.viewPagerOptimizationVideo);
        myTitleOptimizationVideo = findViewById(R.id.myTitleOptimizationVideo);
        linearOptimizationAudio = findViewById(R.id.linearOptimizationAudio);
        tvNowTimeAudio = findViewById(R.id.tvNowTimeAudio);
        seekBarAudio = findViewById(R.id.seekBarAudio);
        tvTimeAudio = findViewById(R.id.tvTimeAudio);
        imgLastAudio = findViewById(R.id.imgLastAudio);
        imgStartAudio = findViewById(R.id.imgStartAudio);
        imgNextAudio = findViewById(R.id.imgNextAudio);
        relative = findViewById(R.id.relative);

        tabOptimizationVideo.setUnboundedRipple(true);

        //进度条监听
        seekBarAudio.setOnSeekBarChangeListener(new MySeekBar());
        //播放开始
        imgStartAudio.setOnClickListener(new PlayListener());
    }


    /**
     * Wires the speed and form popups, the cover play toggle, the previous and next buttons, the
     * player progress listener used for auto-advance, and the tab text styling.
     */
    @Override
    public void initListener() {
        tvBDROM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPopWindow();
            }
        });

        //点击封面切换播放与暂停
        imgGSYVideoPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cover's selected state stands for "playing". Pausing records lockPlayStatus
                // 1. Playing records 2 and then either resumes the paused manager or, on the first
                // tap, starts the player from the beginning.
                boolean isSelected = imgGSYVideoPlayer.isSelected();
                SpUtil spUtil = SpUtil.getInstance();
                if (isSelected) {
                    imgGSYVideoPlayer.setSelected(false);
                    GSYVideoManager.onPause();
                    spUtil.saveInt("lockPlayStatus",1);
                }else {
                    imgGSYVideoPlayer.setSelected(true);
                    spUtil.saveInt("lockPlayStatus",2);
                    // The player's own selected flag is set on the first start, so later taps
                    // resume with the manager's start() instead of restarting playback.
                    if (standardGSYVideoPlayer.isSelected()) {
                        standardGSYVideoPlayer.getGSYVideoManager().start();
                    }else {
                        standardGSYVideoPlayer.setSelected(true);
                        standardGSYVideoPlayer.startPlayLogic();
                        //倍速设置
                        standardGSYVideoPlayer.setSpeed(1);
                    }
                }
            }
        });

        linearCutOptimizationVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPopWindow2();
            }
        });

        //上一首音频
        imgLastAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are dropped whenever Check.isFastClick returns false.
                if (!Check.isFastClick(OptimizationVideoActivity.this)) return;
                EventDyCourseLastNextBean eventDyCourseLastNextBean = new EventDyCourseLastNextBean();
                // Code 201 asks for the previous lesson and 202 for the next. The event is posted
                // sticky, so a subscriber that registers later still receives the most recent one.
                eventDyCourseLastNextBean.setCode(201);
                EventBus.getDefault().postSticky(eventDyCourseLastNextBean);
            }
        });

        //下一首音频
        imgNextAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Check.isFastClick(OptimizationVideoActivity.this)) return;
                EventDyCourseLastNextBean eventDyCourseLastNextBean = new EventDyCourseLastNextBean();
                // Same as the previous button but with code 202, which the progress listener below
                // also sends when a track reaches its last second.
                eventDyCourseLastNextBean.setCode(202);
                EventBus.getDefault().postSticky(eventDyCourseLastNextBean);
            }
        });

        //播放器监听
        standardGSYVideoPlayer.setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                // Both values arrive in milliseconds and are cut to whole seconds. For example,
                // currentPosition 179400 with duration 180000 gives positionSeconds 179 and
                // lastSecond 179. So in the final second this posts a "next" request with code 202,
                // the same one the next button sends.
                int positionSeconds = currentPosition / 1000;
                int lastSecond = duration / 1000 - 1;
                // The duration check matters before the player is prepared. With duration 0,
                // lastSecond would be -1, and a position of 0 would already count as the end,
                // posting "next" at once.
                if (duration > 0 && positionSeconds >= lastSecond && !isNextPosted) {
                    isNextPosted = true;
                    EventDyCourseLastNextBean eventDyCourseLastNextBean = new EventDyCourseLastNextBean();
                    eventDyCourseLastNextBean.setCode(202);
                    EventBus.getDefault().postSticky(eventDyCourseLastNextBean);
                }
                // Any position within the first second counts as a fresh playback. The auto-next
                // guard is re-armed and the speed and speed label return to 1x, so a speed chosen
                // for one item does not carry into the next.
                if (positionSeconds <= 1) {
                    isNextPosted = false;
                    tvBDROM.setText("倍速播放");
                    standardGSYVideoPlayer.setSpeed(1);
                }
            }
        });

        //TabLayout监听
        tabOptimizationVideo.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Selecting a tab moves the pager and restyles its title. A tab is given the
            // tab_layout_text custom view if it has none, so the android.R.id.text1 lookup finds a
            // TextView. It is styled with TabLayoutTextSize and #F1A501 when selected, and with
            // TabLayoutTextSize_two and #666666 when unselected.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPagerOptimizationVideo.setCurrentItem(tab.getPosition());
                /*---下面是处理tablayout文字的大小和颜色的代码--*/
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_layout_text);
                }
                TextView view = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                view.setTextAppearance(OptimizationVideoActivity.this,R.style.TabLayoutTextSize);
                view.setTextColor(Color.parseColor("#F1A501"));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_layout_text);
                }
                TextView view = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                view.setTextAppearance(OptimizationVideoActivity.this,R.style.TabLayoutTextSize_two);
                view.setTextColor(Color.parseColor("#666666"));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Handles a source change within the loaded lesson. message carries the new URL, and
     * secondMessage equal to "音频" marks it as audio. Audio sets up the seek bar, play(),
     * MusicService, the notification and the receiver, while any other source tears those down.
     * Both paths then load the URL into the player and start it.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void getEventData(EventHandoverBean event) {
        String message = event.getMessage();
        // A null or empty message means there is nothing to switch to. This is also how an already
        // handled sticky copy is recognised, since the message is cleared at the end.
        if (message != null && !"".equals(message)) {
            GSYVideoManager.onPause();
            GSYVideoManager.releaseAllVideos();
            String secondMessage = event.getSecondMessage();
            if (secondMessage != null && secondMessage.equals("音频")) {
                //进度条监听
                seekBarAudio.setProgress(0);
                seekBarAudio.setOnSeekBarChangeListener(new MySeekBar());
                // The seek bar, player position, saved offset and elapsed label are all reset
                // before play(), so play() starts from 0 rather than from the previous item's
                // pause point.
                standardGSYVideoPlayer.seekTo(0);
                standardGSYVideoPlayer.setPlayPosition(0);
                currentPosition = 0;
                tvNowTimeAudio.setText("00:00:00");
                if (timer != null) {
                    timer.purge();
                }
                // play() acts only when audioUrl is non-empty. It prepares the seek bar maximum,
                // the 50 ms label timer and the notification, and the player is started again
                // further down with the new URL.
                play();

                musicService = new MusicService();
                musicService.setPlaySource(message);
                Intent intent = new Intent(OptimizationVideoActivity.this, MusicService.class);
                startService(intent);

                standardGSYVideoPlayer.getGSYVideoManager().isPlaying();
                NotificationCustom.sendCustomViewNotification(OptimizationVideoActivity.this, name, true);

                // 注册广播接收者
                if (homeWatcherReceiver != null && isReceiver) {
                    unregisterReceiver(homeWatcherReceiver);
                }
                // Any earlier registration is removed first, so a single receiver instance listens
                // for the four actions below. isReceiver keeps the unregister call from running
                // when nothing is registered.
                homeWatcherReceiver = new HomeWatcherReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction("ACTION_NEXT_SONG");
                filter.addAction("ACTION_PRE_SONG");
                filter.addAction("ACTION_EXIT");
                filter.addAction("ACTION_PLAY_AND_PAUSE");
                // 注册receiver
                registerReceiver(homeWatcherReceiver, filter);
                isReceiver = true;
            } else {
                // Stops the playback service for a non-audio source. When no MusicService object
                // exists yet, one is created just to call stop on it.
                if (musicService != null) {
                    Intent intent = new Intent(OptimizationVideoActivity.this, MusicService.class);
                    stopService(intent);
                    musicService.stop();
                } else {
                    musicService = new MusicService();
                    musicService.stop();
                }
                if (mediaPlayer != null) {
                    mediaPlayer = null;
                }

                if (homeWatcherReceiver != null && isReceiver) {
                    //注销广播接收者
                    isReceiver = false;
                    unregisterReceiver(homeWatcherReceiver);
                }

                NotificationCustom.cancelNotification(OptimizationVideoActivity.this);
            }

            //增加title
            standardGSYVideoPlayer.setUpLazy(message, true, null, null, name);
            //设置返回键
            standardGSYVideoPlayer.getTitleTextView().setVisibility(View.GONE);
            standardGSYVideoPlayer.getBackButton().setVisibility(View.GONE);
            standardGSYVideoPlayer.setShowFullAnimation(true);
            //设置旋转
            standardGSYVideoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
                // onPrepared enables rotation, which initData disables until a source is ready,
                // and puts the speed back to 1x. onQuitFullscreen returns the screen to portrait
                // through orientationUtils.
                @Override
                public void onPrepared(String url, Object... objects) {
                    super.onPrepared(url, objects);
                    orientationUtils.setEnable(true);
                    standardGSYVideoPlayer.setSpeed(1);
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
            // While the player controls are locked, sensor-driven orientation changes are
            // disabled; unlocking enables them again.
            standardGSYVideoPlayer.setLockClickListener(new LockClickListener() {
                @Override
                public void onClick(View view, boolean lock) {
                    if (orientationUtils != null) {
                        orientationUtils.setEnable(!lock);
                    }
                }
            });

            // The fullscreen button first lets orientationUtils rotate the screen, then opens the
            // player's fullscreen window.
            standardGSYVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orientationUtils.resolveByClick();
                    standardGSYVideoPlayer.startWindowFullscreen(OptimizationVideoActivity.this, false, true);
                }
            });

            standardGSYVideoPlayer.setPlayTag("MotionScene");
            //是否符合宽高显示
            standardGSYVideoPlayer.setAutoFullWithSize(true);
            //音频焦点冲突时是否释放
            standardGSYVideoPlayer.setReleaseWhenLossAudio(false);
            //全屏动画
            standardGSYVideoPlayer.setShowFullAnimation(true);
            // Touch gestures on the player surface are turned off, so swipes do not change
            // position, volume or brightness.
            standardGSYVideoPlayer.setIsTouchWiget(false);
            //是否循环播放
            standardGSYVideoPlayer.setLooping(false);
            //播放视频
            standardGSYVideoPlayer.startPlayLogic();
            //倍速设置
            standardGSYVideoPlayer.setSpeed(1);
        }
        // Clearing the message makes a redelivered sticky copy of this event fail the check at the
        // top, so registering again with EventBus does not reload the source.
        event.setMessage(null);
    }

    /**
     * Remote play/pause command. Code 201 pauses and records the position. Code 202 resumes audio
     * from that position, or restarts a non-audio source from url. It mirrors PlayListener with
     * its own copy of the play() steps, and the code is set to -1 afterwards so a redelivered
     * sticky copy matches neither branch.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void getEventData(EventCoursePlayOrPauseBean event) {
        int code = event.getCode();
        SpUtil spUtil = SpUtil.getInstance();
        // The position is kept in currentPosition so the 202 branch can pass it to setSeekOnStart.
        // For example, pausing at 65000 ms resumes at 1:05.
        if (code == 201) {
            //播放状态 - - 暂停状态
            currentPosition = standardGSYVideoPlayer.getCurrentPositionWhenPlaying();
            GSYVideoManager.onPause();
            if (timer != null) {
                timer.purge();
            }
            imgStartAudio.setSelected(false);
            spUtil.saveInt("lockPlayStatus",1);
            // Only audio-only lessons refresh the notification, here in the paused state.
            if (videoUrl == null || "".equals(videoUrl)) {
                if (audioUrl != null && !"".equals(audioUrl)) {
                    NotificationCustom.sendCustomViewNotification(OptimizationVideoActivity.this,name,false);
                }
            }
        } else if (code == 202) {
            spUtil.saveInt("lockPlayStatus",2);
            if (audioUrl != null && !"".equals(audioUrl)) {
                if (audio_duration != null && !"".equals(audio_duration)) {
                    // The seek bar works in seconds, because MySeekBar seeks to progress times
                    // 1000 ms. Its maximum is therefore the duration converted by
                    // CalendarUtil.formatTurnSecond.
                    long timeStamp = CalendarUtil.formatTurnSecond(audio_duration);
                    seekBarAudio.setMax((int) timeStamp);
                }

                standardGSYVideoPlayer.setSeekOnStart(currentPosition);
                standardGSYVideoPlayer.startPlayLogic();
                //倍速设置
                standardGSYVideoPlayer.setSpeed(1);
                imgStartAudio.setSelected(true);

                musicService = new MusicService();
                musicService.setPlaySource(audioUrl);

                Intent intent = new Intent(OptimizationVideoActivity.this, MusicService.class);
                startService(intent);
                if (videoUrl == null || "".equals(videoUrl)) {
                    if (audioUrl != null && !"".equals(audioUrl)) {
                        NotificationCustom.sendCustomViewNotification(OptimizationVideoActivity.this,name,true);
                    }
                }

                // The old timer is cancelled before a new one is scheduled, so only one task
                // writes the label. The task runs on the timer's own thread and posts the text to
                // the label. It starts with no delay and repeats every 50 ms; a position of 125400
                // ms shows CalendarUtil.change(125).
                if (timer != null) {
                    timer.cancel();
                }
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (!isSeekBarChanging) {
                            long time = standardGSYVideoPlayer.getCurrentPositionWhenPlaying();
                            time /= 1000;
                            final String change = CalendarUtil.change( (int)time);
                            tvNowTimeAudio.post(new Runnable() {
                                @Override
                                public void run() {
                                    tvNowTimeAudio.setText(change);
                                }
                            });
                        }
                    }
                },0,50);
            }else {
                // Without an audio URL, the source in url is started from the beginning, with no
                // seek to the saved offset.
                if (url != null && !"".equals(url)) {
                    standardGSYVideoPlayer.startPlayLogic();
                    //倍速设置
                    standardGSYVideoPlayer.setSpeed(1);
                    imgStartAudio.setSelected(true);

                    musicService = new MusicService();
                    musicService.setPlaySource(url);

                    Intent intent = new Intent(OptimizationVideoActivity.this, MusicService.class);
                    startService(intent);

                    if (videoUrl == null || "".equals(videoUrl)) {
                        if (audioUrl != null && !"".equals(audioUrl)) {
                            boolean playing = standardGSYVideoPlayer.getGSYVideoManager().isPlaying();
                            NotificationCustom.sendCustomViewNotification(OptimizationVideoActivity.this,name,playing);
                        }
                    }
                }
            }
        }
        event.setCode(-1);
    }

    /**
     * Switches the screen to another lesson named in a sticky EventCoursePlayBean. secondMessage
     * is the lesson id, thirdMessage the video URL, fourthMessage the audio URL, fiveMessage the
     * title, sexMessage the cover and sevenMessage the audio duration. The layout is chosen at
     * once from these values, checking video, then audio, then text. The study-start POST, the
     * detail GET and the view-count PUT run in the background.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void getEvent2Data(EventCoursePlayBean event) {
        // A single loading dialog is reused across loads. It is closed from addPageView's
        // callbacks, or when a request before it fails.
        if (myDialog != null) {
            myDialog.show();
        }else {
            myDialog = MyDialog.showDialog(this);
            myDialog.show();
        }

        String secondMessage = event.getSecondMessage();
        id = secondMessage;
        String thirdMessage = event.getThirdMessage();
        String fourthMessage = event.getFourthMessage();
        String fiveMessage = event.getFiveMessage();
        String sexMessage = event.getSexMessage();
        String sevenMessage = event.getSevenMessage();

        // details still holds the previous lesson's text here, because the new value only arrives
        // with the detail response. Either content URL in the event is also enough to show the
        // switch row.
        if ((details != null && !"".equals(details)) ||
                (thirdMessage != null && !"".equals(thirdMessage)) ||
                (fourthMessage != null && !"".equals(fourthMessage)))
        {
            linearCutOptimizationVideo.setVisibility(View.VISIBLE);
        }
        // An empty lesson id means this event was already handled, since every message field is
        // cleared to "" at the end.
        if (secondMessage != null && !"".equals(secondMessage)) {
            GSYVideoManager.onPause();
            GSYVideoManager.releaseAllVideos();

            // The study record is posted with type 1 and status 0 to mark the lesson as started;
            // finishStudy later posts the same record with status 1.
            CourseStudyBean courseStudyBean = new CourseStudyBean();
            courseStudyBean.setType(1);
            courseStudyBean.setStatus(0);
            String json = new Gson().toJson(courseStudyBean);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
            String url1 = "https://sys.course-api.example/api/course/study/" + secondMessage;
            Request request1 = new Request.Builder()
                    .url(url1)
                    .post(requestBody)
                    .build();
            NetUtil.getInstance().getHttpClient().newCall(request1).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("MotionScene", "onFailure: ");
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The start response is closed unread to release its connection. Only its
                    // arrival matters, because it triggers the detail request and the view-count
                    // call.
                    response.close();
                    String url2 = "https://sys.course-api.example/api/course/yxdykc/detail/" + secondMessage;
                    Request request2 = new Request.Builder()
                            .url(url2)
                            .get()
                            .build();
                    NetUtil.getInstance().getHttpClient().newCall(request2).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.d("MotionScene", "onFailure: ");
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The body is read on the OkHttp thread, since reading blocks and can
                            // happen only once. The text is then passed to the handler for parsing
                            // and view updates.
                            final String string = response.body().string();
                            Log.d("ddd", "onResponse: " + string);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Gson gson = new Gson();
                                    OptimizationDYCourseDetailsBean optimizationDYCourseDetailsBean = null;
                                    try {
                                        optimizationDYCourseDetailsBean = gson.fromJson(string, OptimizationDYCourseDetailsBean.class);
                                    } catch (JsonParseException e) {
                                        Log.d("ddd", "onResponse: " + e.getMessage());
                                    }
                                    // A parse failure leaves the bean null, and a code other than
                                    // 200 fails the check too. In either case the title, lock
                                    // data, saved ids and study finish are all skipped.
                                    if (optimizationDYCourseDetailsBean != null && optimizationDYCourseDetailsBean.getCode() == 200) {
                                        OptimizationDYCourseDetailsDataBean data = optimizationDYCourseDetailsBean.getData();
                                        if (data != null) {
                                            String name = data.getName();
                                            tvNameOptimizationVideo.setText(name);
                                            int view_num = data.getView_num();
                                            tvCountOptimizationVideo.setText(view_num + "");
                                            details = data.getDetails();
                                            //解锁功能
                                            SpUtil spUtil = SpUtil.getInstance();
                                            cover_url = data.getCover_url();
                                            // The title and cover are stored under "lockName" and
                                            // "lockUrl". They are also posted in a sticky
                                            // EventLockBean, with the title as the message and the
                                            // cover as the second message.
                                            spUtil.saveString("lockUrl", cover_url);
                                            spUtil.saveString("lockName", name);
                                            EventLockBean eventLockBean = new EventLockBean();
                                            eventLockBean.setMessage(name);
                                            eventLockBean.setSecondMessage(cover_url);
                                            EventBus.getDefault().postSticky(eventLockBean);

                                            optimizationDYCourseDetailsBean.setMessage(secondMessage);
                                            optimizationDYCourseDetailsBean.setStatus(courseId);
                                            //重点：用于记录
                                            // These two keys are what onResume reloads from when
                                            // "courseOnResume" is 200.
                                            spUtil.saveString("courseId", courseId);
                                            spUtil.saveString("courseDYCourseId", secondMessage);
                                            // A sticky EventDyCoursePlayBean with code and aCode
                                            // both 200 is posted once the detail has loaded and
                                            // the lesson ids are saved.
                                            EventDyCoursePlayBean eventDyCoursePlayBean = new EventDyCoursePlayBean();
                                            eventDyCoursePlayBean.setCode(200);
                                            eventDyCoursePlayBean.setaCode(200);
                                            EventBus.getDefault().postSticky(eventDyCoursePlayBean);

                                            finishStudy(secondMessage);
                                        }
                                    }
                                }
                            });
                        }
                    });
                    // The view count is requested right after the start response, in parallel with
                    // the detail request. The loading dialog therefore closes when the view count
                    // completes, regardless of how the detail request ends.
                    addPageView(secondMessage);
                }
            });

            // Video branch. Audio playback is torn down (service, receiver and notification), and
            // the player replaces the cover and audio controls before being set up for the video
            // URL. Unlike the audio branch, it ends with restartTimerTask and does not call
            // startPlayLogic.
            if (thirdMessage != null && !"".equals(thirdMessage)) {
                if (musicService != null) {
                    Intent intent = new Intent(OptimizationVideoActivity.this, MusicService.class);
                    stopService(intent);
                    musicService.stop();
                } else {
                    musicService = new MusicService();
                    musicService.stop();
                }
                if (mediaPlayer != null) {
                    mediaPlayer = null;
                }

                if (homeWatcherReceiver != null && isReceiver) {
                    //注销广播接收者
                    isReceiver = false;
                    unregisterReceiver(homeWatcherReceiver);
                }

                NotificationCustom.cancelNotification(OptimizationVideoActivity.this);

                imgGSYVideoPlayer.setVisibility(View.GONE);
                linearOptimizationAudio.setVisibility(View.GONE);
                standardGSYVideoPlayer.setVisibility(View.VISIBLE);
                tvBDROM.setVisibility(View.VISIBLE);

                // url and videoUrl take the video. audioUrl keeps the event's audio URL, which may
                // be empty, so the switch popup can still offer audio for this lesson.
                url = thirdMessage;
                videoUrl = thirdMessage;
                audioUrl = fourthMessage;
                status = 2;
                name = fiveMessage;

                // The header container takes the player's layout height. The copied value may be
                // an exact size or a layout constant such as MATCH_PARENT.
                ViewGroup.LayoutParams layoutParams = standardGSYVideoPlayer.getLayoutParams();
                ViewGroup.LayoutParams layoutParams2 = relative.getLayoutParams();
                layoutParams2.height = layoutParams.height;
                relative.setLayoutParams(layoutParams2);

                // setUpLazy defers loading until playback starts. The true flag enables caching
                // while playing, and no cache directory or request headers are passed. The same
                // setup sequence is repeated for every source change in this class.
                standardGSYVideoPlayer.setUpLazy(url, true, null, null, name);
                //设置返回键
                standardGSYVideoPlayer.getTitleTextView().setVisibility(View.GONE);
                standardGSYVideoPlayer.getBackButton().setVisibility(View.GONE);
                standardGSYVideoPlayer.setShowFullAnimation(true);
                //设置旋转
                standardGSYVideoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        orientationUtils.setEnable(true);
                        standardGSYVideoPlayer.setSpeed(1);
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

                standardGSYVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        orientationUtils.resolveByClick();
                        standardGSYVideoPlayer.startWindowFullscreen(OptimizationVideoActivity.this, false, true);
                    }
                });
                standardGSYVideoPlayer.setPlayTag("MotionScene");
                //是否符合宽高显示
                standardGSYVideoPlayer.setAutoFullWithSize(true);
                //音频焦点冲突时是否释放
                standardGSYVideoPlayer.setReleaseWhenLossAudio(false);
                //全屏动画
                standardGSYVideoPlayer.setShowFullAnimation(true);
                standardGSYVideoPlayer.setIsTouchWiget(false);
                //是否循环播放
                standardGSYVideoPlayer.setLooping(false);
                standardGSYVideoPlayer.restartTimerTask();
                standardGSYVideoPlayer.setSpeed(1);
            } else if (fourthMessage != null && !"".equals(fourthMessage)) {
                // Audio branch. The player view is hidden and the cover or speed label sets the
                // header height. The seek bar and offsets are reset and play() runs, then the
                // player is loaded with the audio URL and started.
                url = fourthMessage;
                audioUrl = fourthMessage;
                videoUrl = "";
                name = fiveMessage;
                audio_duration = sevenMessage;
                cover_url = sexMessage;
                status = 1;

                //显示时间
                if (audio_duration != null && audio_duration.startsWith("00")) {
                    // Hours are dropped from the display when the duration starts with "00":
                    // "00:12:34" becomes "12:34", while "01:02:03" stays as it is.
                    String substring = audio_duration.substring(3, audio_duration.length());
                    tvTimeAudio.setText(substring);
                }else {
                    tvTimeAudio.setText(audio_duration);
                }

                standardGSYVideoPlayer.setVisibility(View.GONE);
                tvBDROM.setVisibility(View.VISIBLE);
                linearOptimizationAudio.setVisibility(View.VISIBLE);
                // With a cover, the header takes the image view's height; without one, it shrinks
                // to the speed label's height.
                if (sexMessage != null) {
                    imgGSYVideoPlayer.setVisibility(View.VISIBLE);
                    ImageUtil.getInstance().loadImageView(OptimizationVideoActivity.this, sexMessage, imgGSYVideoPlayer);
                    ViewGroup.LayoutParams layoutParams = imgGSYVideoPlayer.getLayoutParams();
                    ViewGroup.LayoutParams layoutParams2 = relative.getLayoutParams();
                    layoutParams2.height = layoutParams.height;
                    relative.setLayoutParams(layoutParams2);
                }else {
                    imgGSYVideoPlayer.setVisibility(View.GONE);
                    ViewGroup.LayoutParams layoutParams = tvBDROM.getLayoutParams();
                    ViewGroup.LayoutParams layoutParams2 = relative.getLayoutParams();
                    layoutParams2.height = layoutParams.height;
                    relative.setLayoutParams(layoutParams2);
                }

                //进度条监听
                seekBarAudio.setProgress(0);
                seekBarAudio.setOnSeekBarChangeListener(new MySeekBar());
                standardGSYVideoPlayer.seekTo(0);
                standardGSYVideoPlayer.setPlayPosition(0);
                currentPosition = 0;
                tvNowTimeAudio.setText("00:00:00");
                if (timer != null) {
                    timer.purge();
                }
                // play() runs before the new URL reaches the player. It sets the seek bar maximum,
                // seek-on-start 0, the notification and the label timer, and the startPlayLogic
                // call below then starts the new source.
                play();

                standardGSYVideoPlayer.setUpLazy(url, true, null, null, name);
                //设置返回键
                standardGSYVideoPlayer.getTitleTextView().setVisibility(View.GONE);
                standardGSYVideoPlayer.getBackButton().setVisibility(View.GONE);
                standardGSYVideoPlayer.setShowFullAnimation(true);
                //设置旋转
                standardGSYVideoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        orientationUtils.setEnable(true);
                        standardGSYVideoPlayer.setSpeed(1);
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

                standardGSYVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        orientationUtils.resolveByClick();
                        standardGSYVideoPlayer.startWindowFullscreen(OptimizationVideoActivity.this, false, true);
                    }
                });
                standardGSYVideoPlayer.setPlayTag("MotionScene");
                //是否符合宽高显示
                standardGSYVideoPlayer.setAutoFullWithSize(true);
                //音频焦点冲突时是否释放
                standardGSYVideoPlayer.setReleaseWhenLossAudio(false);
                //全屏动画
                standardGSYVideoPlayer.setShowFullAnimation(true);
                standardGSYVideoPlayer.setIsTouchWiget(false);
                //是否循环播放
                standardGSYVideoPlayer.setLooping(false);
                //播放视频
                standardGSYVideoPlayer.startPlayLogic();
                //倍速设置
                standardGSYVideoPlayer.setSpeed(1);

                // PlayListener is attached again and the button is marked as playing, so the first
                // tap pauses.
                imgStartAudio.setOnClickListener(new PlayListener());
                imgStartAudio.setSelected(true);
                Intent intent = new Intent(OptimizationVideoActivity.this, MusicService.class);
                startService(intent);
                musicService = new MusicService();
                musicService.setPlaySource(fourthMessage);

                //播放状态
                if (videoUrl == null || "".equals(videoUrl)) {
                    // In this branch videoUrl is empty and audioUrl is not, so both checks pass:
                    // lockPlayStatus becomes 2 and the notification shows playing.
                    if (audioUrl != null && !"".equals(audioUrl)) {
                        SpUtil spUtil = SpUtil.getInstance();
                        spUtil.saveInt("lockPlayStatus", 2);
                        NotificationCustom.sendCustomViewNotification(OptimizationVideoActivity.this, name, true);
                    }
                }

            } else {
                // Text branch. Neither URL is present, so status becomes 0, the media views and
                // header are hidden, and the cover is shown if one was given. The text screen is
                // then opened with id and courseId before this activity finishes.
                videoUrl = "";
                audioUrl = "";
                name = fiveMessage;
                status = 0;
                standardGSYVideoPlayer.setVisibility(View.GONE);
                tvBDROM.setVisibility(View.GONE);
                linearOptimizationAudio.setVisibility(View.GONE);
                relative.setVisibility(View.GONE);
                if (sexMessage != null) {
                    imgGSYVideoPlayer.setVisibility(View.VISIBLE);
                    ImageUtil.getInstance().loadImageView(OptimizationVideoActivity.this, sexMessage, imgGSYVideoPlayer);
                }else {
                    imgGSYVideoPlayer.setVisibility(View.GONE);
                }

                //播放状态
                if (videoUrl == null || "".equals(videoUrl)) {
                    if (audioUrl != null && !"".equals(audioUrl)) {
                        boolean playing = standardGSYVideoPlayer.getGSYVideoManager().isPlaying();
                        if (playing) {
                            SpUtil spUtil = SpUtil.getInstance();
                            spUtil.saveInt("lockPlayStatus",2);
                        }else {
                            SpUtil spUtil = SpUtil.getInstance();
                            spUtil.saveInt("lockPlayStatus",1);
                        }
                        NotificationCustom.sendCustomViewNotification(OptimizationVideoActivity.this,name,playing);
                    }
                }

                imgStartAudio.setSelected(false);
                // finish() removes this screen from the back stack, so leaving the text screen
                // does not return to the empty player.
                Intent intent = new Intent(OptimizationVideoActivity.this, OptimizationTxtActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id",id);
                bundle.putString("courseId",courseId);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }

            // The fields are cleared to "" so a redelivered sticky copy fails the lesson-id check
            // above and nothing reloads.
            event.setMessage("");
            event.setSecondMessage("");
            event.setThirdMessage("");
            event.setFourthMessage("");
            event.setFiveMessage("");
            event.setSexMessage("");
        }
    }

    /**
     * Creates orientationUtils with rotation disabled until a source is prepared; the player
     * callbacks use it. It then loads the lesson named in the launching intent's extras:
     * study-start POST, then detail GET, then, on the handler's thread, the layout, player, tabs,
     * study finish and view count. Without extras nothing is loaded.
     */
    @Override
    public void initData() {
        //旋转屏幕
        orientationUtils = new OrientationUtils(this, standardGSYVideoPlayer);
        //先禁用旋转
        orientationUtils.setEnable(false);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (myDialog != null) {
                myDialog.show();
            }else {
                myDialog = MyDialog.showDialog(this);
                myDialog.show();
            }
            id = extras.getString("id");
            courseId = extras.getString("courseId");

            CourseStudyBean courseStudyBean = new CourseStudyBean();
            courseStudyBean.setType(1);
            courseStudyBean.setStatus(0);
            String json = new Gson().toJson(courseStudyBean);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
            String url1 = "https://sys.course-api.example/api/course/study/" + id;
            Request request = new Request.Builder()
                    .url(url1)
                    .post(requestBody)
                    .build();
            // The chain runs strictly in order: the detail request is sent only after the start
            // POST responds. A failure of either request dismisses the dialog directly, because
            // addPageView is then never reached.
            NetUtil.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("MotionScene", "onFailure: ");
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Log.d("MotionScene", "onResponse: ");
                    response.close();
                    String url2 = "https://sys.course-api.example/api/course/yxdykc/detail/" + id;
                    Request request1 = new Request.Builder()
                            .url(url2)
                            .get()
                            .build();
                    NetUtil.getInstance().getHttpClient().newCall(request1).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            if (myDialog != null) {
                                myDialog.dismiss();
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            final String string = response.body().string();
                            Log.d("ddd", "onResponse: " + string);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Gson gson = new Gson();
                                    OptimizationDYCourseDetailsBean optimizationDYCourseDetailsBean = null;
                                    try {
                                        optimizationDYCourseDetailsBean = gson.fromJson(string, OptimizationDYCourseDetailsBean.class);
                                    } catch (JsonParseException e) {
                                        Log.d("ddd", "onResponse: " + e.getMessage());
                                    }
                                    // A missing bean or any code other than 200 skips the layout.
                                    // addPageView still runs after this block and closes the
                                    // dialog.
                                    if (optimizationDYCourseDetailsBean != null && optimizationDYCourseDetailsBean.getCode() == 200) {
                                        OptimizationDYCourseDetailsDataBean data = optimizationDYCourseDetailsBean.getData();
                                        if (data != null) {
                                            name = data.getName();
                                            String video_url = data.getVideo_url();
                                            String audio_url = data.getAudio_url();
                                            cover_url = data.getCover_url();
                                            SpUtil spUtil = SpUtil.getInstance();
                                            spUtil.saveString("lockUrl",cover_url);
                                            spUtil.saveString("lockName",name);
                                            // Video wins whenever a video URL exists, even if
                                            // audio is present as well. audioUrl keeps the audio
                                            // URL so the switch popup can offer it.
                                            if (video_url != null && !"".equals(video_url)) {
                                                standardGSYVideoPlayer.setVisibility(View.VISIBLE);
                                                tvBDROM.setVisibility(View.VISIBLE);
                                                linearOptimizationAudio.setVisibility(View.GONE);

                                                url = video_url;
                                                videoUrl = video_url;
                                                audioUrl = audio_url;
                                                status = 2;

                                                ViewGroup.LayoutParams layoutParams = standardGSYVideoPlayer.getLayoutParams();
                                                ViewGroup.LayoutParams layoutParams2 = relative.getLayoutParams();
                                                layoutParams2.height = layoutParams.height;
                                                relative.setLayoutParams(layoutParams2);

                                                standardGSYVideoPlayer.setUpLazy(url, true, null, null, name);
                                                //设置返回键
                                                standardGSYVideoPlayer.getTitleTextView().setVisibility(View.GONE);
                                                standardGSYVideoPlayer.getBackButton().setVisibility(View.GONE);
                                                standardGSYVideoPlayer.setShowFullAnimation(true);
                                                //设置旋转
                                                standardGSYVideoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
                                                    @Override
                                                    public void onPrepared(String url, Object... objects) {
                                                        super.onPrepared(url, objects);
                                                        orientationUtils.setEnable(true);
                                                        standardGSYVideoPlayer.setSpeed(1);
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

                                                standardGSYVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        orientationUtils.resolveByClick();
                                                        standardGSYVideoPlayer.startWindowFullscreen(OptimizationVideoActivity.this, false, true);
                                                    }
                                                });
                                                standardGSYVideoPlayer.setPlayTag("MotionScene");
                                                //是否符合宽高显示
                                                standardGSYVideoPlayer.setAutoFullWithSize(true);
                                                //音频焦点冲突时是否释放
                                                standardGSYVideoPlayer.setReleaseWhenLossAudio(false);
                                                //全屏动画
                                                standardGSYVideoPlayer.setShowFullAnimation(true);
                                                standardGSYVideoPlayer.setIsTouchWiget(false);
                                                //是否循环播放
                                                standardGSYVideoPlayer.setLooping(false);
                                                //播放视频
                                                standardGSYVideoPlayer.startPlayLogic();
                                                //倍速设置
                                                standardGSYVideoPlayer.setSpeed(1);
                                                // Playback was started just above, so the status is
                                                // recorded as 2.
                                                spUtil.saveInt("lockPlayStatus",2);//播放状态
                                            } else if (audio_url != null && !"".equals(audio_url)) {
                                                // Audio branch. The layout and player are prepared
                                                // but playback is not started, and imgStartAudio is
                                                // not touched. A tap on the play button goes through
                                                // PlayListener to play(), which sets the seek bar
                                                // maximum and starts from currentPosition.
                                                if (cover_url != null) {
                                                    imgGSYVideoPlayer.setVisibility(View.VISIBLE);
                                                    ImageUtil.getInstance().loadImageView(OptimizationVideoActivity.this, cover_url, imgGSYVideoPlayer);
                                                    ViewGroup.LayoutParams layoutParams = imgGSYVideoPlayer.getLayoutParams();
                                                    ViewGroup.LayoutParams layoutParams2 = relative.getLayoutParams();
                                                    layoutParams2.height = layoutParams.height;
                                                    relative.setLayoutParams(layoutParams2);
                                                }else {
                                                    imgGSYVideoPlayer.setVisibility(View.GONE);
                                                    ViewGroup.LayoutParams layoutParams = tvBDROM.getLayoutParams();
                                                    ViewGroup.LayoutParams layoutParams2 = relative.getLayoutParams();
                                                    layoutParams2.height = layoutParams.height;
                                                    relative.setLayoutParams(layoutParams2);
                                                }
                                                standardGSYVideoPlayer.setVisibility(View.GONE);
                                                linearOptimizationAudio.setVisibility(View.VISIBLE);
                                                tvBDROM.setVisibility(View.VISIBLE);

                                                url = audio_url;
                                                audioUrl = audio_url;
                                                videoUrl = "";
                                                status = 1;

                                                audio_duration = data.getAudio_duration();
                                                if (audio_duration != null && audio_duration.startsWith("00")) {
                                                    String substring = audio_duration.substring(3, audio_duration.length());
                                                    tvTimeAudio.setText(substring);
                                                }else {
                                                    tvTimeAudio.setText(audio_duration);
                                                }

                                                standardGSYVideoPlayer.setUpLazy(url, true, null, null, name);
                                                //设置返回键
                                                standardGSYVideoPlayer.getTitleTextView().setVisibility(View.GONE);
                                                standardGSYVideoPlayer.getBackButton().setVisibility(View.GONE);
                                                standardGSYVideoPlayer.setShowFullAnimation(true);
                                                //设置旋转
                                                standardGSYVideoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
                                                    @Override
                                                    public void onPrepared(String url, Object... objects) {
                                                        super.onPrepared(url, objects);
                                                        orientationUtils.setEnable(true);
                                                        standardGSYVideoPlayer.setSpeed(1);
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

                                                standardGSYVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        orientationUtils.resolveByClick();
                                                        standardGSYVideoPlayer.startWindowFullscreen(OptimizationVideoActivity.this, false, true);
                                                    }
                                                });
                                                standardGSYVideoPlayer.setPlayTag("MotionScene");
                                                //是否符合宽高显示
                                                standardGSYVideoPlayer.setAutoFullWithSize(true);
                                                //音频焦点冲突时是否释放
                                                standardGSYVideoPlayer.setReleaseWhenLossAudio(false);
                                                //全屏动画
                                                standardGSYVideoPlayer.setShowFullAnimation(true);
                                                standardGSYVideoPlayer.setIsTouchWiget(false);
                                                //是否循环播放
                                                standardGSYVideoPlayer.setLooping(false);

                                                Intent intent = new Intent(OptimizationVideoActivity.this, MusicService.class);
                                                startService(intent);
                                                musicService = new MusicService();
                                                musicService.setPlaySource(audio_url);

                                                //播放状态
                                                if (videoUrl == null || "".equals(videoUrl)) {
                                                    if (audioUrl != null && !"".equals(audioUrl)) {
                                                        // The notification shows the state the player
                                                        // manager reports at this moment; nothing in this
                                                        // branch has started playback.
                                                        boolean playing = standardGSYVideoPlayer.getGSYVideoManager().isPlaying();
                                                        NotificationCustom.sendCustomViewNotification(OptimizationVideoActivity.this,name,playing);
                                                    }
                                                }

                                                // 注册广播接收者
                                                if (homeWatcherReceiver != null && isReceiver) {
                                                    unregisterReceiver(homeWatcherReceiver);
                                                }
                                                // Same receiver replacement as in the handover
                                                // handler: any registered instance is removed, then
                                                // a fresh one is registered for the four
                                                // notification actions.
                                                homeWatcherReceiver = new HomeWatcherReceiver();
                                                IntentFilter filter = new IntentFilter();
                                                filter.addAction("ACTION_NEXT_SONG");
                                                filter.addAction("ACTION_PRE_SONG");
                                                filter.addAction("ACTION_EXIT");
                                                filter.addAction("ACTION_PLAY_AND_PAUSE");
                                                // 注册receiver
                                                registerReceiver(homeWatcherReceiver, filter);
                                                isReceiver = true;
                                            } else {
                                                // Text-only lesson: the media views are hidden and
                                                // the cover is shown if present. The activity stays
                                                // open here, unlike the text branch of
                                                // getEvent2Data, which opens the text screen.
                                                standardGSYVideoPlayer.setVisibility(View.GONE);
                                                tvBDROM.setVisibility(View.GONE);
                                                linearOptimizationAudio.setVisibility(View.GONE);
                                                if (cover_url != null) {
                                                    imgGSYVideoPlayer.setVisibility(View.VISIBLE);
                                                    ImageUtil.getInstance().loadImageView(OptimizationVideoActivity.this, cover_url, imgGSYVideoPlayer);
                                                }

                                                videoUrl = "";
                                                audioUrl = "";
                                                status = 0;

                                                musicService = new MusicService();
                                                musicService.setPlaySource(audio_url);

                                                //播放状态
                                                if (videoUrl == null || "".equals(videoUrl)) {
                                                    if (audioUrl != null && !"".equals(audioUrl)) {
                                                        boolean playing = standardGSYVideoPlayer.getGSYVideoManager().isPlaying();
                                                        NotificationCustom.sendCustomViewNotification(OptimizationVideoActivity.this,name,playing);
                                                    }
                                                }

                                            }

                                            tvNameOptimizationVideo.setText(name);
                                            int view_num = data.getView_num();
                                            tvCountOptimizationVideo.setText(view_num + "");
                                            details = data.getDetails();
                                            // The switch row appears when at least one form of
                                            // content exists.
                                            if ((details != null && !"".equals(details)) ||
                                                (audio_url != null && !"".equals(audio_url)) ||
                                                (video_url != null && !"".equals(video_url)))
                                            {
                                                linearCutOptimizationVideo.setVisibility(View.VISIBLE);
                                            }

                                            // The lesson id and course id are set on the bean
                                            // before OptimizationPagerAdapter builds the tab pages
                                            // from it.
                                            optimizationDYCourseDetailsBean.setMessage(id);
                                            optimizationDYCourseDetailsBean.setStatus(courseId);
                                            //重点：用于记录
                                            spUtil.saveString("courseId", courseId);
                                            spUtil.saveString("courseDYCourseId", id);

                                            //底部渲染
                                            tabOptimizationVideo.setUnboundedRipple(true);
                                            optimizationPagerAdapter = new OptimizationPagerAdapter(getSupportFragmentManager(), optimizationDYCourseDetailsBean);
                                            viewPagerOptimizationVideo.setAdapter(optimizationPagerAdapter);
                                            //默认进入显示的页面--一般为主页
                                            viewPagerOptimizationVideo.setCurrentItem(0);
                                            // Up to three pages on each side of the current one
                                            // are kept alive, instead of the default of one.
                                            viewPagerOptimizationVideo.setOffscreenPageLimit(3);
                                            //将TabLayout和viewpager关联起来
                                            tabOptimizationVideo.setupWithViewPager(viewPagerOptimizationVideo);

                                            // The lesson is recorded as finished as soon as its
                                            // detail loads; playback progress plays no part.
                                            finishStudy(id);
                                        }
                                    }
                                    // Runs whether or not the detail parsed, so for every response
                                    // to the detail request the view count is sent and the dialog
                                    // is dismissed.
                                    addPageView(id);
                                }
                            });
                        }
                    });
                }
            });
        }
    }

    /**
     * Speed menu anchored to tvBDROM. Each option (0.5x, 0.8x, 1x, 1.25x, 1.5x or 2x) dismisses
     * the popup, sets the player speed and updates the label, and 1x restores the default label
     * text. The chosen speed lasts until playback restarts, when onPrepared and the progress
     * listener reset it to 1.
     */
    private void initPopWindow() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_pop_video, null, false);
        TextView textView05 = inflate.findViewById(R.id.tvBDROM0_5);
        TextView textView08 = inflate.findViewById(R.id.tvBDROM0_8);
        TextView textView10 = inflate.findViewById(R.id.tvBDROM1);
        TextView textView125 = inflate.findViewById(R.id.tvBDROM1_25);
        TextView textView15 = inflate.findViewById(R.id.tvBDROM1_5);
        TextView textView20 = inflate.findViewById(R.id.tvBDROM2);

        // A new popup is built on each tap. It is focusable and accepts outside touches, so
        // tapping outside it or pressing back dismisses it.
        PopupWindow popupWindow = new PopupWindow(this);
        popupWindow.setContentView(inflate);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.anim.anim_pop);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        //要为popwindow设置一个背景才有效
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置菜单显示的位置
        popupWindow.showAsDropDown(tvBDROM, 0, 0, Gravity.TOP);

        textView05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                standardGSYVideoPlayer.setSpeed(0.5f);
                tvBDROM.setText("0.5X");
            }
        });
        textView08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                standardGSYVideoPlayer.setSpeed(0.8f);
                tvBDROM.setText("0.8X");
            }
        });
        textView10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                standardGSYVideoPlayer.setSpeed(1);
                tvBDROM.setText("倍速播放");
            }
        });
        textView125.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                standardGSYVideoPlayer.setSpeed(1.25f);
                tvBDROM.setText("1.25X");
            }
        });
        textView15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                standardGSYVideoPlayer.setSpeed(1.5f);
                tvBDROM.setText("1.5X");
            }
        });
        textView20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                standardGSYVideoPlayer.setSpeed(2f);
                tvBDROM.setText("2X");
            }
        });
    }

    /**
     * Full-screen form chooser opened from the switch row. The text, audio and video options show
     * only when details, audioUrl or videoUrl is non-empty, and status marks the current one. Text
     * opens the text screen over this one, audio and video rebuild the player for that URL, and
     * the current form only closes the popup.
     */
    private void initPopWindow2() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_course_status, null, false);
        LinearLayout linearCourseDismiss = inflate.findViewById(R.id.linearCourseDismiss);
        LinearLayout linearCourseTxt = inflate.findViewById(R.id.linearCourseTxt);
        LinearLayout linearCourseAudio = inflate.findViewById(R.id.linearCourseAudio);
        LinearLayout linearCourseVideo = inflate.findViewById(R.id.linearCourseVideo);

        // The popup is lifted by the navigation bar's height so its bottom edge stays above the
        // bar; the offset is 0 when the device has no navigation bar.
        int navigationBarHeight = getNavigationBarHeight(this);

        if (videoUrl != null && !"".equals(videoUrl)) {
            linearCourseVideo.setVisibility(View.VISIBLE);
        }else {
            linearCourseVideo.setVisibility(View.GONE);
        }
        if (audioUrl != null && !"".equals(audioUrl)) {
            linearCourseAudio.setVisibility(View.VISIBLE);
        }else {
            linearCourseAudio.setVisibility(View.GONE);
        }
        if (details != null && !"".equals(details)) {
            linearCourseTxt.setVisibility(View.VISIBLE);
        }else {
            linearCourseTxt.setVisibility(View.GONE);
        }
        // status -1, before any lesson loads, matches none of these cases and leaves every option
        // unselected.
        if (status == 0) {
            linearCourseTxt.setSelected(false);
            linearCourseAudio.setSelected(false);
            linearCourseVideo.setSelected(false);
        } else if (status == 1) {
            linearCourseAudio.setSelected(true);
            linearCourseTxt.setSelected(false);
            linearCourseVideo.setSelected(false);
        } else if (status == 2) {
            linearCourseVideo.setSelected(true);
            linearCourseTxt.setSelected(false);
            linearCourseAudio.setSelected(false);
        }

        PopupWindow popupWindow = new PopupWindow(this);
        popupWindow.setContentView(inflate);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.anim.anim_pop);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        //要为popwindow设置一个背景才有效
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置菜单显示的位置
        popupWindow.showAtLocation(linearOptimizationVideo, Gravity.BOTTOM, 0, navigationBarHeight);

        linearCourseDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Playback is paused but this activity is kept, so the player is still here after
        // returning from the text screen, with the play button showing paused.
        linearCourseTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GSYVideoManager.onPause();
                imgStartAudio.setSelected(false);

                Intent intent = new Intent(OptimizationVideoActivity.this,OptimizationTxtActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id",id);
                bundle.putString("courseId",courseId);
                intent.putExtras(bundle);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });

        linearCourseAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the form already shown only closes the popup.
                if (linearCourseAudio.isSelected()) {
                    popupWindow.dismiss();
                    return;
                }
                // Switching to audio loads audioUrl into the player without starting it. The
                // offset and label are reset and PlayListener is attached again, so the next tap
                // on the play button starts the track from 0 through play().
                GSYVideoManager.onPause();
                standardGSYVideoPlayer.setVisibility(View.GONE);
                tvBDROM.setVisibility(View.VISIBLE);
                linearOptimizationAudio.setVisibility(View.VISIBLE);
                imgStartAudio.setSelected(false);
                popupWindow.dismiss();
                status = 1;
                if (cover_url != null) {
                    imgGSYVideoPlayer.setVisibility(View.VISIBLE);
                    ImageUtil.getInstance().loadImageView(OptimizationVideoActivity.this, cover_url, imgGSYVideoPlayer);
                    ViewGroup.LayoutParams layoutParams = imgGSYVideoPlayer.getLayoutParams();
                    ViewGroup.LayoutParams layoutParams2 = relative.getLayoutParams();
                    layoutParams2.height = layoutParams.height;
                    relative.setLayoutParams(layoutParams2);
                }else {
                    imgGSYVideoPlayer.setVisibility(View.GONE);
                    ViewGroup.LayoutParams layoutParams = tvBDROM.getLayoutParams();
                    ViewGroup.LayoutParams layoutParams2 = relative.getLayoutParams();
                    layoutParams2.height = layoutParams.height;
                    relative.setLayoutParams(layoutParams2);
                }

                //进度条监听
                seekBarAudio.setProgress(0);
                seekBarAudio.setOnSeekBarChangeListener(new MySeekBar());
                imgStartAudio.setSelected(false);
                standardGSYVideoPlayer.seekTo(0);
                standardGSYVideoPlayer.setPlayPosition(0);
                currentPosition = 0;
                tvNowTimeAudio.setText("00:00:00");
                if (timer != null) {
                    timer.purge();
                }

                // audioUrl is non-empty here, because the audio option is only visible when it is.
                standardGSYVideoPlayer.setUpLazy(audioUrl, true, null, null, name);
                standardGSYVideoPlayer.getTitleTextView().setVisibility(View.GONE);
                standardGSYVideoPlayer.getBackButton().setVisibility(View.GONE);
                standardGSYVideoPlayer.setShowFullAnimation(true);
                standardGSYVideoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        orientationUtils.setEnable(true);
                        standardGSYVideoPlayer.setSpeed(1);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[0]);
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[1]);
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
                standardGSYVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        orientationUtils.resolveByClick();
                        standardGSYVideoPlayer.startWindowFullscreen(OptimizationVideoActivity.this, false, true);
                    }
                });
                standardGSYVideoPlayer.setPlayTag("MotionScene");
                standardGSYVideoPlayer.setAutoFullWithSize(true);
                standardGSYVideoPlayer.setReleaseWhenLossAudio(false);
                standardGSYVideoPlayer.setShowFullAnimation(true);
                standardGSYVideoPlayer.setIsTouchWiget(false);
                standardGSYVideoPlayer.setLooping(false);
                imgStartAudio.setOnClickListener(new PlayListener());

                Intent intent = new Intent(OptimizationVideoActivity.this, MusicService.class);
                startService(intent);
                musicService = new MusicService();
                musicService.setPlaySource(audioUrl);
            }
        });

        // Switching to video hides the cover and audio controls, gives the header the player's
        // height, and loads videoUrl and starts it at once.
        linearCourseVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linearCourseVideo.isSelected()) {
                    popupWindow.dismiss();
                    return;
                }
                GSYVideoManager.onPause();
                imgGSYVideoPlayer.setVisibility(View.GONE);
                linearOptimizationAudio.setVisibility(View.GONE);
                standardGSYVideoPlayer.setVisibility(View.VISIBLE);
                tvBDROM.setVisibility(View.VISIBLE);
                status = 2;
                popupWindow.dismiss();
                ViewGroup.LayoutParams layoutParams = standardGSYVideoPlayer.getLayoutParams();
                ViewGroup.LayoutParams layoutParams2 = relative.getLayoutParams();
                layoutParams2.height = layoutParams.height;
                relative.setLayoutParams(layoutParams2);
                // videoUrl is non-empty here, because the video option is only visible when it is.
                standardGSYVideoPlayer.setUpLazy(videoUrl, true, null, null, name);
                standardGSYVideoPlayer.getTitleTextView().setVisibility(View.GONE);
                standardGSYVideoPlayer.getBackButton().setVisibility(View.GONE);
                standardGSYVideoPlayer.setShowFullAnimation(true);
                standardGSYVideoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        orientationUtils.setEnable(true);
                        standardGSYVideoPlayer.setSpeed(1);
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

                standardGSYVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        orientationUtils.resolveByClick();
                        standardGSYVideoPlayer.startWindowFullscreen(OptimizationVideoActivity.this, false, true);
                    }
                });

                standardGSYVideoPlayer.setPlayTag("MotionScene");

                standardGSYVideoPlayer.setAutoFullWithSize(true);

                standardGSYVideoPlayer.setReleaseWhenLossAudio(false);

                standardGSYVideoPlayer.setShowFullAnimation(true);
                standardGSYVideoPlayer.setIsTouchWiget(false);
                standardGSYVideoPlayer.setLooping(false);
                standardGSYVideoPlayer.restartTimerTask();
                standardGSYVideoPlayer.startPlayLogic();
                standardGSYVideoPlayer.setSpeed(1);

                Intent intent = new Intent(OptimizationVideoActivity.this, MusicService.class);
                startService(intent);
                musicService = new MusicService();
                musicService.setPlaySource(videoUrl);
            }
        });
    }

    /**
     * Returns the navigation bar height in pixels from the platform dimension. It returns 0 when
     * hasNavBar reports no bar or the dimension is missing, and the value is also logged.
     */
    public static int getNavigationBarHeight(Context context) {
        int result  = 0;
        boolean hasNav = hasNavBar(context);
        if (hasNav) {
            Resources res = context.getResources();
            int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = res.getDimensionPixelSize(resourceId);
            }
        }
        Log.d("===", "虚拟键盘高度: " + result);
        return result;
    }

    /**
     * Decides from the platform flag config_showNavigationBar, which the qemu.hw.mainkeys system
     * property can override: "1" forces no bar and "0" forces a bar. When the flag resource is
     * absent, a device without a permanent menu key is taken to have a bar.
     */
    public static boolean hasNavBar(Context context) {
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId != 0) {
            boolean hasNav = res.getBoolean(resourceId);
            //检查虚拟键盘是否通过修改ro.qemu.hw.mainkeys的值来隐藏了
            String sNavBarOverride = getNavBarOverride();
            // Any other property value, including null, keeps the platform flag.
            if ("1".equals(sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNav = true;
            }
            return hasNav;
        } else {
            //系统值缺失时，以是否有实体菜单键判断
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    /**
     * Reads the system property through reflection on android.os.SystemProperties.get, which is
     * not public API. Any failure is swallowed and yields null, which means no override. Below
     * KitKat nothing is read.
     */
    private static String getNavBarOverride() {
        String sNavBarOverride = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class c = Class.forName("android.os.SystemProperties");
                Method m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {
            }
        }
        return sNavBarOverride;
    }

    /**
     * Every result is forwarded to the fragment at index 2 of the pager adapter. The adapter must
     * exist, which happens only after a successful detail load, and must hold at least three
     * fragments.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //结果转交给第三个页面
        Fragment fragment = optimizationPagerAdapter.getFragments().get(2);
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Play/pause toggle for the audio controls; the button's selected state means playing. Pausing
     * stores the current position and records lockPlayStatus 1. Playing calls play(), which
     * resumes from that position, and records 2 even when play() does nothing because audioUrl is
     * empty. Both directions refresh the notification for audio-only lessons.
     */
    private class PlayListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            boolean isSelected = imgStartAudio.isSelected();
            SpUtil spUtil = SpUtil.getInstance();
            if (isSelected) {
                //播放状态 - - 暂停状态
                currentPosition = standardGSYVideoPlayer.getCurrentPositionWhenPlaying();
                GSYVideoManager.onPause();
                if (timer != null) {
                    timer.purge();
                }
                imgStartAudio.setSelected(false);
                spUtil.saveInt("lockPlayStatus",1);
                if (videoUrl == null || "".equals(videoUrl)) {
                    if (audioUrl != null && !"".equals(audioUrl)) {
                        standardGSYVideoPlayer.getGSYVideoManager().isPlaying();
                        NotificationCustom.sendCustomViewNotification(OptimizationVideoActivity.this,name,false);
                    }
                }
            } else {
                play();
                spUtil.saveInt("lockPlayStatus",2);
                if (videoUrl == null || "".equals(videoUrl)) {
                    if (audioUrl != null && !"".equals(audioUrl)) {
                        standardGSYVideoPlayer.getGSYVideoManager().isPlaying();
                        NotificationCustom.sendCustomViewNotification(OptimizationVideoActivity.this,name,true);
                    }
                }
            }
        }
    }

    /**
     * Audio seek bar whose progress is in seconds. Dragging sets isSeekBarChanging so the timer
     * leaves the label alone. On release the player seeks to progress times 1000 ms, so releasing
     * at 90 seeks to 90000 ms.
     */
    public class MySeekBar implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            //当开始滑动时执行
            isSeekBarChanging = true;
        }

        /**
         * 当滑动结束后执行---跳转到所选位置并更新时间
         */
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            //当停止滑动时执行
            isSeekBarChanging = false;
            int progress = seekBar.getProgress();
            standardGSYVideoPlayer.seekTo(progress * 1000);
            // The label is set from the manager's position right after the seek request; the timer
            // then takes over again on its next 50 ms tick.
            long time = standardGSYVideoPlayer.getGSYVideoManager().getCurrentPosition();
            time /= 1000;
            final String change = CalendarUtil.change((int) time);
            tvNowTimeAudio.setText(change);
        }
    }

    /**
     * Increments the view count with a PUT to the count endpoint, passing type=1. The body writes
     * nothing and has no content type, but a body object is still needed because OkHttp rejects a
     * PUT without one. Both callbacks dismiss the loading dialog, which is how the dialog opened
     * by initData and getEvent2Data normally closes.
     */
    public void addPageView(String id) {
        String url = "https://sys.course-api.example/api/course/view/count/" + id + "?type=1";
        RequestBody requestBody = new RequestBody() {
            @Override
            public MediaType contentType() {
                return null;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {

            }
        };
        Request request = new Request.Builder()
                .url(url)
                .put(requestBody)
                .build();
        NetUtil.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (myDialog != null) {
                    myDialog.dismiss();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                // The body is read here because reading blocks and can happen only once; parsing
                // happens on the handler's thread.
                String string = response.body().string();
                Log.d("ddd", "onResponse: " + string);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        try {
                            AddCountBean addCountBean = gson.fromJson(string, AddCountBean.class);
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

    /**
     * Posts the study record for the lesson with type 1 and status 1, the finishing counterpart of
     * the status-0 start sent before the detail request. Failures are ignored, and a response is
     * closed unread to release its connection.
     */
    public void finishStudy(String id) {
        CourseStudyBean courseStudyBean = new CourseStudyBean();
        courseStudyBean.setType(1);
        courseStudyBean.setStatus(1);
        String json = new Gson().toJson(courseStudyBean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);

        String url = "https://sys.course-api.example/api/course/study/" + id;
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        NetUtil.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.close();
            }
        });
    }

    /**
     * Starts or resumes audio. It sets the seek bar maximum from audio_duration, asks the player
     * to seek to currentPosition once started and starts it at 1x. It also points a MusicService
     * object at audioUrl, marks the button playing, shows the notification and restarts the 50 ms
     * label timer. Nothing happens when audioUrl is null or empty, so calls from onResume do
     * nothing for lessons without audio.
     */
    private void play() {
        if (audioUrl != null && !"".equals(audioUrl)) {
            if (audio_duration != null && !"".equals(audio_duration)) {
                long timeStamp = CalendarUtil.formatTurnSecond(audio_duration);
                seekBarAudio.setMax((int) timeStamp);
            }

            // setSeekOnStart takes milliseconds. After a pause at 65000 ms the track restarts at
            // 1:05; after a source change the value is 0.
            standardGSYVideoPlayer.setSeekOnStart(currentPosition);
            standardGSYVideoPlayer.startPlayLogic();
            //倍速设置
            standardGSYVideoPlayer.setSpeed(1);
            musicService = new MusicService();
            musicService.setPlaySource(audioUrl);
            imgStartAudio.setSelected(true);

            NotificationCustom.sendCustomViewNotification(OptimizationVideoActivity.this,name,true);

            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (!isSeekBarChanging) {
                        long time = standardGSYVideoPlayer.getCurrentPositionWhenPlaying();
                        time /= 1000;
                        final String change = CalendarUtil.change( (int)time);
                        tvNowTimeAudio.post(new Runnable() {
                            @Override
                            public void run() {
                                tvNowTimeAudio.setText(change);
                            }
                        });
                    }
                }
            },0,50);
        }
    }

    /**
     * Forwards to the service interface held in myBinder, which must be non-null before this is
     * called.
     */
    public void invoke(View view) {
        myBinder.invokeMethodInMyService();
    }

    /**
     * Returns false when the PowerManager is unavailable. Otherwise it returns whether this
     * package is exempt from battery optimisation, a check that exists from API 23.
     */
    private boolean isIgnoringBatteryOptimizations() {
        boolean isIgnoring = false;
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(getPackageName());
        }
        return isIgnoring;
    }

    /**
     * Opens the system prompt for exempting this package, which needs the "package:" URI. It then
     * shows a long toast with the text from PhoneToastUtil.getDesc and calls
     * PhoneIntentUtil.intentPhone. Any exception, such as no activity handling the intent, is
     * printed and the screen carries on.
     */
    public void requestIgnoreBatteryOptimizations() {
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);

            String desc = PhoneToastUtil.getDesc();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(OptimizationVideoActivity.this, desc, Toast.LENGTH_LONG).show();
                }
            });

            PhoneIntentUtil.intentPhone(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Syncs the play button and lockPlayStatus with the player, and resumes audio unless the
     * player is paused. It reloads the lesson saved under "courseDYCourseId" when "courseOnResume"
     * is 200. The flag is reset to -1 before the request is sent, so each setting of it triggers
     * one reload.
     */
    @Override
    protected void onResume() {
        super.onResume();

        boolean playing = standardGSYVideoPlayer.getGSYVideoManager().isPlaying();
        SpUtil spUtil = SpUtil.getInstance();
        if (playing) {
            imgStartAudio.setSelected(true);
            spUtil.saveInt("lockPlayStatus",2);
        }else {
            imgStartAudio.setSelected(false);
            // play() returns without doing anything unless an audio URL is set. Audio the user
            // paused stays paused.
            if (standardGSYVideoPlayer.getCurrentState() != StandardGSYVideoPlayer.CURRENT_STATE_PAUSE) {
                play();
            }
            // play() marks the button selected only when audioUrl is set, so for a lesson without
            // audio this records 1.
            spUtil.saveInt("lockPlayStatus", imgStartAudio.isSelected() ? 2 : 1);
        }

        String courseDYCourseId = spUtil.getSpString("courseDYCourseId");
        int courseOnResume = spUtil.getSpInt("courseOnResume");
        // A null saved id skips the reload.
        if (courseDYCourseId != null && courseOnResume == 200) {
            spUtil.saveInt("courseOnResume",-1);
            id = courseDYCourseId;
            String url = "https://sys.course-api.example/api/course/yxdykc/detail/" + courseDYCourseId;
            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            // The reload skips the study-start POST and goes straight to the detail GET. A failure
            // is ignored without touching the dialog.
            NetUtil.getInstance().getHttpClient().newCall(request).enqueue(new Callback(){
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String string = response.body().string();
                    Log.d("ddd", "onResponse: " + string);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Gson gson = new Gson();
                            OptimizationDYCourseDetailsBean optimizationDYCourseDetailsBean = null;
                            try {
                                optimizationDYCourseDetailsBean = gson.fromJson(string, OptimizationDYCourseDetailsBean.class);
                            } catch (JsonParseException e) {
                                Log.d("ddd", "onResponse: " + e.getMessage());
                            }
                            if (optimizationDYCourseDetailsBean != null && optimizationDYCourseDetailsBean.getCode() == 200) {
                                OptimizationDYCourseDetailsDataBean data = optimizationDYCourseDetailsBean.getData();
                                if (data != null) {
                                    // The reload refreshes the stored lesson fields, title, count,
                                    // details, tabs and service source. It does not call
                                    // setUpLazy, so the player keeps the source it already has.
                                    name = data.getName();
                                    String video_url = data.getVideo_url();
                                    String audio_url = data.getAudio_url();
                                    cover_url = data.getCover_url();
                                    SpUtil spUtil = SpUtil.getInstance();
                                    spUtil.saveString("lockUrl",cover_url);
                                    spUtil.saveString("lockName",name);
                                    // The play status is recorded as paused whatever the player is
                                    // doing.
                                    spUtil.saveInt("lockPlayStatus",1);

                                    // The playing value used below is the one captured at the
                                    // start of onResume, before the request was sent.
                                    if (video_url != null && !"".equals(video_url)) {
                                        videoUrl = video_url;
                                        musicService = new MusicService();
                                        musicService.setPlaySource(audio_url);
                                        //播放状态
                                        if (videoUrl == null || "".equals(videoUrl)) {
                                            if (audioUrl != null && !"".equals(audioUrl)) {
                                                NotificationCustom.sendCustomViewNotification(OptimizationVideoActivity.this,name,playing);
                                            }
                                        }
                                    } else if (audio_url != null && !"".equals(audio_url)) {
                                        audioUrl = audio_url;
                                        musicService = new MusicService();
                                        musicService.setPlaySource(audioUrl);
                                        Intent intent = new Intent(OptimizationVideoActivity.this, MusicService.class);
                                        startService(intent);
                                        musicService = new MusicService();
                                        musicService.setPlaySource(audio_url);
                                        //播放状态
                                        if (videoUrl == null || "".equals(videoUrl)) {
                                            if (audioUrl != null && !"".equals(audioUrl)) {
                                                NotificationCustom.sendCustomViewNotification(OptimizationVideoActivity.this,name,playing);
                                            }
                                        }
                                    }

                                    tvNameOptimizationVideo.setText(name);
                                    int view_num = data.getView_num();
                                    tvCountOptimizationVideo.setText(view_num + "");
                                    details = data.getDetails();
                                    if ((details != null && !"".equals(details)) ||
                                        (audio_url != null && !"".equals(audio_url)) ||
                                        (video_url != null && !"".equals(video_url)))
                                    {
                                        linearCutOptimizationVideo.setVisibility(View.VISIBLE);
                                    }

                                    optimizationDYCourseDetailsBean.setMessage(courseDYCourseId);
                                    optimizationDYCourseDetailsBean.setStatus(courseId);
                                    //重点：用于记录
                                    spUtil.saveString("courseId", courseId);
                                    spUtil.saveString("courseDYCourseId", courseDYCourseId);

                                    //底部渲染
                                    tabOptimizationVideo.setUnboundedRipple(true);
                                    // A new adapter replaces the pages with ones built from the
                                    // reloaded detail, carrying the saved lesson id and the
                                    // current courseId.
                                    optimizationPagerAdapter = new OptimizationPagerAdapter(getSupportFragmentManager(), optimizationDYCourseDetailsBean);
                                    viewPagerOptimizationVideo.setAdapter(optimizationPagerAdapter);
                                    //默认进入显示的页面--一般为主页
                                    viewPagerOptimizationVideo.setCurrentItem(0);
                                    viewPagerOptimizationVideo.setOffscreenPageLimit(3);
                                    //将TabLayout和viewpager关联起来
                                    tabOptimizationVideo.setupWithViewPager(viewPagerOptimizationVideo);

                                    finishStudy(courseDYCourseId);
                                }
                            }
                            // The view count is incremented on every reload, even when the detail
                            // failed to parse.
                            addPageView(courseDYCourseId);
                        }
                    });
                }
            });
        }
    }

    /**
     * Records whether the player is running as lockPlayStatus 2 or 1 and refreshes the
     * notification for audio-only lessons. Both then reflect the state at the moment the screen
     * leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        boolean playing = standardGSYVideoPlayer.getGSYVideoManager().isPlaying();
        SpUtil spUtil = SpUtil.getInstance();
        if (playing) {
            spUtil.saveInt("lockPlayStatus",2);
        }else {
            spUtil.saveInt("lockPlayStatus",1);
        }

        //播放状态
        if (videoUrl == null || "".equals(videoUrl)) {
            if (audioUrl != null && !"".equals(audioUrl)) {
                NotificationCustom.sendCustomViewNotification(OptimizationVideoActivity.this,name,playing);
            }
        }
    }

    /**
     * Repeats the onPause bookkeeping when the screen stops being visible, so a state change
     * between the two calls is recorded.
     */
    @Override
    protected void onStop() {
        super.onStop();
        boolean playing = standardGSYVideoPlayer.getGSYVideoManager().isPlaying();
        SpUtil spUtil = SpUtil.getInstance();
        if (playing) {
            spUtil.saveInt("lockPlayStatus",2);
        }else {
            spUtil.saveInt("lockPlayStatus",1);
        }

        //播放状态
        if (videoUrl == null || "".equals(videoUrl)) {
            if (audioUrl != null && !"".equals(audioUrl)) {
                NotificationCustom.sendCustomViewNotification(OptimizationVideoActivity.this,name,playing);
            }
        }
    }

    /**
     * Releases what this screen started: the GSY players, the orientation listener, the playback
     * service, the label timer, the notification receiver and the notification. It ends by
     * dropping the EventBus registration, so sticky events stop reaching a destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        GSYVideoManager.onPause();
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }

        // The service is stopped both through stopService and through the MusicService object. If
        // no object exists yet, one is created only to call stop.
        if (musicService != null) {
            Intent intent = new Intent(OptimizationVideoActivity.this, MusicService.class);
            stopService(intent);
            musicService.stop();
        } else {
            musicService = new MusicService();
            musicService.stop();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer = null;
        }

        // isReceiver is cleared before unregistering, so no later path tries to unregister the
        // same receiver again.
        if (homeWatcherReceiver != null && isReceiver) {
            //注销广播接收者
            isReceiver = false;
            unregisterReceiver(homeWatcherReceiver);
        }

        NotificationCustom.cancelNotification(OptimizationVideoActivity.this);

        //用于EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
