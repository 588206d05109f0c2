/*
 * Hosts the main TabLayout and its ViewPager, and lets sticky EventBus events choose which tab
 * opens. The fragment registers with the bus in initView, so a pending EventBean or EventGoodsBean
 * sets startTab before initData builds the adapter and selects that tab. onViewStateRestored
 * applies a non-negative startTab again over the page the pager restored. Each handler resets the
 * event's code to -1 after use, and the tab listener switches text style and colour between
 * selected and unselected tabs.
 */
package com.fz.healtharrive.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.MainFragmentPagerAdapter;
import com.fz.healtharrive.base.BaseFragment;
import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.EventBean;
import com.fz.healtharrive.bean.EventGoodsBean;
import com.fz.healtharrive.weight.MyTitleSearchView;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragment extends BaseFragment{

    private MyTitleSearchView myTitleSearchMain;
    private TabLayout tabMain;
    private ViewPager viewPagerMain;


    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        myTitleSearchMain = (MyTitleSearchView) view.findViewById(R.id.myTitleSearchMain);
        tabMain = (TabLayout) view.findViewById(R.id.tabMain);
        viewPagerMain = (ViewPager) view.findViewById(R.id.viewPagerMain);
        // Registering in initView, before initData, delivers any pending sticky event first, so
        // startTab is set before setCurrentItem reads it. The check avoids EventBus's exception on
        // a second register.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 初始化监听
     */
    @Override
    public void initListener() {
        // Selecting a tab moves the pager to the same position. The tab gets the tab_layout_text
        // custom view on first use, so its text1 TextView can be restyled.
        tabMain.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPagerMain.setCurrentItem(tab.getPosition());
                if (null == tab.getCustomView()){
                    tab.setCustomView(R.layout.tab_layout_text);
                }
                View tabView = tab.getCustomView();
                TextView tvContent = (TextView) tabView.findViewById(android.R.id.text1);
                tvContent.setTextAppearance(getActivity(),R.style.TabLayoutTextSize);
                // The colour is set after the appearance, so it overrides any colour the style
                // brings.
                tvContent.setTextColor(Color.parseColor("#F1A501"));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // The same lazy custom-view setup is needed here because a tab can be unselected
                // before it was ever selected.
                if (null == tab.getCustomView()){
                    tab.setCustomView(R.layout.tab_layout_text);
                }
                View tabView = tab.getCustomView();
                TextView tvContent = (TextView) tabView.findViewById(android.R.id.text1);
                tvContent.setTextAppearance(getActivity(),R.style.TabLayoutTextSize_two);
                tvContent.setTextColor(Color.parseColor("#666666"));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    /**
     * A value of -1 means no event has picked a tab. initData passes it to setCurrentItem
     * unchanged, where ViewPager clamps a negative item to the first page, and onViewStateRestored
     * skips it.
     */
    private int startTab = -1;

    /**
     * With POSTING, a sticky event is delivered during register on the registering thread, and a
     * live event is delivered on the posting thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void getEvent(EventBean eventBean){
        startTab = eventBean.getCode();
        viewPagerMain.setCurrentItem(startTab);
        // The sticky event stays in the bus. Overwriting its code with -1 means a later
        // registration gets -1, so the pager keeps the tab it had instead of reopening this one.
        eventBean.setCode(-1);
    }

    /**
     * Goods events pick a tab the same way and are also reset to -1 after use.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void getEventGoods(EventGoodsBean eventGoodsBean){
        startTab = eventGoodsBean.getCode();
        viewPagerMain.setCurrentItem(startTab);
        eventGoodsBean.setCode(-1);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        tabMain.setUnboundedRipple(true);
        MainFragmentPagerAdapter mainFragmentPagerAdapter = new MainFragmentPagerAdapter(getChildFragmentManager());
        viewPagerMain.setAdapter(mainFragmentPagerAdapter);
        // The tab is chosen before setupWithViewPager, so the TabLayout binds with the matching
        // tab selected.
        viewPagerMain.setCurrentItem(startTab);
        // Keeps up to four pages on each side of the current page alive, so switching tabs does
        // not rebuild nearby page fragments.
        viewPagerMain.setOffscreenPageLimit(4);
        tabMain.setupWithViewPager(viewPagerMain);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // A tab named by an event wins over the one the rebuilt pager restored.
        if (startTab >= 0) {
            viewPagerMain.setCurrentItem(startTab);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check matches the guarded register in initView, so unregister only runs
        // for a registered fragment.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 初始化布局
     */
    @Override
    public int initLayout() {
        return R.layout.fragment_main;
    }

    /**
     * 初始化presenter
     */
    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
