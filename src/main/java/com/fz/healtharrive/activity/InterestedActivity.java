/*
 * Shows a list of interest labels fetched through the presenter, lets the user pick some, and
 * submits the chosen ids as a JSON body. initData asks the presenter for the labels, and
 * onPerfectUserLabelSuccess builds the InterestedAdapter, which then supplies the selected ids and
 * names. The confirm button reads comma-separated ids from the adapter, turns them into an int
 * array and posts them. On a 200 reply, onPerfectAddLabelSuccess posts the chosen names as a
 * sticky EventBus event and closes the screen. The adapter stays null until labels arrive, so
 * pressing confirm before then only shows a prompt.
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
import com.fz.healtharrive.adapter.recyclerview.InterestedAdapter;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.EventLabelBean;
import com.fz.healtharrive.bean.perfectaddlabel.PerfectAddLabel;
import com.fz.healtharrive.bean.perfectuserlabel.PerfectUserLabel;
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

public class InterestedActivity extends BaseActivity<PerfectUserLabelPresenter> implements PerfectUserLabelContract.View {
    private MyTitleView myTitleInterested;
    private RecyclerView recyclerInterested;
    private InterestedAdapter interestedAdapter;
    private TextView tvOkInterested;
    private TextView tvNoDateInterested;
    /**
     * Ids parsed on the latest confirm press; each press overwrites the array, and it is only used
     * to build the request body.
     */
    private int []labelIds;
    private LinearLayout linearInterested;

    @Override
    public void initView() {
        linearInterested = (LinearLayout)findViewById(R.id.linearInterested);
        // Looks up the platform status bar height so the root layout is padded below it; an
        // identifier of 0 means no such resource, and the padding stays 0.
        int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusHeight = 0;
        if (identifier > 0) {
            statusHeight = getResources().getDimensionPixelSize(identifier);
        }
        linearInterested.setPadding(0,statusHeight,0,0);
        myTitleInterested = (MyTitleView)findViewById(R.id.myTitleInterested);
        recyclerInterested = (RecyclerView)findViewById(R.id.recyclerInterested);
        tvNoDateInterested = (TextView) findViewById(R.id.tvNoDateInterested);
        myTitleInterested.SetTxt("感兴趣列表");

        recyclerInterested.setOverScrollMode(View.OVER_SCROLL_NEVER);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerInterested.setLayoutManager(linearLayoutManager);

        tvOkInterested = (TextView) findViewById(R.id.tvOkInterested);
    }

    @Override
    public void initListener() {
        tvOkInterested.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interestedAdapter != null){
                    //保存被选中的 兴趣id
                    String labelId = interestedAdapter.getLabelId();
                    // A null or empty selection stops here with a toast and sends nothing; "3,7"
                    // becomes {3, 7}, while any piece that is not an integer makes the parse throw
                    // inside the click handler.
                    if (labelId != null && !"".equals(labelId)){
                        String[] arrs = labelId.split(",");
                        // Streams exist only from API 24 (N), so older devices use the loop; both
                        // paths produce the same array.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                            labelIds = Arrays.stream(arrs).mapToInt(Integer::parseInt).toArray();
                        }else {
                            labelIds = new int[arrs.length];
                            for (int i = 0;i < arrs.length;i++){
                                labelIds[i] = Integer.valueOf(arrs[i]);
                            }
                        }
                    }else {
                        Toast.makeText(InterestedActivity.this,"请选择感兴趣的内容",Toast.LENGTH_SHORT).show();
                        return;
                    }

                    PerfectAddLabel perfectAddLabel = new PerfectAddLabel();
                    perfectAddLabel.setLabel(labelIds);

                    // Gson serialises the PerfectAddLabel holding the int array, and the body is
                    // sent as UTF-8 JSON.
                    Gson gson = new Gson();
                    String dataString = gson.toJson(perfectAddLabel);
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), dataString);
                    presenter.getPerfectAddLabel(requestBody);
                }else {
                    Toast.makeText(InterestedActivity.this,"请选择感兴趣的内容",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void initData() {
        //用户完善标签接口(资讯)
        presenter.getPerfectUserLabel();
    }

    @Override
    public int initLayout() {
        return R.layout.activity_interested;
    }

    @Override
    public PerfectUserLabelPresenter initPresenter() {
        return new PerfectUserLabelPresenter();
    }

    /**
     * 用户完善标签接口(资讯)
     */
    @Override
    public void onPerfectUserLabelSuccess(CommonData commonData) {
        // Only code 200 is handled, so any other code leaves the screen unchanged and silent; the
        // category getter's result is discarded.
        if (commonData.getCode() == 200){
            PerfectUserLabel perfectUserLabel = commonData.getObject(PerfectUserLabel.class);
            List<PerfectUserLabelLabel> label = perfectUserLabel.getLabel();
            perfectUserLabel.getJtkdCategory();
            // A null or empty list shows the no-data text and sets no adapter, so confirm keeps
            // showing the prompt.
            if (label != null && label.size() !=0){
                tvNoDateInterested.setVisibility(View.GONE);
                // A new adapter replaces any earlier one, and the confirm handler and the
                // add-label callback both read it.
                interestedAdapter = new InterestedAdapter(this, label);
                recyclerInterested.setAdapter(interestedAdapter);
            }else {
                tvNoDateInterested.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Does nothing, so a failed fetch leaves the list empty with no message.
     */
    @Override
    public void onPerfectUserLabelError(String errorCode) {
    }
    /**
     * 用户感兴趣标签接口
     */
    @Override
    public void onPerfectAddLabelSuccess(CommonData commonData) {
        // The event is posted sticky so a subscriber that registers later still gets the names;
        // the screen only closes when a name is present, and a null name leaves it open after the
        // toast.
        if (commonData.getCode() == 200){
            Toast.makeText(InterestedActivity.this,commonData.getMessage(),Toast.LENGTH_SHORT).show();

            //通过eventbus发送选中的感兴趣标签的名字
            String labelName = interestedAdapter.getLabelName();
            if (labelName != null){
                EventLabelBean interestedLabel = new EventLabelBean();
                interestedLabel.setSecondMessage(labelName);
                EventBus.getDefault().postSticky(interestedLabel);
                finish();
            }
        }
    }

    @Override
    public void onPerfectAddLabelError(String errorCode) {}
}
