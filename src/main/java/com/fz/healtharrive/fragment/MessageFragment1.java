package com.fz.healtharrive.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.message.YXMessageActivity;
import com.fz.healtharrive.adapter.message.CouponMessageActivity;
import com.fz.healtharrive.base.BaseFragment;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.EventMessageBean;
import com.fz.healtharrive.bean.messagelist.MessageDetailsBean;
import com.fz.healtharrive.bean.messagelist.MessageListBean;
import com.fz.healtharrive.bean.messagelist.MessageNotifications;
import com.fz.healtharrive.mvp.contract.MessageListContract;
import com.fz.healtharrive.mvp.presenter.MessageListPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 系统通知: the first page of the message centre. One row per notification type with its latest
 * message and unread count; a row opens that type's list. Row i is type i + 1: 1 系统, 2 优选课程,
 * 3 直播, 4 优惠券, 5 物流, 6 课程, 7 团队, 8 报考.
 */
public class MessageFragment1 extends BaseFragment<MessageListPresenter> implements MessageListContract.View {

    private static final String[] NAMES = {"系统消息", "优选课程助手", "直播助手", "优惠券",
            "物流信息", "课程助理", "团队助理", "报考助手"};
    private final int[] rowIds = {R.id.rowSysMessage, R.id.rowYXMessage, R.id.rowZBMessage, R.id.rowCouponMessage,
            R.id.rowLogisticsMessage, R.id.rowCourseMessage, R.id.rowTeamMessage, R.id.rowTestMessage};
    private View[] rows = new View[8];

    @Override
    public int initLayout() {
        return R.layout.fragment_message1;
    }

    @Override
    public void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        for (int i = 0; i < rows.length; i++) {
            rows[i] = view.findViewById(rowIds[i]);
            TextView tvName = rows[i].findViewById(R.id.tvNameMessageRow);
            tvName.setText(NAMES[i]);
        }
    }

    @Override
    public void initListener() {
        for (int i = 0; i < rows.length; i++) {
            final int typeId = i + 1;
            rows[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The coupon list is fixed to type 4 and reads no extra; the others read
                    // typeId.
                    if (typeId == 4) {
                        Intent intent = new Intent(getActivity(), CouponMessageActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), YXMessageActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("typeId", typeId);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public void initData() {
        presenter.getMessageList();
    }

    @Override
    public MessageListPresenter initPresenter() {
        return new MessageListPresenter();
    }

    /**
     * Code 200 is posted when messages were marked read: by 一键已读 on MessageActivity, and by a
     * list screen or MessageFragment2 as it closes. The counts are then loaded again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void getEventData(EventMessageBean eventMessageBean) {
        if (eventMessageBean.getCode() == 200) {
            presenter.getMessageList();
            // The event is sticky, so it is marked used to keep it from reloading again on the
            // next registration.
            eventMessageBean.setCode(-1);
        }
    }

    @Override
    public void onMessageListSuccess(CommonData commonData) {
        if (commonData.getCode() == 200) {
            MessageListBean messageListBean = commonData.getObject(MessageListBean.class);
            MessageDetailsBean[] details = {messageListBean.getSysNotifications(), messageListBean.getYxNotifications(),
                    messageListBean.getZbNotifications(), messageListBean.getCouponNotifications(),
                    messageListBean.getLogisticsNotifications(), messageListBean.getCourseNotifications(),
                    messageListBean.getTeamNotifications(), messageListBean.getTestNotifications()};
            for (int i = 0; i < rows.length; i++) {
                TextView tvBody = rows[i].findViewById(R.id.tvBodyMessageRow);
                TextView tvTime = rows[i].findViewById(R.id.tvTimeMessageRow);
                TextView tvCount = rows[i].findViewById(R.id.tvCountMessageRow);
                MessageDetailsBean detailsBean = details[i];
                // A type missing from the answer shows no message and no count.
                int unreadCount = detailsBean != null ? detailsBean.getUnreadCount() : 0;
                if (unreadCount > 0) {
                    tvCount.setVisibility(View.VISIBLE);
                    tvCount.setText("" + unreadCount);
                } else {
                    tvCount.setVisibility(View.GONE);
                }
                MessageNotifications notifications = detailsBean != null ? detailsBean.getNotifications() : null;
                if (notifications != null && notifications.getData() != null) {
                    tvBody.setText(notifications.getData().getMessage());
                    tvTime.setText(notifications.getCreated_time());
                } else {
                    tvBody.setText("暂无消息");
                    tvTime.setText("");
                }
            }
        }
    }

    @Override
    public void onMessageListError(String msg) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
