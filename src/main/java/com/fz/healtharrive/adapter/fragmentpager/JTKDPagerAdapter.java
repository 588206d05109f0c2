/*
 * Feeds a ViewPager three pages and their tab titles, built once from the bean passed in. Page and
 * title share an index in two parallel lists that the overrides only read. The lessons page takes
 * no data, the introduction page gets the whole bean, and the messages page gets only its message
 * value.
 */
package com.fz.healtharrive.adapter.fragmentpager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fz.healtharrive.bean.coursedetails.JTKDCourseDetailsBean;
import com.fz.healtharrive.fragment.JTKDFragment1;
import com.fz.healtharrive.fragment.JTKDFragment2;
import com.fz.healtharrive.fragment.JTKDFragment3;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs under the 静听康到 player: lessons, introduction and messages. The player puts the lesson id in
 * the bean's message.
 */
public class JTKDPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments=new ArrayList<>();
    private List<String> strings=new ArrayList<>();

    public JTKDPagerAdapter(@NonNull FragmentManager fm, JTKDCourseDetailsBean jtkdCourseDetailsBean) {
        super(fm);
        strings.add("课程");
        fragments.add(new JTKDFragment1());
        strings.add("介绍");
        fragments.add(JTKDFragment2.newInstance(jtkdCourseDetailsBean));
        strings.add("留言");
        // getMessage() is called on the bean here, so a null bean throws NullPointerException.
        fragments.add(JTKDFragment3.newInstance(jtkdCourseDetailsBean.getMessage()));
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
