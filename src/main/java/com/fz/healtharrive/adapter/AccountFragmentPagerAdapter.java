/*
 * Supplies a ViewPager with four fixed pages and their titles. The constructor builds both lists
 * once, adding each title next to its fragment so that every index matches. The same fragment
 * instances are returned every time a position is asked for.
 */
package com.fz.healtharrive.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fz.healtharrive.fragment.AccountFragment1;
import com.fz.healtharrive.fragment.AccountFragment2;
import com.fz.healtharrive.fragment.AccountFragment3;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs of 账户明细: revenue, withdrawals, then transfers in (status "1") and out (status "2").
 */
public class AccountFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments=new ArrayList<>();
    private List<String> strings=new ArrayList<>();

    public AccountFragmentPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
        strings.add("收益明细");
        fragments.add(new AccountFragment1());
        strings.add("提现明细");
        fragments.add(new AccountFragment2());
        strings.add("转入明细");
        // Transfers in and out reuse one list fragment class, told apart only by the status string
        // passed to newInstance.
        fragments.add(AccountFragment3.newInstance("1"));
        strings.add("转出明细");
        fragments.add(AccountFragment3.newInstance("2"));
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // A position outside 0 to 3 throws IndexOutOfBoundsException from the list.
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
