/*
 * Fills a home tab with a featured live broadcast and a list of further broadcasts. initData asks
 * HomeLivePresenter for the data, and onHomeLiveSuccess shows the featured banner, with picture
 * and countdown, only while its start time is still ahead. The same callback fills the list or
 * shows an empty notice. The live_url from that reply is shared with the banner click, which opens
 * a WeChat mini program when the link is set and shows a toast otherwise. Both reply paths post
 * the sticky event that closes the loading dialog.
 */
package com.fz.healtharrive.fragment_frag;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.RecyclerStreamingAdapter;
import com.fz.healtharrive.base.BaseFragment;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.EventDialogBean;
import com.fz.healtharrive.bean.homelive.HomeLive;
import com.fz.healtharrive.bean.homelive.ImLiveBean;
import com.fz.healtharrive.bean.homelive.LiveBean;
import com.fz.healtharrive.mvp.contract.HomeLiveContract;
import com.fz.healtharrive.mvp.presenter.HomeLivePresenter;
import com.fz.healtharrive.net.ImageUtil;
import com.fz.healtharrive.util.time.CalendarUtil;
import com.fz.healtharrive.util.time.StringToLong;
import com.fz.healtharrive.util.time.TimePoor;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.ParseException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainFragment_Frag2 extends BaseFragment<HomeLivePresenter> implements HomeLiveContract.View {
    private RecyclerView recyclerLiveStreaming;
    private RelativeLayout relativeMainLive;
    /**
     * Null until a success reply carries a featured broadcast; the click handler only checks that
     * it is non-empty and does not pass it to the mini program.
     */
    private String live_url;
    private TextView tvMainLive;
    private TextView tvMainLiveNoStart;
    private TextView tvMainLiveTime;
    private ImageView imgMainLive;
    private TextView tvNoLiveStreaming;
    @Override
    public void initView() {
        recyclerLiveStreaming = view.findViewById(R.id.recyclerLiveStreaming);
        tvMainLive = view.findViewById(R.id.tvMainLive);
        relativeMainLive = view.findViewById(R.id.relativeMainLive);
        imgMainLive = view.findViewById(R.id.imgMainLive);
        tvMainLiveNoStart = view.findViewById(R.id.tvMainLiveNoStart);
        tvMainLiveTime = view.findViewById(R.id.tvMainLiveTime);
        tvNoLiveStreaming = view.findViewById(R.id.tvNoLiveStreaming);
        recyclerLiveStreaming.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerLiveStreaming.setLayoutManager(layoutManager);
    }

    @Override
    public void initListener() {
        relativeMainLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rejects a null or empty link, for example a click made before any reply arrived.
                if (live_url != null && !"".equals(live_url)) {
                    // A new API object is created on each click; sendReq asks the WeChat app to
                    // open the mini program at the fixed path below.
                    IWXAPI wxapi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = "YOUR_MINI_PROGRAM_ID";  // 填小程序原始id
                    req.path = "pages/index/index/index?current=1";  //拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
                    req.miniprogramType = 2; // 可选打开 开发版，体验版和正式版
                    wxapi.sendReq(req);
                } else {
                    Toast.makeText(getActivity(), "直播链接有误，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void initData() {
        // No loading-dialog event is posted here; onHomeLiveSuccess and onHomeLiveError both post
        // the closing one.
        presenter.getHomeLive();
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_frag_main2;
    }

    @Override
    public HomeLivePresenter initPresenter() {
        return new HomeLivePresenter();
    }

    @Override
    public void onHomeLiveSuccess(CommonData commonData) {
        int code = commonData.getCode();
        // Any other code leaves every view as it was and only closes the dialog.
        if (code == 200) {
            HomeLive homeLive = commonData.getObject(HomeLive.class);
            LiveBean live = homeLive.getLive();
            if (live!=null&&!"".equals(live)){
                String live_pic = live.getLive_pic();
                //设置直播图片
                ImageUtil.getInstance().loadRound6ImageView(getActivity(), live_pic, imgMainLive);
                live_url = live.getLive_url();
                String start_time = live.getStart_time();
                try {
                    // start_time must match "yyyy-MM-dd HH:mm:ss". Text that doesn't parse reads
                    // as 0, so the four views are hidden.
                    long startTimeLong=StringToLong.stringToLong(start_time,"yyyy-MM-dd HH:mm:ss");
                    long systemTime = CalendarUtil.getSystemTimeLong2();
                    // Example: with a start of 20:00 and a current time of 19:30, systemTime is
                    // smaller, so all four views show with the gap from TimePoor.getDatePoor. From
                    // 20:00 on, they are hidden. The text is set once per reply and is not updated
                    // as time passes.
                    if (systemTime < startTimeLong) {
                        tvMainLive.setVisibility(View.VISIBLE);
                        relativeMainLive.setVisibility(View.VISIBLE);
                        tvMainLiveNoStart.setVisibility(View.VISIBLE);
                        tvMainLiveTime.setVisibility(View.VISIBLE);
                        String datePoor = TimePoor.getDatePoor(startTimeLong, systemTime);
                        tvMainLiveTime.setText("距离直播开始还有:"+datePoor);
                    } else {
                        tvMainLive.setVisibility(View.GONE);
                        relativeMainLive.setVisibility(View.GONE);
                        tvMainLiveNoStart.setVisibility(View.GONE);
                        tvMainLiveTime.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else {
                // Only the title and banner are hidden here; the not-started label and the time
                // keep their earlier visibility.
                tvMainLive.setVisibility(View.GONE);
                relativeMainLive.setVisibility(View.GONE);
            }
            List<ImLiveBean> imlive = homeLive.getImlive();
            // A null or empty list hides the RecyclerView and shows the no-broadcast text;
            // otherwise a new adapter replaces any earlier one.
            if (imlive!=null&&imlive.size()!=0){
                recyclerLiveStreaming.setVisibility(View.VISIBLE);
                tvNoLiveStreaming.setVisibility(View.GONE);
                RecyclerStreamingAdapter recyclerStreamingAdapter = new RecyclerStreamingAdapter(getActivity(),imlive);
                recyclerLiveStreaming.setAdapter(recyclerStreamingAdapter);
            }else {
                recyclerLiveStreaming.setVisibility(View.GONE);
                tvNoLiveStreaming.setVisibility(View.VISIBLE);
            }
        }
        closeDialog();
    }

    @Override
    public void onHomeLiveError(String error) {
        closeDialog();
    }

    /**
     * Posts a sticky EventDialogBean with code 200, the same event the community list fragment
     * uses to close its dialog.
     */
    public void closeDialog() {
        EventDialogBean eventDialogBean = new EventDialogBean();
        eventDialogBean.setCode(200);
        EventBus.getDefault().postSticky(eventDialogBean);
    }
}
