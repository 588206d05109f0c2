/*
 * Groups goods order pages under a tab strip; everything happens in initView, which builds the
 * pager adapter with the child fragment manager so nested pages follow this fragment's lifecycle.
 */
package com.fz.healtharrive.fragment;

import androidx.viewpager.widget.ViewPager;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.fragmentpager.MeGoodsFragmentPagerAdapter;
import com.fz.healtharrive.base.BaseFragment;
import com.fz.healtharrive.base.BasePresenter;
import com.google.android.material.tabs.TabLayout;

public class MeOrderGoodsFragment extends BaseFragment {

    private TabLayout tabMeOrderGoods;
    private ViewPager viewMeOrderGoods;

    @Override
    public void initView() {
        tabMeOrderGoods = view.findViewById(R.id.tabMeOrderGoods);
        viewMeOrderGoods = view.findViewById(R.id.viewMeOrderGoods);

        tabMeOrderGoods.setUnboundedRipple(true);

        MeGoodsFragmentPagerAdapter meGoodsFragmentPagerAdapter = new MeGoodsFragmentPagerAdapter(getChildFragmentManager());
        viewMeOrderGoods.setAdapter(meGoodsFragmentPagerAdapter);
        viewMeOrderGoods.setCurrentItem(0);
        // Holds up to four off-screen pages each side in memory instead of destroying them.
        viewMeOrderGoods.setOffscreenPageLimit(4);
        // Creates one tab per adapter page using its titles, so the adapter must be set first.
        tabMeOrderGoods.setupWithViewPager(viewMeOrderGoods);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public int initLayout() {
        return R.layout.fragment_me_order_goods;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
