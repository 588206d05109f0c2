/*
 * First step of a two-step form: loads user labels through PerfectUserLabelPresenter and shows
 * them in a three-column grid. The whole response object is posted as a sticky EventBus event so
 * PerfectActivity2 can read its category list. The next button passes the labels selected in the
 * adapter, as one string, to PerfectActivity2. The add-label callbacks exist only because the
 * contract declares them.
 */
package com.fz.healtharrive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.recyclerview.PerfectUserLabelAdapter;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.perfectuserlabel.PerfectUserLabel;
import com.fz.healtharrive.bean.perfectuserlabel.PerfectUserLabelLabel;
import com.fz.healtharrive.mvp.contract.PerfectUserLabelContract;
import com.fz.healtharrive.mvp.presenter.PerfectUserLabelPresenter;
import com.fz.healtharrive.weight.MyTitlePerfectView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * activity 完善信息第1步
 */
public class PerfectActivity1 extends BaseActivity<PerfectUserLabelPresenter> implements PerfectUserLabelContract.View {

    private LinearLayout linearPerfect1;
    private MyTitlePerfectView myTitlePerfectView;
    private RecyclerView recyclerPerfect1;
    private TextView tvPerfect1;
    private PerfectUserLabelAdapter perfectUserLabelAdapter;


    @Override
    public int initLayout() {
        return R.layout.activity_perfect1;
    }

    @Override
    public void initView() {
        linearPerfect1 = findViewById(R.id.linearPerfect1);
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        linearPerfect1.setPadding(0, statusBarHeight, 0, 0);
        myTitlePerfectView = findViewById(R.id.myTitlePerfectView);
        recyclerPerfect1 = findViewById(R.id.recyclerPerfect1);
        tvPerfect1 = findViewById(R.id.tvPerfect1);
        recyclerPerfect1.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Three columns, so for example seven labels fill two full rows and one label on a third.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(PerfectActivity1.this, 3);
        recyclerPerfect1.setLayoutManager(gridLayoutManager);
    }

    @Override
    public void initListener() {
        tvPerfect1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the label list has loaded the adapter is still null, so tapping next does
                // nothing, not even a toast.
                if (perfectUserLabelAdapter != null) {
                    String labelId = perfectUserLabelAdapter.getLabelId();
                    // PerfectActivity2 splits this string on commas and parses each part as an
                    // int, so it must look like "1,2,3".
                    if (labelId != null && !"".equals(labelId)) {
                        Intent intent = new Intent(PerfectActivity1.this, PerfectActivity2.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("labelId", labelId);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        Toast.makeText(PerfectActivity1.this, "请选择标签", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        // The result arrives in onPerfectUserLabelSuccess.
        presenter.getPerfectUserLabel();
    }

    @Override
    public PerfectUserLabelPresenter initPresenter() {
        return new PerfectUserLabelPresenter();
    }

    @Override
    public void onPerfectUserLabelSuccess(CommonData commonData) {
        if (commonData.getCode() == 200) {
            PerfectUserLabel perfectUserLabel = commonData.getObject(PerfectUserLabel.class);
            // Used only to fill the grid; the category list reaches PerfectActivity2 through the
            // sticky event below.
            List<PerfectUserLabelLabel> label = perfectUserLabel.getLabel();
            perfectUserLabel.getJtkdCategory();
            // Posted before the empty-label check, so PerfectActivity2 still gets the categories
            // when there are no labels; EventBus keeps only the latest sticky event of this type.
            EventBus.getDefault().postSticky(perfectUserLabel);
            // With no labels no adapter is set, and the next button then stays silent.
            if (label == null || label.size() == 0) {
                return;
            }
            perfectUserLabelAdapter = new PerfectUserLabelAdapter(PerfectActivity1.this, label);
            recyclerPerfect1.setAdapter(perfectUserLabelAdapter);
        }
    }

    @Override
    public void onPerfectUserLabelError(String message) {

    }

    @Override
    public void onPerfectAddLabelSuccess(CommonData commonData) {

    }

    @Override
    public void onPerfectAddLabelError(String message) {

    }
}
