/*
 * Feeds a ViewPager two pages, text first and messages second, with their tab titles, built once
 * in the constructor. Both pages get the same courseId, and each page sits at the same index as
 * its title in two parallel lists.
 */
package com.fz.healtharrive.adapter.fragmentpager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fz.healtharrive.fragment.JTKDTxtFragment1;
import com.fz.healtharrive.fragment.JTKDFragment3;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs of a 静听康到 text lesson: the text and its messages, both for courseId.
 */
public class JTKDTxtPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments=new ArrayList<>();
    private List<String> strings=new ArrayList<>();

    public JTKDTxtPagerAdapter(@NonNull FragmentManager fm, String courseId) {
        super(fm);
        strings.add("详情");
        fragments.add(JTKDTxtFragment1.newInstance(courseId));
        strings.add("留言");
        // This is the same messages page that JTKDPagerAdapter builds from the bean's message;
        // here it is given courseId directly.
        fragments.add(JTKDFragment3.newInstance(courseId));
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // This is 2 here. getItem indexes fragments, so titles and pages must stay the same
        // length.
        return strings.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return strings.get(position);
    }
}
