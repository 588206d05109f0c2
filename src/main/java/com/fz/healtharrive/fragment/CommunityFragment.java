/*
 * Shows community content as pager tabs whose categories are fetched at runtime through
 * CommunityPresenter. initData asks the presenter for the category list, and onCommunitySuccess
 * turns a non-empty list into a CommunityFragmentPagerAdapter and links it to the tabs. A loading
 * dialog, held in the shared myDialog field, is opened by the refresh button and by EventBus
 * events, and closed by an EventDialogBean event or by onCommunityError. The fragment is
 * registered with EventBus in initView and unregistered in onDestroy, so its sticky subscribers
 * only fire between those two calls.
 */
package com.fz.healtharrive.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.CommunityAddActivity;
import com.fz.healtharrive.adapter.CommunityFragmentPagerAdapter;
import com.fz.healtharrive.base.BaseFragment;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.EventCommunityConversationBean;
import com.fz.healtharrive.bean.EventCommunityRefreshBean;
import com.fz.healtharrive.bean.EventDialogBean;
import com.fz.healtharrive.bean.community.CommunityBean;
import com.fz.healtharrive.mvp.contract.CommunityContract;
import com.fz.healtharrive.mvp.presenter.CommunityPresenter;
import com.fz.healtharrive.weight.MyDialog;
import com.fz.healtharrive.weight.MyTitleSearchView;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunityFragment extends BaseFragment<CommunityPresenter> implements CommunityContract.View {

    private MyTitleSearchView myTitleSearchCommunity;
    private TabLayout tabCommunity;
    private ViewPager viewCommunity;
    private MyDialog myDialog;
    private ImageView imgCommunityAdd, imgRefreshLoad;

    public CommunityFragment() {
        // Required empty public constructor
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_community;
    }

    @Override
    public CommunityPresenter initPresenter() {
        return new CommunityPresenter();
    }

    @Override
    public void initView() {
        //注册订阅者
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        myTitleSearchCommunity = (MyTitleSearchView) view.findViewById(R.id.myTitleSearchCommunity);
        tabCommunity = (TabLayout) view.findViewById(R.id.tabCommunity);
        viewCommunity = (ViewPager) view.findViewById(R.id.viewCommunity);
        imgCommunityAdd = (ImageView) view.findViewById(R.id.imgCommunityAdd);
        imgRefreshLoad = (ImageView) view.findViewById(R.id.imgRefreshLoad);
    }

    @Override
    public void initListener() {
        tabCommunity.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewCommunity.setCurrentItem(tab.getPosition());
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_layout_text);
                }
                //获取TabLayout选中页
                TextView tabTextView = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                tabTextView.setTextAppearance(getActivity(), R.style.TabLayoutTextSize);
                tabTextView.setTextColor(Color.parseColor("#333333"));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_layout_text);
                }
                //获取TabLayout未选中选中页
                TextView tabTextView = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                tabTextView.setTextAppearance(getActivity(), R.style.TabLayoutTextSize_two);
                tabTextView.setTextColor(Color.parseColor("#666666"));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        imgRefreshLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click creates a new dialog and overwrites myDialog. In this class that
                // dialog is closed only by getEventDialog on code 200 or by onCommunityError.
                myDialog = MyDialog.showDialog(getActivity());
                myDialog.show();
                EventCommunityRefreshBean eventCommunityRefreshBean = new EventCommunityRefreshBean();
                //社区刷新
                eventCommunityRefreshBean.setCode(200);
                // Code 200 marks the event as a refresh request; this class posts it but does not
                // subscribe to it.
                EventBus.getDefault().post(eventCommunityRefreshBean);
            }
        });
        imgCommunityAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CommunityAddActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Because the subscription is sticky, a conversation event posted before this fragment
     * registered still arrives here. Code 200 shows the dialog and reloads the categories.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void getEvent(EventCommunityConversationBean bean) {
        if (bean.getCode() == 200) {
            myDialog = MyDialog.showDialog(getActivity());
            myDialog.show();
            presenter.getCommunity();
            // The sticky event object stays cached in EventBus, so setting its code to -1 stops a
            // later registration from fetching again with the same event.
            bean.setCode(-1);
        }
    }

    /**
     * Both this method and getEventDialog receive every EventDialogBean. This one reads getaCode,
     * where 201 means show the dialog, while the other reads getCode.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void getEventDialog1(EventDialogBean bean) {
        if (bean.getaCode() == 201) {
            myDialog = MyDialog.showDialog(getActivity());
            myDialog.show();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void getEventDialog(EventDialogBean bean) {
        if (bean.getCode() == 200) {
            // When no dialog has been created yet, one is created and then dismissed, so myDialog
            // is non-null afterwards.
            if (myDialog != null) {
                myDialog.dismiss();
            } else {
                myDialog = MyDialog.showDialog(getActivity());
                myDialog.dismiss();
            }
        }
    }

    @Override
    public void initData() {
        // Starts the category fetch; the outcome is handled by onCommunitySuccess or
        // onCommunityError.
        presenter.getCommunity();
    }

    @Override
    public void onCommunitySuccess(CommonData commonData) {
        if (commonData.getCode() == 200) {
            List<CommunityBean> communityBeans = commonData.getList(CommunityBean.class);
            // On a null or empty list the method returns before any adapter is set, so the pager
            // stays blank and no tabs are built.
            if (communityBeans == null || communityBeans.size() == 0) {
                return;
            }
            tabCommunity.setUnboundedRipple(true);
            CommunityFragmentPagerAdapter myFragmentPagerAdapter = new CommunityFragmentPagerAdapter(getChildFragmentManager(), communityBeans);
            viewCommunity.setAdapter(myFragmentPagerAdapter);
            viewCommunity.setCurrentItem(0);
            // Keeps up to ten pages on each side alive. For example, with eight categories every
            // page fragment stays loaded once it has been created.
            viewCommunity.setOffscreenPageLimit(10);
            // Links the tabs to the new adapter, building one tab per community category.
            tabCommunity.setupWithViewPager(viewCommunity);
        }
    }

    @Override
    public void onCommunityError(String error) {
        // myDialog is still null if the request fails before any dialog has been opened.
        if (myDialog != null) {
            myDialog.dismiss();
        }
        // getActivity returns null once the fragment is detached, and a late error callback would
        // otherwise crash on the Toast.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so a destroyed fragment no longer receives
        // sticky or posted events.
        if (EventBus.getDefault().isRegistered(this)) {   //此处对EventBus的状态进行判断
            EventBus.getDefault().unregister(this);   //解除订阅
        }
    }
}
