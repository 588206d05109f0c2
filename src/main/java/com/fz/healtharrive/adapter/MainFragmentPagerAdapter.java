package com.fz.healtharrive.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fz.healtharrive.fragment_frag.MainFragment_Frag1;
import com.fz.healtharrive.fragment_frag.MainFragment_Frag2;
import com.fz.healtharrive.fragment_frag.MainFragment_Frag3;
import com.fz.healtharrive.fragment_frag.MainFragment_Frag4;
import com.fz.healtharrive.fragment_frag.MainFragment_Frag5;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs of the home page. The order is fixed by the sticky events that pick a tab: EventBean 2
 * (from a start-up-business search result) opens 创业 and EventGoodsBean 4 (from 去逛逛 in the
 * bought-goods list) opens 健康商城.
 */
public class MainFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments=new ArrayList<>();
    private List<String> strings=new ArrayList<>();

    public MainFragmentPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
        strings.add("推荐");
        fragments.add(new MainFragment_Frag1());
        strings.add("直播");
        fragments.add(new MainFragment_Frag2());
        strings.add("创业");
        fragments.add(new MainFragment_Frag3());
        strings.add("面授培训");
        fragments.add(new MainFragment_Frag5());
        strings.add("健康商城");
        fragments.add(new MainFragment_Frag4());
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
