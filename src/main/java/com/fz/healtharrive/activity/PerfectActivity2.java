/*
 * Second step of the form: shows the category list from PerfectUserLabel in a three-column grid
 * and submits it together with the label ids from step one. The category list comes from a sticky
 * EventBus event delivered when initView registers this activity, and initData needs it to build
 * the adapter, so initView must run before initData. The label ids come from the "labelId" extra
 * as a comma-separated string. Both id strings become int arrays and are sent as one JSON body
 * through PerfectAddLabelPresenter. On a 200 answer the task is cleared and ShowActivity starts.
 */
package com.fz.healtharrive.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.recyclerview.JTKDCategoryAdapter;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.perfectaddlabel.PerfectAddLabel;
import com.fz.healtharrive.bean.perfectuserlabel.PerfectUserLabel;
import com.fz.healtharrive.bean.perfectuserlabel.PerfectUserLabelJTKDCategory;
import com.fz.healtharrive.mvp.contract.PerfectAddLabelContract;
import com.fz.healtharrive.mvp.presenter.PerfectAddLabelPresenter;
import com.fz.healtharrive.weight.MyTitlePerfectView;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * activity 完善信息第2步
 */
public class PerfectActivity2 extends BaseActivity<PerfectAddLabelPresenter> implements PerfectAddLabelContract.View {

    private LinearLayout linearPerfect2;
    private MyTitlePerfectView myTitlePerfectView;
    private RecyclerView recyclerPerfect2;
    private TextView tvPerfect2;
    private String labelId;
    /**
     * Set only by getEventCoupon; stays null when no PerfectUserLabel sticky event has been
     * posted.
     */
    private List<PerfectUserLabelJTKDCategory> jtkdCategory;
    private JTKDCategoryAdapter jtkdCategoryAdapter;
    /**
     * Parsed once in initData from the "labelId" extra; null when that extra is missing.
     */
    private int[] labelIds;
    /**
     * Rebuilt from the adapter's current selection on every tap, so a second tap sends the newer
     * selection.
     */
    private int[] jtkdCategoryIds;

    @Override
    public int initLayout() {
        return R.layout.activity_perfect2;
    }

    @Override
    public void initView() {
        // Registering delivers any stored sticky PerfectUserLabel event at once on this thread,
        // which fills jtkdCategory before initData reads it; the check stops a second
        // registration, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        linearPerfect2 = findViewById(R.id.linearPerfect2);
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        linearPerfect2.setPadding(0, statusBarHeight, 0, 0);
        myTitlePerfectView = findViewById(R.id.myTitlePerfectView);
        recyclerPerfect2 = findViewById(R.id.recyclerPerfect2);
        tvPerfect2 = findViewById(R.id.tvPerfect2);
        recyclerPerfect2.setOverScrollMode(View.OVER_SCROLL_NEVER);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(PerfectActivity2.this, 3);
        recyclerPerfect2.setLayoutManager(gridLayoutManager);
    }

    @Override
    public void initListener() {
        tvPerfect2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike step one, a missing adapter shows the same "select a label" toast as an
                // empty selection.
                if (jtkdCategoryAdapter != null) {
                    String categoryId = jtkdCategoryAdapter.getCategoryId();
                    if (categoryId != null && !"".equals(categoryId)) {
                        if (categoryId != null) {
                            // For example "3,7" gives [3, 7]; trailing commas are dropped by
                            // split, but an empty middle part such as "3,,7" makes parseInt throw
                            // NumberFormatException.
                            String[] str = categoryId.split(",");//列如：String str="1,2,3,4";
                            // Streams exist only from API 24; older devices use the loop below,
                            // which gives the same array.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                jtkdCategoryIds = Arrays.stream(str).mapToInt(Integer::parseInt).toArray();
                            } else {//循环遍历 转为int类型，赋值给数组
                                jtkdCategoryIds = new int[str.length];
                                for (int i = 0; i < str.length; i++) {
                                    jtkdCategoryIds[i] = Integer.valueOf(str[i]);
                                }
                            }
                            PerfectAddLabel perfectAddLabel = new PerfectAddLabel();
                            perfectAddLabel.setLabel(labelIds);
                            perfectAddLabel.setJtkdCategory(jtkdCategoryIds);
                            // Gson turns both int arrays into JSON arrays; OkHttp sends the string
                            // with the JSON media type.
                            String jsonStr = new Gson().toJson(perfectAddLabel);
                            RequestBody body = RequestBody
                                    .create(MediaType
                                            .parse("application/json;charset=UTF-8"), jsonStr);
                            presenter.getPerfectAddLabel(body);
                        }
                    } else {
                        Toast.makeText(PerfectActivity2.this, "请选择标签", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PerfectActivity2.this, "请选择标签", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void getEventCoupon(PerfectUserLabel perfectUserLabel) {
        if (perfectUserLabel != null) {
            jtkdCategory = perfectUserLabel.getJtkdCategory();
        }
    }

    @Override
    public void initData() {
        Bundle extras = getIntent().getExtras();
        // Assumes the activity was started with extras; getExtras returns null otherwise.
        labelId = extras.getString("labelId");
        if (labelId != null) {//转为int类型数组labelIds
            String[] str = labelId.split(",");//列如：String str="1,2,3,4";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Same comma-separated format and parsing rules as the category ids above, for
                // example "1,4" gives [1, 4].
                labelIds = Arrays.stream(str).mapToInt(Integer::parseInt).toArray();
            } else {//循环遍历 转为int类型，赋值给数组
                labelIds = new int[str.length];
                for (int i = 0; i < str.length; i++) {
                    labelIds[i] = Integer.valueOf(str[i]);
                }
            }
        }
        //上一个页面传递jtkdCategory
        if (jtkdCategory != null && !"".equals(jtkdCategory)) {
            // When no sticky event arrived, no adapter is set, the grid stays empty and the submit
            // button only shows a toast.
            jtkdCategoryAdapter = new JTKDCategoryAdapter(PerfectActivity2.this, jtkdCategory);
            recyclerPerfect2.setAdapter(jtkdCategoryAdapter);
        }
    }

    @Override
    public PerfectAddLabelPresenter initPresenter() {
        return new PerfectAddLabelPresenter();
    }

    @Override
    public void onPerfectAddLabelSuccess(CommonData commonData) {
        if (commonData.getCode() == 200) {
            Toast.makeText(PerfectActivity2.this, commonData.getMessage(), Toast.LENGTH_SHORT).show();
            Intent intent=new Intent(PerfectActivity2.this,ShowActivity.class);
            // NEW_TASK with CLEAR_TASK removes this activity and step one from the task, so Back
            // from ShowActivity does not return to the form.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void onPerfectAddLabelError(String message) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters on destroy to balance the registration in initView, so EventBus does not
        // keep a reference to a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
