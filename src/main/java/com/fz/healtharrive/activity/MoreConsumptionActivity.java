/*
 * Shows the user's consumption records in a vertical list and opens a confirm popup when an
 * EventVIPBean with a code other than -1 arrives over EventBus. initData asks the presenter for
 * user info and the record list, and the presenter answers through the success and error
 * callbacks. The level from user info is kept in a field and handed to each new list adapter.
 * Confirming the popup sends an apply request for the event's code, and a successful reply reloads
 * both user info and the list.
 */
package com.fz.healtharrive.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.recyclerview.MoreConsumptionAdapter;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.EventVIPBean;
import com.fz.healtharrive.bean.moreconsumption.MoreConsumptionBean;
import com.fz.healtharrive.bean.userinfo.UserDataBean;
import com.fz.healtharrive.mvp.contract.MoreConsumptionContract;
import com.fz.healtharrive.mvp.presenter.MoreConsumptionPresenter;
import com.fz.healtharrive.net.SpUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoreConsumptionActivity extends BaseActivity<MoreConsumptionPresenter>
        implements MoreConsumptionContract.View{
    /**
     * Root layout: it gets top padding equal to the status bar height, and it is the anchor view
     * for the apply popup.
     */
    private LinearLayout linearMoreConsumption;
    private ImageView imgBackMoreConsumption;
    private RecyclerView recyclerMoreConsumption;
    private TextView tvMoreConsumptionNoDate;
    /**
     * Starts at 0 and is set only by a successful user-info reply, so an adapter built before that
     * reply gets 0.
     */
    private int level;

    @Override
    public int initLayout() {
        return R.layout.activity_more_consumption;
    }

    @Override
    public void initView() {
        //页面加载EventBus注册
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        linearMoreConsumption=(LinearLayout)findViewById(R.id.linearMoreConsumption);
        // Reads the platform status_bar_height dimension; if the lookup returns 0 (not found), the
        // padding stays 0.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusHeight = 0;
        if (resId > 0)
            statusHeight = getResources().getDimensionPixelSize(resId);

        linearMoreConsumption.setPadding(0,statusHeight,0,0);
        imgBackMoreConsumption=(ImageView)findViewById(R.id.imgBackMoreConsumption);
        recyclerMoreConsumption=(RecyclerView)findViewById(R.id.recyclerMoreConsumption);
        tvMoreConsumptionNoDate=(TextView)findViewById(R.id.tvMoreConsumptionNoDate);


        // Turns off the overscroll glow and lays the records out in one vertical column.
        recyclerMoreConsumption.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerMoreConsumption.setLayoutManager(layoutManager);
    }

    @Override
    public void initListener() {
        imgBackMoreConsumption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Sticky, so the last posted EventVIPBean is also delivered when initView registers; its code
     * is set to -1 once used, so that delivery opens nothing. POSTING runs on the poster's thread,
     * so the popup code relies on that being the main thread.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.POSTING)
    public void getEventCoupon(EventVIPBean eventVIPBean){
        // The event code becomes the id sent to getUserCheckApply when the user confirms.
        int id=eventVIPBean.getCode();
        if(id!=-1){
            initApplyPopWindow(id);
            //用完置成默认
            eventVIPBean.setCode(-1);
        }
    }

    @Override
    public void initData() {
        // onUserCheckApplySuccess sends this same pair of requests again to refresh the page after
        // an apply.
        presenter.getUserInfo();
        presenter.getMoreConsumption();
        // Overwrites the saved "courseId" entry each time this page loads its data.
        SpUtil.getInstance().saveString("courseId","");
    }
    /**
     * Builds a new full-screen popup on each call, so each event with a code other than -1 opens
     * its own popup; the focusable, outside-touchable window lets back or an outside tap close it.
     */
    private void initApplyPopWindow(final int id) {
        View applyView = LayoutInflater.from(this).inflate(R.layout.item_pop_apply, null, false);
        ImageView imgPopApplyCancel = applyView.findViewById(R.id.imgPopApplyCancel);
        TextView tvApplyCancel = applyView.findViewById(R.id.tvApplyCancel);
        TextView tvPopApplyOK = applyView.findViewById(R.id.tvPopApplyOK);
        //这个pop的宽度和高度
        final PopupWindow applyPopWindow = new PopupWindow(MoreConsumptionActivity.this);
        applyPopWindow.setContentView(applyView);
        applyPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        applyPopWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置pop进入退出动画
        applyPopWindow.setAnimationStyle(R.anim.anim_pop);
        //设置pop获取焦点，如果为false点击返回按钮会退出当前Activity，如果pop中有Editor的话，focusable必须要为true
        applyPopWindow.setFocusable(true);
        //设置pop可点击，为false点击事件无效，默认为true
        applyPopWindow.setTouchable(true);
        //点击外面消失
        applyPopWindow.setOutsideTouchable(true);
        //设置背景透明
        applyPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //居中弹出
        applyPopWindow.showAtLocation(linearMoreConsumption, Gravity.CENTER, 0, 0);
        //点击叉号
        imgPopApplyCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyPopWindow.dismiss();
            }
        });
        //取消
        tvApplyCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyPopWindow.dismiss();
            }
        });
        //确定
        tvPopApplyOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming sends the request but does not dismiss the popup; it stays open until
                // the close icon, cancel, back or an outside tap closes it.
                presenter.getUserCheckApply(id);
            }
        });
    }
    @Override
    public MoreConsumptionPresenter initPresenter() {
        return new MoreConsumptionPresenter();
    }

    @Override
    public void onUserInfoSuccess(CommonData commonData) {
        // Any code other than 200 leaves level at its previous value.
        if (commonData.getCode() == 200){
            UserDataBean userDataBean = commonData.getObject(UserDataBean.class);
            level=userDataBean.getLevel();
        }
    }

    @Override
    public void onMoreConsumptionSuccess(CommonData commonData) {
        if (commonData.getCode() == 200){
            List<MoreConsumptionBean> moreConsumptionBeans=commonData.getList(MoreConsumptionBean.class);
            // A null or empty list only shows the no-data text; an adapter set by an earlier reply
            // stays attached, so its rows remain under that text.
            if(moreConsumptionBeans!=null&&moreConsumptionBeans.size()!=0){
                tvMoreConsumptionNoDate.setVisibility(View.GONE);

                // A fresh adapter is built on every successful reply, using the level held at that
                // moment; for example, if the list comes back before user info, the adapter gets
                // level 0.
                MoreConsumptionAdapter moreConsumptionAdapter=new MoreConsumptionAdapter(MoreConsumptionActivity.this,
                        moreConsumptionBeans,level);

                recyclerMoreConsumption.setAdapter(moreConsumptionAdapter);
            }else {
                tvMoreConsumptionNoDate.setVisibility(View.VISIBLE);
            }

        }else {
            // A non-200 reply shows the no-data text in the same way as an empty list.
            tvMoreConsumptionNoDate.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onUserCheckApplySuccess(CommonData commonData) {
        // On 200 the server message is shown as a toast and the page reloads; other codes change
        // nothing, and the popup stays open.
        if(commonData.getCode()==200){
            Toast.makeText(MoreConsumptionActivity.this,commonData.getMessage(),Toast.LENGTH_SHORT).show();
            presenter.getUserInfo();
            presenter.getMoreConsumption();
        }
    }

    /**
     * Errors are dropped: the view keeps its current state and no message is shown.
     */
    @Override
    public void onUserInfoError(String error) {

    }

    @Override
    public void onMoreConsumptionError(String error) {

    }

    @Override
    public void onUserCheckApplyError(String error) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //Activity销毁时取消注册
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
