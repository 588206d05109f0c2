/*
 * Shows the user's shipping addresses in a vertical list and keeps that list current. initData
 * reads an optional addressSelectDigit extra, passes it to the adapter and asks the presenter for
 * the list, and each 200 response rebuilds the adapter. Deletions and refreshes come through
 * sticky EventBus events. A delete event starts a delete request, and a successful delete fetches
 * the list again. The activity registers with EventBus in initView and unregisters in onDestroy.
 */
package com.fz.healtharrive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.ShippingAddressAdapter;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.EventAddressDeleteBean;
import com.fz.healtharrive.bean.EventAddressRefreshBean;
import com.fz.healtharrive.bean.shippingaddressbean.ShippingAddressBean;
import com.fz.healtharrive.mvp.contract.ShippingAddressContract;
import com.fz.healtharrive.mvp.presenter.ShippingAddressPresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShippingAddressActivity extends BaseActivity<ShippingAddressPresenter> implements ShippingAddressContract.View {
    private LinearLayout linearShippingAddress;
    private ImageView imgBackShippingAddress;
    private RecyclerView recyclerShippingAddress;
    private TextView tvShippingAddressAdd;
    /**
     * Taken from the launching intent and passed unchanged to each new adapter; Bundle.getInt
     * yields 0 when the extra is missing, and it also stays 0 when there are no extras.
     */
    private int addressSelectDigit = 0;


    @Override
    public void initView() {
        // The guard avoids registering twice, since EventBus throws if the same subscriber is
        // registered again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        linearShippingAddress = (LinearLayout) findViewById(R.id.linearShippingAddress);
        //状态栏高度
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = 0;
        if (resourceId > 0) {
            height = getResources().getDimensionPixelSize(resourceId);
        }
        //设置padding间距
        linearShippingAddress.setPadding(0, height, 0, 0);
        imgBackShippingAddress = (ImageView) findViewById(R.id.imgBackShippingAddress);
        recyclerShippingAddress = (RecyclerView) findViewById(R.id.recyclerShippingAddress);
        tvShippingAddressAdd = (TextView) findViewById(R.id.tvShippingAddressAdd);
        recyclerShippingAddress.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerShippingAddress.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null){
            addressSelectDigit = extras.getInt("addressSelectDigit");
        }
        presenter.getShippingAddress();
    }

    @Override
    public void initListener() {
        imgBackShippingAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvShippingAddressAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShippingAddressActivity.this, AddShippingAddressActivity.class);
                // No result is awaited here; the list is reloaded when a refresh event with code 1
                // arrives.
                startActivity(intent);
            }
        });
    }

    @Override
    public int initLayout() {
        return R.layout.activity_shipping_address;
    }

    @Override
    public ShippingAddressPresenter initPresenter() {
        return new ShippingAddressPresenter();
    }

    @Override
    public void onShippingAddressSuccess(CommonData commonData) {
        int code = commonData.getCode();
        if (code == 200) {
            List<ShippingAddressBean> shippingAddressBeanList = commonData.getList(ShippingAddressBean.class);
            // A null list keeps whatever adapter is already set on the view.
            if (shippingAddressBeanList != null) {
                // A fresh adapter is built on every successful load, so the list shows exactly the
                // last response.
                ShippingAddressAdapter shippingAddressAdapter = new ShippingAddressAdapter(ShippingAddressActivity.this, shippingAddressBeanList, addressSelectDigit);
                recyclerShippingAddress.setAdapter(shippingAddressAdapter);
            }
        }
    }

    @Override
    public void onShippingAddressError(String errorMsg) {

    }

    @Override
    public void onDeleteShippingAddressSuccess(CommonData commonData) {
        int code = commonData.getCode();
        if (code == 200) {
            // Reloads from the server instead of removing the row locally, so the list matches the
            // server after a delete.
            presenter.getShippingAddress();
            Toast.makeText(ShippingAddressActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDeleteShippingAddressError(String errorMsg) {
        Toast.makeText(ShippingAddressActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void getEventAddressDelete(EventAddressDeleteBean eventAddressDeleteBean) {
        String message = eventAddressDeleteBean.getMessage();
        // The message string is passed as-is to the delete request; an empty or null message is
        // ignored.
        if (message != null && !"".equals(message)) {
            presenter.getDeleteShippingAddress(message);
            // Sticky events are replayed to subscribers when they register, so clearing the
            // message stops a later replay of this same event object from deleting again.
            eventAddressDeleteBean.setMessage("");
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void getEventAddressRefresh(EventAddressRefreshBean eventAddressRefreshBean) {
        int code = eventAddressRefreshBean.getCode();
        // Only code 1 triggers a reload; setting -1 afterwards stops a replay of this sticky event
        // from reloading again.
        if (code == 1) {
            presenter.getShippingAddress();
            eventAddressRefreshBean.setCode(-1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering ends event delivery to this destroyed activity, so later posts no longer
        // call the presenter from it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
