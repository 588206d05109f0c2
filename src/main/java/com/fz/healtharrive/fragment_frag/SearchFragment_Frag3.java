/*
 * Shows the remaining search results: a community-management list and a two-column
 * entrepreneurship grid, plus a no-results page. A sticky search event hands the keyword to the
 * presenter. The success callback binds or clears each list, records a per-section flag, and shows
 * the no-results page only when neither flag marks data. Tapping the community block posts a
 * sticky event with code 201 and closes the activity. Event-bus registration happens while the
 * views are built and is undone in onDestroy.
 */
package com.fz.healtharrive.fragment_frag;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.SearchCommunityAdapter;
import com.fz.healtharrive.adapter.SearchStartUpBusinessAdapter;
import com.fz.healtharrive.base.BaseFragment;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.EventMainClassBean;
import com.fz.healtharrive.bean.EventSearchBean;
import com.fz.healtharrive.bean.search.OtherCommunityManagement;
import com.fz.healtharrive.bean.search.OtherEntrepreneurship;
import com.fz.healtharrive.bean.search.SearchBean;
import com.fz.healtharrive.bean.search.SearchOther;
import com.fz.healtharrive.mvp.contract.SearchGoodsContract;
import com.fz.healtharrive.mvp.presenter.SearchGoodsPresenter;
import com.fz.healtharrive.util.GridSpaceItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchFragment_Frag3 extends BaseFragment<SearchGoodsPresenter> implements SearchGoodsContract.View {

    private LinearLayout linearSearchNoDate;    //搜索无数据状态页
    private LinearLayout linearSearchCommunityAll;
    private RecyclerView recyclerSearchCommunity;//社区管理
    private TextView tvSearchStartUpBusiness;      //创业标题
    private RecyclerView recyclerSearchStartUpBusiness;     //创业

    /**
     * Here 1 means the section has data and -1 means it is empty, which is the reverse of the
     * course tab's flags. Both flags are rewritten for every result that reaches the section code.
     */
    private int communitySectionState = -1;//社区管理：1有数据，-1无数据

    private int startUpSectionState = -1;//创业

    @Override
    public int initLayout() {
        return R.layout.fragment_frag_search3;
    }

    @Override
    public void initView() {
        // The guard keeps EventBus from throwing on a second registration. The sticky handler may
        // replay the last keyword during this call.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        linearSearchNoDate = (LinearLayout) view.findViewById(R.id.linearSearchNoDate);

        linearSearchCommunityAll = (LinearLayout) view.findViewById(R.id.linearSearchCommunityAll);
        recyclerSearchCommunity = (RecyclerView) view.findViewById(R.id.recyclerSearchCommunity);

        tvSearchStartUpBusiness = (TextView) view.findViewById(R.id.tvSearchStartUpBusiness);
        recyclerSearchStartUpBusiness = (RecyclerView) view.findViewById(R.id.recyclerSearchStartUpBusiness);


        // Community results are a vertical list and start-up results a two-column grid with item
        // spacing. Over-scroll effects are off on both.
        recyclerSearchCommunity.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerSearchCommunity.setLayoutManager(manager);

        recyclerSearchStartUpBusiness.setOverScrollMode(View.OVER_SCROLL_NEVER);
        GridLayoutManager manager1 = new GridLayoutManager(getContext(), 2);
        recyclerSearchStartUpBusiness.setLayoutManager(manager1);
        recyclerSearchStartUpBusiness.addItemDecoration(new GridSpaceItemDecoration(2, 0, 15));
    }

    @Override
    public void initListener() {
        // Posts code 201 with no message, as a sticky event so a subscriber registered later still
        // receives it, then finishes the hosting activity.
        linearSearchCommunityAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventMainClassBean eventMainClassBean = new EventMainClassBean();
                eventMainClassBean.setCode(201);
                EventBus.getDefault().postSticky(eventMainClassBean);
                getActivity().finish();
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * 确定搜索
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void getEventDelete(EventSearchBean eventSearchBean) {
        // Only a null keyword is skipped, so an empty keyword still reaches the presenter.
        String searchKeyword = eventSearchBean.getMessage();
        if (searchKeyword != null) {
            presenter.getSearch(searchKeyword);
        }

    }

    @Override
    public SearchGoodsPresenter initPresenter() {
        return new SearchGoodsPresenter();
    }

    @Override
    public void onSearchSuccess(CommonData commonData) {
        // Any other code, or a body that does not parse to a SearchBean, leaves both lists and the
        // no-results page untouched.
        if (commonData.getCode() == 200) {
            SearchBean searchBean = commonData.getObject(SearchBean.class);
            if (searchBean != null) {
                // Both lists come from the other part of the response. A null list is handled the
                // same way as an empty one.
                SearchOther other = searchBean.getOther();
                List<OtherCommunityManagement> communityList = other.getCommunity_management();//社区管理
                if (communityList == null || communityList.size() == 0) {
                    // An empty section is not hidden here. Its flag changes, and the adapter
                    // from an earlier search is cleared.
                    communitySectionState = -1;
                    recyclerSearchCommunity.setAdapter(null);
                } else {
                    // Setting 1 tells the no-results check below that this section has rows.
                    communitySectionState = 1;
                    SearchCommunityAdapter communityAdapter = new SearchCommunityAdapter(getActivity(), communityList);
                    recyclerSearchCommunity.setAdapter(communityAdapter);
                }
                List<OtherEntrepreneurship> entrepreneurshipList = other.getEntrepreneurship();//创业
                // Same steps as the community list: an empty list clears the grid's adapter and
                // marks the section -1.
                if (entrepreneurshipList == null || entrepreneurshipList.size() == 0) {
                    startUpSectionState = -1;
                    recyclerSearchStartUpBusiness.setAdapter(null);
                } else {
                    startUpSectionState = 1;
                    SearchStartUpBusinessAdapter adapter = new SearchStartUpBusinessAdapter(getActivity(), entrepreneurshipList);
                    recyclerSearchStartUpBusiness.setAdapter(adapter);
                }
                /**
                 * 是否显示无数据状态页
                 */
                if (communitySectionState == 1 || startUpSectionState == 1) {
                    // Either section with data hides the no-results page. Example: two community
                    // rows and no start-up rows give flags 1 and -1, so the page is hidden. With
                    // both lists empty, both flags are -1 and the page shows.
                    linearSearchNoDate.setVisibility(View.GONE);
                } else {
                    linearSearchNoDate.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    @Override
    public void onSearchError(String errorMessage) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering keeps further search events from reaching the fragment after it is
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
