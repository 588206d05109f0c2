/*
 * Shows the coupons that can be used for a course or goods purchase and sends the user's choice
 * back by a sticky EventBus event. initData reads goodsId, courseId or typeId from the launch
 * extras and asks the presenter for page 1. The refresh/load-more listeners repeat that request
 * with a changed page. Results arrive in onBuyCourseMyCouponSuccess, which builds the list
 * adapter. The confirm and "not used" buttons post an EventBuyCourseCouponBean and close the
 * screen.
 */
package com.fz.healtharrive.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.recyclerview.RecyclerUsedDiscountCouponAdapter;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.EventBuyCourseCouponBean;
import com.fz.healtharrive.bean.buycoursemycoupon.BuyCourseMyCouponBean;
import com.fz.healtharrive.bean.buycoursemycoupon.BuyCourseMyCouponData;
import com.fz.healtharrive.mvp.contract.BuyCourseMyCouponContract;
import com.fz.healtharrive.mvp.presenter.BuyCourseMyCouponPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 购买课程-优惠券
 */
public class BuyCourseDiscountCouponActivity extends BaseActivity<BuyCourseMyCouponPresenter> implements BuyCourseMyCouponContract.View {

    private LinearLayout linearBuyCourseDiscountCoupon;
    private TextView tvNoUsedBuyCourseDiscountCoupon;
    private ImageView imgBackBuyCourseDiscountCoupon;
    private TextView tvUsedTitleBuyCourseDiscountCoupon;
    private RecyclerView recyclerUsedBuyCourseDiscountCoupon;
    private TextView tvOKBuyCourseDiscountCoupon;
    private SmartRefreshLayout smartUsedBuyCourseDiscountCoupon;
    private TextView tvNoDateUsedBuyCourseDiscountCoupon;
    private RecyclerUsedDiscountCouponAdapter recyclerUsedDiscountCouponAdapter;
    //标记加载类型
    private int loadType = 3;
    /**
     * Page number sent with each request: it starts at 1, load-more adds one and refresh sets it
     * back to 1.
     */
    private int page = 1;
    /**
     * Up to 100 coupons are asked for per request.
     */
    private int per_page = 100;
    /**
     * Filled from the launch extras in initData and reused by every later request.
     */
    private String goodsId;
    private String courseId;
    /**
     * Bundle.getInt gives 0 when the extra is missing, so 0 means no type filter.
     */
    private int typeId;
    private LinearLayout linearOKBuyCourseDiscountCoupon;

