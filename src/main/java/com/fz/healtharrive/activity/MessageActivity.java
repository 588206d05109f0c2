/*
 * Message screen that shows MessagePagerAdapter's pages as tabs over a ViewPager and offers a
 * one-tap read action. The read button calls the presenter, whose result comes back in
 * onNotificationBatchReadSuccess or onNotificationBatchReadError; on success a sticky
 * EventMessageBean with code 200 is posted on the default EventBus. initView binds the views that
 * initListener and initData then use.
 */
package com.fz.healtharrive.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.MessagePagerAdapter;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.EventMessageBean;
import com.fz.healtharrive.mvp.contract.NotificationBatchReadContract;
import com.fz.healtharrive.mvp.presenter.NotificationBatchReadPresenter;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息页面
 */
public class MessageActivity extends BaseActivity<NotificationBatchReadPresenter> implements NotificationBatchReadContract.View {

    private LinearLayout linearMessage;
    private ImageView imgMessageBack;
    private TextView tvMessageRead;
    private TabLayout tabMessage;
    private ViewPager viewPagerMessage;

    @Override
    public void initView() {
        linearMessage = findViewById(R.id.linearMessage);
        // Same status bar padding as the other screens: the dimension is looked up by name, and
        // the padding stays 0 when it is absent.
        int statusBarHeightResourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (statusBarHeightResourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(statusBarHeightResourceId);
        }
        linearMessage.setPadding(0, statusBarHeight, 0, 0);

        imgMessageBack = findViewById(R.id.imgMessageBack);
        tvMessageRead = findViewById(R.id.tvMessageRead);
        tabMessage = findViewById(R.id.tabMessage);
        viewPagerMessage = findViewById(R.id.viewPagerMessage);
    }

    @Override
    public void initListener() {
        imgMessageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Sends the batch-read request; the screen only changes when the presenter reports back.
        tvMessageRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.getNotificationBatchRead();
            }
        });

    }

    @Override
    public void initData() {

        //设置tablayout波纹效果
        tabMessage.setUnboundedRipple(true);

        MessagePagerAdapter messagePagerAdapter = new MessagePagerAdapter(getSupportFragmentManager());
        viewPagerMessage.setAdapter(messagePagerAdapter);
        viewPagerMessage.setCurrentItem(0);
        // Keeps one page on each side of the current one alive rather than recreating it on swipe.
        viewPagerMessage.setOffscreenPageLimit(1);


        // Called after setAdapter so the tabs are built from the adapter's pages and stay in step
        // with swipes.
        tabMessage.setupWithViewPager(viewPagerMessage);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_message;
    }

    @Override
    public NotificationBatchReadPresenter initPresenter() {
        return new NotificationBatchReadPresenter();
    }

    @Override
    public void onNotificationBatchReadSuccess(CommonData dataBean) {
        dataBean.getCode();
        // Shows the server's message as it is, whatever the response code.
        Toast.makeText(this, dataBean.getMessage(), Toast.LENGTH_SHORT).show();

        EventMessageBean eventMessageBean = new EventMessageBean();
        eventMessageBean.setCode(200);
        // Sticky, so a subscriber that registers after this post still receives the latest event;
        // the code 200 is fixed here, not copied from the response.
        EventBus.getDefault().postSticky(eventMessageBean);
    }

    @Override
    public void onNotificationBatchReadError(String message) {
        // Shows a fixed failure text; the message passed in is not displayed.
        Toast.makeText(this, "一键已读功能失败", Toast.LENGTH_SHORT).show();
    }
}
