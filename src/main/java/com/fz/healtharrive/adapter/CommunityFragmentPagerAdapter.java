/*
 * Builds the tab pages for a ViewPager from a list of CommunityBean. The first tab is a fixed
 * "all" page created with an empty id, followed by one tab per bean using its title and id. Titles
 * and fragments are kept in two parallel lists, so index i in each refers to the same tab.
 */
package com.fz.healtharrive.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fz.healtharrive.bean.community.CommunityBean;
import com.fz.healtharrive.fragment_frag.CommunityFragment_Frag1;

import java.util.ArrayList;
import java.util.List;

public class CommunityFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments=new ArrayList();
    private List<String> strings=new ArrayList<>();
    private List<CommunityBean> mList=new ArrayList<>();

    public CommunityFragmentPagerAdapter(@NonNull FragmentManager fm, List<CommunityBean> list) {
        super(fm);
        // The list is kept by reference but only read here; later changes to it do not add tabs.
        mList=list;

        strings.add("全部");
        // An empty id creates the unfiltered first page.
        Fragment fragment = CommunityFragment_Frag1.newInstance("");
        fragments.add(fragment);
            for (int i = 0; i <mList.size() ; i++) {
                CommunityBean communityBean = mList.get(i);
                int sort = communityBean.getSort();
                String name = communityBean.getTitle();
                String id = communityBean.getId();
                strings.add(name);
                Fragment f = CommunityFragment_Frag1.newInstance(id);
                fragments.add(f);
            }
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from the titles, which always stay the same length as fragments because
        // both grow together.
        return strings.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return strings.get(position);
    }
}
