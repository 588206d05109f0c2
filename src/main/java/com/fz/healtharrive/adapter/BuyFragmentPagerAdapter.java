/*
 * Feeds a ViewPager two pages with titles, built once in the constructor by adding each title next
 * to its fragment so their indices line up. getItem and getPageTitle just index those lists.
 */
package com.fz.healtharrive.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fz.healtharrive.fragment_frag.BuyFragment_Frag1;
import com.fz.healtharrive.fragment_frag.BuyFragment_Frag2;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs of 已购: purchased courses, then purchased goods.
 */
public class BuyFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments=new ArrayList<>();
    private List<String> strings=new ArrayList<>();

    public BuyFragmentPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
        strings.add("课程");
        fragments.add(new BuyFragment_Frag1());
        strings.add("商品");
        fragments.add(new BuyFragment_Frag2());
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the same instance on each call; a position other than 0 or 1 throws
        // IndexOutOfBoundsException.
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
