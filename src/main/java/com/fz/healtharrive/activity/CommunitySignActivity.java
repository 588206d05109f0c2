/*
 * Lists community categories fetched through CommunityClassificationPresenter in a vertical
 * RecyclerView, and shows an empty-state layout when there is nothing to list. initData asks the
 * presenter for the categories, and the reply arrives in onCommunityClassificationSuccess or
 * onCommunityClassificationError. Those callbacks use views found in initView, so initView must
 * have run first.
 */
package com.fz.healtharrive.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.recyclerview.CommunityClassificationAdapter;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.community.CommunityBean;
import com.fz.healtharrive.mvp.contract.CommunityClassificationContract;
import com.fz.healtharrive.mvp.presenter.CommunityClassificationPresenter;

import java.util.List;

public class CommunitySignActivity extends BaseActivity<CommunityClassificationPresenter> implements CommunityClassificationContract.View{

    private LinearLayout linearCommunitySign,linearNoDateCommunitySign;
    private ImageView imgBackCommunitySign;
    private TextView tvCommunitySignConfirm;
    private RecyclerView recyclerCommunitySign;


    @Override
    public int initLayout() {
        return R.layout.activity_community_sign;
    }

    @Override
    public void initView() {

        linearCommunitySign = (LinearLayout) findViewById(R.id.linearCommunitySign);

        //沉浸状态栏
        int mStateBarResid = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // If the status_bar_height lookup returns 0, the padding stays 0.
        int statusBarHeight = 0;
        if (mStateBarResid > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(mStateBarResid);
        }
        linearCommunitySign.setPadding(0,statusBarHeight,0,0);

        imgBackCommunitySign = (ImageView) findViewById(R.id.imgBackCommunitySign);
        tvCommunitySignConfirm = (TextView) findViewById(R.id.tvCommunitySignConfirm);
        recyclerCommunitySign = (RecyclerView) findViewById(R.id.recyclerCommunitySign);
        linearNoDateCommunitySign = (LinearLayout) findViewById(R.id.linearNoDateCommunitySign);

        // Turns off the overscroll effect at both ends of the list.
        recyclerCommunitySign.setOverScrollMode(View.OVER_SCROLL_NEVER);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //纵向线性布局
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerCommunitySign.setLayoutManager(layoutManager);
    }

    @Override
    public void initListener() {
        imgBackCommunitySign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // presenter comes from initPresenter, and its reply comes back through the contract's View
        // callbacks below.
        presenter.getCommunityClassification();
    }

    @Override
    public CommunityClassificationPresenter initPresenter() {
        return new CommunityClassificationPresenter();
    }

    @Override
    public void onCommunityClassificationSuccess(CommonData data) {
        // Only code 200 with a non-empty list shows data; any other code, or a null or empty list,
        // shows the no-data layout. Each success builds a new adapter that replaces the previous
        // one.
        if (data.getCode()==200){
            List<CommunityBean> list = data.getList(CommunityBean.class);
            if (list==null || list.size()==0){
                linearNoDateCommunitySign.setVisibility(View.VISIBLE);
            }else {
                linearNoDateCommunitySign.setVisibility(View.GONE);
                CommunityClassificationAdapter classificationAdapter = new CommunityClassificationAdapter(CommunitySignActivity.this,list);
                recyclerCommunitySign.setAdapter(classificationAdapter);
            }

        }else {
            linearNoDateCommunitySign.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Errors change nothing on screen: the list and the no-data layout keep their current state,
     * so a failed first load leaves both as the layout defines them.
     */
    @Override
    public void onCommunityClassificationError(String msg) {

    }
}
