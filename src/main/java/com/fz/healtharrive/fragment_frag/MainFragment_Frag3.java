/*
 * Shows an entrepreneurship video page: a single GSY video player, a title, a view count, a
 * vertical list and an upgrade button that appears only for certain stored member levels. initView
 * registers for EventBus and binds views, and initData selects the Exo player manager, asks the
 * presenter for page data and sets the upgrade button's visibility. The presenter answers through
 * onHomeEntrepreneurshipSuccess or onHomeEntrepreneurshipError, and both end in closeDialog, which
 * posts a sticky EventDialogBean. A sticky EventVideoBean can also swap in a different video and
 * start it, and both paths report a view through addPageView. The lifecycle overrides pause,
 * resume and release the shared player and unregister from EventBus.
 */
package com.fz.healtharrive.fragment_frag;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.ConcreteServiceActivity;
import com.fz.healtharrive.adapter.RecyclerStartUpBusinessAdapter;
import com.fz.healtharrive.base.BaseFragment;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.EventDialogBean;
import com.fz.healtharrive.bean.EventVideoBean;
import com.fz.healtharrive.bean.addcountbean.AddCountBean;
import com.fz.healtharrive.bean.homeentrepreneurship.EntrepreneurshipList;
import com.fz.healtharrive.bean.homeentrepreneurship.HomeEntrepreneurship;
import com.fz.healtharrive.mvp.contract.HomeEntrepreneurshipContract;
import com.fz.healtharrive.mvp.presenter.HomeEntrepreneurshipPresenter;
import com.fz.healtharrive.net.ImageUtil;
import com.fz.healtharrive.net.NetUtil;
import com.fz.healtharrive.net.SpUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.io.IOException;
import java.net.URL;
import java.util.List;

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

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

/**
 * 创业
 */
public class MainFragment_Frag3 extends BaseFragment<HomeEntrepreneurshipPresenter> implements HomeEntrepreneurshipContract.View {

    /**
     * Views bound in initView; the click listeners, the event handler and the presenter callbacks
     * all dereference them, so they must be bound before any of those runs.
     */
    private TextView tvMain3Title;
    private TextView tvMain3LookCount;
    private RecyclerView recyclerStartUpBusiness;
    private ImageView imgStartUpBusinessUpgrade;
    /**
     * One player instance serves both the presenter's video and any video delivered by
     * EventVideoBean, so a later setUpLazy replaces whatever was loaded before.
     */
    private StandardGSYVideoPlayer standardGSYVideoPlayer;
    private TextView tvBDROM;
    private ImageView imgGSYVideoPlayer;

    @Override
    public void initView() {
        // EventBus raises an exception if the same subscriber registers twice, so the check lets
        // initView run again safely; the matching unregister is in onDestroy.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        tvMain3Title = view.findViewById(R.id.tvMain3Title);
        tvMain3LookCount = view.findViewById(R.id.tvMain3LookCount);
        recyclerStartUpBusiness = view.findViewById(R.id.recyclerStartUpBusiness);
        imgStartUpBusinessUpgrade = view.findViewById(R.id.imgStartUpBusinessUpgrade);
        standardGSYVideoPlayer = view.findViewById(R.id.standardGSYVideoPlayer);
        tvBDROM = view.findViewById(R.id.tvBDROM);
        imgGSYVideoPlayer = view.findViewById(R.id.imgGSYVideoPlayer);

        //设置滚动到边界时无透明效果
        recyclerStartUpBusiness.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //设置滚动纵向布局
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerStartUpBusiness.setLayoutManager(manager);
    }