    @Override
    public void initView() {
        //按状态栏高度设置顶部内边距
        linearBuyCourseDiscountCoupon = findViewById(R.id.linearBuyCourseDiscountCoupon);
        // getIdentifier returns 0 when the platform has no such dimension, and the top padding
        // then stays 0.
        int statusBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if(statusBarHeightId > 0){
            statusBarHeight = getResources().getDimensionPixelSize(statusBarHeightId);
        }
        linearBuyCourseDiscountCoupon.setPadding(0,statusBarHeight,0,0);
        tvNoUsedBuyCourseDiscountCoupon = findViewById(R.id.tvNoUsedBuyCourseDiscountCoupon);
        imgBackBuyCourseDiscountCoupon = findViewById(R.id.imgBackBuyCourseDiscountCoupon);
        tvUsedTitleBuyCourseDiscountCoupon = findViewById(R.id.tvUsedTitleBuyCourseDiscountCoupon);
        recyclerUsedBuyCourseDiscountCoupon = findViewById(R.id.recyclerUsedBuyCourseDiscountCoupon);
        tvOKBuyCourseDiscountCoupon = findViewById(R.id.tvOKBuyCourseDiscountCoupon);
        tvNoDateUsedBuyCourseDiscountCoupon = findViewById(R.id.tvNoDateUsedBuyCourseDiscountCoupon);
        linearOKBuyCourseDiscountCoupon = findViewById(R.id.linearOKBuyCourseDiscountCoupon);
        smartUsedBuyCourseDiscountCoupon = findViewById(R.id.smartUsedBuyCourseDiscountCoupon);
        // The list is laid out vertically with the over-scroll glow turned off.
        recyclerUsedBuyCourseDiscountCoupon.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //设置一个布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerUsedBuyCourseDiscountCoupon.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void initListener() {
        //监听返回上一页
        imgBackBuyCourseDiscountCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //监听不使用优惠券
        tvNoUsedBuyCourseDiscountCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发送消息
                EventBuyCourseCouponBean eventBuyCourseCouponBean = new EventBuyCourseCouponBean();
                // The event has no coupon fields set, which tells the receiver no coupon is used.
                // postSticky keeps it, so a subscriber that registers later still gets it.
                EventBus.getDefault().postSticky(eventBuyCourseCouponBean);
                finish();
            }
        });
        //监听优惠券数据拉取
        smartUsedBuyCourseDiscountCoupon.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Marks this as a load-more, so an empty answer leaves the coupons already shown
                // on screen.
                loadType = 1;
                page = page+1;
                // Same priority as initData: goodsId wins over courseId, courseId over typeId. If
                // none is set, no request is made, though the page still moves on.
                if(goodsId != null && !"".equals(goodsId)){
                    presenter.getBuyCourseMyCoupon( 0, "",goodsId,"",page,per_page);
                }else if(courseId != null && !"".equals(courseId)){
                    presenter.getBuyCourseMyCoupon( 0, courseId,"","",page,per_page);
                }else if(typeId != 0){
                    presenter.getBuyCourseMyCoupon(0, "","",typeId+"",page,per_page);
                }
                // The load-more indicator is stopped right after the request call, not from the
                // response callback.
                smartUsedBuyCourseDiscountCoupon.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // 3 marks a first load or refresh, so an empty answer switches to the no-data
                // view.
                loadType = 3;
                // Refresh restarts at page 1, as the first load does, so the next load-more
                // asks for page 2.
                page = 1;
                if(goodsId != null && !"".equals(goodsId)){
                    presenter.getBuyCourseMyCoupon( 0, "",goodsId,"",page,per_page);
                }else if(courseId != null && !"".equals(courseId)){
                    presenter.getBuyCourseMyCoupon( 0, courseId,"","",page,per_page);
                }else if(typeId != 0){
                    presenter.getBuyCourseMyCoupon(0, "","",typeId+"",page,per_page);
                }
                // As with load-more, the refresh indicator is stopped right after the request is
                // issued.
                smartUsedBuyCourseDiscountCoupon.finishRefresh();
            }
        });
        //监听确定
        tvOKBuyCourseDiscountCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter exists only after a response with at least one coupon. Before that,
                // confirming closes the screen with a toast and sends no event.
                if(recyclerUsedDiscountCouponAdapter != null){
                    //获取到数据项
                    BuyCourseMyCouponData selectedCoupon = recyclerUsedDiscountCouponAdapter.getDate();
                    if(selectedCoupon != null){
                        //发送消息
                        EventBuyCourseCouponBean eventBuyCourseCouponBean = new EventBuyCourseCouponBean();
                        // Only the cid, title and price of the chosen coupon go into the event the
                        // buying screen receives.
                        eventBuyCourseCouponBean.setCid(selectedCoupon.getCid());
                        eventBuyCourseCouponBean.setTitle(selectedCoupon.getTitle());
                        eventBuyCourseCouponBean.setPrice(selectedCoupon.getPrice());
                        EventBus.getDefault().postSticky(eventBuyCourseCouponBean);
                        finish();
                    }else {
                        finish();
                        Toast.makeText(BuyCourseDiscountCouponActivity.this, "未选中优惠券", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    finish();
                    Toast.makeText(BuyCourseDiscountCouponActivity.this, "未选中优惠券", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void initData() {
        // Extras can be missing. With no bundle, nothing is fetched and the list keeps its layout
        // defaults.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            goodsId = bundle.getString("goodsId");
            courseId = bundle.getString("courseId");
            typeId = bundle.getInt("typeId");
            // Only one filter is sent per request, in its own argument slot: courseId second,
            // goodsId third, typeId fourth as text (5 becomes "5"). The unused slots get empty
            // strings.
            if(goodsId != null && !"".equals(goodsId)){
                presenter.getBuyCourseMyCoupon( 0, "",goodsId,"",page,per_page);
            }else if(courseId != null && !"".equals(courseId)){
                presenter.getBuyCourseMyCoupon( 0, courseId,"","",page,per_page);
            }else if(typeId != 0){
                presenter.getBuyCourseMyCoupon( 0, "","",typeId+"",page,per_page);
            }
        }
    }

    @Override
    public int initLayout() {
        return R.layout.activity_buy_course_discount_coupon;
    }

    @Override
    public BuyCourseMyCouponPresenter initPresenter() {
        return new BuyCourseMyCouponPresenter();
    }

    @Override
    public void onBuyCourseMyCouponSuccess(CommonData commonData) {
        // Only code 200 is read as coupon data. Any other code hides the list whatever loadType
        // is.
        if(commonData.getCode() == 200){
            BuyCourseMyCouponBean buyCourseMyCouponBean = commonData.getObject(BuyCourseMyCouponBean.class);
            if(buyCourseMyCouponBean != null){
                List<BuyCourseMyCouponData> data = buyCourseMyCouponBean.getData();
                if(data != null && data.size() != 0){
                    recyclerUsedBuyCourseDiscountCoupon.setVisibility(View.VISIBLE);
                    tvNoDateUsedBuyCourseDiscountCoupon.setVisibility(View.GONE);
                    // Each non-empty answer builds a new adapter from that answer's list alone and
                    // sets it on the RecyclerView. Any earlier selection therefore starts again
                    // from this adapter.
                    recyclerUsedDiscountCouponAdapter = new RecyclerUsedDiscountCouponAdapter(this, data);
                    recyclerUsedBuyCourseDiscountCoupon.setAdapter(recyclerUsedDiscountCouponAdapter);
                }else {
                    // On an empty page after load-more (loadType 1), the visible list and views
                    // are left as they were.
                    if(loadType == 3){
                        recyclerUsedBuyCourseDiscountCoupon.setVisibility(View.GONE);
                        tvNoDateUsedBuyCourseDiscountCoupon.setVisibility(View.VISIBLE);
                    }
                }
            }else {
                // A body that cannot be read as BuyCourseMyCouponBean is handled like an empty
                // list.
                if(loadType == 3){
                    recyclerUsedBuyCourseDiscountCoupon.setVisibility(View.GONE);
                    tvNoDateUsedBuyCourseDiscountCoupon.setVisibility(View.VISIBLE);
                }
            }
        }else {
            recyclerUsedBuyCourseDiscountCoupon.setVisibility(View.GONE);
            tvNoDateUsedBuyCourseDiscountCoupon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBuyCourseMyCouponError(String errorStr) {

    }
}
