/*
 * Hosts the course order pages in a swiping pager under a tab strip, all wired once in initView;
 * the pager adapter uses the child fragment manager so its pages live and die with this fragment.
 */
package com.fz.healtharrive.fragment;

import androidx.viewpager.widget.ViewPager;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.fragmentpager.MeCourseFragmentPagerAdapter;
import com.fz.healtharrive.base.BaseFragment;
import com.fz.healtharrive.base.BasePresenter;
import com.google.android.material.tabs.TabLayout;

public class MeOrderCourseFragment extends BaseFragment {

    private TabLayout tabMeOrderCourse;
    private ViewPager viewMeOrderCourse;

    @Override
    public void initView() {
        tabMeOrderCourse = view.findViewById(R.id.tabMeOrderCourse);
        viewMeOrderCourse = view.findViewById(R.id.viewMeOrderCourse);

        tabMeOrderCourse.setUnboundedRipple(true);

        MeCourseFragmentPagerAdapter meCourseFragmentPagerAdapter = new MeCourseFragmentPagerAdapter(getChildFragmentManager());
        viewMeOrderCourse.setAdapter(meCourseFragmentPagerAdapter);
        viewMeOrderCourse.setCurrentItem(0);
        // Retains up to four pages on each side of the visible one, so moving between tabs does
        // not rebuild them.
        viewMeOrderCourse.setOffscreenPageLimit(4);
        // Reads tab titles from the adapter, so it must follow setAdapter.
        tabMeOrderCourse.setupWithViewPager(viewMeOrderCourse);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public int initLayout() {
        return R.layout.fragment_me_order_course;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
