/*
 * Shows the signed-in user's revenue summary above a tabbed pager of account pages, and opens the
 * withdrawal screen. initView must run before initListener and initData, because both use the
 * views it looks up. initData asks the presenter for revenue statistics. The presenter answers
 * through onRevenueStatisticsSuccess, which fills the summary views and saves the withdrawable
 * balance in SpUtil. The withdraw button sends WithdrawDepositActivity whatever text the last
 * successful response put into tvWithdrawDeposit.
 */
package com.fz.healtharrive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.AccountFragmentPagerAdapter;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.me.RevenueStatisticsBean;
import com.fz.healtharrive.mvp.contract.MeAccountContract;
import com.fz.healtharrive.mvp.presenter.MeAccountPresenter;
import com.fz.healtharrive.net.SpUtil;
import com.fz.healtharrive.util.Check;
import com.google.android.material.tabs.TabLayout;

/**
 * 账户明细
 */
public class AccountUserActivity extends BaseActivity<MeAccountPresenter> implements MeAccountContract.View{

    private LinearLayout linearUserAccount;
    private ImageView imgBackAccountUser;
    private TabLayout tabAccount;
    private ViewPager viewAccount;

    private TextView tvWithdrawDeposit;  //提现金额
    private TextView tvGoWithdrawDeposit; //前往提现
    private TextView tvMeAccountCumulative; //累计
    private TextView tvMeAccountExpectRevenue; //预计收益
    private TextView tvMeAccountCashOut;     //已提现
    private TextView tvMeAccountTodayRevenue;  //今日收益
    private TextView tvPartnerExtraneousIncome; //额外收益

    @Override
    public int initLayout() {
        return R.layout.activity_account_user;
    }

    @Override
    public void initView() {
        linearUserAccount = findViewById(R.id.linearUserAccount);
        imgBackAccountUser = findViewById(R.id.imgBackAccountUser);

        tabAccount = findViewById(R.id.tabAccount);
        viewAccount = findViewById(R.id.viewAccount);

        tvWithdrawDeposit = findViewById(R.id.tvWithdrawDeposit);   //提现金额
        tvGoWithdrawDeposit = findViewById(R.id.tvGoWithdrawDeposit); //前往提现
        tvMeAccountCumulative = findViewById(R.id.tvMeAccountCumulative);  //累计
        tvMeAccountExpectRevenue = findViewById(R.id.tvMeAccountExpectRevenue);//预计收益
        tvMeAccountCashOut = findViewById(R.id.tvMeAccountCashOut);   //已提现
        tvMeAccountTodayRevenue = findViewById(R.id.tvMeAccountTodayRevenue);  //今日收益
        tvPartnerExtraneousIncome = findViewById(R.id.tvPartnerExtraneousIncome); //额外收益
    }

    @Override
    public void initListener() {
        imgBackAccountUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvGoWithdrawDeposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When Check.isFastClick returns false, the handler ends here and no screen is
                // opened.
                if(!Check.isFastClick(AccountUserActivity.this)){
                    return;
                }
                // The amount comes from the on-screen text, not from a stored value. It is trimmed
                // and passed as a string extra under "userAllMoney", so it is whatever the layout
                // or the last successful response put there.
                String s = tvWithdrawDeposit.getText().toString().trim();
                if(s!=null){
                    Intent intent = new Intent(AccountUserActivity.this,WithdrawDepositActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("userAllMoney",s);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else {
                    Toast.makeText(AccountUserActivity.this, "数据异常，请刷新重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void initData() {
        // The request runs asynchronously, and its result arrives later through the callbacks
        // below, so the pager is set up without waiting for it.
        presenter.getRevenueStatistics();

        tabAccount.setUnboundedRipple(true);
        AccountFragmentPagerAdapter adapter = new AccountFragmentPagerAdapter(getSupportFragmentManager());
        viewAccount.setAdapter(adapter);
        viewAccount.setCurrentItem(0);
        //预加载
        viewAccount.setOffscreenPageLimit(2);
        // This must run after setAdapter, so the tabs are created from the adapter's pages.
        tabAccount.setupWithViewPager(viewAccount);
    }

    @Override
    public MeAccountPresenter initPresenter() {
        return new MeAccountPresenter();
    }

    //收益统计 net 返回
    @Override
    public void onRevenueStatisticsSuccess(CommonData data) {
        // Only code 200 updates anything. Any other code, and the error callback, leave the views
        // as they were.
        if (data.getCode()==200){
            RevenueStatisticsBean revenueStatisticsBean = data.getObject(RevenueStatisticsBean.class);
            String expect_revenue = revenueStatisticsBean.getExpect_revenue();//预计收益
            String withdrawable = revenueStatisticsBean.getWithdrawable(); //可提现余额
            String cumulative = revenueStatisticsBean.getCumulative();   //累计
            String cash_out = revenueStatisticsBean.getCash_out();  //已提现
            String today_revenue = revenueStatisticsBean.getToday_revenue();  //今日收益

            // The withdrawable value is set without a null check, unlike the four values below.
            tvWithdrawDeposit.setText(withdrawable);
            // Each value is shown with a "¥ " prefix, so "12.50" appears as "¥ 12.50". A null
            // value leaves that view unchanged.
            if (cumulative!=null){
                Integer.parseInt(cumulative.split("\\.")[0]);
                tvMeAccountCumulative.setText("¥ "+cumulative);
            }
            if (expect_revenue!=null){
                Integer.parseInt(expect_revenue.split("\\.")[0]);
                tvMeAccountExpectRevenue.setText("¥ "+expect_revenue);
            }
            if (cash_out!=null){
                Integer.parseInt(cash_out.split("\\.")[0]);
                tvMeAccountCashOut.setText("¥ "+cash_out);
            }
            if (today_revenue!=null){
                Integer.parseInt(today_revenue.split("\\.")[0]);
                tvMeAccountTodayRevenue.setText("¥ "+today_revenue);
            }
            // The same withdrawable string is saved in SpUtil under the key "withdrawable".
            SpUtil.getInstance().saveString("withdrawable",withdrawable);
        }
    }

    @Override
    public void onRevenueStatisticsError(String err) {

    }
}
