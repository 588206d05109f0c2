/*
 * Shows a titled screen whose TabLayout is bound to a ViewPager that takes its pages from
 * TestRegistrationPagerAdapter. initView pads the root below the status bar and sets the title
 * text. initData attaches the adapter and links the tabs to the pager. The listener added in
 * initListener restyles a tab's text each time that tab is selected or unselected.
 */
package com.fz.healtharrive.activity;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.fragmentpager.TestRegistrationPagerAdapter;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.weight.MyTitleView;
import com.google.android.material.tabs.TabLayout;

public class TestRegistrationActivity extends BaseActivity {


    private TabLayout tabTestRegistration;
    private ViewPager viewPagerTestRegistration;
    private MyTitleView myTitleTestRegistration;
    private LinearLayout linearTestRegistration;

    @Override
    public void initView() {
        linearTestRegistration = (LinearLayout) findViewById(R.id.linearTestRegistration);
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // A missing status_bar_height dimension gives an id of 0 and therefore no padding.
        int height = resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
        linearTestRegistration.setPadding(0, height, 0, 0);
        tabTestRegistration = (TabLayout) findViewById(R.id.tabTestRegistration);
        viewPagerTestRegistration = (ViewPager) findViewById(R.id.viewPagerTestRegistration);
        myTitleTestRegistration = (MyTitleView) findViewById(R.id.myTitleTestRegistration);
        myTitleTestRegistration.SetTxt("考试报名");
    }

    @Override
    public void initListener() {

        tabTestRegistration.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //选中了tab的逻辑
                viewPagerTestRegistration.setCurrentItem(tab.getPosition());
                if (tab.getCustomView() == null) {
                    // The custom view is inflated the first time a tab changes state. The layout
                    // must hold a TextView with id android.R.id.text1, or the lookup below returns
                    // null and the next call throws.
                    tab.setCustomView(R.layout.tab_layout_text);
                }
                TextView tv = (TextView) tab.getCustomView().findViewById(android.R.id.text1);//获取文字的View
                tv.setTextAppearance(TestRegistrationActivity.this, R.style.TabLayoutTextSize);
                // The colour is set after setTextAppearance so it overrides any colour in the
                // style. Selected tabs get orange #F1A501 and unselected ones grey #666666.
                tv.setTextColor(Color.parseColor("#F1A501"));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //未选中tab的逻辑
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_layout_text);
                }
                TextView tv = (TextView) tab.getCustomView().findViewById(android.R.id.text1);//获取文字的View
                tv.setTextAppearance(TestRegistrationActivity.this, R.style.TabLayoutTextSize_two);
                tv.setTextColor(Color.parseColor("#666666"));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                //再次选中了tab的逻辑
            }
        });
    }

    @Override
    public void initData() {
        tabTestRegistration.setUnboundedRipple(true);//点击水波纹
        TestRegistrationPagerAdapter testRegistrationPagerAdapter = new TestRegistrationPagerAdapter(getSupportFragmentManager());
        viewPagerTestRegistration.setAdapter(testRegistrationPagerAdapter);
        viewPagerTestRegistration.setCurrentItem(0);//设置初始页面位置
        viewPagerTestRegistration.setOffscreenPageLimit(2);//当前页两侧各保留2个页面在内存中
        // Tabs are rebuilt from the adapter's pages and kept in step with swipes, so the listener
        // above fires as pages change.
        tabTestRegistration.setupWithViewPager(viewPagerTestRegistration);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_test_registration;
    }

    @Override
    public BasePresenter initPresenter() {
        // Returns null, so the base class gets no presenter for this screen.
        return null;
    }
}
