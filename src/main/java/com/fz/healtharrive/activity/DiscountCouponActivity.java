/*
 * Shows the user's coupons in two tabs that share one list. The selected tab sets status, 0 for
 * unused and 2 for expired, and each tab click or the first load asks the presenter for page 1
 * with up to 100 coupons. onBuyCourseMyCouponSuccess builds a new
 * RecyclerNoUsedDiscountCouponAdapter with the current status, or shows the no-data text when the
 * reply has no coupons.
 */
package com.fz.healtharrive.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.recyclerview.RecyclerNoUsedDiscountCouponAdapter;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.buycoursemycoupon.BuyCourseMyCouponBean;
import com.fz.healtharrive.bean.buycoursemycoupon.BuyCourseMyCouponData;
import com.fz.healtharrive.mvp.contract.BuyCourseMyCouponContract;
import com.fz.healtharrive.mvp.presenter.BuyCourseMyCouponPresenter;
import com.fz.healtharrive.weight.MyTitleView;

import java.util.List;

/**
 * 我的优惠券（未使用，已失效）
 * Two tabs over one list. 未使用 asks coupon/mycoupon with status 0, the status the buy screens
 * use for usable coupons; 已失效 asks status 2, the status RecyclerNoUsedDiscountCouponAdapter
 * marks as no longer valid. No course, goods or level filter is sent.
 */
public class DiscountCouponActivity extends BaseActivity<BuyCourseMyCouponPresenter> implements BuyCourseMyCouponContract.View {

    private LinearLayout linearDiscountCoupon;
    private MyTitleView myTitleDiscountCoupon;
    private TextView tvNoUsedDiscountCoupon, tvInvalidDiscountCoupon;
    private RecyclerView recyclerDiscountCoupon;
    private TextView tvNoDateDiscountCoupon;
    //0未使用 2已失效
    private int status = 0;
    /**
     * Never changed, so each tab always shows just the first page.
     */
    private int page = 1;
    /**
     * The single page holds up to 100 coupons; the list has no load-more.
     */
    private int per_page = 100;

    @Override
    public int initLayout() {
        return R.layout.activity_discount_coupon;
    }

    @Override
    public void initView() {
        linearDiscountCoupon = findViewById(R.id.linearDiscountCoupon);
        int statusBarHeight = 0;
        // The status bar height is looked up by resource name; the padding stays 0 if the lookup
        // fails.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        linearDiscountCoupon.setPadding(0, statusBarHeight, 0, 0);
        myTitleDiscountCoupon = findViewById(R.id.myTitleDiscountCoupon);
        myTitleDiscountCoupon.SetTxt("我的优惠券");
        tvNoUsedDiscountCoupon = findViewById(R.id.tvNoUsedDiscountCoupon);
        tvInvalidDiscountCoupon = findViewById(R.id.tvInvalidDiscountCoupon);
        recyclerDiscountCoupon = findViewById(R.id.recyclerDiscountCoupon);
        tvNoDateDiscountCoupon = findViewById(R.id.tvNoDateDiscountCoupon);
        recyclerDiscountCoupon.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerDiscountCoupon.setLayoutManager(linearLayoutManager);
        // Marks the unused tab as selected at start, matching the initial status 0.
        tvNoUsedDiscountCoupon.setSelected(true);
    }

    @Override
    public void initListener() {
        //未使用
        tvNoUsedDiscountCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvNoUsedDiscountCoupon.setSelected(true);
                tvInvalidDiscountCoupon.setSelected(false);
                status = 0;
                // Each click asks again, even on the tab already selected, so the list is always
                // reloaded.
                presenter.getBuyCourseMyCoupon(status, "", "", "", page, per_page);
            }
        });
        //已失效
        tvInvalidDiscountCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvNoUsedDiscountCoupon.setSelected(false);
                tvInvalidDiscountCoupon.setSelected(true);
                status = 2;
                presenter.getBuyCourseMyCoupon(status, "", "", "", page, per_page);
            }
        });
    }

    @Override
    public void initData() {
        // The first load uses status 0, the unused coupons.
        presenter.getBuyCourseMyCoupon(status, "", "", "", page, per_page);
    }

    @Override
    public BuyCourseMyCouponPresenter initPresenter() {
        return new BuyCourseMyCouponPresenter();
    }

    @Override
    public void onBuyCourseMyCouponSuccess(CommonData commonData) {
        if (commonData.getCode() == 200) {
            BuyCourseMyCouponBean buyCourseMyCouponBean = commonData.getObject(BuyCourseMyCouponBean.class);
            if (buyCourseMyCouponBean != null) {
                List<BuyCourseMyCouponData> data = buyCourseMyCouponBean.getData();
                if (data != null && data.size() != 0) {
                    recyclerDiscountCoupon.setVisibility(View.VISIBLE);
                    tvNoDateDiscountCoupon.setVisibility(View.GONE);
                    // status is read when the reply arrives, not when the request was sent, and
                    // the adapter draws each row according to it.
                    RecyclerNoUsedDiscountCouponAdapter adapter = new RecyclerNoUsedDiscountCouponAdapter(this, data, status);
                    recyclerDiscountCoupon.setAdapter(adapter);
                    return;
                }
            }
        }
        // A non-200 code, a missing bean or an empty list all show the no-data text.
        recyclerDiscountCoupon.setVisibility(View.GONE);
        tvNoDateDiscountCoupon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBuyCourseMyCouponError(String msg) {

    }
}
