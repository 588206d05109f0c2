/*
 * Supplies three search result pages and their titles to a pager. The pages are created with no
 * arguments in the constructor and kept beside their titles, and the pager reads page and title by
 * the same index.
 */
package com.fz.healtharrive.adapter.fragmentpager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fz.healtharrive.fragment_frag.SearchFragment_Frag1;
import com.fz.healtharrive.fragment_frag.SearchFragment_Frag2;
import com.fz.healtharrive.fragment_frag.SearchFragment_Frag3;

import java.util.ArrayList;
import java.util.List;

/**
 * Search result tabs: courses, goods, and the rest (community and entrepreneurship).
 */
public class SearchFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Page order here fixes tab order: index 0 is SearchFragment_Frag1, 1 is SearchFragment_Frag2
     * and 2 is SearchFragment_Frag3.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> strings = new ArrayList<>();

    public SearchFragmentPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
        strings.add("课程");
        fragments.add(new SearchFragment_Frag1());
        strings.add("商城");
        fragments.add(new SearchFragment_Frag2());
        strings.add("其他");
        fragments.add(new SearchFragment_Frag3());
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // Counts pages rather than titles; both lists hold three entries because the constructor
        // adds them in pairs, so getPageTitle never reads past the end.
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return strings.get(position);
    }
}
