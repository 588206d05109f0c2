/*
 * Shows offline order pages in a tabbed pager set up entirely in initView, with the adapter on the
 * child fragment manager and the first page selected before the tabs are linked.
 */
package com.fz.healtharrive.fragment;

import androidx.viewpager.widget.ViewPager;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.fragmentpager.MeOfflineFragmentPagerAdapter;
import com.fz.healtharrive.base.BaseFragment;
import com.fz.healtharrive.base.BasePresenter;
import com.google.android.material.tabs.TabLayout;

public class MeOrderOfflineFragment extends BaseFragment {

    private TabLayout tabMeOrderOffline;
    private ViewPager viewMeOrderOffline;

    @Override
    public void initView() {
        tabMeOrderOffline = view.findViewById(R.id.tabMeOrderOffline);
        viewMeOrderOffline = view.findViewById(R.id.viewMeOrderOffline);

        // Tab ripples may extend beyond each tab.
        tabMeOrderOffline.setUnboundedRipple(true);

        MeOfflineFragmentPagerAdapter meOfflineFragmentPagerAdapter = new MeOfflineFragmentPagerAdapter(getChildFragmentManager());
        viewMeOrderOffline.setAdapter(meOfflineFragmentPagerAdapter);
        viewMeOrderOffline.setCurrentItem(0);
        // A limit of five keeps up to five pages on each side of the current one alive, one more
        // than the other order screens use.
        viewMeOrderOffline.setOffscreenPageLimit(5);
        tabMeOrderOffline.setupWithViewPager(viewMeOrderOffline);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public int initLayout() {
        return R.layout.fragment_me_order_offline;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
