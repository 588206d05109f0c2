/*
 * Shows the mall goods found by a search as a two-column grid, with a no-results page when nothing
 * is found. It registers on the event bus while building its views and receives the keyword
 * through a sticky search event. It passes the keyword to the presenter, fills the grid from the
 * presenter's success callback, and unregisters in onDestroy.
 */
package com.fz.healtharrive.fragment_frag;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.SearchGoodsAdapter;
import com.fz.healtharrive.base.BaseFragment;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.EventSearchBean;
import com.fz.healtharrive.bean.search.SearchBean;
import com.fz.healtharrive.bean.search.SearchGoods;
import com.fz.healtharrive.mvp.contract.SearchGoodsContract;
import com.fz.healtharrive.mvp.presenter.SearchGoodsPresenter;
import com.fz.healtharrive.util.GridSpaceItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchFragment_Frag2 extends BaseFragment<SearchGoodsPresenter> implements SearchGoodsContract.View {

    private LinearLayout linearSearchNoDate;
    private RecyclerView recyclerSearchGoods;//商城

    @Override
    public int initLayout() {
        return R.layout.fragment_frag_search2;
    }

    @Override
    public void initView() {
        // The guard keeps EventBus from throwing on a second registration. The sticky handler may
        // run during this call with the last posted keyword.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        linearSearchNoDate = (LinearLayout) view.findViewById(R.id.linearSearchNoDate);

        recyclerSearchGoods = (RecyclerView) view.findViewById(R.id.recyclerSearchGoods);
        // Two columns with item spacing. Over-scroll effects are turned off.
        recyclerSearchGoods.setOverScrollMode(View.OVER_SCROLL_NEVER);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        recyclerSearchGoods.setLayoutManager(manager);
        recyclerSearchGoods.addItemDecoration(new GridSpaceItemDecoration(2, 0, 15));
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    /**
     * 确定搜索
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void getEventDelete(EventSearchBean eventSearchBean) {
        // Unlike the course tab, only a null keyword is skipped here, so an empty string is still
        // sent to the presenter.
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
        // Any other code, or a body that does not parse to a SearchBean, changes nothing on
        // screen.
        if (commonData.getCode() == 200) {
            SearchBean searchBean = commonData.getObject(SearchBean.class);
            if (searchBean != null) {
                List<SearchGoods> goodsList = searchBean.getGoods();
                // A null or empty goods list shows the no-results page. Otherwise the page is
                // hidden and a new adapter over this list is bound to the grid.
                if (goodsList == null || goodsList.size() == 0) {
                    linearSearchNoDate.setVisibility(View.VISIBLE);
                } else {
                    linearSearchNoDate.setVisibility(View.GONE);
                    SearchGoodsAdapter searchGoodsAdapter = new SearchGoodsAdapter(getActivity(), goodsList);
                    recyclerSearchGoods.setAdapter(searchGoodsAdapter);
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
