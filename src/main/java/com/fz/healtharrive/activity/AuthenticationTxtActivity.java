/*
 * Shows tabbed pages in a ViewPager, filled by AuthenticationTxtPagerAdapter and tied to a
 * TabLayout, under a root padded below the status bar. initView finds the views. initListener adds
 * the back button and a tab listener that switches pages and restyles tab text. initData attaches
 * the adapter and links the tabs to the pager. Both the listener and the linking need the views
 * from initView to be set first.
 */
package com.fz.healtharrive.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.fragmentpager.AuthenticationTxtPagerAdapter;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.base.BasePresenter;
import com.google.android.material.tabs.TabLayout;

public class AuthenticationTxtActivity extends BaseActivity {


    private LinearLayout linearAuthenticationTxt;
    private TabLayout tabAuthenticationTxt;
    private ImageView imgBackAuthenticationTxt;
    private ViewPager viewPagerAuthenticationTxt;

    @Override
    public void initView() {
        linearAuthenticationTxt = (LinearLayout) findViewById(R.id.linearAuthenticationTxt);
        int statusBarHeight1 = 0;
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // A resource ID of 0 means the dimension was not found, which leaves the top padding at 0.
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight1 = getResources().getDimensionPixelSize(resourceId);
        }
        linearAuthenticationTxt.setPadding(0,statusBarHeight1,0,0);
        tabAuthenticationTxt = (TabLayout) findViewById(R.id.tabAuthenticationTxt);
        imgBackAuthenticationTxt = (ImageView) findViewById(R.id.imgBackAuthenticationTxt);
        viewPagerAuthenticationTxt = (ViewPager) findViewById(R.id.viewPagerAuthenticationTxt);


    }

    @Override
    public void initListener() {
        imgBackAuthenticationTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tabAuthenticationTxt.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tapping a tab moves the pager to the page at the same index.
                viewPagerAuthenticationTxt.setCurrentItem(tab.getPosition());
                // The tab_layout_text view is attached the first time a tab changes state and is
                // reused afterwards. It must hold a TextView with id android.R.id.text1, because
                // the next line casts the lookup result to TextView.
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_layout_text);
                }
                View tabView = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                ((TextView) tabView).setTextAppearance(AuthenticationTxtActivity.this, R.style.TabLayoutTextSize);
                ((TextView) tabView).setTextColor(Color.parseColor("#F1A501"));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Unselected tabs get the same lazily attached view, restyled with
                // TabLayoutTextSize_two and grey #666666, where the selected tab gets
                // TabLayoutTextSize and #F1A501.
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_layout_text);
                }
                View tabView = tab.getCustomView().findViewById(android.R.id.text1);
                ((TextView) tabView).setTextAppearance(AuthenticationTxtActivity.this, R.style.TabLayoutTextSize_two);
                ((TextView) tabView).setTextColor(Color.parseColor("#666666"));

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void initData() {
        //波纹效果
        tabAuthenticationTxt.setUnboundedRipple(true);
        //fragment适配器
        AuthenticationTxtPagerAdapter adapter = new AuthenticationTxtPagerAdapter(getSupportFragmentManager());
        viewPagerAuthenticationTxt.setAdapter(adapter);
        viewPagerAuthenticationTxt.setCurrentItem(0);
        //设置缓存数目
        viewPagerAuthenticationTxt.setOffscreenPageLimit(3);
        // setupWithViewPager builds the tabs from the adapter's pages and makes swiping the pager
        // select the matching tab. The offscreen limit above keeps up to 3 pages on each side of
        // the current one alive.
        tabAuthenticationTxt.setupWithViewPager(viewPagerAuthenticationTxt);

    }



    @Override
    public int initLayout() {
        return R.layout.activity_authentication_txt;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
