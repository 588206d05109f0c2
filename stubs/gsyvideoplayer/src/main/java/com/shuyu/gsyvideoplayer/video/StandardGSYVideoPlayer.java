// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (not served by any registry): a FrameLayout
// with a back button, a title, a start button (start, pause, play on) and a fullscreen button (and
// a lock button in fullscreen), made in code. No video renderer or decoder is rebuilt here, so the
// player shows no picture; it keeps what a player keeps: the URL and title from setUpLazy, playing
// or paused, the position (it runs on with the clock, times the speed, while playing), seekTo, the
// speed, fullscreen in and out, and it calls its callback and listeners as a player does. The
// length of the media is unknown until setDuration gives it (no stream is read); from then on the
// progress listener is told the progress every second, and playback ends (or loops) at the end.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fz.healtharrive.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;

import java.io.File;
import java.util.Map;

public class StandardGSYVideoPlayer extends FrameLayout {

    private static final long PROGRESS_INTERVAL = 1000;
    private static final int CURRENT_STATE_NORMAL = 0;
    private static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;

    private ImageView backButton;
    private ImageView startButton;
    private ImageView fullscreenButton;
    private ImageView lockButton;
    private TextView titleTextView;

    private String url;
    private String title;

    private boolean playing;
    /** startPlayLogic ran for the media set up, and it has not ended: the start button plays on. */
    private boolean started;
    /** Position in ms at anchorTime; while playing the position runs on from there. */
    private long anchorPosition;
    private long anchorTime;
    /** Where the next startPlayLogic begins, in ms; used once. */
    private long seekOnStart;
    private float speed = 1f;
    /** Length of the media in ms, 0 while unknown. */
    private int duration;

    private boolean looping;
    private boolean autoFullWithSize;
    private boolean isTouchWiget = true;
    private boolean releaseWhenLossAudio = true;
    private boolean showFullAnimation;
    private int playPosition = -1;
    private String playTag = "";

    private boolean fullscreen;
    private boolean locked;
    private int backButtonVisibility;

