/*
 * Presents exam order pages behind tabs: initView attaches a pager adapter built on the child
 * fragment manager, starts at page 0 and ties the tab strip to the pager so tapping a tab and
 * swiping stay in sync.
 */
package com.fz.healtharrive.fragment;

import androidx.viewpager.widget.ViewPager;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.fragmentpager.MeExamFragmentPagerAdapter;
import com.fz.healtharrive.base.BaseFragment;
import com.fz.healtharrive.base.BasePresenter;
import com.google.android.material.tabs.TabLayout;

public class MeOrderExamFragment extends BaseFragment {

    private TabLayout tabMeOrderExam;
    private ViewPager viewMeOrderExam;

    @Override
    public void initView() {
        tabMeOrderExam = view.findViewById(R.id.tabMeOrderExam);
        viewMeOrderExam = view.findViewById(R.id.viewMeOrderExam);

        tabMeOrderExam.setUnboundedRipple(true);

        MeExamFragmentPagerAdapter meExamFragmentPagerAdapter = new MeExamFragmentPagerAdapter(getChildFragmentManager());
        viewMeOrderExam.setAdapter(meExamFragmentPagerAdapter);
        viewMeOrderExam.setCurrentItem(0);
        // Up to four neighbours on each side of the current page remain created, so returning to a
        // tab reuses it.
        viewMeOrderExam.setOffscreenPageLimit(4);
        tabMeOrderExam.setupWithViewPager(viewMeOrderExam);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public int initLayout() {
        return R.layout.fragment_me_order_exam;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
