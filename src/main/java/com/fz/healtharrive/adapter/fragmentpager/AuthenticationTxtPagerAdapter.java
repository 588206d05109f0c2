/*
 * Two parallel lists, filled once in the constructor and matched by index, give a ViewPager its
 * tab titles and pages; the pager asks for both through the FragmentPagerAdapter methods.
 */
package com.fz.healtharrive.adapter.fragmentpager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fz.healtharrive.fragment.AuthenticationTxtFragment1;
import com.fz.healtharrive.fragment.OptimizationFragment3;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs of a certification text lesson: the text (it reads the lesson from the activity's intent)
 * and the quiz.
 */
public class AuthenticationTxtPagerAdapter extends FragmentPagerAdapter {

    /**
     * Must stay the same length as strings: getCount counts titles, so a title added without a
     * page makes getItem throw at that index.
     */
    private List<Fragment> fragments=new ArrayList<>();
    private List<String> strings=new ArrayList<>();

    public AuthenticationTxtPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
        strings.add("详情");
        // Each page is built once here; getItem hands back this same instance every time.
        fragments.add(new AuthenticationTxtFragment1());
        strings.add("考试");
        fragments.add(new OptimizationFragment3());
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
