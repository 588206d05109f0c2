/*
 * Sets up a vertical list with over-scroll disabled inside a refresh layout from
 * fragment_frag_community2, and does nothing more: no listeners, requests or data are attached.
 */
package com.fz.healtharrive.fragment_frag;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.base.BaseFragment;
import com.fz.healtharrive.base.BasePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public  class CommunityFragment_Frag2 extends BaseFragment {
    private RecyclerView recyclerCommunity2;
    private SmartRefreshLayout smartCommunity2;
    @Override
    public void initView() {
        recyclerCommunity2 = view.findViewById(R.id.recyclerCommunity2);
        smartCommunity2 = view.findViewById(R.id.smartCommunity2);
        recyclerCommunity2.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerCommunity2.setLayoutManager(layoutManager);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public int initLayout() {
        return R.layout.fragment_frag_community2;
    }

    /**
     * No presenter is supplied, so the class extends the raw BaseFragment type and has no
     * presenter to call.
     */
    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
