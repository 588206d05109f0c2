/*
 * Shows the fixed pages of TestRegistrationFragmentPagerAdapter under a tab strip. initView finds
 * the two views, initListener attaches the tab styling listener, and initData binds the adapter,
 * pager and tabs together. The fragment makes no requests of its own, and initPresenter supplies
 * no presenter.
 */
package com.fz.healtharrive.fragment;

import android.graphics.Color;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.fragmentpager.TestRegistrationFragmentPagerAdapter;
import com.fz.healtharrive.base.BaseFragment;
import com.fz.healtharrive.base.BasePresenter;
import com.google.android.material.tabs.TabLayout;

public class TestRegistrationFragment1 extends BaseFragment {

    private TabLayout tabTestRegistrationFragment;
    private ViewPager viewPagerTestRegistrationFragment;

    @Override
    public void initView() {

        tabTestRegistrationFragment = (TabLayout) view.findViewById(R.id.tabTestRegistrationFragment);
        viewPagerTestRegistrationFragment = (ViewPager) view.findViewById(R.id.viewPagerTestRegistrationFragment);

    }

    @Override
    public void initListener() {
        // Selecting a tab moves the pager to its index. Labels are inflated lazily, because tabs
        // made by setupWithViewPager have no custom view. The selected label gets
        // TabLayoutTextSize2 with the highlight colour, and an unselected one gets
        // TabLayoutTextSize_two in grey.
        tabTestRegistrationFragment.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPagerTestRegistrationFragment.setCurrentItem(tab.getPosition());
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_layout_text);
                }
                TextView text1 = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                text1.setTextAppearance(getActivity(), R.style.TabLayoutTextSize2);
                text1.setTextColor(Color.parseColor("#F1A501"));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_layout_text);
                }
                TextView text1 = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                text1.setTextAppearance(getActivity(), R.style.TabLayoutTextSize_two);
                text1.setTextColor(Color.parseColor("#666666"));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void initData() {
        tabTestRegistrationFragment.setUnboundedRipple(true);
        TestRegistrationFragmentPagerAdapter testRegistrationFragmentPagerAdapter = new TestRegistrationFragmentPagerAdapter(getChildFragmentManager());

        viewPagerTestRegistrationFragment.setAdapter(testRegistrationFragmentPagerAdapter);
        // Starts on the first page. The offscreen limit of 2 keeps two pages on each side alive.
        viewPagerTestRegistrationFragment.setCurrentItem(0);
        viewPagerTestRegistrationFragment.setOffscreenPageLimit(2);
        // Creates one tab per adapter page, titled from the adapter, and links tab and pager
        // selection both ways.
        tabTestRegistrationFragment.setupWithViewPager(viewPagerTestRegistrationFragment);
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_test_registration1;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is created, and nothing in this fragment calls one.
        return null;
    }
}
