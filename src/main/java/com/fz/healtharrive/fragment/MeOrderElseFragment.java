/*
 * Shows the other-order pages in a pager driven by a tab strip; initView creates the adapter on
 * the child fragment manager, selects the first page and links the tabs, and no presenter or
 * listener is set up.
 */
package com.fz.healtharrive.fragment;

import androidx.viewpager.widget.ViewPager;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.fragmentpager.MeElseFragmentPagerAdapter;
import com.fz.healtharrive.base.BaseFragment;
import com.fz.healtharrive.base.BasePresenter;
import com.google.android.material.tabs.TabLayout;

public class MeOrderElseFragment extends BaseFragment {

    private TabLayout tabMeOrderElse;
    private ViewPager viewMeOrderElse;

    @Override
    public void initView() {
        tabMeOrderElse = view.findViewById(R.id.tabMeOrderElse);
        viewMeOrderElse = view.findViewById(R.id.viewMeOrderElse);

        // Ripple from a tab press may draw beyond that tab's bounds.
        tabMeOrderElse.setUnboundedRipple(true);

        MeElseFragmentPagerAdapter meElseFragmentPagerAdapter = new MeElseFragmentPagerAdapter(getChildFragmentManager());
        viewMeOrderElse.setAdapter(meElseFragmentPagerAdapter);
        viewMeOrderElse.setCurrentItem(0);
        // Four pages kept on each side of the shown one stay alive rather than being destroyed.
        viewMeOrderElse.setOffscreenPageLimit(4);
        tabMeOrderElse.setupWithViewPager(viewMeOrderElse);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public int initLayout() {
        return R.layout.fragment_me_order_else;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
