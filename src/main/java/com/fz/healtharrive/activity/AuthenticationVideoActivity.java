/*
 * Plays one course lesson on this screen as video or as audio, fetches its details, and keeps a
 * lock-screen and notification state in step with playback. initData reads the lesson id and
 * course id from the intent extras, posts a study record, then fetches the lesson detail and sets
 * up the StandardGSYVideoPlayer with the video URL, or hides it and drives the same player from an
 * audio seek bar and a 50 ms timer that refreshes the elapsed time. Sticky EventBus events switch
 * lessons, switch between video and audio, and pause or resume, while the last/next buttons and
 * the end of playback post codes 201 and 202 for other subscribers. The fields videoUrl, audioUrl,
 * url, status, currentPosition and isPause are shared by all these paths, and the SpUtil key
 * lockPlayStatus holds 1 for paused and 2 for playing. onDestroy releases the player, stops
 * MusicService, cancels the timer and unregisters the notification receiver and EventBus.
 */
package com.fz.healtharrive.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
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

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.fragmentpager.AuthenticationPagerAdapter;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.EventCoursePlayBean;
import com.fz.healtharrive.bean.EventCoursePlayOrPauseBean;
import com.fz.healtharrive.bean.EventDyCourseLastNextBean;
import com.fz.healtharrive.bean.EventDyCoursePlayBean;
import com.fz.healtharrive.bean.EventHandoverBean;
import com.fz.healtharrive.bean.EventLockBean;
import com.fz.healtharrive.bean.addcountbean.AddCountBean;
import com.fz.healtharrive.bean.authenticationbean.AuthenticationDYCourseDetailsBean;
import com.fz.healtharrive.bean.authenticationbean.AuthenticationDYCourseDetailsDataBean;
import com.fz.healtharrive.bean.coursestudy.CourseStudyBean;
import com.fz.healtharrive.net.ImageUtil;
import com.fz.healtharrive.net.NetUtil;
import com.fz.healtharrive.net.SpUtil;
import com.fz.healtharrive.service.HomeWatcherReceiver;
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
 * Extends BaseActivity, which takes the layout from initLayout and the setup hooks initView,
 * initListener and initData; orientationUtils is created in initData, so the fullscreen and
 * callback bodies below depend on initData having run before they fire.
 */
public class AuthenticationVideoActivity extends BaseActivity {
    private static final int TIME_EXIT = 2000;
    private MyTitleView myTitleAuthenticationVideo;
    private StandardGSYVideoPlayer standardGSYVideoPlayer;
    private ImageView imgStartAudioAuthentication;
    private ImageView imgLastAudioAuthentication;
    private ImageView imgNextAudioAuthentication;
    private ViewPager viewPagerAuthenticationVideo;
    private TabLayout tabAuthenticationVideo;
    private AuthenticationPagerAdapter authenticationPagerAdapter;
    private String id;
    private String name;
    private TextView tvNameAuthenticationVideo;
    private TextView tvBDROM;
    private ImageView imgGSYVideoPlayer;
    private TextView tvCountAuthenticationVideo;
    private TextView tvTimeAudioAuthentication;
    private LinearLayout linearAuthenticationVideo;
    private RelativeLayout relative;
    /**
     * The no-argument constructor binds this Handler to the looper of the thread that first loads
     * the class; every OkHttp callback in this class posts its view work through it instead of
     * touching views on the network thread.
     */
    private static Handler handler = new Handler();
    private SeekBar seekBarAudioAuthentication;
    private TextView tvNowTimeAudioAuthentication;
    private LinearLayout linearAuthenticationAudio;
    private LinearLayout linearCutAuthenticationVideo;
    private String details;
    private Timer timer;
    /**
     * True only while the user drags the audio seek bar; the 50 ms timer tasks skip their text
     * update during that time so they do not overwrite the position being chosen.
     */
    private boolean isSeekBarChanging;
    /**
     * Playback position in milliseconds saved when audio is paused; the resume paths pass it to
     * setSeekOnStart, and every switch to a new audio source resets it to 0.
     */
    private int currentPosition = 0;
    /**
     * URL of the media last loaded into the player: equal to videoUrl in video mode and to
     * audioUrl in audio mode; the 202 resume branch falls back to it when there is no audio URL.
     */
    private String url = "";
    private OrientationUtils orientationUtils;
    /**
     * Which media the screen shows: -1 before any load, 0 for text only, 1 for audio and 2 for
     * video; initPopWindow2 uses it to mark the current option as selected.
     */
    private int status = -1 ;
    /**
     * Empty string, not null, means "no video"; the checks below treat null and empty the same,
     * and the audio notification is shown only while this is empty and audioUrl is not.
     */
    private String videoUrl = "";
    private String audioUrl = "";
    /**
     * Duration text from the detail data or the switch event; CalendarUtil.formatTurnSecond turns
     * it into the seek bar maximum, and when it starts with "00" the first three characters are
     * cut for display, e.g. "00:05:20" shows "05:20".
     */
    private String audio_duration;
    private MyDialog myDialog;
    /**
     * Set when the user pauses; onResume starts audio again through play() only while this is
     * false, so a user pause survives leaving and returning to the screen.
     */
    private boolean isPause = false;
    /**
     * Latch so the automatic "next" event is posted once per approach to the end of a track; it is
     * cleared as soon as progress reports a position outside the last-second window.
     */
    private boolean isNextPosted = false;

    @Override
    public int initLayout() {
        return R.layout.activity_authentication_video;
    }

    @Override
    public void initView() {
        // Asks for the two listed permissions under request code 200, then checks battery
        // optimisation; both run before any view is found.
        ActivityCompat.requestPermissions(AuthenticationVideoActivity.this, new String[]{
                "android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS",
                "android.permission.FOREGROUND_SERVICE"
        }, 200);
        //申请电池优化
        if (!isIgnoringBatteryOptimizations()) {
            // Opens the system prompt that lets this package run without battery optimisation, so
            // audio can keep playing in the background.
            requestIgnoreBatteryOptimizations();
        }
        // The guard keeps a repeated initView from registering twice, which EventBus rejects with
        // an exception; registering also delivers any stored sticky event of the subscribed types
        // inside this call.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        linearAuthenticationVideo = findViewById(R.id.linearAuthenticationVideo);
        // Looks up the platform status bar height resource; when the identifier is missing (0 or
        // negative) the height falls back to 0, and the result becomes the top padding so content
        // starts below the status bar.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusHeight;
        if (id > 0) {
            statusHeight = getResources().getDimensionPixelSize(id);
        }else {
            statusHeight = 0;
        }
        linearAuthenticationVideo.setPadding(0,statusHeight,0,0);
        myTitleAuthenticationVideo = findViewById(R.id.myTitleAuthenticationVideo);
        relative = findViewById(R.id.relative);
        standardGSYVideoPlayer = findViewById(R.id.standardGSYVideoPlayer);
        imgGSYVideoPlayer = findViewById(R.id.imgGSYVideoPlayer);
        tvBDROM = findViewById(R.id.tvBDROM);
        linearAuthenticationAudio = findViewById(R.id.linearAuthenticationAudio);
        tvNowTimeAudioAuthentication = findViewById(R.id.tvNowTimeAudioAuthentication);
        seekBarAudioAuthentication = findViewById(R.id.seekBarAudioAuthentication);
        tvTimeAudioAuthentication = findViewById(R.id.tvTimeAudioAuthentication);
        imgLastAudioAuthentication = findViewById(R.id.imgLastAudioAuthentication);
        imgStartAudioAuthentication = findViewById(R.id.imgStartAudioAuthentication);
        imgNextAudioAuthentication = findViewById(R.id.imgNextAudioAuthentication);
        tvNameAuthenticationVideo = findViewById(R.id.tvNameAuthenticationVideo);
        linearCutAuthenticationVideo = findViewById(R.id.linearCutAuthenticationVideo);
        tvCountAuthenticationVideo = findViewById(R.id.tvCountAuthenticationVideo);
        tabAuthenticationVideo = findViewById(R.id.tabAuthenticationVideo);
        viewPagerAuthenticationVideo = findViewById(R.id.viewPagerAuthenticationVideo);
        // Lets the tab touch ripple draw beyond the tab bounds.
        tabAuthenticationVideo.setUnboundedRipple(true);
        // Progress is interpreted in seconds by MySeekBar; the same listener type is installed
        // again on every audio switch.
        seekBarAudioAuthentication.setOnSeekBarChangeListener(new MySeekBar());
        // The play button starts out as a PlayListener toggle; the audio load paths install a
        // fresh one.
        imgStartAudioAuthentication.setOnClickListener(new PlayListener());
    }

    /**
     * Receiver for the notification's next, previous, exit and play/pause actions; it is
     * registered only in audio mode and isReceiver records whether it is currently registered.
     */
    private HomeWatcherReceiver homeWatcherReceiver;

