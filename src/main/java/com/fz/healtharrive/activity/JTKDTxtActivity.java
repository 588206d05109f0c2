/*
 * Hosts a tabbed pager for a single course whose id comes from the launching intent's "courseId"
 * extra. initView pads the root below the status bar and finds the views. initData builds the
 * JTKDTxtPagerAdapter only when the id is present, so without it the pager and tabs stay empty.
 * The tab listener keeps the pager on the selected tab and switches a custom text view between
 * selected and unselected styles and colours. No presenter is used.
 */
package com.fz.healtharrive.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.fragmentpager.JTKDTxtPagerAdapter;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.base.BasePresenter;
import com.google.android.material.tabs.TabLayout;

public class JTKDTxtActivity extends BaseActivity {

    private TabLayout tabJTKDTxt;
    private ImageView imgBackJTKDTxt;
    private ViewPager viewPagerJTKDTxt;
    private LinearLayout linearJTKDTxt;

    @Override
    public void initView() {
        linearJTKDTxt = (LinearLayout)findViewById(R.id.linearJTKDTxt);
        int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusHeight = 0;
        if (identifier > 0) {
            statusHeight = getResources().getDimensionPixelSize(identifier);
        }
        linearJTKDTxt.setPadding(0,statusHeight,0,0);

        tabJTKDTxt = (TabLayout)findViewById(R.id.tabJTKDTxt);
        imgBackJTKDTxt = (ImageView)findViewById(R.id.imgBackJTKDTxt);
        viewPagerJTKDTxt = (ViewPager)findViewById(R.id.viewPagerJTKDTxt);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null){
            Bundle bundle = intent.getExtras();
            if (bundle != null){
                String courseId = bundle.getString("courseId");//课程id
                // If the intent, its extras or the id are missing, nothing is attached and the
                // screen shows only the back button.
                if (courseId != null){
                    tabJTKDTxt.setUnboundedRipple(true);
                    //适配
                    JTKDTxtPagerAdapter jtkdTxtPagerAdapter = new JTKDTxtPagerAdapter(getSupportFragmentManager(),courseId);
                    viewPagerJTKDTxt.setAdapter(jtkdTxtPagerAdapter);

                    viewPagerJTKDTxt.setCurrentItem(0);    //默认加载第一页
                    // Keeps up to 3 pages on each side of the current page alive, so swiping
                    // between nearby tabs does not rebuild their fragments.
                    viewPagerJTKDTxt.setOffscreenPageLimit(3);//预加载3个页面

                    // Called after setAdapter so the tabs are created from the adapter's pages and
                    // titles.
                    tabJTKDTxt.setupWithViewPager(viewPagerJTKDTxt);
                }
            }
        }
    }

    @Override
    public void initListener() {

        imgBackJTKDTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //tab
        tabJTKDTxt.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPagerJTKDTxt.setCurrentItem(tab.getPosition());
                // The custom view is created lazily the first time a tab changes state; both
                // callbacks do this because either one may run first for a given tab, and
                // tab_layout_text must contain android.R.id.text1 for the lookup below.
                if (tab.getCustomView() == null){
                    tab.setCustomView(R.layout.tab_layout_text);
                }

                TextView textView = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                // The colour is set after the text appearance so the explicit colour wins over any
                // colour the style defines.
                textView.setTextAppearance(JTKDTxtActivity.this,R.style.TabLayoutTextSize);
                textView.setTextColor(Color.parseColor("#F1A501"));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null){
                    tab.setCustomView(R.layout.tab_layout_text);
                }

                TextView textView = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                textView.setTextAppearance(JTKDTxtActivity.this,R.style.TabLayoutTextSize_two);
                textView.setTextColor(Color.parseColor("#666666"));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public int initLayout() {
        return R.layout.activity_j_t_k_d_txt;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter, so this screen has no network calls of its own.
        return null;
    }
}
