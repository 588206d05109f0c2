/*
 * Shows a lock-screen player for the current course: it draws over the keyguard, shows the course
 * cover and title, and lets the user step to the previous or next course, toggle play and pause,
 * or shut playback down. Its starting state comes from SpUtil keys written elsewhere. initData
 * then asks LockPresenter for the course's neighbours, and the reply through onLockHandoverSuccess
 * fills previousAudio and nextAudio, which the previous and next buttons read. Course switches and
 * play or pause requests go out as sticky EventBus posts, and cover and title updates come in
 * through the sticky EventLockBean subscription.
 */
package com.fz.healtharrive.activity.lock;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fz.healtharrive.R;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.EventCoursePlayOrPauseBean;
import com.fz.healtharrive.bean.EventHandoverBean;
import com.fz.healtharrive.bean.EventLockBean;
import com.fz.healtharrive.bean.lockbean.LockDataBean;
import com.fz.healtharrive.bean.lockbean.LockNextBean;
import com.fz.healtharrive.bean.lockbean.LockPreviousBean;
import com.fz.healtharrive.mvp.contract.LockContract;
import com.fz.healtharrive.mvp.presenter.LockPresenter;
import com.fz.healtharrive.net.ImageUtil;
import com.fz.healtharrive.net.SpUtil;
import com.fz.healtharrive.service.MusicService;
import com.fz.healtharrive.service.NotificationCustom;
import com.fz.healtharrive.weight.MyDialog;
import com.fz.healtharrive.weight.SlidingFinishLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts both as the listener for the sliding root layout and as the view half of LockContract, so
 * the presenter reports handover results back through onLockHandoverSuccess and
 * onLockHandoverError.
 */
public class LockActivity extends BaseActivity<LockPresenter> implements SlidingFinishLayout.OnSlidingFinishListener, LockContract.View {
    private TextView tvLockTime;
    private TextView tvLockDate;
    private SlidingFinishLayout vLockRoot;
    private SlidingFinishLayout lockRoot;
    private ImageView ivAudio;
    private TextView tvAudioName;
    private TextView tvAudio;
    private ImageView imgLastAudio;
    private ImageView imgStartAudio;
    private ImageView imgNextAudio;
    private ImageView imgCloseLock;
    /**
     * Created on first need. It is shown before each neighbour request from the previous and next
     * buttons and dismissed by either presenter callback.
     */
    private MyDialog myDialog;
    /**
     * Neighbours of the current course, both set by onLockHandoverSuccess. Null means there is no
     * course in that direction or no reply has arrived yet, and the matching button then only
     * shows a toast.
     */
    private LockPreviousBean previousAudio;
    private LockNextBean nextAudio;
    private static Handler handler = new Handler();

    /**********获取锁屏环绕课程中的课程名称或者其它提示数据**********/
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void getEvent2Data(EventLockBean eventLockBean) {
        // Sticky subscription: an event posted before this screen registers is still delivered
        // when initData registers. POSTING runs on the poster's thread, and this method touches
        // views, so posts must come from the main thread.
        String message = eventLockBean.getMessage();
        // message carries the course title and secondMessage the cover URL. An empty or null title
        // skips the whole update, so a cover alone is never applied.
        String secondMessage = eventLockBean.getSecondMessage();

        //显示课程封面
        if (message != null && !"".equals(message)) {
            if (secondMessage != null && !"".equals(secondMessage)) {
                ImageUtil.getInstance().loadImageView2(this, secondMessage, ivAudio);
            } else {
                Drawable drawable = getResources().getDrawable(R.mipmap.health_arrive);
                ivAudio.setImageDrawable(drawable);
            }

            if (message != null && !"".equals(message)) {
                tvAudioName.setText(message);
            } else {
                tvAudioName.setText("康到：正在播放");
            }
        }

        // The sticky event object stays in EventBus's sticky store after delivery. Blanking its
        // fields means a later registration that receives the same instance fails the title check
        // above and leaves the screen as initData set it.
        eventLockBean.setMessage("");
        eventLockBean.setSecondMessage("");
    }

