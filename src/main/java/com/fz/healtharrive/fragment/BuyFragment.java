/*
 * Shows a purchase screen as a set of swipeable pages with a tab strip above them. The pages come
 * from BuyFragmentPagerAdapter, built on the child fragment manager so each page's fragment
 * belongs to this fragment. initView binds the TabLayout and ViewPager, and initListener and
 * initData both rely on those fields already being set. The tab listener restyles a tab's text
 * whenever it gains or loses selection.
 */
package com.fz.healtharrive.fragment;

import android.graphics.Color;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.BuyFragmentPagerAdapter;
import com.fz.healtharrive.base.BaseFragment;
import com.fz.healtharrive.base.BasePresenter;
import com.google.android.material.tabs.TabLayout;

public class BuyFragment extends BaseFragment {


    private TabLayout tabBuy;
    private ViewPager viewBuy;

    public BuyFragment() {
        // Required empty public constructor
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_buy;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is needed because the page set is fixed by the adapter and this class loads
        // no data of its own.
        return null;
    }

    @Override
    public void initView() {
        tabBuy = (TabLayout) view.findViewById(R.id.tabBuy);
        viewBuy = (ViewPager) view.findViewById(R.id.viewBuy);
    }

    @Override
    public void initListener() {
        // Selecting a tab moves the pager to the same index and applies the selected text style
        // and colour. The tab that loses selection gets the second style and the unselected
        // colour.
        tabBuy.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewBuy.setCurrentItem(tab.getPosition());
                // The custom view is inflated lazily on the first select or unselect of a tab. The
                // tab_layout_text layout must contain a TextView with id android.R.id.text1, or
                // the lookup below returns null and the style call throws.
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_layout_text);
                }
                //获取TabLayout选中页
                TextView tabTextView = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                tabTextView.setTextAppearance(getActivity(), R.style.TabLayoutTextSize);
                tabTextView.setTextColor(Color.parseColor("#F1A501"));

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_layout_text);
                }
                //获取TabLayout未选中选中页
                TextView tabTextView = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                tabTextView.setTextAppearance(getActivity(), R.style.TabLayoutTextSize_two);
                tabTextView.setTextColor(Color.parseColor("#666666"));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void initData() {
        tabBuy.setUnboundedRipple(true);
        BuyFragmentPagerAdapter myFragmentPagerAdapter = new BuyFragmentPagerAdapter(getChildFragmentManager());
        viewBuy.setAdapter(myFragmentPagerAdapter);
        viewBuy.setCurrentItem(0);
        // Keeps two pages on each side of the current one alive, so up to five page fragments stay
        // in memory while swiping.
        viewBuy.setOffscreenPageLimit(2);
        // Called after setAdapter so the TabLayout builds one tab per adapter page from its
        // titles. It also keeps tab selection and pager position in step.
        tabBuy.setupWithViewPager(viewBuy);
    }
}
