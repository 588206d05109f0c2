/*
 * Shows the transfer history as a two-page pager under a tab strip, each page a list fragment
 * built for one transfer status. initView finds the views and pads the root layout down by the
 * status bar height. initData then needs those views to attach the pager adapter and bind the tabs
 * to it. No presenter or listeners are set up here.
 */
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
import com.fz.healtharrive.fragment.AccountFragment3;
import com.fz.healtharrive.weight.MyTitleView;
import com.google.android.material.tabs.TabLayout;

/**
 * 转账记录
 * Two tabs of AccountFragment3, the paged transfer/list page: status "1" lists the transfers in
 * (转入) and "2" the transfers out (转出), as TransferDetailsAdapter labels them.
 */
public class TransferActivity extends BaseActivity {

    private LinearLayout linearTransfer;
    private MyTitleView myTitleTransfer;
    private TabLayout tabTransfer;
    private ViewPager viewTransfer;

    @Override
    public int initLayout() {
        return R.layout.activity_transfer;
    }

    @Override
    public void initView() {
        linearTransfer = findViewById(R.id.linearTransfer);
        int statusBarHeight = 0;
        // getIdentifier returns 0 when the platform has no status_bar_height dimen, so the padding
        // then stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        linearTransfer.setPadding(0, statusBarHeight, 0, 0);
        myTitleTransfer = findViewById(R.id.myTitleTransfer);
        tabTransfer = findViewById(R.id.tabTransfer);
        viewTransfer = findViewById(R.id.viewTransfer);
        myTitleTransfer.SetTxt("转账记录");
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // titles and fragments are matched by index: position 0 is 转入 with status "1", and
        // position 1 is 转出 with status "2".
        final String[] titles = {"转入", "转出"};
        final Fragment[] fragments = {AccountFragment3.newInstance("1"), AccountFragment3.newInstance("2")};

        tabTransfer.setUnboundedRipple(true);
        // The fragments are created once here, and the adapter hands back the same instances for
        // each position.
        viewTransfer.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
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
        viewTransfer.setCurrentItem(0);
        // With only two pages, an offscreen limit of 1 keeps the other page alive, so switching
        // tabs does not recreate either list.
        viewTransfer.setOffscreenPageLimit(1);
        // Called after setAdapter so the tabs are built from the page titles.
        tabTransfer.setupWithViewPager(viewTransfer);
    }

    @Override
    public BasePresenter initPresenter() {
        // Each page loads its own list, so this screen has no presenter.
        return null;
    }
}
