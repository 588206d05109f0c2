/*
 * Supplies the five pages and titles of a pager over exam orders. Every MeExamListFragment is
 * built once in the constructor and kept in a list parallel to the titles. The pager reads both
 * lists by position, so page and title stay matched only while both lists grow in the same order.
 */
package com.fz.healtharrive.adapter.fragmentpager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fz.healtharrive.fragment.MeExamListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs of exam orders: all, then one tab per status (0 已报名 to 3 已完成).
 */
public class MeExamFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments=new ArrayList<>();
    private List<String> strings=new ArrayList<>();

    /**
     * Tab position minus one is the status digit given to the page: position 1 gets 0 and position
     * 4 gets 3, while position 0 gets an empty string.
     */
    public MeExamFragmentPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
        strings.add("全部");
        fragments.add(MeExamListFragment.newInstance(""));
        strings.add("已报名");
        fragments.add(MeExamListFragment.newInstance("0"));
        strings.add("已出成绩");
        fragments.add(MeExamListFragment.newInstance("1"));
        strings.add("证书寄出");
        fragments.add(MeExamListFragment.newInstance("2"));
        strings.add("已完成");
        fragments.add(MeExamListFragment.newInstance("3"));
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance; positions beyond 4 throw from the list.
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
