package com.fz.healtharrive.activity;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fz.healtharrive.R;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.fragment.MeOrderCourseFragment;
import com.fz.healtharrive.fragment.MeOrderElseFragment;
import com.fz.healtharrive.fragment.MeOrderExamFragment;
import com.fz.healtharrive.fragment.MeOrderGoodsFragment;
import com.fz.healtharrive.fragment.MeOrderOfflineFragment;
import com.fz.healtharrive.weight.MyTitleView;
import com.google.android.material.tabs.TabLayout;

/**
 * 我的订单
 * One tab per order kind, each page being the MeOrder*Fragment of that kind with its own status
 * tabs. MeFragment and PayFinishActivity start it without extras, so it always opens on the course
 * orders.
 */
public class MeOrderListActivity extends BaseActivity {

    private LinearLayout linearMeOrderList;
    private MyTitleView myTitleMeOrderList;
    private TabLayout tabMeOrderList;
    private ViewPager viewMeOrderList;

    @Override
    public int initLayout() {
        return R.layout.activity_me_order_list;
    }

    @Override
    public void initView() {
        linearMeOrderList = findViewById(R.id.linearMeOrderList);
        // getIdentifier returns 0 when the dimen is missing, and then no top padding is added.
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        linearMeOrderList.setPadding(0, statusBarHeight, 0, 0);
        myTitleMeOrderList = findViewById(R.id.myTitleMeOrderList);
        tabMeOrderList = findViewById(R.id.tabMeOrderList);
        viewMeOrderList = findViewById(R.id.viewMeOrderList);
        myTitleMeOrderList.SetTxt("我的订单");
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // Titles and pages share their index: 课程, 商品, 线下, 测评 and 其他 orders.
        final String[] titles = {"课程订单", "商品订单", "线下订单", "测评订单", "其他订单"};
        final Fragment[] fragments = {new MeOrderCourseFragment(), new MeOrderGoodsFragment(),
                new MeOrderOfflineFragment(), new MeOrderExamFragment(), new MeOrderElseFragment()};

        //设置tablayout波纹效果
        tabMeOrderList.setUnboundedRipple(true);
        viewMeOrderList.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        viewMeOrderList.setCurrentItem(0);
        // All five pages stay alive, so switching kinds keeps each page's inner tab and list.
        viewMeOrderList.setOffscreenPageLimit(4);
        // Called after setAdapter so the tabs are built from the page titles.
        tabMeOrderList.setupWithViewPager(viewMeOrderList);
    }

    @Override
    public BasePresenter initPresenter() {
        // The pages load their own lists, so this screen has no presenter.
        return null;
    }
}
