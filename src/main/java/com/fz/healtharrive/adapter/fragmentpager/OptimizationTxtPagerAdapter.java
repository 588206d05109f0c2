package com.fz.healtharrive.adapter.fragmentpager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fz.healtharrive.fragment.OptimizationTxtFragment1;
import com.fz.healtharrive.fragment.OptimizationFragment3;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs of a featured text lesson: the text (it reads the lesson from the activity's intent) and
 * the quiz, which sits at index 1 because the screen forwards onActivityResult there.
 */
public class OptimizationTxtPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments=new ArrayList<>();
    private List<String> strings=new ArrayList<>();

    public OptimizationTxtPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
        strings.add("详情");
        fragments.add(new OptimizationTxtFragment1());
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
