/*
 * Lists the user's bank cards through BankCardListPresenter and shows an empty-state panel when
 * there are none. initData asks the presenter for the list. onBankCardListSuccess then either
 * fills the RecyclerView with a UserBankListAdapter or clears it. The add button opens
 * AddBankCardActivity. A sticky EventBus event with code 200 triggers a reload, so the activity
 * registers in initView and unregisters in onDestroy.
 */
package com.fz.healtharrive.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.UserBankListAdapter;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.EventBankBean;
import com.fz.healtharrive.bean.bankcardlist.BankCardListBean;
import com.fz.healtharrive.mvp.contract.BankCardListContract;
import com.fz.healtharrive.mvp.presenter.BankCardListPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BankCardActivity extends BaseActivity<BankCardListPresenter> implements BankCardListContract.View {


    private LinearLayout linearBankCard;
    private ImageView imgBankCard;
    private TextView tvBankCardAdd;
    private SmartRefreshLayout smartBankCard;
    private RecyclerView recyclerBankCard;
    private LinearLayout linearNoDate;

    @Override
    public void initView() {
        // The isRegistered check stops a second register call from throwing. Because the
        // subscription is sticky, a previously posted EventBankBean is delivered as soon as
        // registration happens.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        linearBankCard = (LinearLayout) findViewById(R.id.linearBankCard);
        int statusBarHeight1 = 0;
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight1 = getResources().getDimensionPixelSize(resourceId);
        }
        linearBankCard.setPadding(0, statusBarHeight1, 0, 0);
        imgBankCard = (ImageView) findViewById(R.id.imgBankCard);
        tvBankCardAdd = (TextView) findViewById(R.id.tvBankCardAdd);
        smartBankCard = (SmartRefreshLayout) findViewById(R.id.smartBankCard);
        recyclerBankCard = (RecyclerView) findViewById(R.id.recyclerBankCard);
        linearNoDate = (LinearLayout) findViewById(R.id.linearNoDate);
        // The overscroll glow is disabled and cards are stacked vertically.
        recyclerBankCard.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerBankCard.setLayoutManager(manager);



    }

    @Override
    public void initListener() {
        imgBankCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvBankCardAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BankCardActivity.this,AddBankCardActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * POSTING runs this handler on the thread that posted the event, and that thread also makes
     * the presenter call.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.POSTING)
    public void getEventData(EventBankBean bean){
        // Only code 200 reloads the list. The event is then set to -1 in place, so the same sticky
        // instance delivered again on a later registration is ignored.
        if (bean.getCode() == 200){
            presenter.getBankCardList();
            bean.setCode(-1);
        }

    }

    @Override
    public void initData() {
        presenter.getBankCardList();
    }

    @Override
    public BankCardListPresenter initPresenter() {
        return new BankCardListPresenter();
    }



    @Override
    public void onBankCardListSuccess(CommonData commonData) {
        if (commonData.getCode() == 200){
            List<BankCardListBean> list = commonData.getList(BankCardListBean.class);
            // A null or empty list shows the empty panel and removes the adapter, so cards from an
            // earlier load do not stay on screen.
            if (list ==null || list.size() ==0){
               linearNoDate.setVisibility(View.VISIBLE);
               recyclerBankCard.setAdapter(null);
            }else {
                linearNoDate.setVisibility(View.GONE);
                UserBankListAdapter adapter = new UserBankListAdapter(this,list);
                recyclerBankCard.setAdapter(adapter);
            }
        }else {
            linearNoDate.setVisibility(View.VISIBLE);
            recyclerBankCard.setAdapter(null);
        }
    }

    /**
     * Errors change nothing, so whatever was shown before stays on screen.
     */
    @Override
    public void onBankCardListError(String s) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops sticky and new events from reaching a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public int initLayout() {
        return R.layout.activity_bank_card;
    }
}
