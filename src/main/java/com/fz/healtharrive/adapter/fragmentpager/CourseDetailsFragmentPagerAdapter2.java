package com.fz.healtharrive.adapter.fragmentpager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fz.healtharrive.fragment.CourseDetailsFragment2_2;
import com.fz.healtharrive.fragment.CourseDetailsFragment3;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs of a certification course's details: its class list and its messages, both for SpUtil
 * "courseId".
 */
public class CourseDetailsFragmentPagerAdapter2 extends FragmentPagerAdapter {

    private List<Fragment> fragments=new ArrayList<>();
    private List<String> strings=new ArrayList<>();

    public CourseDetailsFragmentPagerAdapter2(@NonNull FragmentManager fm) {
        super(fm);
        strings.add("目录");
        fragments.add(new CourseDetailsFragment2_2());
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
        // strings and fragments are filled together, so both always have the same length.
        return strings.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return strings.get(position);
    }
}
