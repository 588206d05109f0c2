/*
 * Backs a ViewPager with two pages and titles. The constructor adds each title beside its
 * fragment, so the two lists share indices, and getItem and getPageTitle read them by position.
 */
package com.fz.healtharrive.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fz.healtharrive.fragment.MessageFragment1;
import com.fz.healtharrive.fragment.MessageFragment2;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs of 消息: system notifications, then interaction messages.
 */
public class MessagePagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments=new ArrayList<>();
    private List<String> strings=new ArrayList<>();

    public MessagePagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
        strings.add("系统通知");
        fragments.add(new MessageFragment1());
        strings.add("互动消息");
        fragments.add(new MessageFragment2());
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Hands back the instance created in the constructor, not a new one; a position beyond 1
        // throws from the list.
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
