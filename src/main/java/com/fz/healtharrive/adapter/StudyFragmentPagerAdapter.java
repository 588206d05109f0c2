package com.fz.healtharrive.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fz.healtharrive.fragment_frag.StudyFragment_Frag1;
import com.fz.healtharrive.fragment_frag.StudyFragment_Frag2;
import com.fz.healtharrive.fragment_frag.StudyFragment_Frag3;
import com.fz.healtharrive.fragment_frag.StudyFragment_Frag4;
import com.fz.healtharrive.fragment_frag.StudyFragment_Frag5;
import com.fz.healtharrive.fragment_frag.StudyFragment_Frag6;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs of 学习. The titles come from the server's course type list; the pages are fixed, in the
 * order the sticky EventCourseBean codes pick them: 0 静听康到, 1 补贴 (bt), 2 认证 (rz), 3 技能实训 (sx),
 * 4 专题 (zt), 5 优选 (yx). Each course page gets its course_type_id; 静听康到 gets -1, so it keeps
 * the category picked inside it.
 */
public class StudyFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments=new ArrayList<>();
    private String[] titles;

    public StudyFragmentPagerAdapter(@NonNull FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
        fragments.add(StudyFragment_Frag1.newInstance(-1));
        fragments.add(StudyFragment_Frag6.newInstance(24));
        fragments.add(StudyFragment_Frag4.newInstance(4));
        fragments.add(StudyFragment_Frag5.newInstance(5));
        fragments.add(StudyFragment_Frag3.newInstance(3));
        fragments.add(StudyFragment_Frag2.newInstance(2));
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // One tab per title, at most one per page: a shorter title list shows fewer tabs.
        return Math.min(titles.length, fragments.size());
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // The titles come from splitting "[a, b, c]" on ",", so all but the first start with a space.
        return titles[position].trim();
    }
}
