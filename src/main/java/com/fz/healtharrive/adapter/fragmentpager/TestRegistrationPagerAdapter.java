/*
 * Supplies the two top-level pages of the registration pager with their titles. The constructor
 * builds TestRegistrationFragment1 and TestRegistrationFragment2 without arguments and keeps them
 * in a list parallel to the titles, which the pager reads by position.
 */
package com.fz.healtharrive.adapter.fragmentpager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fz.healtharrive.fragment.TestRegistrationFragment1;
import com.fz.healtharrive.fragment.TestRegistrationFragment2;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs of 考试报名: one_category 0 (with its own two sub-tabs) and one_category 1.
 */
public class TestRegistrationPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments=new ArrayList<>();
    private List<String> strings=new ArrayList<>();

    /**
     * Order matters: index 0 is the 初次报考 page and index 1 is the 补考报名 page; swapping one pair of
     * lines without the other would show a page under the wrong title.
     */
    public TestRegistrationPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
        strings.add("初次报考");
        fragments.add(new TestRegistrationFragment1());
        strings.add("补考报名");
        fragments.add(new TestRegistrationFragment2());
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the stored page; positions other than 0 and 1 throw.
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
