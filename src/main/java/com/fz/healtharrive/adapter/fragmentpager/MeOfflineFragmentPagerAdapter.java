/*
 * Supplies the six pages and titles of a pager over offline orders. All MeOfflineListFragment
 * pages are created in the constructor and held in a list parallel to the titles. The pager asks
 * for a page and a title by the same position, so the two lists must be appended together.
 */
package com.fz.healtharrive.adapter.fragmentpager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fz.healtharrive.fragment.MeOfflineListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs of offline orders: all, then one tab per order status (0 待支付 to 4 已取消).
 */
public class MeOfflineFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments=new ArrayList<>();
    private List<String> strings=new ArrayList<>();

    /**
     * Position 0 passes an empty string and positions 1 to 5 pass 0 to 4, so the status digit is
     * the position minus one; inserting a tab shifts every later mapping.
     */
    public MeOfflineFragmentPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
        strings.add("全部");
        fragments.add(MeOfflineListFragment.newInstance(""));
        strings.add("待支付");
        fragments.add(MeOfflineListFragment.newInstance("0"));
        strings.add("待退款");
        fragments.add(MeOfflineListFragment.newInstance("1"));
        strings.add("已退款");
        fragments.add(MeOfflineListFragment.newInstance("2"));
        strings.add("已完成");
        fragments.add(MeOfflineListFragment.newInstance("3"));
        strings.add("已取消");
        fragments.add(MeOfflineListFragment.newInstance("4"));
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the page made in the constructor; a position of 6 or more throws.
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
