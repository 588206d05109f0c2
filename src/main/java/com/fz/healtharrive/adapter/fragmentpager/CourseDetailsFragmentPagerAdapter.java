/*
 * Feeds a ViewPager three fixed pages and their tab titles, all created once in the constructor.
 * Two parallel lists keep page i and title i at the same index, and the three overrides only read
 * them.
 */
package com.fz.healtharrive.adapter.fragmentpager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fz.healtharrive.fragment.CourseDetailsFragment1;
import com.fz.healtharrive.fragment.CourseDetailsFragment2;
import com.fz.healtharrive.fragment.CourseDetailsFragment3;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs of a course's details: the details, its directory (page 1, where 试看 goes) and its
 * messages, all for the course the details screen saved in SpUtil.
 */
public class CourseDetailsFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Pages in tab order. getItem indexes this list while getCount reads strings, so both lists
     * must stay the same length.
     */
    private List<Fragment> fragments=new ArrayList<>();
    private List<String> strings=new ArrayList<>();

    public CourseDetailsFragmentPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
        // Each title is added beside its page: 详情 at 0, 目录 at 1, 留言 at 2.
        strings.add("详情");
        fragments.add(new CourseDetailsFragment1());
        strings.add("目录");
        fragments.add(new CourseDetailsFragment2());
        strings.add("留言");
        fragments.add(new CourseDetailsFragment3());
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return strings.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return strings.get(position);
    }
}
