package com.fz.healtharrive.adapter.fragmentpager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fz.healtharrive.bean.authenticationbean.AuthenticationDYCourseDetailsBean;
import com.fz.healtharrive.fragment.AuthenticationFragment1;
import com.fz.healtharrive.fragment.AuthenticationFragment2;
import com.fz.healtharrive.fragment.OptimizationFragment3;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs under the certification course player: the outline of the bean, the lesson list, and the
 * quiz, which sits at index 2 because the player forwards onActivityResult there.
 */
public class AuthenticationPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments=new ArrayList<>();
    private List<String> strings=new ArrayList<>();

    public AuthenticationPagerAdapter(@NonNull FragmentManager fm, AuthenticationDYCourseDetailsBean authenticationDYCourseDetailsBean) {
        super(fm);
        strings.add("大纲");
        fragments.add(AuthenticationFragment1.newInstance(authenticationDYCourseDetailsBean));
        strings.add("课程");
        fragments.add(new AuthenticationFragment2());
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
        // strings and fragments are filled together, so both always have the same length.
        return strings.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return strings.get(position);
    }

    /**
     * The pages in tab order; the screen forwards onActivityResult to one of them.
     */
    public List<Fragment> getFragments() {
        return fragments;
    }
}
