/*
 * Supplies two argument-free pages and their titles to a pager. Both lists are filled in pairs in
 * the constructor and read by the same position, so index 0 is TestRegistrationFragment_Frag1
 * titled 理论考试 and index 1 is TestRegistrationFragment_Frag2 titled 实操考试.
 */
package com.fz.healtharrive.adapter.fragmentpager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fz.healtharrive.fragment_frag.TestRegistrationFragment_Frag1;
import com.fz.healtharrive.fragment_frag.TestRegistrationFragment_Frag2;

import java.util.ArrayList;
import java.util.List;

/**
 * Sub-tabs of one_category 0: two_category 0 and two_category 1.
 */
public class TestRegistrationFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments=new ArrayList<>();
    private List<String> strings=new ArrayList<>();

    /**
     * The pages are created once here and reused; getItem hands back these instances, and any
     * position other than 0 or 1 throws from the list.
     */
    public TestRegistrationFragmentPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
        strings.add("理论考试");
        fragments.add(new TestRegistrationFragment_Frag1());
        strings.add("实操考试");
        fragments.add(new TestRegistrationFragment_Frag2());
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
