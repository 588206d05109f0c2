/*
 * Shows search results split into five course sections, each a block with its own list, plus a
 * no-results page. A sticky search event carries the keyword to the presenter. Its success
 * callback fills or hides each section and sets a per-section flag, and together the flags decide
 * whether the no-results page shows. Tapping one of four section blocks posts a sticky event back
 * with code 200 (three of them also carry a short tag) and then closes the hosting activity. The
 * fragment registers with the event bus while building its views and unregisters in onDestroy.
 */
package com.fz.healtharrive.fragment_frag;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.SearchAuthenticationAdapter;
import com.fz.healtharrive.adapter.SearchJTKDAdapter;
import com.fz.healtharrive.adapter.SearchSpecialAdapter;
import com.fz.healtharrive.adapter.SearchTrainingAdapter;
import com.fz.healtharrive.adapter.SearchXXTrainingAdapter;
import com.fz.healtharrive.base.BaseFragment;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.EventMainClassBean;
import com.fz.healtharrive.bean.EventSearchBean;
import com.fz.healtharrive.bean.search.SearchBean;
import com.fz.healtharrive.bean.search.SearchCourse;
import com.fz.healtharrive.bean.search.SearchJTKDBean;
import com.fz.healtharrive.bean.search.SearchRZBean;
import com.fz.healtharrive.bean.search.SearchSXBean;
import com.fz.healtharrive.bean.search.SearchXXSXBean;
import com.fz.healtharrive.bean.search.SearchZTBean;
import com.fz.healtharrive.mvp.contract.SearchGoodsContract;
import com.fz.healtharrive.mvp.presenter.SearchGoodsPresenter;
import com.fz.healtharrive.util.GridSpaceItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchFragment_Frag1 extends BaseFragment<SearchGoodsPresenter> implements SearchGoodsContract.View {

    private LinearLayout linearSearchNoDate;//搜索无数据状态页
    private LinearLayout linearSearchFree;
    private RecyclerView recyclerSearchFree;
    private LinearLayout linearSearchSpecial;
    private RecyclerView recyclerSearchSpecial;//专题
    private LinearLayout linearSearchAuthentication;
    private RecyclerView recyclerSearchAuthentication;//认证
    private LinearLayout linearSearchTraining;
    private RecyclerView recyclerSearchTraining;//实训
    private LinearLayout linearSearchXXTraining;
    private RecyclerView recyclerSearchXXTraining;//学习实训

    /**
     * Each flag is rewritten for every result that reaches the section code, so a value from an
     * earlier keyword never carries over. Only the value 1 is tested, in the no-results check at
     * the end of onSearchSuccess.
     */
    private int freeSectionState = -1;//-1有模块显示，1模块不显示
    private int specialSectionState = -1;//专题
    private int authenticationSectionState = -1;//认证模块
    private int trainingSectionState = -1;//实训
    private int xxTrainingSectionState = -1;//学习实训

    @Override
    public int initLayout() {
        return R.layout.fragment_frag_search1;
    }

    @Override
    public void initView() {
        // The guard keeps EventBus from throwing on a duplicate registration. Because the search
        // handler is sticky, this call can replay the last posted EventSearchBean at once, on this
        // thread, before the views below are looked up.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The views come from the inflated layout held in the inherited view field.
        linearSearchNoDate = (LinearLayout) view.findViewById(R.id.linearSearchNoDate);

        linearSearchFree = (LinearLayout) view.findViewById(R.id.linearSearchFree);
        recyclerSearchFree = (RecyclerView) view.findViewById(R.id.recyclerSearchFree);

        linearSearchSpecial = (LinearLayout) view.findViewById(R.id.linearSearchSpecial);
        recyclerSearchSpecial = (RecyclerView) view.findViewById(R.id.recyclerSearchSpecial);

        linearSearchAuthentication = (LinearLayout) view.findViewById(R.id.linearSearchAuthentication);
        recyclerSearchAuthentication = (RecyclerView) view.findViewById(R.id.recyclerSearchAuthentication);

        linearSearchTraining = (LinearLayout) view.findViewById(R.id.linearSearchTraining);
        recyclerSearchTraining = (RecyclerView) view.findViewById(R.id.recyclerSearchTraining);

        linearSearchXXTraining = (LinearLayout) view.findViewById(R.id.linearSearchXXTraining);
        recyclerSearchXXTraining = (RecyclerView) view.findViewById(R.id.recyclerSearchXXTraining);

        // The free section is a two-column grid with item spacing. Over-scroll effects are turned
        // off on this list and on every list below.
        recyclerSearchFree.setOverScrollMode(View.OVER_SCROLL_NEVER);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        recyclerSearchFree.setLayoutManager(manager);
        recyclerSearchFree.addItemDecoration(new GridSpaceItemDecoration(2, 0, 15));

        // The remaining four sections use plain vertical lists.
        recyclerSearchSpecial.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager manager1 = new LinearLayoutManager(getActivity());
        manager1.setOrientation(RecyclerView.VERTICAL);
        recyclerSearchSpecial.setLayoutManager(manager1);

        recyclerSearchAuthentication.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager manager2 = new LinearLayoutManager(getActivity());
        manager2.setOrientation(RecyclerView.VERTICAL);
        recyclerSearchAuthentication.setLayoutManager(manager2);

        recyclerSearchXXTraining.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager manager3 = new LinearLayoutManager(getActivity());
        manager3.setOrientation(RecyclerView.VERTICAL);
        recyclerSearchXXTraining.setLayoutManager(manager3);

        recyclerSearchTraining.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager manager4 = new LinearLayoutManager(getActivity());
        manager4.setOrientation(RecyclerView.VERTICAL);
        recyclerSearchTraining.setLayoutManager(manager4);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // Each section tap posts a sticky EventMainClassBean and then finishes the activity.
        // Because the event is sticky, a subscriber that registers after this screen closes still
        // receives it. This block sends code 200 with no message. The next three send the tags zt,
        // rz or sx.
        linearSearchFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventMainClassBean eventMainClassBean = new EventMainClassBean();
                eventMainClassBean.setCode(200);
                EventBus.getDefault().postSticky(eventMainClassBean);
                getActivity().finish();
            }
        });
        linearSearchSpecial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventMainClassBean eventMainClassBean = new EventMainClassBean();
                eventMainClassBean.setCode(200);
                eventMainClassBean.setMessage("zt");
                EventBus.getDefault().postSticky(eventMainClassBean);
                getActivity().finish();
            }
        });

        linearSearchAuthentication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventMainClassBean eventMainClassBean = new EventMainClassBean();
                eventMainClassBean.setCode(200);
                eventMainClassBean.setMessage("rz");
                EventBus.getDefault().postSticky(eventMainClassBean);
                getActivity().finish();
            }
        });

        linearSearchTraining.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventMainClassBean eventMainClassBean = new EventMainClassBean();
                eventMainClassBean.setCode(200);
                eventMainClassBean.setMessage("sx");
                EventBus.getDefault().postSticky(eventMainClassBean);
                getActivity().finish();
            }
        });
    }

    /**
     * 确定搜索
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void getEventSearch(EventSearchBean eventSearchBean) {
        // Runs on the posting thread, or on the registering thread when the sticky event is
        // replayed at register. A null or empty keyword is ignored, so whatever results are
        // already on screen stay there.
        String searchKeyword = eventSearchBean.getMessage();
        if (searchKeyword != null && !"".equals(searchKeyword)) {
            presenter.getSearch(searchKeyword);
        }
    }

    @Override
    public SearchGoodsPresenter initPresenter() {
        return new SearchGoodsPresenter();
    }


    @Override
    public void onSearchSuccess(CommonData commonData) {
        // Any code other than 200, or a body that does not parse to a SearchBean, leaves every
        // section and the no-results page as they were.
        if (commonData.getCode() == 200) {
            SearchBean searchBean = commonData.getObject(SearchBean.class);
            if (searchBean != null) {
                SearchCourse course = searchBean.getCourse();
                // All five lists follow the same pattern. A null or empty list hides its block and
                // sets the flag to 1. Otherwise the block is shown, the flag is set to -1, and a
                // fresh adapter is bound over that list.
                List<SearchJTKDBean> jtkdList = course.getJtkd();
                if (jtkdList == null || jtkdList.size() == 0) {
                    freeSectionState = 1;
                    linearSearchFree.setVisibility(View.GONE);
                } else {
                    freeSectionState = -1;
                    linearSearchFree.setVisibility(View.VISIBLE);
                    // A new adapter is built for each result instead of updating the old one, so
                    // the grid holds exactly this response's items.
                    SearchJTKDAdapter jtkdAdapter = new SearchJTKDAdapter(getActivity(), jtkdList);
                    recyclerSearchFree.setAdapter(jtkdAdapter);
                }

                // The special, authentication, training and study-training lists below repeat the
                // same hide-or-bind steps with their own adapters.
                List<SearchZTBean> specialList = course.getZt();//专题
                if (specialList == null || specialList.size() == 0) {
                    specialSectionState = 1;
                    linearSearchSpecial.setVisibility(View.GONE);
                } else {
                    specialSectionState = -1;
                    linearSearchSpecial.setVisibility(View.VISIBLE);
                    SearchSpecialAdapter specialtiesAdapter = new SearchSpecialAdapter(getActivity(), specialList);
                    recyclerSearchSpecial.setAdapter(specialtiesAdapter);
                }

                List<SearchRZBean> authenticationList = course.getRz();//认证
                if (authenticationList == null || authenticationList.size() == 0) {
                    authenticationSectionState = 1;
                    linearSearchAuthentication.setVisibility(View.GONE);
                } else {
                    linearSearchAuthentication.setVisibility(View.VISIBLE);
                    authenticationSectionState = -1;
                    SearchAuthenticationAdapter authenticationAdapter = new SearchAuthenticationAdapter(getActivity(), authenticationList);
                    recyclerSearchAuthentication.setAdapter(authenticationAdapter);
                }

                List<SearchSXBean> trainingList = course.getSx();//实训
                if (trainingList == null || trainingList.size() == 0) {
                    trainingSectionState = 1;
                    linearSearchTraining.setVisibility(View.GONE);
                } else {
                    trainingSectionState = -1;
                    linearSearchTraining.setVisibility(View.VISIBLE);
                    SearchTrainingAdapter trainingAdapter = new SearchTrainingAdapter(getActivity(), trainingList);
                    recyclerSearchTraining.setAdapter(trainingAdapter);
                }

                List<SearchXXSXBean> xxtrainingList = course.getXxsx();//学习实训
                if (xxtrainingList == null || xxtrainingList.size() == 0) {
                    xxTrainingSectionState = 1;
                    linearSearchXXTraining.setVisibility(View.GONE);
                } else {
                    xxTrainingSectionState = -1;
                    linearSearchXXTraining.setVisibility(View.VISIBLE);
                    SearchXXTrainingAdapter xxtrainingAdapter = new SearchXXTrainingAdapter(getActivity(), xxtrainingList);
                    recyclerSearchXXTraining.setAdapter(xxtrainingAdapter);
                }

                /**
                 * 是否显示无数据状态页
                 */
                if (freeSectionState == 1 && specialSectionState == 1 && authenticationSectionState == 1 && trainingSectionState == 1 && xxTrainingSectionState == 1) {//没有搜索到
                    // Reached only when all five flags are 1. Example: if zt returns two items and
                    // the other four lists are empty, specialSectionState is -1, so the else
                    // branch runs and the page stays hidden.
                    linearSearchNoDate.setVisibility(View.VISIBLE);
                } else {
                    linearSearchNoDate.setVisibility(View.GONE);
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
        // The isRegistered check avoids an error if registration never happened. Unregistering
        // stops new or replayed search events from reaching this fragment after it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }


    }
}