    @Override
    public void initListener() {
        // The speed label opens the playback-speed popup.
        tvBDROM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPopWindow();
            }
        });
        // Toggles playback from the poster image: a selected image means playing. Pausing stores
        // lockPlayStatus 1 and sets isPause; playing stores 2 and clears isPause.
        imgGSYVideoPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpUtil instance = SpUtil.getInstance();
                if (imgGSYVideoPlayer.isSelected()){
                    imgGSYVideoPlayer.setSelected(false);
                    GSYVideoManager.onPause();
                    isPause = true;
                    instance.saveInt("lockPlayStatus",1);
                }else {
                    imgGSYVideoPlayer.setSelected(true);
                    isPause = false;
                    instance.saveInt("lockPlayStatus",2);
                    // The player's own selected flag is set only in this listener and marks that
                    // it has been started once, so later taps resume through the manager instead
                    // of restarting at speed 1 with startPlayLogic.
                    if (standardGSYVideoPlayer.isSelected()){
                        standardGSYVideoPlayer.getGSYVideoManager().start();
                    }else {
                        standardGSYVideoPlayer.setSelected(true);
                        standardGSYVideoPlayer.setSpeed(1);
                        standardGSYVideoPlayer.startPlayLogic();
                    }
                }
            }
        });
        // Opens the bottom sheet that switches between text, audio and video for this lesson.
        linearCutAuthenticationVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPopWindow2();
            }
        });
        imgLastAudioAuthentication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continues only when Check.isFastClick returns true, which filters out repeated
                // taps.
                if (!Check.isFastClick(AuthenticationVideoActivity.this)) return;
                EventDyCourseLastNextBean eventDyCourseLastNextBean = new EventDyCourseLastNextBean();
                eventDyCourseLastNextBean.setCode(201);
                // Posts code 201 from the "last" button as a sticky event, so a subscriber that
                // registers after this still receives the most recent request.
                EventBus.getDefault().postSticky(eventDyCourseLastNextBean);
            }
        });
        imgNextAudioAuthentication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Check.isFastClick(AuthenticationVideoActivity.this)) return;
                EventDyCourseLastNextBean eventDyCourseLastNextBean = new EventDyCourseLastNextBean();
                eventDyCourseLastNextBean.setCode(202);
                // Code 202 is the same request that the progress listener posts automatically when
                // a track nears its end.
                EventBus.getDefault().postSticky(eventDyCourseLastNextBean);
            }
        });
        // Called by the player with positions in milliseconds; it drives automatic "next" and
        // resets the speed at the start of each item.
        standardGSYVideoPlayer.setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                int now_time = currentPosition / 1000;
                int total_time = duration / 1000;
                // Positions are cut to whole seconds. Example: duration 125400 ms gives total_time
                // 125, so 202 ("next") is posted once now_time reaches 124. It is posted once in
                // that window. While duration is still 0, nothing is posted.
                if (total_time > 0 && now_time >= total_time - 1){
                    if (!isNextPosted) {
                        isNextPosted = true;
                        EventDyCourseLastNextBean eventDyCourseLastNextBean = new EventDyCourseLastNextBean();
                        eventDyCourseLastNextBean.setCode(202);
                        EventBus.getDefault().postSticky(eventDyCourseLastNextBean);
                    }
                } else {
                    isNextPosted = false;
                }
                // now_time of 0 or 1 means currentPosition below 2000 ms, so at the start of every
                // item the speed returns to 1 and the label to its default text, whatever speed
                // was chosen before.
                if (now_time <= 1){
                    tvBDROM.setText("倍速播放");
                    standardGSYVideoPlayer.setSpeed(1);
                }
            }
        });
        // Keeps the ViewPager in step with the tab bar and restyles the tab text for selection.
        tabAuthenticationVideo.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPagerAuthenticationVideo.setCurrentItem(tab.getPosition());
                // The custom tab view is inflated on first use; the layout is expected to hold a
                // TextView with android.R.id.text1, which both callbacks look up.
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_layout_text);
                }
                View customView = tab.getCustomView();
                TextView textView = customView.findViewById(android.R.id.text1);
                // Selected tabs get the TabLayoutTextSize style and one colour, unselected tabs
                // the _two style and another, so each style change comes with a matching colour
                // change.
                textView.setTextAppearance(AuthenticationVideoActivity.this, R.style.TabLayoutTextSize);
                textView.setTextColor(Color.parseColor("#F1A501"));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_layout_text);
                }
                View customView = tab.getCustomView();
                TextView textView = customView.findViewById(android.R.id.text1);
                textView.setTextAppearance(AuthenticationVideoActivity.this, R.style.TabLayoutTextSize_two);
                textView.setTextColor(Color.parseColor("#666666"));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
    //切换课程时修改界面
    @Subscribe(sticky = true,threadMode = ThreadMode.POSTING)
    public void getEventData(EventHandoverBean bean) {
        // Switches the player to another media URL of the same lesson. The message carries the URL
        // and the second message the mode; a null or empty message means the event was already
        // handled, since the sticky bean is nulled at the end and EventBus hands the stored bean
        // to each later registration.
        String message = bean.getMessage();
        if (message == null || "".equals(message)) {
            bean.setMessage(null);
            return;
        }
        GSYVideoManager.onPause();
        // Pausing and releasing every video before loading the new source keeps two sources from
        // playing at once.
        GSYVideoManager.releaseAllVideos();
        String secondMessage = bean.getSecondMessage();
        // Audio mode: the seek bar, saved position and elapsed-time label restart from zero, the
        // audio service and notification start, and the notification receiver is registered again.
        if (secondMessage != null && secondMessage.equals("音频")) {
            seekBarAudioAuthentication.setProgress(0);
            seekBarAudioAuthentication.setOnSeekBarChangeListener(new MySeekBar());
            standardGSYVideoPlayer.seekTo(0);
            standardGSYVideoPlayer.setPlayPosition(0);
            currentPosition = 0;
            tvNowTimeAudioAuthentication.setText("00:00:00");
            if (timer != null) {
                // purge only removes cancelled tasks from the queue and leaves the timer running;
                // the 50 ms task keeps going until play() cancels and replaces it.
                timer.purge();
            }
            // The source is stored on a locally built MusicService object, and the Android service
            // is started separately through an Intent.
            musicService = new MusicService();
            musicService.setPlaySource(message);
            Intent audioService2 = new Intent(AuthenticationVideoActivity.this,MusicService.class);
            startService(audioService2);
            boolean isPlaying = standardGSYVideoPlayer.getGSYVideoManager().isPlaying();
            NotificationCustom.sendCustomViewNotification(AuthenticationVideoActivity.this, name, true);
            // Unregisters the previous receiver first so the same receiver object is not
            // registered twice.
            if (homeWatcherReceiver != null && isReceiver) {
                unregisterReceiver(homeWatcherReceiver);
            }
            homeWatcherReceiver = new HomeWatcherReceiver();
            //注册
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("ACTION_NEXT_SONG");
            intentFilter.addAction("ACTION_PRE_SONG");
            intentFilter.addAction("ACTION_EXIT");
            intentFilter.addAction("ACTION_PLAY_AND_PAUSE");
            registerReceiver(homeWatcherReceiver, intentFilter);
            isReceiver = true;
        }else {
            if (musicService != null) {
                Intent audioService = new Intent(AuthenticationVideoActivity.this, MusicService.class);
                stopService(audioService);
                musicService.stop();
            } else {
                musicService = new MusicService();
                musicService.stop();
            }
            if (timer != null){
                timer.cancel();
                timer = null;
            }
            if (homeWatcherReceiver != null&&isReceiver){
                isReceiver = false;
                unregisterReceiver(homeWatcherReceiver);
            }
            NotificationCustom.cancelNotification(this);
        }
        // setUpLazy records the URL, caching flag and title without starting playback; only the
        // audio branch below starts it right away.
        standardGSYVideoPlayer.setUpLazy(message, true, null, null, name);
        standardGSYVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        standardGSYVideoPlayer.getBackButton().setVisibility(View.GONE);
        standardGSYVideoPlayer.setShowFullAnimation(true);
        // The fullscreen button first rotates through OrientationUtils, then opens fullscreen
        // without the action bar but with the status bar.
        standardGSYVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
                standardGSYVideoPlayer.startWindowFullscreen(AuthenticationVideoActivity.this, false, true);
            }
        });
        // onPrepared enables rotation and forces speed 1, so a speed picked before the source is
        // ready is replaced once it prepares.
        standardGSYVideoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                //开始播放了才能旋转和全屏
                orientationUtils.setEnable(true);
                standardGSYVideoPlayer.setSpeed(1);
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                Debuger.printfError("***** onQuitFullscreen **** " + objects[0]);     //title
                Debuger.printfError("***** onQuitFullscreen **** " + objects[1]);     //当前非全屏player
                if (orientationUtils != null) {
                    orientationUtils.backToProtVideo();
                }
            }
        });
        // Locking the screen in the player disables rotation, and unlocking enables it again.
        standardGSYVideoPlayer.setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    orientationUtils.setEnable(!lock);
                }
            }
        });
        // This group of player settings is repeated in seven places in this class, once after each
        // setUpLazy; a change here has to be copied to all of them.
        standardGSYVideoPlayer.setPlayTag("MotionScene");//为列表或者全屏添加tag
        standardGSYVideoPlayer.setAutoFullWithSize(true);
        standardGSYVideoPlayer.setReleaseWhenLossAudio(false);//音频焦点冲突时是否释放MediaPlayer
        standardGSYVideoPlayer.setShowFullAnimation(true);//全屏动画
        standardGSYVideoPlayer.setIsTouchWiget(false);//小屏时不触摸滑动
        standardGSYVideoPlayer.setLooping(false);
        // play() reads the audioUrl field, not message, so audio starts here only when audioUrl
        // already holds a non-empty value.
        if (secondMessage != null && secondMessage.equals("音频")) {
            play();
        }
        // Nulls the message so the stored sticky bean is ignored when it is delivered again.
        bean.setMessage(null);
    }
    /**
     * Handles pause (201) and resume (202) requests, for example from the notification or the lock
     * screen; the code is set to -1 at the end so a replayed sticky bean matches neither branch.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void getEventData(EventCoursePlayOrPauseBean bean) {
        int code = bean.getCode();
        SpUtil instance = SpUtil.getInstance();
        if (code == 201){
            // Saves the position in milliseconds before pausing so the 202 branch or the play
            // button can resume from it.
            currentPosition = standardGSYVideoPlayer.getCurrentPositionWhenPlaying();
            GSYVideoManager.onPause();
            if (timer != null) {
                timer.purge();
            }
            imgStartAudioAuthentication.setSelected(false);
            isPause = true;
            instance.saveInt("lockPlayStatus",1);
            // The notification is updated to "paused" only in audio-only mode, i.e. no video URL
            // and a non-empty audio URL.
            if (videoUrl == null|| "".equals(videoUrl)){
                if (audioUrl != null && ! "".equals(audioUrl)){
                    boolean playing = standardGSYVideoPlayer.getGSYVideoManager().isPlaying();
                    NotificationCustom.sendCustomViewNotification(AuthenticationVideoActivity.this, name, false);
                }
            }
        }else if (code ==202){
            // With an audio URL the resume restores the seek bar maximum, seeks to the saved
            // position and restarts the time timer; without one it starts url plainly.
            instance.saveInt("lockPlayStatus",2);
            if (audioUrl != null && !"".equals(audioUrl)){
                if (audio_duration != null && !"".equals(audio_duration)) {
                    // formatTurnSecond converts the duration text into the unit the seek bar uses,
                    // which MySeekBar multiplies by 1000 to get milliseconds; the long is narrowed
                    // to int for setMax.
                    long junShiTurnSecond2 = CalendarUtil.formatTurnSecond(audio_duration);
                    seekBarAudioAuthentication.setMax((int) junShiTurnSecond2);
                }
                standardGSYVideoPlayer.setSpeed(1);
                // setSeekOnStart makes the next start begin at the saved position, e.g. 83500 ms,
                // instead of at zero.
                standardGSYVideoPlayer.setSeekOnStart(currentPosition);
                standardGSYVideoPlayer.startPlayLogic();
                imgStartAudioAuthentication.setSelected(true);
                isPause = false;
                musicService = new MusicService();
                musicService.setPlaySource(audioUrl);
                Intent audioService2 = new Intent(AuthenticationVideoActivity.this,MusicService.class);
                startService(audioService2);
                if (videoUrl == null|| "".equals(videoUrl)){
                    if (audioUrl != null && ! "".equals(audioUrl)){
                        boolean playing = standardGSYVideoPlayer.getGSYVideoManager().isPlaying();
                        NotificationCustom.sendCustomViewNotification(AuthenticationVideoActivity.this, name, true);
                    }
                }
                // Cancelling the previous timer keeps a single 50 ms task alive.
                if (timer != null) {
                    timer.cancel();
                }
                timer = new Timer();
                // Runs on the Timer thread every 50 ms with no initial delay: reads the position,
                // cuts it to whole seconds (75400 ms gives 75), formats it with
                // CalendarUtil.change and posts the text to the view's thread.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (!isSeekBarChanging) {
                            int currentPositionWhenPlaying = standardGSYVideoPlayer.getCurrentPositionWhenPlaying() / 1000;
                            String change = CalendarUtil.change(currentPositionWhenPlaying);
                            tvNowTimeAudioAuthentication.post(new Runnable() {
                                @Override
                                public void run() {
                                    tvNowTimeAudioAuthentication.setText(change);
                                }
                            });
                        }
                    }
                }, 0, 50);
            }else {
                // No audio URL: plays url from its start point without a seek position or the time
                // timer.
                if (url != null && ! "".equals(url)){
                    standardGSYVideoPlayer.setSpeed(1);
                    standardGSYVideoPlayer.startPlayLogic();
                    imgStartAudioAuthentication.setSelected(true);
                    musicService = new MusicService();
                    musicService.setPlaySource(url);
                    Intent audioService2 = new Intent(AuthenticationVideoActivity.this,MusicService.class);
                    startService(audioService2);
                    if (videoUrl == null|| "".equals(videoUrl)){
                        if (audioUrl != null && ! "".equals(audioUrl)){
                            boolean playing = standardGSYVideoPlayer.getGSYVideoManager().isPlaying();
                            NotificationCustom.sendCustomViewNotification(AuthenticationVideoActivity.this, name, true);
                        }
                    }
                }
            }
        }
        // Marks the sticky bean as handled.
        bean.setCode(-1);
    }
    //获取点击的数据
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void getEvent2Data(EventCoursePlayBean bean) {
        // Switches to another lesson. The second message is the lesson id; the others are the
        // video URL, audio URL, name, poster and audio duration. The local media switch below runs
        // at once from the event's values, while the study and detail requests update the name,
        // view count, lock-screen data and study state when they return.
        String message = bean.getMessage();

        String secondMessage = bean.getSecondMessage();
        // id changes before any request, so the text popup and the text screen use the new lesson
        // from now on.
        id = secondMessage;
        String thirdMessage = bean.getThirdMessage();//视频
        String fourthMessage = bean.getFourthMessage();//音频
        String fiveMessage = bean.getFiveMessage();//名称
        String sexMessage = bean.getSexMessage();//海报
        String sevenMessage = bean.getSevenMessage();//音频时间
        // With an empty id nothing at all happens, and the bean is left as it is.
        if (secondMessage != null && !"".equals(secondMessage)) {
            GSYVideoManager.onPause();
            GSYVideoManager.releaseAllVideos();
            // Type 1 with status 0 is posted when a lesson is opened; finishStudy posts the same
            // type with status 1 after the detail loads.
            CourseStudyBean courseStudyBean = new CourseStudyBean();
            courseStudyBean.setType(1);
            courseStudyBean.setStatus(0);
            String toJson = new Gson().toJson(courseStudyBean);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), toJson);
            String url2 = "https://sys.course-platform.example/api/course/study/"+secondMessage;
            Request request2 = new Request.Builder()
                    .url(url2)
                    .post(requestBody)
                    .build();
            // The detail request is chained inside the study callback, so it runs only after the
            // study post gets any HTTP response; on a network failure only a log line is written
            // and no detail or view count follows.
            NetUtil.getInstance().getHttpClient().newCall(request2).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("MotionScene", "onFailure: ");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The study response body is not needed; closing it frees the connection.
                    response.close();
                    String url = "https://sys.course-platform.example/api/course/open/dykc/detail/"+ secondMessage;
                    Request request = new Request.Builder()
                            .url(url)
                            .get()
                            .build();
                    NetUtil.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The body is read on the OkHttp thread, and parsing and view updates
                            // happen on the Handler's thread; a parse error leaves the bean null
                            // and nothing is updated.
                            String json = response.body().string();
                            Log.d("ddd", "onResponse: " + json);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    AuthenticationDYCourseDetailsBean authenticationDYCourseDetailsBean = null;
                                    try {
                                        authenticationDYCourseDetailsBean = new Gson().fromJson(json, AuthenticationDYCourseDetailsBean.class);
                                    } catch (JsonParseException e) {
                                        Log.d("ddd", "onResponse: " + e.getMessage());
                                    }
                                    // 200 here is the code field in the JSON body, not the HTTP
                                    // status.
                                    if (authenticationDYCourseDetailsBean != null && authenticationDYCourseDetailsBean.getCode() == 200) {
                                        AuthenticationDYCourseDetailsDataBean data = authenticationDYCourseDetailsBean.getData();
                                        if (data != null){
                                            name = data.getName();
                                            String cover_url = data.getCover_url();
                                            // Stores the name and cover for the lock screen; this
                                            // callback returns after the local branch below has
                                            // already run, so its lockPlayStatus 1 replaces
                                            // whatever that branch saved.
                                            SpUtil instance = SpUtil.getInstance();
                                            instance.saveString("lockUrl",cover_url);
                                            instance.saveString("lockName",name);
                                            instance.saveInt("lockPlayStatus",1);
                                            EventLockBean eventLockBean = new EventLockBean();
                                            eventLockBean.setMessage(name);
                                            eventLockBean.setSecondMessage(cover_url);
                                            EventBus.getDefault().postSticky(eventLockBean);
                                            // Only text fields and the duration are refreshed
                                            // here; the media URLs come from the event, not from
                                            // this response.
                                            audio_duration = data.getAudio_duration();
                                            tvNameAuthenticationVideo.setText(name);
                                            int view_num = data.getView_num();
                                            tvCountAuthenticationVideo.setText("" + view_num);
                                            details = data.getDetails();
                                            authenticationDYCourseDetailsBean.setMessage(secondMessage);
                                            // The bean carries the lesson id and the course id
                                            // from the original extras; the same pair is saved
                                            // under courseId and courseDYCourseId for the onResume
                                            // reload.
                                            authenticationDYCourseDetailsBean.setStatus(courseId);
                                            SpUtil instance1 = SpUtil.getInstance();
                                            instance1.saveString("courseId", courseId);
                                            instance1.saveString("courseDYCourseId", secondMessage);
                                            // Posts code 200 in both fields for other subscribers
                                            // after the detail has loaded.
                                            EventDyCoursePlayBean eventDyCoursePlayBean = new EventDyCoursePlayBean();
                                            eventDyCoursePlayBean.setCode(200);
                                            eventDyCoursePlayBean.setaCode(200);
                                            EventBus.getDefault().postSticky(eventDyCoursePlayBean);
                                            // Marks the lesson as finished with a study post of
                                            // status 1.
                                            finishStudy(secondMessage);
                                        }
                                    }
                                }
                            });
                        }
                    });
                    // Runs on the OkHttp thread right after the detail request is queued, so the
                    // view count is sent without waiting for the detail response.
                    addPageView(secondMessage);
                }
            });
            // Video takes precedence: when the event has a video URL, the audio URL is kept only
            // so the mode sheet can offer switching to it.
            if (thirdMessage != null && !"".equals(thirdMessage)){//视频
                if (musicService != null) {
                    Intent audioService = new Intent(AuthenticationVideoActivity.this,MusicService.class);
                    stopService(audioService);
                    musicService.stop();
                } else {
                    musicService = new MusicService();
                    musicService.stop();
                }
                // Nulling the timer after cancel keeps a later purge from being called on a
                // cancelled Timer; play() creates a new one.
                if (timer != null){
                    timer.cancel();
                    timer = null;
                }
                if (homeWatcherReceiver != null&&isReceiver){
                    isReceiver = false;
                    unregisterReceiver(homeWatcherReceiver);
                }
                NotificationCustom.cancelNotification(this);
                imgGSYVideoPlayer.setVisibility(View.GONE);
                linearAuthenticationAudio.setVisibility(View.GONE);
                standardGSYVideoPlayer.setVisibility(View.VISIBLE);
                tvBDROM.setVisibility(View.VISIBLE);
                url = thirdMessage;
                videoUrl = thirdMessage;
                audioUrl = fourthMessage;
                name = fiveMessage;
                status = 2;
                // Sets the container height to the player's height so the header area fits the
                // mode being shown.
                ViewGroup.LayoutParams layoutParams1 = standardGSYVideoPlayer.getLayoutParams();
                ViewGroup.LayoutParams layoutParams = relative.getLayoutParams();
                layoutParams.height = layoutParams1.height;
                relative.setLayoutParams(layoutParams);
                standardGSYVideoPlayer.setUpLazy(url, true, null, null, name);
                standardGSYVideoPlayer.getTitleTextView().setVisibility(View.GONE);
                standardGSYVideoPlayer.getBackButton().setVisibility(View.GONE);
                standardGSYVideoPlayer.setShowFullAnimation(true);
                standardGSYVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        orientationUtils.resolveByClick();
                        standardGSYVideoPlayer.startWindowFullscreen(AuthenticationVideoActivity.this, false, true);
                    }
                });
                standardGSYVideoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {

                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                        standardGSYVideoPlayer.setSpeed(1);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[0]);     //title
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[1]);     //当前非全屏player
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
                standardGSYVideoPlayer.setPlayTag("MotionScene");//为列表或者全屏添加tag
                standardGSYVideoPlayer.setAutoFullWithSize(true);
                standardGSYVideoPlayer.setReleaseWhenLossAudio(false);//音频焦点冲突时是否释放MediaPlayer
                standardGSYVideoPlayer.setShowFullAnimation(true);//全屏动画
                standardGSYVideoPlayer.setIsTouchWiget(false);//小屏时不触摸滑动
                standardGSYVideoPlayer.setLooping(false);
                // Restarts the player's internal progress task before starting, because the
                // previous source was released above.
                standardGSYVideoPlayer.restartTimerTask();
                standardGSYVideoPlayer.startPlayLogic();
                SpUtil instance = SpUtil.getInstance();
                // Saves 1 straight after startPlayLogic, before the player reports it is playing;
                // onPause and onResume later store the real state.
                instance.saveInt("lockPlayStatus",1);
            }else if (fourthMessage != null && !"".equals(fourthMessage)){
                // Audio-only lesson: url and audioUrl take the audio URL, videoUrl is emptied, and
                // the poster becomes cover_url.
                url = fourthMessage;
                audioUrl = fourthMessage;
                videoUrl = "";
                name = fiveMessage;
                audio_duration = sevenMessage;
                cover_url = sexMessage;
                status = 1;
                // Cuts the leading hours from a duration such as "00:05:20", showing "05:20";
                // other values are shown unchanged.
                if (sevenMessage.startsWith("00")){
                    String substring1 = audio_duration.substring(3, audio_duration.length());
                    tvTimeAudioAuthentication.setText(substring1);
                }else {
                    tvTimeAudioAuthentication.setText(audio_duration);
                }
                standardGSYVideoPlayer.setVisibility(View.GONE);
                tvBDROM.setVisibility(View.VISIBLE);
                linearAuthenticationAudio.setVisibility(View.VISIBLE);
                // play() runs before setUpLazy below gives the player the new URL; startPlayLogic
                // is called again after setup further down.
                play();
                // With a poster the container takes the image's height, otherwise the speed
                // label's height.
                if (sexMessage != null) {
                    imgGSYVideoPlayer.setVisibility(View.VISIBLE);
                    ImageUtil.getInstance().loadImageView(this, sexMessage, imgGSYVideoPlayer);
                    ViewGroup.LayoutParams layoutParams1 = imgGSYVideoPlayer.getLayoutParams();
                    ViewGroup.LayoutParams layoutParams = relative.getLayoutParams();
                    layoutParams.height = layoutParams1.height;
                    relative.setLayoutParams(layoutParams);
                } else {
                    imgGSYVideoPlayer.setVisibility(View.GONE);
                    ViewGroup.LayoutParams layoutParams = tvBDROM.getLayoutParams();
                    ViewGroup.LayoutParams layoutParams1 = relative.getLayoutParams();
                    layoutParams1.height = layoutParams.height;
                    relative.setLayoutParams(layoutParams1);
                }
                // Resets seek bar, saved position and elapsed text so the new track starts at
                // zero.
                seekBarAudioAuthentication.setProgress(0);
                seekBarAudioAuthentication.setOnSeekBarChangeListener(new MySeekBar());
                standardGSYVideoPlayer.seekTo(0);
                standardGSYVideoPlayer.setPlayPosition(0);
                currentPosition = 0;
                tvNowTimeAudioAuthentication.setText("00:00:00");
                if (timer != null) {
                    timer.purge();
                }
                standardGSYVideoPlayer.setUpLazy(url, true, null, null, name);
                standardGSYVideoPlayer.getTitleTextView().setVisibility(View.GONE);
                standardGSYVideoPlayer.getBackButton().setVisibility(View.GONE);
                standardGSYVideoPlayer.setShowFullAnimation(true);
                standardGSYVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        orientationUtils.resolveByClick();
                        standardGSYVideoPlayer.startWindowFullscreen(AuthenticationVideoActivity.this, false, true);
                    }
                });
                standardGSYVideoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                        standardGSYVideoPlayer.setSpeed(1);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[0]);     //title
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[1]);     //当前非全屏player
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
                standardGSYVideoPlayer.setPlayTag("MotionScene");//为列表或者全屏添加tag
                standardGSYVideoPlayer.setAutoFullWithSize(true);
                standardGSYVideoPlayer.setReleaseWhenLossAudio(false);//音频焦点冲突时是否释放MediaPlayer
                standardGSYVideoPlayer.setShowFullAnimation(true);//全屏动画
                standardGSYVideoPlayer.setIsTouchWiget(false);//小屏时不触摸滑动
                standardGSYVideoPlayer.setLooping(false);
                // Starts the new audio at once and marks the play button as playing.
                standardGSYVideoPlayer.startPlayLogic();
                imgStartAudioAuthentication.setSelected(true);
                imgStartAudioAuthentication.setOnClickListener(new PlayListener());
                Intent audioService = new Intent(AuthenticationVideoActivity.this,MusicService.class);
                startService(audioService);
                musicService = new MusicService();
                musicService.setPlaySource(url);
                // videoUrl was emptied above, so this reduces to the fourthMessage check, which
                // already held; the notification shows "playing" and lockPlayStatus becomes 2.
                if (videoUrl == null|| "".equals(videoUrl)){
                    if (fourthMessage != null && ! "".equals(fourthMessage)){
                        SpUtil instance = SpUtil.getInstance();
                        instance.saveInt("lockPlayStatus", 2);
                        NotificationCustom.sendCustomViewNotification(AuthenticationVideoActivity.this, name,true);
                    }
                }
            }else {
                // Text-only lesson: all media views are hidden, and the text screen is opened with
                // the lesson and course ids while this screen finishes.
                videoUrl = "";
                audioUrl = "";
                name = fiveMessage;
                status = 0;
                standardGSYVideoPlayer.setVisibility(View.GONE);
                tvBDROM.setVisibility(View.GONE);
                linearAuthenticationAudio.setVisibility(View.GONE);
                relative.setVisibility(View.GONE);
                if (sexMessage != null) {
                    imgGSYVideoPlayer.setVisibility(View.VISIBLE);
                    ImageUtil.getInstance().loadImageView(this, sexMessage, imgGSYVideoPlayer);
                } else {
                    imgGSYVideoPlayer.setVisibility(View.GONE);
                }
                if (videoUrl == null|| "".equals(videoUrl)){
                    if (audioUrl != null && ! "".equals(audioUrl)){
                        boolean playing = standardGSYVideoPlayer.getGSYVideoManager().isPlaying();
                        if (playing){
                            SpUtil instance = SpUtil.getInstance();
                            instance.saveInt("lockPlayStatus", 2);
                        }else {
                            SpUtil instance = SpUtil.getInstance();
                            instance.saveInt("lockPlayStatus", 1);
                        }
                        NotificationCustom.sendCustomViewNotification(AuthenticationVideoActivity.this, name, playing);
                    }
                }
                imgStartAudioAuthentication.setSelected(false);
                Intent intent3 = new Intent(AuthenticationVideoActivity.this, AuthenticationTxtActivity.class);
                Bundle bundle3 = new Bundle();
                bundle3.putString("id",id);
                bundle3.putString("courseId", courseId);
                intent3.putExtras(bundle3);
                startActivity(intent3);
                finish();
            }
            // Empties the bean's fields so the sticky copy fails the id check the next time it is
            // delivered.
            bean.setMessage("");
            bean.setSecondMessage("");
            bean.setThirdMessage("");
            bean.setFourthMessage("");
            bean.setFiveMessage("");
            bean.setSexMessage("");
        }
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    /**
     * Last MusicService object built here; the video, exit and destroy paths call stop() on it.
     */
    private MusicService musicService;
    /**
     * True while homeWatcherReceiver is registered; checked before each unregister and set back to
     * false after it.
     */
    private boolean isReceiver = false;

    @Override
    public void initData() {
        // Binds OrientationUtils to the player and keeps rotation off until a source reports
        // onPrepared.
        orientationUtils = new OrientationUtils(this, standardGSYVideoPlayer);
        //设置旋转
        orientationUtils.setEnable(false);
        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is loaded and no dialog is shown.
        if (bundle != null) {
            // The dialog is dismissed when the study or detail request fails, or when addPageView
            // finishes either way.
            if (myDialog != null){
                myDialog.show();
            }else {
                myDialog = MyDialog.showDialog(this);
                myDialog.show();
            }
            // id is the lesson to load; courseId is passed on to the pager bean, the text screen
            // and SpUtil.
            id = bundle.getString("id");
            courseId = bundle.getString("courseId");
            // Same start-of-study post as in getEvent2Data, status 0, before the detail is
            // fetched.
            CourseStudyBean courseStudyBean = new CourseStudyBean();
            courseStudyBean.setType(1);
            courseStudyBean.setStatus(0);
            String toJson = new Gson().toJson(courseStudyBean);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), toJson);
            String url2 = "https://sys.course-platform.example/api/course/study/" + id;
            Request request2 = new Request.Builder()
                    .url(url2)
                    .post(requestBody)
                    .build();
            // A failed study post dismisses the dialog and stops here; the detail is requested
            // only after a response.
            NetUtil.getInstance().getHttpClient().newCall(request2).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("MotionScene", "onFailure: ");
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                }

                @Override
                public void onResponse(Call call, Response response2) throws IOException {
                    response2.close();
                    Log.d("MotionScene", "onResponse: ");
                    // This local url shadows the field, which is why the media branches below
                    // write the field through AuthenticationVideoActivity.this.url.
                    String url = "https://sys.course-platform.example/api/course/open/dykc/detail/" + id;
                    Request request = new Request.Builder()
                            .url(url)
                            .get()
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
                            // Reads the detail on the network thread; everything that touches
                            // views is posted to the Handler.
                            String json = response.body().string();
                            Log.d("ddd", "onResponse: " + json);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    AuthenticationDYCourseDetailsBean authenticationDYCourseDetailsBean = null;
                                    try {
                                        authenticationDYCourseDetailsBean = new Gson().fromJson(json, AuthenticationDYCourseDetailsBean.class);
                                    } catch (JsonParseException e) {
                                        Log.d("ddd", "onResponse: " + e.getMessage());
                                    }
                                    // Any failure to parse or a body code other than 200 skips the
                                    // screen setup but still reaches addPageView below.
                                    if (authenticationDYCourseDetailsBean != null && authenticationDYCourseDetailsBean.getCode() == 200) {
                                        AuthenticationDYCourseDetailsDataBean data = authenticationDYCourseDetailsBean.getData();
                                        if (data != null) {
                                            name = data.getName();
                                            String video_url = data.getVideo_url();
                                            String audio_url = data.getAudio_url();
                                            cover_url = data.getCover_url();
                                            SpUtil instance = SpUtil.getInstance();
                                            instance.saveString("lockUrl",cover_url);
                                            instance.saveString("lockName",name);
                                            // lockPlayStatus starts at 1 here; the video branch
                                            // raises it to 2 once playback is started.
                                            instance.saveInt("lockPlayStatus",1);
                                            EventLockBean eventLockBean = new EventLockBean();
                                            eventLockBean.setMessage(name);
                                            eventLockBean.setSecondMessage(cover_url);
                                            EventBus.getDefault().postSticky(eventLockBean);
                                            // Mode is chosen in order video, then audio, then
                                            // neither; the chosen mode sets status to 2, 1 or 0.
                                            if (video_url != null && !"".equals(video_url)) {
                                                standardGSYVideoPlayer.setVisibility(View.VISIBLE);
                                                tvBDROM.setVisibility(View.VISIBLE);
                                                linearAuthenticationAudio.setVisibility(View.GONE);
                                                // The field is written through the outer reference
                                                // because the local url shadows it.
                                                AuthenticationVideoActivity.this.url = video_url;
                                                videoUrl = video_url;
                                                audioUrl = audio_url;
                                                status = 2;
                                                ViewGroup.LayoutParams layoutParams1 = standardGSYVideoPlayer.getLayoutParams();
                                                ViewGroup.LayoutParams layoutParams = relative.getLayoutParams();
                                                layoutParams.height = layoutParams1.height;
                                                relative.setLayoutParams(layoutParams);
                                                standardGSYVideoPlayer.setUpLazy(video_url, true, null, null, name);
                                                standardGSYVideoPlayer.getTitleTextView().setVisibility(View.GONE);
                                                standardGSYVideoPlayer.getBackButton().setVisibility(View.GONE);
                                                standardGSYVideoPlayer.setShowFullAnimation(true);
                                                standardGSYVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        orientationUtils.resolveByClick();
                                                        standardGSYVideoPlayer.startWindowFullscreen(AuthenticationVideoActivity.this, false, true);
                                                    }
                                                });
                                                standardGSYVideoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {

                                                    @Override
                                                    public void onPrepared(String url, Object... objects) {
                                                        super.onPrepared(url, objects);
                                                        //开始播放了才能旋转和全屏
                                                        orientationUtils.setEnable(true);
                                                        standardGSYVideoPlayer.setSpeed(1);
                                                    }

                                                    @Override
                                                    public void onQuitFullscreen(String url, Object... objects) {
                                                        super.onQuitFullscreen(url, objects);
                                                        Debuger.printfError("***** onQuitFullscreen **** " + objects[0]);     //title
                                                        Debuger.printfError("***** onQuitFullscreen **** " + objects[1]);     //当前非全屏player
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
                                                standardGSYVideoPlayer.setPlayTag("MotionScene");//为列表或者全屏添加tag
                                                standardGSYVideoPlayer.setAutoFullWithSize(true);
                                                standardGSYVideoPlayer.setReleaseWhenLossAudio(false);//音频焦点冲突时是否释放MediaPlayer
                                                standardGSYVideoPlayer.setShowFullAnimation(true);//全屏动画
                                                standardGSYVideoPlayer.setIsTouchWiget(false);//小屏时不触摸滑动
                                                standardGSYVideoPlayer.setLooping(false);
                                                standardGSYVideoPlayer.setSpeed(1);
                                                // Video starts playing as soon as the detail loads,
                                                // and lockPlayStatus becomes 2.
                                                standardGSYVideoPlayer.startPlayLogic();
                                                SpUtil instance1 = SpUtil.getInstance();
                                                instance1.saveInt("lockPlayStatus", 2);
                                            } else if (audio_url != null && !"".equals(audio_url)) {
                                                if (cover_url != null) {
                                                    imgGSYVideoPlayer.setVisibility(View.VISIBLE);
                                                    ImageUtil.getInstance().loadImageView(AuthenticationVideoActivity.this, cover_url, imgGSYVideoPlayer);
                                                    ViewGroup.LayoutParams layoutParams1 = imgGSYVideoPlayer.getLayoutParams();
                                                    ViewGroup.LayoutParams layoutParams = relative.getLayoutParams();
                                                    layoutParams.height = layoutParams1.height;
                                                    relative.setLayoutParams(layoutParams);
                                                } else {
                                                    imgGSYVideoPlayer.setVisibility(View.GONE);
                                                    ViewGroup.LayoutParams layoutParams = tvBDROM.getLayoutParams();
                                                    ViewGroup.LayoutParams layoutParams1 = relative.getLayoutParams();
                                                    layoutParams1.height = layoutParams.height;
                                                    relative.setLayoutParams(layoutParams1);
                                                }
                                                standardGSYVideoPlayer.setVisibility(View.GONE);
                                                linearAuthenticationAudio.setVisibility(View.VISIBLE);
                                                tvBDROM.setVisibility(View.VISIBLE);
                                                AuthenticationVideoActivity.this.url = audio_url;
                                                audioUrl = audio_url;
                                                videoUrl = "";
                                                status = 1;
                                                audio_duration = data.getAudio_duration();
                                                // Same display trim as in getEvent2Data: a duration
                                                // starting "00" loses its first three characters.
                                                if (audio_duration.startsWith("00")){
                                                    String substring1 = audio_duration.substring(3, audio_duration.length());
                                                    tvTimeAudioAuthentication.setText(substring1);
                                                }else {
                                                    tvTimeAudioAuthentication.setText(audio_duration);
                                                }
                                                standardGSYVideoPlayer.setUpLazy(audio_url, true, null, null, name);
                                                standardGSYVideoPlayer.getTitleTextView().setVisibility(View.GONE);
                                                standardGSYVideoPlayer.getBackButton().setVisibility(View.GONE);
                                                standardGSYVideoPlayer.setShowFullAnimation(true);
                                                standardGSYVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        orientationUtils.resolveByClick();
                                                        standardGSYVideoPlayer.startWindowFullscreen(AuthenticationVideoActivity.this, false, true);
                                                    }
                                                });
                                                standardGSYVideoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
                                                    @Override
                                                    public void onPrepared(String url, Object... objects) {
                                                        super.onPrepared(url, objects);
                                                        //开始播放了才能旋转和全屏
                                                        orientationUtils.setEnable(true);
                                                        standardGSYVideoPlayer.setSpeed(1);
                                                    }

                                                    @Override
                                                    public void onQuitFullscreen(String url, Object... objects) {
                                                        super.onQuitFullscreen(url, objects);
                                                        Debuger.printfError("***** onQuitFullscreen **** " + objects[0]);     //title
                                                        Debuger.printfError("***** onQuitFullscreen **** " + objects[1]);     //当前非全屏player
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
                                                standardGSYVideoPlayer.setPlayTag("MotionScene");//为列表或者全屏添加tag
                                                standardGSYVideoPlayer.setAutoFullWithSize(true);
                                                standardGSYVideoPlayer.setReleaseWhenLossAudio(false);//音频焦点冲突时是否释放MediaPlayer
                                                standardGSYVideoPlayer.setShowFullAnimation(true);//全屏动画
                                                standardGSYVideoPlayer.setIsTouchWiget(false);//小屏时不触摸滑动
                                                standardGSYVideoPlayer.setLooping(false);
                                                // Audio is only set up here and not started;
                                                // playback starts from the play button, a 202 event
                                                // or onResume.
                                                Intent audioService = new Intent(AuthenticationVideoActivity.this, MusicService.class);
                                                startService(audioService);
                                                musicService = new MusicService();
                                                musicService.setPlaySource(AuthenticationVideoActivity.this.url);
                                                // The notification reports whatever the player
                                                // manager says right now, which is normally "not
                                                // playing" since this branch does not start
                                                // playback.
                                                if (videoUrl == null || "".equals(videoUrl)) {
                                                    if (audioUrl != null && !"".equals(audioUrl)) {
                                                        boolean playing = standardGSYVideoPlayer.getGSYVideoManager().isPlaying();
                                                        NotificationCustom.sendCustomViewNotification(AuthenticationVideoActivity.this, name, playing);
                                                    }
                                                }
                                                // Actions the notification buttons send. An
                                                // earlier load's receiver is unregistered, a new
                                                // one registered, and isReceiver marks it for
                                                // unregistering.
                                                if (homeWatcherReceiver != null && isReceiver) {
                                                    unregisterReceiver(homeWatcherReceiver);
                                                }
                                                homeWatcherReceiver = new HomeWatcherReceiver();
                                                //注册
                                                IntentFilter intentFilter = new IntentFilter();
                                                intentFilter.addAction("ACTION_NEXT_SONG");
                                                intentFilter.addAction("ACTION_PRE_SONG");
                                                intentFilter.addAction("ACTION_EXIT");
                                                intentFilter.addAction("ACTION_PLAY_AND_PAUSE");
                                                registerReceiver(homeWatcherReceiver, intentFilter);
                                                isReceiver = true;
                                            } else {
                                                standardGSYVideoPlayer.setVisibility(View.GONE);
                                                tvBDROM.setVisibility(View.GONE);
                                                linearAuthenticationAudio.setVisibility(View.GONE);
                                                if (cover_url != null) {
                                                    imgGSYVideoPlayer.setVisibility(View.VISIBLE);
                                                    ImageUtil.getInstance().loadImageView(AuthenticationVideoActivity.this, cover_url, imgGSYVideoPlayer);
                                                }
                                                videoUrl = "";
                                                audioUrl = "";
                                                status = 0;
                                                if (videoUrl == null || "".equals(videoUrl)) {
                                                    if (audioUrl != null && !"".equals(audioUrl)) {
                                                        boolean playing = standardGSYVideoPlayer.getGSYVideoManager().isPlaying();
                                                        NotificationCustom.sendCustomViewNotification(AuthenticationVideoActivity.this, name, playing);
                                                    }
                                                }
                                            }
                                            tvNameAuthenticationVideo.setText(name);
                                            int view_num = data.getView_num();
                                            tvCountAuthenticationVideo.setText("" + view_num);
                                            details = data.getDetails();
                                            // The mode button is shown when the lesson has text,
                                            // audio or video; this code never hides it again.
                                            if ((details != null && !"".equals(details)) || (audio_url != null && !"".equals(audio_url)) || (video_url != null && !"".equals(video_url))) {
                                                linearCutAuthenticationVideo.setVisibility(View.VISIBLE);
                                            }
                                            authenticationDYCourseDetailsBean.setMessage(id);
                                            authenticationDYCourseDetailsBean.setStatus(courseId);
                                            SpUtil instance1 = SpUtil.getInstance();
                                            instance1.saveString("courseId", courseId);
                                            instance1.saveString("courseDYCourseId", id);

                                            tabAuthenticationVideo.setUnboundedRipple(true);
                                            // The pager is built from the detail bean, and an
                                            // offscreen limit of 3 keeps the neighbouring pages
                                            // alive; onActivityResult relies on the fragment at
                                            // index 2 of this adapter.
                                            authenticationPagerAdapter = new AuthenticationPagerAdapter(getSupportFragmentManager(), authenticationDYCourseDetailsBean);
                                            viewPagerAuthenticationVideo.setAdapter(authenticationPagerAdapter);
                                            viewPagerAuthenticationVideo.setCurrentItem(0);
                                            viewPagerAuthenticationVideo.setOffscreenPageLimit(3);
                                            tabAuthenticationVideo.setupWithViewPager(viewPagerAuthenticationVideo);
                                            finishStudy(id);
                                        }
                                    }
                                    // Sits outside the code-200 check, so the view count is sent
                                    // even when the detail could not be used.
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
     * Course id from the opening extras; passed to the text screen and pager bean and saved under
     * courseId.
     */
    private String courseId;
    /**
     * Poster URL from the last detail or switch event; the audio option in initPopWindow2 uses it
     * to show the image again.
     */
    private String cover_url;

    /**
     * Shows the speed menu above the speed label; each option dismisses the popup, sets the player
     * speed and writes a matching label, with 1x restoring the default label. The speed is reset
     * to 1 again on onPrepared and during the first two seconds of progress.
     */
    private void initPopWindow() {
        View popView = LayoutInflater.from(this).inflate(R.layout.item_pop_video, null, false);
        TextView tvBDROM0_5 = popView.findViewById(R.id.tvBDROM0_5);
        TextView tvBDROM0_8 = popView.findViewById(R.id.tvBDROM0_8);
        TextView tvBDROM1 = popView.findViewById(R.id.tvBDROM1);
        TextView tvBDROM1_25 = popView.findViewById(R.id.tvBDROM1_25);
        TextView tvBDROM1_5 = popView.findViewById(R.id.tvBDROM1_5);
        TextView tvBDROM2 = popView.findViewById(R.id.tvBDROM2);
        PopupWindow popupWindow = new PopupWindow(AuthenticationVideoActivity.this);
        popupWindow.setContentView(popView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.anim.anim_pop);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        //动画透明
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Anchored to the speed label and aligned with Gravity.TOP.
        popupWindow.showAsDropDown(tvBDROM, 0, 0, Gravity.TOP);
        tvBDROM0_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                standardGSYVideoPlayer.setSpeed(0.5f);
                tvBDROM.setText("0.5X");
            }
        });

        tvBDROM0_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                standardGSYVideoPlayer.setSpeed(0.8f);
                tvBDROM.setText("0.8X");
            }
        });
        tvBDROM1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                standardGSYVideoPlayer.setSpeed(1f);
                tvBDROM.setText("倍速播放");
            }
        });
        tvBDROM1_25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                standardGSYVideoPlayer.setSpeed(1.25f);
                tvBDROM.setText("1.25X");
            }
        });
        tvBDROM1_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                standardGSYVideoPlayer.setSpeed(1.5f);
                tvBDROM.setText("1.5X");
            }
        });
        tvBDROM2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                standardGSYVideoPlayer.setSpeed(2);
                tvBDROM.setText("2X");
            }
        });
    }
    //展示全文，切换音频状态等
    private void initPopWindow2() {
        // Shows a full-screen sheet with text, audio and video options; each option is visible
        // only when the lesson has that content, and the one matching status is marked selected.
        // The sheet is placed at the bottom, raised by the navigation bar height so it sits above
        // the bar.
        View popView = LayoutInflater.from(this).inflate(R.layout.item_course_status, null, false);
        LinearLayout linearCourseDismiss = popView.findViewById(R.id.linearCourseDismiss);
        LinearLayout linearCourseTxt = popView.findViewById(R.id.linearCourseTxt);
        LinearLayout linearCourseAudio = popView.findViewById(R.id.linearCourseAudio);
        LinearLayout linearCourseVideo = popView.findViewById(R.id.linearCourseVideo);
        int navigationBarHeight = getNavigationBarHeight(this);
        if (videoUrl != null && !"".equals(videoUrl)){
            linearCourseVideo.setVisibility(View.VISIBLE);
        }else {
            linearCourseVideo.setVisibility(View.GONE);
        }
        if (audioUrl != null && !"".equals(audioUrl)){
            linearCourseAudio.setVisibility(View.VISIBLE);
        }else {
            linearCourseAudio.setVisibility(View.GONE);
        }
        if (details != null && !"".equals(details)){
            linearCourseTxt.setVisibility(View.VISIBLE);
        }else {
            linearCourseTxt.setVisibility(View.GONE);
        }
        // A status of -1, before any load, leaves every option unselected.
        if (status == 0){
            linearCourseTxt.setSelected(true);
            linearCourseAudio.setSelected(false);
            linearCourseVideo.setSelected(false);
        }else if (status == 1){
            linearCourseAudio.setSelected(true);
            linearCourseTxt.setSelected(false);
            linearCourseVideo.setSelected(false);
        }else if (status == 2) {
            linearCourseVideo.setSelected(true);
            linearCourseTxt.setSelected(false);
            linearCourseAudio.setSelected(false);
        }
        PopupWindow popupWindow = new PopupWindow(AuthenticationVideoActivity.this);
        popupWindow.setContentView(popView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.anim.anim_pop);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        //动画透明
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // navigationBarHeight is 0 on devices without a navigation bar, so the sheet then sits at
        // the very bottom.
        popupWindow.showAtLocation(linearCourseTxt, Gravity.BOTTOM, 0, navigationBarHeight);
        linearCourseDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Text option: pauses playback and opens the text screen on top of this one, which stays
        // open.
        linearCourseTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GSYVideoManager.onPause();
                imgStartAudioAuthentication.setSelected(false);
                Intent intent = new Intent(AuthenticationVideoActivity.this, AuthenticationTxtActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                bundle.putString("courseId", courseId);
                intent.putExtras(bundle);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        // Audio option: tapping the option already in use only closes the sheet; otherwise the
        // player is switched to audioUrl with the seek bar, position and elapsed text reset, and
        // the play button left unselected so the user starts it.
        linearCourseAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean selected = linearCourseAudio.isSelected();
                if (selected){
                    popupWindow.dismiss();
                }else {
                    GSYVideoManager.onPause();
                    standardGSYVideoPlayer.setVisibility(View.GONE);
                    tvBDROM.setVisibility(View.VISIBLE);
                    linearAuthenticationAudio.setVisibility(View.VISIBLE);
                    popupWindow.dismiss();
                    status = 1;
                    if (cover_url != null) {
                        imgGSYVideoPlayer.setVisibility(View.VISIBLE);
                        ImageUtil.getInstance().loadImageView(AuthenticationVideoActivity.this, cover_url, imgGSYVideoPlayer);
                        ViewGroup.LayoutParams layoutParams1 = imgGSYVideoPlayer.getLayoutParams();
                        ViewGroup.LayoutParams layoutParams = relative.getLayoutParams();
                        layoutParams.height = layoutParams1.height;
                        relative.setLayoutParams(layoutParams);
                    } else {
                        imgGSYVideoPlayer.setVisibility(View.GONE);
                        ViewGroup.LayoutParams layoutParams = tvBDROM.getLayoutParams();
                        ViewGroup.LayoutParams layoutParams1 = relative.getLayoutParams();
                        layoutParams1.height = layoutParams.height;
                        relative.setLayoutParams(layoutParams1);
                    }
                    seekBarAudioAuthentication.setProgress(0);
                    seekBarAudioAuthentication.setOnSeekBarChangeListener(new MySeekBar());
                    imgStartAudioAuthentication.setSelected(false);
                    standardGSYVideoPlayer.seekTo(0);
                    standardGSYVideoPlayer.setPlayPosition(0);
                    currentPosition = 0;
                    tvNowTimeAudioAuthentication.setText("00:00:00");
                    // Removes cancelled tasks only; the running timer is replaced the next time
                    // play() runs.
                    if (timer != null) {
                        timer.purge();
                    }
                    standardGSYVideoPlayer.setUpLazy(audioUrl, true, null, null, name);
                    standardGSYVideoPlayer.getTitleTextView().setVisibility(View.GONE);
                    standardGSYVideoPlayer.getBackButton().setVisibility(View.GONE);
                    standardGSYVideoPlayer.setShowFullAnimation(true);
                    standardGSYVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            orientationUtils.resolveByClick();
                            standardGSYVideoPlayer.startWindowFullscreen(AuthenticationVideoActivity.this, false, true);
                        }
                    });
                    standardGSYVideoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
                        @Override
                        public void onPrepared(String url, Object... objects) {
                            super.onPrepared(url, objects);
                            //开始播放了才能旋转和全屏
                            orientationUtils.setEnable(true);
                            standardGSYVideoPlayer.setSpeed(1);
                        }

                        @Override
                        public void onQuitFullscreen(String url, Object... objects) {
                            super.onQuitFullscreen(url, objects);
                            Debuger.printfError("***** onQuitFullscreen **** " + objects[0]);     //title
                            Debuger.printfError("***** onQuitFullscreen **** " + objects[1]);     //当前非全屏player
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
                    standardGSYVideoPlayer.setPlayTag("MotionScene");//为列表或者全屏添加tag
                    standardGSYVideoPlayer.setAutoFullWithSize(true);
                    standardGSYVideoPlayer.setReleaseWhenLossAudio(false);//音频焦点冲突时是否释放MediaPlayer
                    standardGSYVideoPlayer.setShowFullAnimation(true);//全屏动画
                    standardGSYVideoPlayer.setIsTouchWiget(false);//小屏时不触摸滑动
                    standardGSYVideoPlayer.setLooping(false);
                    imgStartAudioAuthentication.setOnClickListener(new PlayListener());
                    Intent audioService = new Intent(AuthenticationVideoActivity.this,MusicService.class);
                    startService(audioService);
                    musicService = new MusicService();
                    musicService.setPlaySource(audioUrl);
                }
            }
        });
        // Video option: tapping the option already in use only closes the sheet; otherwise
        // videoUrl is set up and started straight away at speed 1 and the layout resized to the
        // player.
        linearCourseVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean selected = linearCourseVideo.isSelected();
                if (selected){
                    popupWindow.dismiss();
                }else {
                    GSYVideoManager.onPause();
                    imgGSYVideoPlayer.setVisibility(View.GONE);
                    linearAuthenticationAudio.setVisibility(View.GONE);
                    standardGSYVideoPlayer.setVisibility(View.VISIBLE);
                    tvBDROM.setVisibility(View.VISIBLE);
                    status = 2;
                    popupWindow.dismiss();
                    ViewGroup.LayoutParams layoutParams1 = standardGSYVideoPlayer.getLayoutParams();
                    ViewGroup.LayoutParams layoutParams = relative.getLayoutParams();
                    layoutParams.height = layoutParams1.height;
                    relative.setLayoutParams(layoutParams);
                    standardGSYVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            orientationUtils.resolveByClick();
                            standardGSYVideoPlayer.startWindowFullscreen(AuthenticationVideoActivity.this, false, true);
                        }
                    });
                    standardGSYVideoPlayer.setUpLazy(videoUrl, true, null, null, name);
                    standardGSYVideoPlayer.getTitleTextView().setVisibility(View.GONE);
                    standardGSYVideoPlayer.getBackButton().setVisibility(View.GONE);
                    standardGSYVideoPlayer.setShowFullAnimation(true);
                    standardGSYVideoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
                        @Override
                        public void onPrepared(String url, Object... objects) {
                            super.onPrepared(url, objects);
                            //开始播放了才能旋转和全屏
                            orientationUtils.setEnable(true);
                            standardGSYVideoPlayer.setSpeed(1);
                        }

                        @Override
                        public void onQuitFullscreen(String url, Object... objects) {
                            super.onQuitFullscreen(url, objects);
                            Debuger.printfError("***** onQuitFullscreen **** " + objects[0]);     //title
                            Debuger.printfError("***** onQuitFullscreen **** " + objects[1]);     //当前非全屏player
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
                    standardGSYVideoPlayer.setPlayTag("MotionScene");//为列表或者全屏添加tag
                    standardGSYVideoPlayer.setAutoFullWithSize(true);
                    standardGSYVideoPlayer.setReleaseWhenLossAudio(false);//音频焦点冲突时是否释放MediaPlayer
                    standardGSYVideoPlayer.setShowFullAnimation(true);//全屏动画
                    standardGSYVideoPlayer.setIsTouchWiget(false);//小屏时不触摸滑动
                    standardGSYVideoPlayer.setLooping(false);
                    standardGSYVideoPlayer.restartTimerTask();
                    standardGSYVideoPlayer.setSpeed(1);
                    standardGSYVideoPlayer.startPlayLogic();
                    Intent audioService = new Intent(AuthenticationVideoActivity.this,MusicService.class);
                    startService(audioService);
                    musicService = new MusicService();
                    musicService.setPlaySource(videoUrl);
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the fragment at index 2 of the pager adapter, which exists
        // only after a detail response has built the adapter.
        Fragment fragment = (Fragment) authenticationPagerAdapter.getFragments().get(2);
        fragment.onActivityResult(requestCode, resultCode, data);
    }
    //添加观看次数
    public void addPageView(String addId) {
        // Raises the view count with a PUT; OkHttp requires a body for PUT, so an empty body with
        // no content type is sent.
        String url = "https://sys.course-platform.example/api/course/view/count/" + addId + "?type=1";
        RequestBody requestBody = new RequestBody() {
            @Override
            public MediaType contentType() {
                return null;
            }

            @Override
            public void writeTo(BufferedSink bufferedSink) throws IOException {

            }
        };
        Request request = new Request.Builder()
                .url(url)
                .put(requestBody)
                .build();
        // The loading dialog is dismissed on both outcomes, which is what ends the dialog shown in
        // initData.
        NetUtil.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (myDialog != null){
                    myDialog.dismiss();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The reply is parsed on the Handler's thread only to check that it is JSON; a
                // parse error is logged.
                String json = response.body().string();
                Log.d("ddd", "onResponse: " + json);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AddCountBean addCountBean = new Gson().fromJson(json, AddCountBean.class);
                            if (addCountBean != null) {
                                int code = addCountBean.getCode();
                            }
                        } catch (JsonParseException e) {
                            Log.d("ddd", "onResponse: " + e.getMessage());
                        }
                    }
                });
                if (myDialog != null){
                    myDialog.dismiss();
                }
            }
        });
    }

    /**
     * Posts study status 1 for the given lesson; the outcome is not checked, and the response is
     * closed to free the connection.
     */
    public void finishStudy(String courseid) {
        CourseStudyBean courseStudyBean = new CourseStudyBean();
        courseStudyBean.setType(1);
        courseStudyBean.setStatus(1);
        String toJson = new Gson().toJson(courseStudyBean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), toJson);
        String url2 = "https://sys.course-platform.example/api/course/study/" + courseid;
        Request request2 = new Request.Builder()
                .url(url2)
                .post(requestBody)
                .build();
        NetUtil.getInstance().getHttpClient().newCall(request2).enqueue(new Callback() {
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
     * Play/pause toggle for the audio controls; a selected button means playing. Pausing saves the
     * position in milliseconds, and resuming seeks to it, e.g. a pause at 83500 ms resumes at
     * 83500 ms.
     */
    private class PlayListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            SpUtil instance = SpUtil.getInstance();
            if (imgStartAudioAuthentication.isSelected()) {
                // Read before onPause, while the player still reports its playing position.
                currentPosition = standardGSYVideoPlayer.getCurrentPositionWhenPlaying();
                GSYVideoManager.onPause();
                if (timer != null) {
                    timer.purge();
                }
                imgStartAudioAuthentication.setSelected(false);
                isPause = true;
                instance.saveInt("lockPlayStatus",1);
                if (videoUrl == null|| "".equals(videoUrl)){
                    if (audioUrl != null && ! "".equals(audioUrl)){
                        boolean playing = standardGSYVideoPlayer.getGSYVideoManager().isPlaying();
                        NotificationCustom.sendCustomViewNotification(AuthenticationVideoActivity.this, name, false);
                    }
                }
            } else {
                standardGSYVideoPlayer.setSeekOnStart(currentPosition);
                // play() acts only when audioUrl is non-empty; otherwise the tap saves
                // lockPlayStatus 2 without starting anything.
                play();
                instance.saveInt("lockPlayStatus",2);
                if (videoUrl == null|| "".equals(videoUrl)){
                    if (audioUrl != null && !"".equals(audioUrl)){
                        boolean playing = standardGSYVideoPlayer.getGSYVideoManager().isPlaying();
                        NotificationCustom.sendCustomViewNotification(AuthenticationVideoActivity.this, name, true);
                    }
                }
            }
        }
    }

    /**
     * Starts audio playback: sets the seek bar maximum from audio_duration, starts the player at
     * speed 1, shows the "playing" notification and replaces the elapsed-time timer. Does nothing
     * while audioUrl is null or empty.
     */
    private void play() {
        if (audioUrl != null && !"".equals(audioUrl)) {
            if (audio_duration != null && !"".equals(audio_duration)) {
                long junShiTurnSecond2 = CalendarUtil.formatTurnSecond(audio_duration);
                seekBarAudioAuthentication.setMax((int) junShiTurnSecond2);
            }
            standardGSYVideoPlayer.setSpeed(1);
            standardGSYVideoPlayer.startPlayLogic();
            imgStartAudioAuthentication.setSelected(true);
            NotificationCustom.sendCustomViewNotification(AuthenticationVideoActivity.this, name,true);
            isPause = false;
            // Cancelling the old Timer first keeps one 50 ms task alive, not one more per call.
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            // Same 50 ms elapsed-time task as in the 202 branch: whole seconds from the player,
            // formatted, posted to the text view.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (!isSeekBarChanging) {
                        int currentPositionWhenPlaying = standardGSYVideoPlayer.getCurrentPositionWhenPlaying() / 1000;
                        String change = CalendarUtil.change(currentPositionWhenPlaying);
                        tvNowTimeAudioAuthentication.post(new Runnable() {
                            @Override
                            public void run() {
                                tvNowTimeAudioAuthentication.setText(change);
                            }
                        });
                    }
                }
            }, 0, 50);
        }
    }

    /**
     * Seek bar listener whose progress is in seconds: dragging pauses the timer's text updates,
     * and releasing seeks the player and refreshes the elapsed text.
     */
    public class MySeekBar implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            isSeekBarChanging = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            isSeekBarChanging = false;
            int progress = seekBar.getProgress();
            // Progress in seconds times 1000 gives milliseconds, e.g. progress 90 seeks to 90000
            // ms.
            standardGSYVideoPlayer.seekTo(progress * 1000);
            // This local shadows the currentPosition field, so a seek does not change the position
            // a later resume uses; the manager's position is read immediately after seekTo.
            int currentPosition = (int) standardGSYVideoPlayer.getGSYVideoManager().getCurrentPosition();
            String change = CalendarUtil.change(currentPosition / 1000);
            tvNowTimeAudioAuthentication.setText(change);
        }
    }

    /**
     * Returns false when no PowerManager is available, so the request prompt is then shown.
     */
    private boolean isIgnoringBatteryOptimizations() {
        boolean isIgnoring = false;
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            //Android 6.0以上的手机才支持isIgnoringBatteryOptimizations这个方法
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(getPackageName());
        }
        return isIgnoring;
    }
    //申请打开后台运行(此方法只针对Android6.0以上系统)
    public void requestIgnoreBatteryOptimizations() {
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            final String desc = PhoneToastUtil.getDesc();
            // runOnUiThread runs the toast at once when called on the UI thread, or queues it
            // otherwise.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AuthenticationVideoActivity.this, desc, Toast.LENGTH_LONG).show();
                }
            });
            PhoneIntentUtil.intentPhone(AuthenticationVideoActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Height in pixels of the navigation bar from the platform dimen resource, or 0 when hasNavBar
     * says there is none or the resource is missing.
     */
    public static int getNavigationBarHeight(Context activity) {
        int result = 0;
        if (hasNavBar(activity)) {
            Resources res = activity.getResources();
            int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = res.getDimensionPixelSize(resourceId);
            }
        }
        Log.d("===", "虚拟键盘高度: "+result);
        return result;
    }

    /**
     * Reads the platform config_showNavigationBar flag, which the system property qemu.hw.mainkeys
     * overrides: "1" means no bar and "0" means a bar. Without the flag resource, a bar is assumed
     * whenever the device has no permanent menu key.
     */
    public static boolean hasNavBar(Context activity) {
        boolean hasNav;
        final Resources res = activity.getResources();
        final int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId != 0) {
            hasNav = res.getBoolean(resourceId);

            String navBarOverride = getNavBarOverride();
            if ("1".equals(navBarOverride)) {
                hasNav = false;
            } else if ("0".equals(navBarOverride)) {
                hasNav = true;
            }
        } else { // fallback
            hasNav = !ViewConfiguration.get(activity).hasPermanentMenuKey();
        }
        return hasNav;
    }

    /**
     * Reads the system property through the hidden SystemProperties.get by reflection; returns
     * null below KitKat or if the lookup fails, and null leaves the config flag in force.
     */
    private static String getNavBarOverride() {
        String navBarOverride = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class c = Class.forName("android.os.SystemProperties");
                Method m;
                m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                navBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {
            }
        }
        return navBarOverride;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    /**
     * Syncs the play button and lockPlayStatus with the player's real state, restarts audio
     * through play() when the user did not pause it, and reloads the lesson detail once if another
     * screen stored courseOnResume 200.
     */
    @Override
    protected void onResume() {
        super.onResume();
        boolean playing = standardGSYVideoPlayer.getGSYVideoManager().isPlaying();
        SpUtil instance = SpUtil.getInstance();
        if (playing){
            imgStartAudioAuthentication.setSelected(true);
            instance.saveInt("lockPlayStatus", 2);
        }else {
            imgStartAudioAuthentication.setSelected(false);
            // play() only starts when audioUrl is set, so in video mode the button stays
            // unselected and 1 is saved.
            if (!isPause) {
                play();
            }
            instance.saveInt("lockPlayStatus", imgStartAudioAuthentication.isSelected() ? 2 : 1);
        }
        SpUtil instance1 = SpUtil.getInstance();
        String courseDYCourseId = instance1.getSpString("courseDYCourseId");
        int courseOnResume = instance1.getSpInt("courseOnResume");
        // The flag is reset to -1 right away so the reload happens once per request from the other
        // screen.
        if (courseDYCourseId != null && courseOnResume == 200) {
            instance1.saveInt("courseOnResume", -1);
            id = courseDYCourseId;
            imgStartAudioAuthentication.setSelected(false);
            // Only the detail is fetched again here, without the start-of-study post used by
            // initData and getEvent2Data.
            String url = "https://sys.course-platform.example/api/course/open/dykc/detail/" + courseDYCourseId;
            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            NetUtil.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String json = response.body().string();
                    Log.d("ddd", "onResponse: " + json);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            AuthenticationDYCourseDetailsBean authenticationDYCourseDetailsBean = null;
                            try {
                                authenticationDYCourseDetailsBean = new Gson().fromJson(json, AuthenticationDYCourseDetailsBean.class);
                            } catch (JsonParseException e) {
                                Log.d("ddd", "onResponse: " + e.getMessage());
                            }
                            if (authenticationDYCourseDetailsBean != null && authenticationDYCourseDetailsBean.getCode() == 200) {
                                AuthenticationDYCourseDetailsDataBean data = authenticationDYCourseDetailsBean.getData();
                                if (data != null) {
                                    name = data.getName();
                                    String video_url = data.getVideo_url();
                                    String audio_url = data.getAudio_url();
                                    cover_url = data.getCover_url();
                                    SpUtil instance = SpUtil.getInstance();
                                    instance.saveString("lockUrl", cover_url);
                                    instance.saveString("lockName", name);
                                    instance.saveInt("lockPlayStatus", 1);
                                    EventLockBean eventLockBean = new EventLockBean();
                                    eventLockBean.setMessage(name);
                                    eventLockBean.setSecondMessage(cover_url);
                                    EventBus.getDefault().postSticky(eventLockBean);
                                    // Uses the existing videoUrl and audioUrl fields; this reload
                                    // changes the texts, tabs and study state but not the media
                                    // that is loaded.
                                    if (videoUrl == null|| "".equals(videoUrl)){
                                        if (audioUrl != null && ! "".equals(audioUrl)){
                                            boolean playing = standardGSYVideoPlayer.getGSYVideoManager().isPlaying();
                                            NotificationCustom.sendCustomViewNotification(AuthenticationVideoActivity.this, name, playing);
                                        }
                                    }
                                    tvNameAuthenticationVideo.setText(name);
                                    int view_num = data.getView_num();
                                    tvCountAuthenticationVideo.setText("" + view_num);
                                    details = data.getDetails();
                                    if ((details != null && !"".equals(details)) || (audio_url != null && !"".equals(audio_url)) || (video_url != null && !"".equals(video_url))) {
                                        linearCutAuthenticationVideo.setVisibility(View.VISIBLE);
                                    }
                                    authenticationDYCourseDetailsBean.setMessage(courseDYCourseId);
                                    authenticationDYCourseDetailsBean.setStatus(courseId);
                                    SpUtil instance2 = SpUtil.getInstance();
                                    instance2.saveString("courseId", courseId);
                                    instance2.saveString("courseDYCourseId", courseDYCourseId);
                                    tabAuthenticationVideo.setUnboundedRipple(true);
                                    authenticationPagerAdapter = new AuthenticationPagerAdapter(getSupportFragmentManager(), authenticationDYCourseDetailsBean);
                                    viewPagerAuthenticationVideo.setAdapter(authenticationPagerAdapter);
                                    viewPagerAuthenticationVideo.setCurrentItem(0);
                                    viewPagerAuthenticationVideo.setOffscreenPageLimit(3);
                                    tabAuthenticationVideo.setupWithViewPager(viewPagerAuthenticationVideo);
                                    finishStudy(courseDYCourseId);
                                }
                            }
                            // Like initData, the view count is sent even when the detail could not
                            // be used.
                            addPageView(courseDYCourseId);
                        }
                    });

                }
            });
        }
    }
    /**
     * Saves whether the player is playing and, in audio-only mode, updates the notification so it
     * shows the current state while the screen is in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        boolean playing = standardGSYVideoPlayer.getGSYVideoManager().isPlaying();
        SpUtil instance = SpUtil.getInstance();
        if (playing) {
            instance.saveInt("lockPlayStatus", 2);
        }else {
            instance.saveInt("lockPlayStatus", 1);
        }
        if (videoUrl == null|| "".equals(videoUrl)){
            if (audioUrl != null && ! "".equals(audioUrl)){
                NotificationCustom.sendCustomViewNotification(AuthenticationVideoActivity.this, name, playing);
            }
        }
    }
    /**
     * Repeats the onPause bookkeeping, so the stored state is current again after the screen is
     * fully hidden.
     */
    @Override
    protected void onStop() {
        super.onStop();
        boolean playing = standardGSYVideoPlayer.getGSYVideoManager().isPlaying();
        SpUtil instance = SpUtil.getInstance();
        if (playing) {
            instance.saveInt("lockPlayStatus", 2);
        }else {
            instance.saveInt("lockPlayStatus", 1);
        }
        if (videoUrl == null|| "".equals(videoUrl)){
            if (audioUrl != null && ! "".equals(audioUrl)){
                NotificationCustom.sendCustomViewNotification(AuthenticationVideoActivity.this, name, playing);
            }
        }
    }

    /**
     * Tears down everything this screen started: all GSY players are paused and released, the
     * audio service is stopped, the timer cancelled, the receiver unregistered, rotation listeners
     * released, the notification removed and EventBus unregistered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        GSYVideoManager.onPause();
        GSYVideoManager.releaseAllVideos();
        if (musicService != null) {
            Intent audioService = new Intent(AuthenticationVideoActivity.this,MusicService.class);
            stopService(audioService);
            musicService.stop();
        } else {
            musicService = new MusicService();
            musicService.stop();
        }
        if (timer != null){
            timer.cancel();
            timer = null;
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so isReceiver is checked first.
        if (homeWatcherReceiver != null&&isReceiver){
            isReceiver = false;
            unregisterReceiver(homeWatcherReceiver);
        }
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        NotificationCustom.cancelNotification(this);
        // Unregistering ends sticky event delivery to this destroyed instance.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
