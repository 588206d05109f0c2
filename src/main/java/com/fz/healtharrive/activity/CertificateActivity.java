/*
 * Shows the user's certificates by filtering the exam order list on the client. initData asks the
 * presenter for page 1 of all exam orders, with up to 100 per page. onOrderExamListAllSuccess
 * keeps the orders with status 2 or 3 and shows them through OrderExamListAdapter, or shows the
 * no-data text when none match. The paged-list callbacks required by the contract do nothing here.
 */
package com.fz.healtharrive.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.recyclerview.OrderExamListAdapter;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.orderexamlist.OrderExamListBean;
import com.fz.healtharrive.bean.orderexamlist.OrderExamListData;
import com.fz.healtharrive.mvp.contract.OrderExamListContract;
import com.fz.healtharrive.mvp.presenter.OrderExamListPresenter;
import com.fz.healtharrive.weight.MyTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的证书
 * The certificates are the exam orders whose certificate was issued: status 2 (证书寄出) and
 * 3 (已完成). They are taken from the whole exam order list and shown with its adapter, whose
 * button opens the order details.
 */
public class CertificateActivity extends BaseActivity<OrderExamListPresenter> implements OrderExamListContract.View {

    private LinearLayout linearCertificate;
    private MyTitleView myTitleCertificate;
    private RecyclerView recyclerCertificate;
    private TextView tvNoDateCertificate;
    /**
     * Never changed, so only page 1 is requested and only its orders are filtered.
     */
    private int page = 1;
    /**
     * Page size of the single request; an order beyond the first 100 returned is never checked.
     */
    private int perPage = 100;

    @Override
    public int initLayout() {
        return R.layout.activity_certificate;
    }

    @Override
    public void initView() {
        linearCertificate = findViewById(R.id.linearCertificate);
        int statusBarHeight = 0;
        // Pads the root by the status bar height, found by resource name; the padding stays 0 if
        // the lookup fails.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        linearCertificate.setPadding(0, statusBarHeight, 0, 0);
        myTitleCertificate = findViewById(R.id.myTitleCertificate);
        myTitleCertificate.SetTxt("我的证书");
        recyclerCertificate = findViewById(R.id.recyclerCertificate);
        tvNoDateCertificate = findViewById(R.id.tvNoDateCertificate);
        recyclerCertificate.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerCertificate.setLayoutManager(layoutManager);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        presenter.getOrderExamListAll(page, perPage);
    }

    @Override
    public OrderExamListPresenter initPresenter() {
        return new OrderExamListPresenter();
    }

    @Override
    public void onOrderExamListAllSuccess(CommonData commonData) {
        // Created before the code check, so a non-200 reply or an empty body also ends in the
        // no-data branch.
        List<OrderExamListData> certificateList = new ArrayList<>();
        if (commonData.getCode() == 200) {
            OrderExamListBean orderExamListBean = commonData.getObject(OrderExamListBean.class);
            if (orderExamListBean != null && orderExamListBean.getData() != null) {
                for (OrderExamListData orderExamListData : orderExamListBean.getData()) {
                    //证书寄出、已完成
                    if (orderExamListData.getStatus() == 2 || orderExamListData.getStatus() == 3) {
                        certificateList.add(orderExamListData);
                    }
                }
            }
        }
        if (certificateList.size() != 0) {
            recyclerCertificate.setVisibility(View.VISIBLE);
            tvNoDateCertificate.setVisibility(View.GONE);
            // Uses the same adapter as the exam order list, given only the filtered rows.
            OrderExamListAdapter orderExamListAdapter = new OrderExamListAdapter(this, certificateList);
            recyclerCertificate.setAdapter(orderExamListAdapter);
        } else {
            recyclerCertificate.setVisibility(View.GONE);
            tvNoDateCertificate.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onOrderExamListAllError(String msg) {

    }

    /**
     * This screen only calls getOrderExamListAll, so the paged callbacks the contract requires are
     * left empty.
     */
    @Override
    public void onOrderExamListSuccess(CommonData commonData) {

    }

    @Override
    public void onOrderExamListError(String msg) {

    }
}
