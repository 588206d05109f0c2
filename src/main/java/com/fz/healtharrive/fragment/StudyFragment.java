/*
 * Builds the study screen: a tab strip over a ViewPager whose page titles come from a course-type
 * request. initView registers with EventBus so that a sticky EventCourseBean can set the starting
 * page. initData asks the presenter for course types, and onCourseTypeSuccess turns the returned
 * list into an adapter, selects startTab and binds the tabs to the pager. The listener from
 * initListener restyles each tab's label as it is selected or unselected, and onDestroy undoes the
 * EventBus registration.
 */
package com.fz.healtharrive.fragment;

import android.graphics.Color;
import android.util.Log;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.StudyFragmentPagerAdapter;
import com.fz.healtharrive.base.BaseFragment;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.EventCourseBean;
import com.fz.healtharrive.mvp.contract.CourseTypeContract;
import com.fz.healtharrive.mvp.presenter.CourseTypePresenter;
import com.fz.healtharrive.weight.MyTitleSearchView;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudyFragment extends BaseFragment<CourseTypePresenter> implements CourseTypeContract.View {

    private MyTitleSearchView myTitleSearchStudy;
    private TabLayout tabStudy;
    private ViewPager viewPagerStudy;

    @Override
    public void initView() {
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first. Registering delivers any pending sticky EventCourseBean straight away, which sets
        // startTab.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        myTitleSearchStudy = view.findViewById(R.id.myTitleSearchStudy);
        tabStudy = view.findViewById(R.id.tabStudy);
        viewPagerStudy = view.findViewById(R.id.viewPagerStudy);
        tabStudy.setUnboundedRipple(true);
    }

    @Override
    public void initListener() {
        // Selecting a tab moves the pager to the same index. The selected label gets
        // TabLayoutTextSize in the highlight colour, and an unselected one gets
        // TabLayoutTextSize_two in grey.
        tabStudy.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPagerStudy.setCurrentItem(tab.getPosition());
                // Tabs made by setupWithViewPager have no custom view, so the label layout is
                // inflated on first use. The cast below depends on that layout holding a TextView
                // with id android.R.id.text1.
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_layout_text);
                }
                TextView text1 = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                text1.setTextAppearance(getActivity(), R.style.TabLayoutTextSize);
                text1.setTextColor(Color.parseColor("#F1A501"));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_layout_text);
                }
                TextView text1 = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                text1.setTextAppearance(getActivity(), R.style.TabLayoutTextSize_two);
                text1.setTextColor(Color.parseColor("#666666"));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Index of the page shown once the tabs are built. It stays 0 unless a sticky EventCourseBean
     * arrives before onCourseTypeSuccess runs.
     */
    private int startTab = 0;

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void getEventSearch(EventCourseBean eventCourseBean) {
        startTab = eventCourseBean.getCode();
        // The handled event object is marked -1, so a later subscriber receiving the same sticky
        // object gets -1. ViewPager clamps a negative item to the first page.
        eventCourseBean.setCode(-1);
    }

    @Override
    public void initData() {
        // The answer arrives in onCourseTypeSuccess or onCourseTypeError.
        presenter.getCourseType();
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_study;
    }

    @Override
    public CourseTypePresenter initPresenter() {
        return new CourseTypePresenter();
    }

    @Override
    public void onCourseTypeSuccess(CommonData data) {

        // Any other code leaves the pager without an adapter and the tab strip empty.
        if (data.getCode() == 200) {
            Object list = data.getData();
            Log.d("ddd", "onCourseTypeSuccess: " + list);
            // strip the surrounding brackets of the list's text and split it into tab titles
            String json = list.toString();
            // Example: "[a, b, c]" becomes "a, b, c", then ["a", " b", " c"], with the leading
            // spaces kept. An empty list "[]" leaves "", and no tabs are built.
            json = json.substring(1, json.length() - 1);
            String arrays[] = json.split(",");
            if (!json.isEmpty()) {
                StudyFragmentPagerAdapter studyFragmentPagerAdapter = new StudyFragmentPagerAdapter(getChildFragmentManager(), arrays);
                viewPagerStudy.setAdapter(studyFragmentPagerAdapter);
                // Must follow setAdapter, because ViewPager ignores setCurrentItem while it has no
                // adapter. An index past the last page is clamped to the last page.
                viewPagerStudy.setCurrentItem(startTab);
                // Keeps up to four pages on each side of the current one alive, instead of
                // recreating them on swipe.
                viewPagerStudy.setOffscreenPageLimit(4);
                // Rebuilds the tab strip from the adapter's page titles and keeps it in step with
                // swipes. The listener added in initListener stays attached.
                tabStudy.setupWithViewPager(viewPagerStudy);
            }
        }

    }

    /**
     * Failures are ignored, so the tab strip stays empty.
     */
    @Override
    public void onCourseTypeError(String error) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in initView, so the bus stops holding this fragment once it is
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
