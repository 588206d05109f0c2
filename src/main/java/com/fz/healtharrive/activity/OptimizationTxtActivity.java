/*
 * Shows tabbed text pages: a ViewPager backed by OptimizationTxtPagerAdapter is linked to a
 * TabLayout. The selected tab's title gets a highlight colour and style, and the other titles turn
 * grey. Content starts below the status bar. Activity results are forwarded to the adapter's
 * second fragment.
 */
package com.fz.healtharrive.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.fragmentpager.OptimizationTxtPagerAdapter;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.base.BasePresenter;
import com.google.android.material.tabs.TabLayout;

public class OptimizationTxtActivity extends BaseActivity {

    private LinearLayout linearOptimizationTxt;
    private TabLayout tabOptimizationTxt;
    private ImageView imgBackOptimizationTxt;
    private ViewPager viewPagerOptimizationTxt;
    private OptimizationTxtPagerAdapter optimizationTxtPagerAdapter;

    @Override
    public int initLayout() {
        return R.layout.activity_optimization_txt;
    }

    @Override
    public void initView() {
        linearOptimizationTxt = (LinearLayout) findViewById(R.id.linearOptimizationTxt);
        // Reads the system status bar height; if the resource is not found, the padding stays 0.
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        linearOptimizationTxt.setPadding(0, statusBarHeight, 0, 0);
        tabOptimizationTxt = (TabLayout) findViewById(R.id.tabOptimizationTxt);
        imgBackOptimizationTxt = (ImageView) findViewById(R.id.imgBackOptimizationTxt);
        viewPagerOptimizationTxt = (ViewPager) findViewById(R.id.viewPagerOptimizationTxt);
    }

    @Override
    public void initListener() {
        imgBackOptimizationTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tabOptimizationTxt.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab moves the pager to the same index.
                viewPagerOptimizationTxt.setCurrentItem(tab.getPosition());
                // The custom view is inflated on first use. tab_layout_text must contain a
                // TextView with id android.R.id.text1, or the lookup below returns null.
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_layout_text);
                }
                TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
                // The colour is set after the style on purpose, so it overrides any colour the
                // text appearance sets.
                textView.setTextAppearance(OptimizationTxtActivity.this, R.style.TabLayoutTextSize);
                textView.setTextColor(Color.parseColor("#F1A501"));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Unselected tabs get the same lazy inflation, then the second style and grey.
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_layout_text);
                }
                TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
                textView.setTextAppearance(OptimizationTxtActivity.this, R.style.TabLayoutTextSize_two);
                textView.setTextColor(Color.parseColor("#666666"));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void initData() {
        tabOptimizationTxt.setUnboundedRipple(true);
        // The adapter must be set before setupWithViewPager so that the tabs are built from its
        // pages.
        optimizationTxtPagerAdapter = new OptimizationTxtPagerAdapter(getSupportFragmentManager());
        viewPagerOptimizationTxt.setAdapter(optimizationTxtPagerAdapter);
        viewPagerOptimizationTxt.setCurrentItem(0);
        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not recreate those fragments.
        viewPagerOptimizationTxt.setOffscreenPageLimit(3);
        tabOptimizationTxt.setupWithViewPager(viewPagerOptimizationTxt);
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the fragment at index 1, whatever the request code. The adapter
        // must therefore hold at least two fragments.
        Fragment fragment = optimizationTxtPagerAdapter.getFragments().get(1);
        fragment.onActivityResult(requestCode,resultCode,data);
    }
}