    /* 状态栏透明，内容延伸到状态栏下方 */
    public static void fullScreen(Activity activity) {
        // Below KitKat nothing is changed. KitKat uses the translucent status flag, and Lollipop
        // and later lay content out under the bar and paint the bar transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                window.setAttributes(attributes);
            }
        }
    }

    @Override
    public int initLayout() {
        return R.layout.activity_lock_activty;
    }

    @Override
    public void initView() {
        //在锁屏上显示并解除键盘锁
        Window window = getWindow();
        // Both flags must be on the window before it is shown for the screen to appear over the
        // keyguard; initView runs from BaseActivity's setup, ahead of display.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        //设置透明效果
        fullScreen(LockActivity.this);
        tvLockTime = (TextView) findViewById(R.id.lock_time);
        tvLockDate = (TextView) findViewById(R.id.lock_date);
        vLockRoot = findViewById(R.id.lock_root);
        lockRoot = (SlidingFinishLayout) findViewById(R.id.lock_root);
        ivAudio = (ImageView) findViewById(R.id.iv_audio);
        tvAudioName = (TextView) findViewById(R.id.tv_audio_name);
        tvAudio = (TextView) findViewById(R.id.tv_audio);
        imgLastAudio = (ImageView) findViewById(R.id.imgLastAudio);
        imgStartAudio = (ImageView) findViewById(R.id.imgStartAudio);
        imgNextAudio = (ImageView) findViewById(R.id.imgNextAudio);
        imgCloseLock = (ImageView) findViewById(R.id.imgCloseLock);
        // Sliding the root layout calls onSlidingFinish, which finishes the activity. This is one
        // of the two ways out, since back is ignored.
        vLockRoot.setOnSlidingFinishListener(this);
    }

    @Override
    public void initListener() {
        imgCloseLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //释放全部视频资源
                GSYVideoManager.onPause();
                GSYVideoManager.releaseAllVideos();
                SpUtil instance = SpUtil.getInstance();
                instance.saveInt("lockPlayStatus", 1);
                imgStartAudio.setSelected(false);
                Intent intent = new Intent(LockActivity.this, MusicService.class);
                stopService(intent);
                finish();
            }
        });

        imgLastAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (previousAudio != null) {
                    // The dialog stays up until onLockHandoverSuccess or onLockHandoverError
                    // dismisses it after the neighbour request below.
                    if (myDialog == null) {
                        myDialog = myDialog.showDialog(LockActivity.this);
                    }
                    myDialog.show();
                    imgStartAudio.setSelected(false);

                    String audio_cover = previousAudio.getAudio_cover();//封面
                    String audio_url = previousAudio.getAudio_url();
                    String video_url = previousAudio.getVideo_url();
                    String name = previousAudio.getName();

                    //显示课程封面
                    if (audio_cover != null && !"".equals(audio_cover)) {
                        ImageUtil.getInstance().loadImageView2(LockActivity.this, audio_cover, ivAudio);
                    } else {
                        Drawable drawable = getResources().getDrawable(R.mipmap.health_arrive);
                        ivAudio.setImageDrawable(drawable);
                    }

                    if (name != null && !"".equals(name)) {
                        tvAudioName.setText(name);
                    } else {
                        tvAudioName.setText("康到：正在播放");
                    }

                    EventHandoverBean eventHandoverBean = new EventHandoverBean();
                    // Audio wins over video when both URLs exist, and the second message tags
                    // which kind was chosen. With neither URL, the event is still posted with a
                    // null message and the screen still marks playback as started, so receivers
                    // must tolerate a null URL.
                    if (audio_url != null && !"".equals(audio_url)) {
                        eventHandoverBean.setMessage(audio_url);
                        eventHandoverBean.setSecondMessage("音频");
                    } else {
                        if (video_url != null && !"".equals(video_url)) {
                            eventHandoverBean.setMessage(video_url);
                            eventHandoverBean.setSecondMessage("视频");
                        } else {
                            eventHandoverBean.setMessage(null);
                            Toast.makeText(LockActivity.this, "抱歉，该课程暂无音视频", Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Posted sticky so a player that registers after this click still receives the
                    // switch.
                    EventBus.getDefault().postSticky(eventHandoverBean);

                    final String bannerId = previousAudio.getId();
                    // Asks for the new course's own neighbours. The reply replaces previousAudio
                    // and nextAudio, so repeated taps walk further along the list.
                    presenter.getLockHandover(bannerId);

                    SpUtil instance = SpUtil.getInstance();
                    // Recording the course id here lets initData request the same course's
                    // neighbours the next time the lock screen opens.
                    instance.saveString("courseDYCourseId", bannerId);
                    instance.saveInt("lockPlayStatus", 2);
                    instance.saveInt("courseOnResume", 200);
                    imgStartAudio.setSelected(true);
                    NotificationCustom.sendCustomViewNotification(LockActivity.this, name, true);
                } else {
                    Toast.makeText(LockActivity.this, "抱歉，已经没有上一首了", Toast.LENGTH_SHORT).show();
                }

            }
        });

        imgNextAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nextAudio != null) {
                    // Same flow as the previous button, reading nextAudio instead of
                    // previousAudio.
                    if (myDialog == null) {
                        myDialog = myDialog.showDialog(LockActivity.this);
                    }
                    myDialog.show();
                    imgStartAudio.setSelected(false);

                    String audio_cover = nextAudio.getAudio_cover();//封面
                    String audio_url = nextAudio.getAudio_url();

                    String video_url = nextAudio.getVideo_url();
                    String name = nextAudio.getName();

                    //显示课程封面
                    if (audio_cover != null && !"".equals(audio_cover)) {
                        ImageUtil.getInstance().loadImageView2(LockActivity.this, audio_cover, ivAudio);
                    } else {
                        Drawable drawable = getResources().getDrawable(R.mipmap.health_arrive);
                        ivAudio.setImageDrawable(drawable);
                    }

                    if (name != null && !"".equals(name)) {
                        tvAudioName.setText(name);
                    } else {
                        tvAudioName.setText("康到：正在播放");
                    }

                    EventHandoverBean eventHandoverBean = new EventHandoverBean();
                    // Audio first, then video, then a null message with a toast, exactly as in the
                    // previous handler.
                    if (audio_url != null && !"".equals(audio_url)) {
                        eventHandoverBean.setMessage(audio_url);
                        eventHandoverBean.setSecondMessage("音频");
                    } else {
                        if (video_url != null && !"".equals(video_url)) {
                            eventHandoverBean.setMessage(video_url);
                            eventHandoverBean.setSecondMessage("视频");
                        } else {
                            eventHandoverBean.setMessage(null);
                            Toast.makeText(LockActivity.this, "抱歉，该课程暂无音视频", Toast.LENGTH_SHORT).show();
                        }
                    }

                    EventBus.getDefault().postSticky(eventHandoverBean);

                    final String bannerId = nextAudio.getId();
                    // The reply moves the neighbour pointers forward to the new course's
                    // neighbours.
                    presenter.getLockHandover(bannerId);

                    SpUtil instance = SpUtil.getInstance();
                    instance.saveString("courseDYCourseId", bannerId);
                    instance.saveInt("lockPlayStatus", 2);
                    instance.saveInt("courseOnResume", 200);
                    imgStartAudio.setSelected(true);
                    NotificationCustom.sendCustomViewNotification(LockActivity.this, name, true);
                } else {
                    Toast.makeText(LockActivity.this, "抱歉，已经没有下一首了", Toast.LENGTH_SHORT).show();
                }
            }
        });

        imgStartAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's selected state is the only record of playing versus paused here. A
                // tap flips it, stores the matching lockPlayStatus (2 playing, 1 paused) and posts
                // the code the player acts on.
                boolean selected = imgStartAudio.isSelected();
                SpUtil instance = SpUtil.getInstance();
                EventCoursePlayOrPauseBean eventCoursePlayOrPauseBean = new EventCoursePlayOrPauseBean();
                if (selected) {
                    imgStartAudio.setSelected(false);
                    instance.saveInt("lockPlayStatus", 1);
                    eventCoursePlayOrPauseBean.setCode(201);//暂停
                } else {
                    imgStartAudio.setSelected(true);
                    instance.saveInt("lockPlayStatus", 2);
                    eventCoursePlayOrPauseBean.setCode(202);//开始
                }
                // Sticky, so a player that subscribes later still sees the latest play or pause
                // request.
                EventBus.getDefault().postSticky(eventCoursePlayOrPauseBean);
            }
        });
    }

    @Override
    public void initData() {
        // Time and date are formatted in one pass and split on the hyphen. For example, at 08:05
        // on 3 March the result is "08:05-3月03日" followed by the weekday; index 1 keeps the date
        // and weekday, and the time part at index 0 is dropped.
        final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm-M月dd日 E", Locale.CHINESE);
        String mTime = sdf.format(new Date());
        String[] split1 = mTime.split("-");
        tvLockDate.setText(split1[1]);

        SpUtil instance = SpUtil.getInstance();
        final String lockUrl = instance.getSpString("lockUrl");
        final String lockName = instance.getSpString("lockName");
        // Only 2 selects the play button. 1 and any other stored value leave it unselected.
        int status = instance.getSpInt("lockPlayStatus");

        if (status == 1) {
            imgStartAudio.setSelected(false);
        } else {
            if (status == 2) {
                imgStartAudio.setSelected(true);
            } else {
                imgStartAudio.setSelected(false);
            }
        }

        // Cover and title fall back to the bundled health_arrive image and a fixed title when the
        // stored values are null or empty, the same fallbacks used by the buttons and the event
        // handler.
        if (lockUrl != null && !"".equals(lockUrl)) {//封面
            ImageUtil.getInstance().loadImageView2(LockActivity.this, lockUrl, ivAudio);
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.health_arrive);
            ivAudio.setImageDrawable(drawable);
        }

        if (lockName != null && !"".equals(lockName)) {//课程名称
            tvAudioName.setText(lockName);
        } else {
            tvAudioName.setText("康到：正在播放");
        }

        if (instance != null) {
            final String courseId = instance.getSpString("courseId");
            final String courseDYCourseId = instance.getSpString("courseDYCourseId");
            final int categoryId = instance.getSpInt("authenticationCourseTypeId");

            // The neighbour request is made only when a course id was saved. Otherwise
            // previousAudio and nextAudio stay null and both step buttons just show toasts.
            if (courseDYCourseId != null && !"".equals(courseDYCourseId)) {
                presenter.getLockHandover(courseDYCourseId);
            }
        }

        // Registration comes last so that a pending sticky EventLockBean is delivered after the
        // stored cover and title are set and can overwrite them. The isRegistered check stops a
        // second register call for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public LockPresenter initPresenter() {
        return new LockPresenter();
    }

    @Override
    public void onSlidingFinish() {
        // Called by the sliding layout once the slide gesture completes.
        finish();
    }

    @Override
    public void onBackPressed() {
        //屏蔽返回键
    }

    @Override
    public void onLockHandoverSuccess(CommonData data) {
        if (myDialog == null) {
            myDialog = myDialog.showDialog(LockActivity.this);
        }
        // The dialog is dismissed whatever the response code, so a failed lookup never leaves it
        // on screen.
        myDialog.dismiss();

        // Only code 200 updates the neighbours. Any other code keeps the previous pair, so the
        // buttons can still jump to courses from the last good reply.
        if (data.getCode() == 200) {
            LockDataBean lockDataBean = data.getObject(LockDataBean.class);
            if (lockDataBean != null) {
                previousAudio = lockDataBean.getPreviousAudio();
                // Either neighbour may come back null, which marks the start or end of the list
                // for that button.
                nextAudio = lockDataBean.getNextAudio();
            }
        }

    }

    @Override
    public void onLockHandoverError(String msg) {
        if (myDialog == null) {
            myDialog = myDialog.showDialog(LockActivity.this);
        }
        // On failure the neighbours are left unchanged, and the presenter's message is shown as a
        // toast.
        myDialog.dismiss();
        Toast.makeText(LockActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Balances the registration made in initData. The isRegistered check keeps unregister from
     * running when no registration happened.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without unregistering, EventBus would keep a reference to the destroyed activity and
        // keep delivering events to its views.
        if (EventBus.getDefault().isRegistered(LockActivity.this)) {
            EventBus.getDefault().unregister(LockActivity.this);
        }
    }
}