    private GSYSampleCallBack videoAllCallBack;
    private GSYVideoProgressListener gsyVideoProgressListener;
    private LockClickListener lockClickListener;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            onProgressTick();
        }
    };

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        int padding = size / 5;

        backButton = new ImageView(context);
        backButton.setImageResource(R.drawable.gsy_stub_back);
        backButton.setPadding(padding, padding, padding, padding);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 全屏时返回键退出全屏
                if (fullscreen) {
                    quitFullscreen();
                }
            }
        });
        addView(backButton, new LayoutParams(size, size, Gravity.TOP | Gravity.START));

        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setSingleLine(true);
        titleTextView.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, size, Gravity.TOP);
        titleParams.leftMargin = size;
        titleParams.rightMargin = size;
        addView(titleTextView, titleParams);

        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(R.drawable.gsy_stub_fullscreen);
        fullscreenButton.setPadding(padding, padding, padding, padding);
        fullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startWindowFullscreen(getContext(), false, true);
            }
        });
        addView(fullscreenButton, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END));

        startButton = new ImageView(context);
        startButton.setImageResource(R.drawable.gsy_stub_start);
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 播放中暂停，暂停后接着播，未开始或已播完从头播
                if (playing) {
                    pause();
                } else if (started) {
                    resume();
                } else {
                    startPlayLogic();
                }
            }
        });
        addView(startButton, new LayoutParams(size, size, Gravity.CENTER));

        lockButton = new ImageView(context);
        lockButton.setImageResource(R.drawable.gsy_stub_lock);
        lockButton.setPadding(padding, padding, padding, padding);
        lockButton.setAlpha(0.5f);
        lockButton.setVisibility(GONE);
        lockButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setLocked(!locked);
            }
        });
        addView(lockButton, new LayoutParams(size, size, Gravity.CENTER_VERTICAL | Gravity.START));
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getStartButton() {
        return startButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    /** Sets the media and its title; playback starts with startPlayLogic. */
    public void setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        this.url = url;
        this.title = title;
        titleTextView.setText(title);
        started = false;
    }

    /** Plays the media from its start (or the setSeekOnStart position): onPrepared is called and playback runs. */
    public void startPlayLogic() {
        GSYVideoManager.instance().setCurrentPlayer(this);
        anchorPosition = seekOnStart;
        seekOnStart = 0;
        anchorTime = SystemClock.uptimeMillis();
        setPlaying(true);
        started = true;
        if (videoAllCallBack != null) {
            videoAllCallBack.onPrepared(url, title, this);
        }
        restartTimerTask();
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setSeekOnStart(long seekOnStart) {
        this.seekOnStart = seekOnStart;
    }

    /** Started and not ended or released: playing or paused. */
    public boolean isInPlayingState() {
        return started;
    }

    /** Not started yet (or released), playing, or paused. */
    public int getCurrentState() {
        if (!started) {
            return CURRENT_STATE_NORMAL;
        }
        return playing ? CURRENT_STATE_PLAYING : CURRENT_STATE_PAUSE;
    }

    /** Stops the position where it is. */
    public void pause() {
        if (playing) {
            anchorPosition = getCurrentPositionWhenPlaying();
            setPlaying(false);
            handler.removeCallbacks(progressTask);
        }
    }

    /** Plays on from the paused position. */
    public void resume() {
        if (!playing) {
            anchorTime = SystemClock.uptimeMillis();
            setPlaying(true);
            restartTimerTask();
        }
    }

    /** Stops playback and goes back to the start of the media. */
    public void release() {
        setPlaying(false);
        started = false;
        anchorPosition = 0;
        handler.removeCallbacks(progressTask);
    }

    private void setPlaying(boolean playing) {
        this.playing = playing;
        startButton.setImageResource(playing ? R.drawable.gsy_stub_pause : R.drawable.gsy_stub_start);
    }

    public int getCurrentPositionWhenPlaying() {
        long position = anchorPosition;
        if (playing) {
            position += (long) ((SystemClock.uptimeMillis() - anchorTime) * speed);
        }
        if (duration > 0 && position > duration) {
            position = duration;
        }
        return (int) position;
    }

    public void seekTo(long position) {
        anchorPosition = position;
        anchorTime = SystemClock.uptimeMillis();
    }

    public void setSpeed(float speed) {
        // 先记下当前进度，之后按新倍速走
        anchorPosition = getCurrentPositionWhenPlaying();
        anchorTime = SystemClock.uptimeMillis();
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }

    /** Gives the length of the media in ms, which a decoder would read from the stream. */
    public void setDuration(int duration) {
        this.duration = duration;
        restartTimerTask();
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    /** (Re)starts the progress timer: while playing, the progress listener hears every second. */
    public void restartTimerTask() {
        handler.removeCallbacks(progressTask);
        if (playing && duration > 0) {
            handler.postDelayed(progressTask, PROGRESS_INTERVAL);
        }
    }

    private void onProgressTick() {
        if (!playing || duration <= 0) {
            return;
        }
        int position = getCurrentPositionWhenPlaying();
        if (gsyVideoProgressListener != null) {
            gsyVideoProgressListener.onProgress(position * 100 / duration, 0, position, duration);
        }
        if (position >= duration) {
            if (looping) {
                seekTo(0);
            } else {
                setPlaying(false);
                started = false;
                anchorPosition = duration;
                return;
            }
        }
        handler.postDelayed(progressTask, PROGRESS_INTERVAL);
    }

    // ---- fullscreen ----

    /**
     * Goes fullscreen: the back button shows (it leaves fullscreen) and so does the lock button;
     * hideStatusBar hides the status bar of the activity.
     */
    public void startWindowFullscreen(Context context, boolean hideActionBar, boolean hideStatusBar) {
        if (fullscreen) {
            return;
        }
        fullscreen = true;
        if (hideStatusBar && context instanceof Activity) {
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        backButtonVisibility = backButton.getVisibility();
        backButton.setVisibility(VISIBLE);
        lockButton.setVisibility(VISIBLE);
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    /** Leaves fullscreen and tells the callback's onQuitFullscreen. */
    public void quitFullscreen() {
        if (!fullscreen) {
            return;
        }
        fullscreen = false;
        if (locked) {
            setLocked(false);
        }
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        backButton.setVisibility(backButtonVisibility);
        lockButton.setVisibility(GONE);
        if (videoAllCallBack != null) {
            videoAllCallBack.onQuitFullscreen(url, title, this);
        }
    }

    private void setLocked(boolean locked) {
        this.locked = locked;
        lockButton.setSelected(locked);
        lockButton.setAlpha(locked ? 1f : 0.5f);
        // 锁屏时返回键、开始键和全屏键不可点
        backButton.setEnabled(!locked);
        startButton.setEnabled(!locked);
        fullscreenButton.setEnabled(!locked);
        if (lockClickListener != null) {
            lockClickListener.onClick(lockButton, locked);
        }
    }

    // ---- settings the player keeps ----

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
        this.autoFullWithSize = autoFullWithSize;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        this.isTouchWiget = isTouchWiget;
    }

    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
        this.releaseWhenLossAudio = releaseWhenLossAudio;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        this.showFullAnimation = showFullAnimation;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    public void setVideoAllCallBack(GSYSampleCallBack videoAllCallBack) {
        this.videoAllCallBack = videoAllCallBack;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener gsyVideoProgressListener) {
        this.gsyVideoProgressListener = gsyVideoProgressListener;
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        this.lockClickListener = lockClickListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(progressTask);
    }
}