    @Override
    public void initListener() {
        tvBDROM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //创建倍速选择View
                initPopWindow();
            }
        });
        //升级为创业会员
        imgStartUpBusinessUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same level test as initData: levels 1, 7 and 9 open ConcreteServiceActivity, and
                // every other value only shows a toast.
                int level = SpUtil.getInstance().getSpInt("level");
                if (level == 1 || level == 7 || level == 9) {
                    Bundle bundle=new Bundle();
                    // Fixed extras VIPId 2 and VIPSort 1 are handed to ConcreteServiceActivity
                    // through the bundle.
                    bundle.putInt("VIPId",2);
                    bundle.putInt("VIPSort",1);
                    Intent intent = new Intent(getActivity(), ConcreteServiceActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else{
                    Toast.makeText(getActivity(),"您的会员等级已超过咨询顾问",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sticky, so an EventVideoBean posted before this fragment registered is still delivered on
     * registration; POSTING runs on the poster's thread, and the view calls here need that thread
     * to be the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void getEventDate(EventVideoBean event) {
        String message = event.getMessage();
        String secondMessage = event.getSecondMessage();
        // Both the video URL and the title must be present; nulling them afterwards makes a
        // redelivery of the same sticky event fail this check and do nothing.
        if (message != null && secondMessage != null) {

            //起始页图片
            String fourthMessage = event.getFourthMessage();
            // A null or empty cover URL hides the cover image instead of leaving a stale one
            // visible.
            if (fourthMessage != null && !"".equals(fourthMessage)) {
                imgGSYVideoPlayer.setVisibility(View.VISIBLE);
                ImageUtil.getInstance().loadImageView(getActivity(), fourthMessage, imgGSYVideoPlayer);
            } else {
                imgGSYVideoPlayer.setVisibility(View.GONE);
            }

            // message is the video URL and secondMessage the title shown by the player; true turns
            // on caching while playing.
            standardGSYVideoPlayer.setUpLazy(message, true, null, null, secondMessage);
            //开始播放
            standardGSYVideoPlayer.startPlayLogic();

            //默认正常倍数
            standardGSYVideoPlayer.setSpeed(1.0f);

            //增加访问次数
            addPageView(event.getThirdMessage());

            //清空数据
            event.setMessage(null);
            event.setSecondMessage(null);

        }
    }

    @Override
    public void initData() {
        // The Exo player manager must be set before any setUpLazy call on the player, both here
        // and in the event handler.
        PlayerFactory.setPlayManager(Exo2PlayerManager.class);
        // Asynchronous; the result arrives later through onHomeEntrepreneurshipSuccess or
        // onHomeEntrepreneurshipError.
        presenter.getHomeEntrepreneurship();

        //改变UI
        int level = SpUtil.getInstance().getSpInt("level");
        if (level == 1 || level == 7 || level == 9) {
            imgStartUpBusinessUpgrade.setVisibility(View.VISIBLE);
        } else {
            imgStartUpBusinessUpgrade.setVisibility(View.GONE);
        }
    }

    //创建倍速选择View
    private void initPopWindow() {
        // A new layout and a new PopupWindow are built on every tap of tvBDROM.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_pop_video, null, false);
        TextView tvBDROM0_5 = (TextView) view.findViewById(R.id.tvBDROM0_5);
        TextView tvBDROM0_8 = (TextView) view.findViewById(R.id.tvBDROM0_8);
        TextView tvBDROM1 = (TextView) view.findViewById(R.id.tvBDROM1);
        TextView tvBDROM1_25 = (TextView) view.findViewById(R.id.tvBDROM1_25);
        TextView tvBDROM1_5 = (TextView) view.findViewById(R.id.tvBDROM1_5);
        TextView tvBDROM2 = (TextView) view.findViewById(R.id.tvBDROM2);
        final PopupWindow popupWindow = new PopupWindow(getActivity());
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.anim.anim_pop);
        popupWindow.setTouchable(true);
        // Focusable plus outside-touchable lets a tap outside the popup or the back key dismiss
        // it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        //设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAsDropDown(tvBDROM, 0, 0, Gravity.TOP);
        // The six options differ only in the value passed to setSpeed: 0.5, 0.8, 1.0, 1.25, 1.5
        // and 2.0.
        tvBDROM0_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each speed option dismisses the popup first, then applies the speed and calls
                // startPlayLogic only when nothing is playing yet.
                popupWindow.dismiss();
                standardGSYVideoPlayer.setSpeed(0.5f);
                if (!standardGSYVideoPlayer.isInPlayingState()) standardGSYVideoPlayer.startPlayLogic();
            }
        });

        tvBDROM0_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                standardGSYVideoPlayer.setSpeed(0.8f);
                if (!standardGSYVideoPlayer.isInPlayingState()) standardGSYVideoPlayer.startPlayLogic();
            }
        });

        tvBDROM1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                standardGSYVideoPlayer.setSpeed(1.0f);
                if (!standardGSYVideoPlayer.isInPlayingState()) standardGSYVideoPlayer.startPlayLogic();
            }
        });

        tvBDROM1_25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                standardGSYVideoPlayer.setSpeed(1.25f);
                if (!standardGSYVideoPlayer.isInPlayingState()) standardGSYVideoPlayer.startPlayLogic();
            }
        });

        tvBDROM1_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                standardGSYVideoPlayer.setSpeed(1.5f);
                if (!standardGSYVideoPlayer.isInPlayingState()) standardGSYVideoPlayer.startPlayLogic();
            }
        });

        tvBDROM2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                standardGSYVideoPlayer.setSpeed(2.0f);
                if (!standardGSYVideoPlayer.isInPlayingState()) standardGSYVideoPlayer.startPlayLogic();
            }
        });
    }

    /**
     * Reports one view of pageId with an empty-body PUT sent through the shared OkHttp client, and
     * returns at once. Transport failures are dropped silently. It is called from both
     * getEventDate and onHomeEntrepreneurshipSuccess, so each video shown by either path is
     * counted once.
     */
    public void addPageView(String pageId) {
        String url = "https://sys.health-app.example/api/course/view/count/" + pageId + "?type=0";
        // OkHttp rejects a PUT without a body, so an empty body with no content type is supplied.
        okhttp3.RequestBody body = new okhttp3.RequestBody() {
            @Nullable
            @Override
            public MediaType contentType() {
                return null;
            }

            @Override
            public void writeTo(@NonNull BufferedSink bufferedSink) throws IOException {

            }
        };
        okhttp3.Request request = new okhttp3.Request.Builder().url(url).put(body).build();
        // enqueue runs the callbacks on an OkHttp worker thread, not the main thread.
        NetUtil.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // string() reads the whole body and closes it, and it can be called only once per
                // response.
                final String responseText = response.body().string();
                Log.d("ddd", "onResponse: " + responseText);
                // The parsing is handed to the static handler so it runs on that handler's thread
                // rather than the network thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        AddCountBean addCountBean = null;
                        try {
                            // A malformed body is caught and logged, leaving addCountBean null.
                            addCountBean = gson.fromJson(responseText, AddCountBean.class);
                        } catch (JsonParseException e) {
                            Log.d("ddd", "onResponse: " + e.getMessage());
                        }
                        if (addCountBean != null) {
                            int code = addCountBean.getCode();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // GSYVideoManager is global, so this pauses whatever player is current, not just this
        // fragment's.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only when the fragment is marked visible, so a page resumed offscreen in a pager
        // stays paused.
        if (getUserVisibleHint()) {
            GSYVideoManager.onResume();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the hide transition pauses; becoming visible does not resume playback, which
        // happens only in onResume.
        if (!isVisibleToUser)//不可见时不播放
        {
            GSYVideoManager.onPause();
        }
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_frag_main3;
    }

    @Override
    public HomeEntrepreneurshipPresenter initPresenter() {
        return new HomeEntrepreneurshipPresenter();
    }

    /**
     * Static, so it is shared by every instance of this fragment; addPageView posts its parse step
     * here.
     */
    private static Handler handler = new Handler();

    /**
     * Reads the image synchronously through URL.openStream, so it blocks its calling thread; it
     * returns null when opening or decoding fails and logs which outcome occurred.
     */
    private Drawable loadImageFromNetwork(String imageUrl) {
        Drawable drawable = null;
        try {
            drawable = Drawable.createFromStream(new URL(imageUrl).openStream(), "image.jpg");
        } catch (IOException e) {
            Log.d("test", e.getMessage());
        }
        if (drawable == null) {
            Log.d("test", "null drawable");
        } else {
            Log.d("test", "not null drawable");
        }

        return drawable;
    }

    @Override
    public void onHomeEntrepreneurshipSuccess(CommonData data) {
        // Any code other than 200 skips every UI update, but the dialog is still closed below.
        if (data.getCode() == 200) {
            HomeEntrepreneurship homeEntrepreneurship = data.getObject(HomeEntrepreneurship.class);
            if (homeEntrepreneurship != null) {
                String name = homeEntrepreneurship.getName();
                String video = homeEntrepreneurship.getVideo();
                int view_num = homeEntrepreneurship.getView_num();
                String id = homeEntrepreneurship.getId();
                tvMain3Title.setText(name);
                // Concatenating with "" passes a String, because setText with an int would treat
                // the number as a resource id.
                tvMain3LookCount.setText("" + view_num);

                // Without a video URL the player is left unconfigured, while the title, count and
                // list are still filled in.
                if (video != null && !"".equals(video)) {
                    standardGSYVideoPlayer.setUpLazy(video, true, null, null, name);
                    // The title and back button are hidden in the inline player.
                    standardGSYVideoPlayer.getTitleTextView().setVisibility(View.GONE);
                    standardGSYVideoPlayer.getBackButton().setVisibility(View.GONE);
                    // The default fullscreen action is replaced so a tap calls
                    // startWindowFullscreen with false for the action bar and true for the status
                    // bar.
                    standardGSYVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //直接横屏
                            standardGSYVideoPlayer.startWindowFullscreen(getActivity(), false, true);
                        }
                    });
                    standardGSYVideoPlayer.setPlayTag("MotionScene");
                    standardGSYVideoPlayer.setAutoFullWithSize(true);
                    // Losing audio focus does not release the player.
                    standardGSYVideoPlayer.setReleaseWhenLossAudio(false);
                    standardGSYVideoPlayer.setShowFullAnimation(true);
                    //不能拖动和触摸
                    standardGSYVideoPlayer.setIsTouchWiget(false);
                    //循环播放
                    standardGSYVideoPlayer.setLooping(true);

                }

                // A null or empty list leaves the RecyclerView's current adapter, if any, in
                // place.
                List<EntrepreneurshipList> list = homeEntrepreneurship.getList();
                if (list != null && list.size() != 0) {
                    RecyclerStartUpBusinessAdapter adapter = new RecyclerStartUpBusinessAdapter(getActivity(), list);
                    recyclerStartUpBusiness.setAdapter(adapter);
                }

                //增加访问次数
                if (id != null) {
                    // A view is counted only when the response carries an id.
                    addPageView(id);
                }
            }
        }

        // Runs on every success callback, whatever the response code.
        closeDialog();
    }

    @Override
    public void onHomeEntrepreneurshipError(String msg) {
        // Errors also dismiss the loading dialog, and msg is not shown.
        closeDialog();
    }

    //关闭Dialog
    public void closeDialog() {
        EventDialogBean eventDialogBean = new EventDialogBean();
        eventDialogBean.setCode(200);
        // Sticky, so a subscriber that registers after the post still receives code 200.
        EventBus.getDefault().postSticky(eventDialogBean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the global player state, which also stops any player started elsewhere through
        // GSYVideoManager.
        GSYVideoManager.releaseAllVideos();
        if (EventBus.getDefault().isRegistered(this)) {
            // Pairs with the register call in initView.
            EventBus.getDefault().unregister(this);
        }
    }
}
