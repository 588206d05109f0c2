/*
 * Supplies the five pages and titles of a pager over goods orders, built once in the constructor
 * as two parallel lists that the pager reads by position. Unlike the other order pagers, the pages
 * are not all one class, so code that casts getItem's result must allow for the second page.
 */
package com.fz.healtharrive.adapter.fragmentpager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fz.healtharrive.fragment.MeGoodsListFragment;
import com.fz.healtharrive.fragment.MeGoodsListUnpaidFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs of goods orders: all, unpaid, then status 0 待发货, 1 待收货 and 2 已收货.
 */
public class MeGoodsFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments=new ArrayList<>();
    private List<String> strings=new ArrayList<>();

    /**
     * Because the second tab is a MeGoodsListUnpaidFragment built without a status, the status
     * digits start at the third tab: position 2 gets 0, 3 gets 1 and 4 gets 2, an offset of two.
     */
    public MeGoodsFragmentPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
        strings.add("全部");
        fragments.add(MeGoodsListFragment.newInstance(""));
        strings.add("待支付");
        fragments.add(new MeGoodsListUnpaidFragment());
        strings.add("待发货");
        fragments.add(MeGoodsListFragment.newInstance("0"));
        strings.add("待收货");
        fragments.add(MeGoodsListFragment.newInstance("1"));
        strings.add("已收货");
        fragments.add(MeGoodsListFragment.newInstance("2"));
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance; positions past 4 throw.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // strings and fragments are filled together, so both always have the same length.
        return strings.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return strings.get(position);
    }
}
