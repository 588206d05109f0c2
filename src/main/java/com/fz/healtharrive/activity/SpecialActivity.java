/*
 * Activity that loads a list of special-situation categories through the presenter, lets the user
 * select some, and submits the selection. initData requests the categories, and
 * onPerfectUserLabelSuccess either shows the empty-state text or builds the adapter from the
 * jtkdCategory list. The confirm button reads the adapter's comma-separated ids, parses them into
 * an int array, serializes them as PerfectAddLabel JSON and sends them. On a 200 reply the
 * activity shows the server message, posts the selected names as a sticky event and closes.
 * Confirm does nothing until a non-empty category list has loaded.
 */
package com.fz.healtharrive.activity;

import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.recyclerview.SpecialLabelAdapter;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.EventLabelBean2;
import com.fz.healtharrive.bean.perfectaddlabel.PerfectAddLabel;
import com.fz.healtharrive.bean.perfectuserlabel.PerfectUserLabel;
import com.fz.healtharrive.bean.perfectuserlabel.PerfectUserLabelJTKDCategory;
import com.fz.healtharrive.bean.perfectuserlabel.PerfectUserLabelLabel;
import com.fz.healtharrive.mvp.contract.PerfectUserLabelContract;
import com.fz.healtharrive.mvp.presenter.PerfectUserLabelPresenter;
import com.fz.healtharrive.weight.MyTitleView;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 特殊情况列表界面类
 */
public class SpecialActivity extends BaseActivity<PerfectUserLabelPresenter> implements PerfectUserLabelContract.View {

    private LinearLayout linearSpecial;
    private MyTitleView myTitleSpecial;
    private RecyclerView recyclerSpecial;
    private TextView tvNoDateSpecial;
    private TextView tvOkSpecial;
    private SpecialLabelAdapter specialLabelAdapter;
    /**
     * Rebuilt on every confirm click from the adapter's current selection; it holds the ids sent
     * in the request.
     */
    private int[] categoryIds;

    @Override
    public int initLayout() {
        return R.layout.activity_special;
    }

    @Override
    public void initView() {
        linearSpecial = findViewById(R.id.linearSpecial);

        //获取Android系统中状态栏的高度
        int statusBarHeight = 0;
        // getIdentifier returns 0 when the system dimension is not found, so the padding then
        // stays 0.
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = this.getResources().getDimensionPixelSize(resourceId);
        }

        // Moves all content below the status bar by that bar's pixel height.
        linearSpecial.setPadding(0, statusBarHeight, 0, 0);

        //界面的初始化
        myTitleSpecial = findViewById(R.id.myTitleSpecial);
        recyclerSpecial = findViewById(R.id.recyclerSpecial);
        tvNoDateSpecial = findViewById(R.id.tvNoDateSpecial);

        //标题文字的设置
        myTitleSpecial.SetTxt("特殊情况列表");

        recyclerSpecial.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerSpecial.setLayoutManager(linearLayoutManager);

        tvOkSpecial = findViewById(R.id.tvOkSpecial);
    }

    @Override
    public void initListener() {
        tvOkSpecial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter is only assigned once a non-empty category list arrives, so a click
                // before loading, or when there is no data, sends nothing.
                if (specialLabelAdapter != null) {
                    String labelId = specialLabelAdapter.getLabelId();
                    if (labelId != null && !"".equals(labelId)) {
                        // For example "3,7" splits into ["3","7"] and becomes {3, 7}. A part that
                        // is not an integer makes the parse throw NumberFormatException.
                        String[] split = labelId.split(",");
                        // Streams need API 24 (N). Older devices take the loop below, which gives
                        // the same array.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            categoryIds = Arrays.stream(split).mapToInt(Integer::parseInt).toArray();
                        } else {
                            categoryIds = new int[split.length];
                            for (int i = 0; i < split.length; i++) {
                                categoryIds[i] = Integer.valueOf(split[i]);
                            }
                        }
                    } else {
                        // With nothing selected, the request is still sent, with an empty
                        // jtkdCategory array.
                        categoryIds = new int[0];
                    }
                    //新建实例类
                    PerfectAddLabel perfectAddLabel = new PerfectAddLabel();
                    // When no id string is returned, categoryIds is an empty array.
                    perfectAddLabel.setJtkdCategory(categoryIds);
                    //实例类转为json
                    String label = new Gson().toJson(perfectAddLabel);
                    // 请求数据的json处理
                    RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), label);
                    //请求完善用户标签
                    presenter.getPerfectAddLabel(body);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Starts the category load. The result comes back through onPerfectUserLabelSuccess.
        presenter.getPerfectUserLabel();
    }

    @Override
    public PerfectUserLabelPresenter initPresenter() {
        return new PerfectUserLabelPresenter();
    }

    @Override
    public void onPerfectUserLabelError(String errorMsg) {

    }

    //完善用户标签信息
    @Override
    public void onPerfectUserLabelSuccess(CommonData data) {
        // Any other code leaves the screen and the adapter unchanged.
        if (data.getCode() == 200) {
            PerfectUserLabel perfectUserLabel = data.getObject(PerfectUserLabel.class);
            List<PerfectUserLabelLabel> label = perfectUserLabel.getLabel();
            List<PerfectUserLabelJTKDCategory> jtkdCategorys = perfectUserLabel.getJtkdCategory();
            if (jtkdCategorys == null || jtkdCategorys.size() == 0) {
                tvNoDateSpecial.setVisibility(View.VISIBLE);
            } else {
                tvNoDateSpecial.setVisibility(View.GONE);
                // This adapter becomes the source of the ids and names read when confirm is
                // clicked and after a successful submit.
                specialLabelAdapter = new SpecialLabelAdapter(this, jtkdCategorys);
                recyclerSpecial.setAdapter(specialLabelAdapter);
            }
        }
    }

    @Override
    public void onPerfectAddLabelError(String errorMsg) {

    }

    @Override
    public void onPerfectAddLabelSuccess(CommonData data) {
        if (data.getCode() == 200) {
            Toast.makeText(this, data.getMessage(), Toast.LENGTH_SHORT).show();
            // The adapter is set here, because the add request is only sent when the adapter
            // already existed.
            String labelName = specialLabelAdapter.getLabelName();
            if (labelName != null) {
                EventLabelBean2 eventLabelBean = new EventLabelBean2();
                eventLabelBean.setFourthMessage(labelName);
                // The event is posted sticky, so a subscriber that registers later still receives
                // the latest names. The activity closes only when a name string was available.
                EventBus.getDefault().postSticky(eventLabelBean);
                finish();
            }
        }
    }
}
