/*
 * Shows the community topic list and posts it as a sticky EventBus event when the user confirms.
 * initData asks the presenter for the topics, and the presenter answers through
 * onCommunityConversationSuccess, which builds the adapter. The confirm button later reads that
 * adapter's data list, posts it and closes the screen. The adapter field is the state shared
 * between the response callback and the click handler, so confirm can only send something after a
 * successful, non-empty response.
 */
package com.fz.healtharrive.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.recyclerview.CommunityConversationAdapter;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.EventCommunityConversationBean;
import com.fz.healtharrive.bean.community.CommunityBean;
import com.fz.healtharrive.mvp.contract.CommunityConversationContract;
import com.fz.healtharrive.mvp.presenter.CommunityConversationPresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

//添加话题的布局
public class AddTopicActivity extends BaseActivity<CommunityConversationPresenter> implements CommunityConversationContract.View {
    private LinearLayout linearAddTopic;
    private ImageView imgBackAddTopic;
    private TextView tvAddTopicConfirm;
    private LinearLayout linearNoDateAddTopic;
    private RecyclerView recyclerAddTopic;
    /**
     * Null until a successful response with at least one topic arrives; each such response
     * replaces it with a new instance.
     */
    private CommunityConversationAdapter communityConversationAdapter;

    @Override
    public int initLayout() {
        //导入布局
        return R.layout.activity_add_topic;
    }

    @Override
    public void initView() {
        linearAddTopic = (LinearLayout) findViewById(R.id.linearAddTopic);
        // Starts at 0, so the top padding is simply zero when the platform dimension cannot be
        // found.
        int statusBarHeight = 0;
        // getIdentifier returns 0 for an unknown resource, which the check below treats as no
        // status bar height; a 72-pixel status bar, for example, gives the root layout 72 pixels
        // of top padding so its content starts below the bar.
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = this.getResources().getDimensionPixelSize(resourceId);
        }
        linearAddTopic.setPadding(0, statusBarHeight, 0, 0);
        imgBackAddTopic = (ImageView) findViewById(R.id.imgBackAddTopic);
        tvAddTopicConfirm = (TextView) findViewById(R.id.tvAddTopicConfirm);
        linearNoDateAddTopic = (LinearLayout) findViewById(R.id.linearNoDateAddTopic);
        recyclerAddTopic = (RecyclerView) findViewById(R.id.recyclerAddTopic);
        recyclerAddTopic.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerAddTopic.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void initListener() {
        //点击返回按钮
        imgBackAddTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭当前页面
                finish();
            }
        });

        //添加话题确认的点击事件
        tvAddTopicConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a tap before any topics have loaded, when the adapter has not
                // been created yet.
                List<CommunityBean> data = communityConversationAdapter == null ? null : communityConversationAdapter.getData();
                if (data == null || data.size() == 0) {
                    Toast.makeText(AddTopicActivity.this, "请选择话题", Toast.LENGTH_SHORT).show();
                } else {
                    //发送选择的数据
                    EventCommunityConversationBean eventCommunityConversationBean = new EventCommunityConversationBean();
                    eventCommunityConversationBean.setMessage(data);
                    // Posting it sticky keeps the event in EventBus, so a subscriber that
                    // registers after this screen finishes still receives the list.
                    EventBus.getDefault().postSticky(eventCommunityConversationBean);
                    finish();
                }
            }
        });
    }

    @Override
    public void initData() {
        //请求社区所有的话题列表
        presenter.getCommunityConversation();
    }

    @Override
    public CommunityConversationPresenter initPresenter() {
        return new CommunityConversationPresenter();
    }

    @Override
    public void onCommunityConversationSuccess(CommonData commonData) {

        // A code other than 200, a null list or an empty list all end in the empty-state layout;
        // an adapter from an earlier response stays attached.
        if (commonData.getCode() == 200) {
            List<CommunityBean> communityData = commonData.getList(CommunityBean.class);
            if (communityData != null && communityData.size() != 0) {
                linearNoDateAddTopic.setVisibility(View.GONE);//没有数据显示的布局
                // A fresh adapter is built for each response, so the previous list is replaced
                // rather than merged.
                communityConversationAdapter = new CommunityConversationAdapter(this, communityData);
                recyclerAddTopic.setAdapter(communityConversationAdapter);
            } else {
                linearNoDateAddTopic.setVisibility(View.VISIBLE);//没有数据显示的布局
            }
        } else {
            linearNoDateAddTopic.setVisibility(View.VISIBLE);//没有数据显示的布局
        }
    }

    @Override
    public void onCommunityConversationError(String msg) {

    }
}
