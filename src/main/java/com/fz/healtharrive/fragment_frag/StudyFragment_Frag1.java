/*
 * Drives a study screen through StudyHearPresenter: initData asks for the banner, the type list
 * and, when the status argument is not -1, the sorted detail list. The presenter answers through
 * the View callbacks below, which build adapters or hide sections. The current type code lives in
 * jtkdTypeId, which initData, the sticky EventJTKDBean subscriber and the two sort buttons all
 * share, and each new detail adapter receives it. EventBus registration happens in initView and is
 * undone in onDestroy. Each detail-sort response is followed by a sticky EventDialogBean.
 */
package com.fz.healtharrive.fragment_frag;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.HomeXBannerActivity;
import com.fz.healtharrive.activity.MoreConsumptionActivity;
import com.fz.healtharrive.adapter.RecyclerStudyHearAdapter;
import com.fz.healtharrive.adapter.RecyclerStudyHearDetailsAdapter;
import com.fz.healtharrive.base.BaseFragment;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.EventDialogBean;
import com.fz.healtharrive.bean.EventJTKDBean;
import com.fz.healtharrive.bean.homexbanner.HomeXBanner;
import com.fz.healtharrive.bean.jtkdsort.JTKDSort;
import com.fz.healtharrive.bean.jtkdsort.JTKDSortBean;
import com.fz.healtharrive.bean.jtkdtype.JTKDTypeBean;
import com.fz.healtharrive.mvp.contract.StudyHearContract;
import com.fz.healtharrive.mvp.presenter.StudyHearPresenter;
import com.fz.healtharrive.net.ImageUtil;
import com.fz.healtharrive.net.SpUtil;
import com.lxj.xpopup.core.BasePopupView;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows a banner, a type list and a sorted detail list. The detail list is loaded for jtkdTypeId,
 * which comes from the status argument or from a sticky EventJTKDBean.
 */
public class StudyFragment_Frag1 extends BaseFragment<StudyHearPresenter> implements StudyHearContract.View {

    private XBanner xBannerHear;
    private RecyclerView recyclerStudyHear;
    private LinearLayout linearStudyHearTimeAndNum, linearStudyHear;
    private TextView tvStudyHearTimeSort, tvStudyHearNumSort;
    /**
     * Kept across responses so an empty or failed sort result can clear the rows already shown.
     */
    private RecyclerStudyHearDetailsAdapter recyclerStudyHearDetailsAdapter;
    private RecyclerView recyclerStudyHearDetails;
    /**
     * Set by onStudyHearSuccess. The banner click listener indexes it by position, so it must hold
     * the same items the banner images were built from.
     */
    private List<HomeXBanner> xBannerList;
    /**
     * Sent with every sort request and passed to each new details adapter. Only initData and
     * getEventData change it.
     */
    private int jtkdTypeId;
    private BasePopupView xPop;

    /**
     * A status of -1 means "no initial code": initData then leaves jtkdTypeId unchanged.
     */
    public static StudyFragment_Frag1 newInstance(int status) {
        StudyFragment_Frag1 study_frag1 = new StudyFragment_Frag1();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        study_frag1.setArguments(bundle);
        return study_frag1;
    }

    @Override
    public void initView() {
        // Views are looked up before the EventBus registration below. Registering delivers any
        // stored sticky EventJTKDBean at once, and getEventData writes to the sort TextViews.
        recyclerStudyHear = view.findViewById(R.id.recyclerStudyHear);
        linearStudyHear = view.findViewById(R.id.linearStudyHear);
        linearStudyHearTimeAndNum = view.findViewById(R.id.linearStudyHearTimeAndNum);
        tvStudyHearTimeSort = view.findViewById(R.id.tvStudyHearTimeSort);
        tvStudyHearNumSort = view.findViewById(R.id.tvStudyHearNumSort);
        recyclerStudyHearDetails = view.findViewById(R.id.recyclerStudyHearDetails);
        xBannerHear = view.findViewById(R.id.xBannerHear);
        // Each list gets its own vertical LinearLayoutManager, because a RecyclerView cannot share
        // a layout manager instance with another one.
        recyclerStudyHear.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerStudyHear.setLayoutManager(linearLayoutManager);
        recyclerStudyHearDetails.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
        linearLayoutManager1.setOrientation(RecyclerView.VERTICAL);
        recyclerStudyHearDetails.setLayoutManager(linearLayoutManager1);
        // The isRegistered guard stops a repeated initView from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initListener() {
        // Depends on xBannerList from onStudyHearSuccess. An entry with a null URL does nothing on
        // click; any other opens HomeXBannerActivity with the URL under the HomeXBannerUrl key.
        xBannerHear.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                String url = xBannerList.get(position).getUrl();
                if (url != null) {
                    Intent intent = new Intent(getActivity(), HomeXBannerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("HomeXBannerUrl", url);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        linearStudyHear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MoreConsumptionActivity.class);
                startActivity(intent);
            }
        });
        tvStudyHearTimeSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Highlights the chosen sort and greys the other. Both sorts request ascending
                // order for the current jtkdTypeId.
                tvStudyHearTimeSort.setTextColor(Color.parseColor("#F1A501"));
                tvStudyHearNumSort.setTextColor(Color.parseColor("#666666"));
                presenter.getJTKDSort(jtkdTypeId, "ASC", "time");
            }
        });
        tvStudyHearNumSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvStudyHearNumSort.setTextColor(Color.parseColor("#F1A501"));
                tvStudyHearTimeSort.setTextColor(Color.parseColor("#666666"));
                presenter.getJTKDSort(jtkdTypeId, "ASC", "sort");
            }
        });
    }

    /**
     * Sticky with POSTING, so it runs on the posting thread. It also runs synchronously inside
     * register() when an EventJTKDBean is already stored on the bus.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void getEventData(EventJTKDBean eventJTKDBean) {
        int aCode = eventJTKDBean.getaCode();
        // jtkdTypeId is overwritten even with -1. A reload happens only for a real code.
        jtkdTypeId = aCode;
        if (aCode != -1){
            tvStudyHearTimeSort.setTextColor(Color.parseColor("#F1A501"));
            tvStudyHearNumSort.setTextColor(Color.parseColor("#666666"));
            presenter.getJTKDSort(jtkdTypeId, "ASC", "time");
            // Resets the code on the stored sticky instance. A later registration that receives
            // the same object then sees -1 and skips the reload.
            eventJTKDBean.setaCode(-1);
        }
    }

    @Override
    public void initData() {
        // Banner request, independent of jtkdTypeId.
        presenter.getStudyHear(3);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key reads as 0, which this check treats as a real code. If the sticky
            // event already set a code, any status other than -1 replaces it and sends another
            // request.
            int status = bundle.getInt("status");
            // -1 keeps whatever jtkdTypeId already holds (0 by default, or a code set by the sticky
            // event).
            if (status != -1) {
                jtkdTypeId = status;
                presenter.getJTKDSort(jtkdTypeId, "ASC", "time");
            }
        }
        // The type list is requested whatever the status is.
        presenter.getJTKDType();
        // When the stored level equals 3, the entry that opens MoreConsumptionActivity is hidden.
        // Other values leave it as the layout defines it.
        int level = SpUtil.getInstance().getSpInt("level");
        if (level == 3) {
            linearStudyHear.setVisibility(View.GONE);
        }
    }

    //弹出选择框
    private void initPopWindow() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_pop_study_sort, null, false);
        TextView tvPostReportTime = inflate.findViewById(R.id.tvPostReportTime);
        PopupWindow popupWindow = new PopupWindow(getContext());
        popupWindow.setContentView(inflate);

        //设置宽度
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.anim.anim_pop);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(colorDrawable);
        popupWindow.showAtLocation(tvPostReportTime, Gravity.CENTER, 0, 0);
    }


    @Override
    public StudyHearPresenter initPresenter() {
        return new StudyHearPresenter();
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_frag_study1;
    }

    @Override
    public void onStudyHearSuccess(CommonData commonData) {
        // A non-200 code changes nothing, so the banner keeps its layout visibility. A null or
        // empty list hides it.
        if (commonData.getCode() == 200) {
            xBannerList = commonData.getList(HomeXBanner.class);
            if (xBannerList != null && xBannerList.size() != 0) {
                xBannerHear.setVisibility(View.VISIBLE);
                // The height follows the current width at 31/100 with integer division. For
                // example, a width of 1080 gives 1080 * 31 / 100 = 334.
                int width = xBannerHear.getWidth();
                ViewGroup.LayoutParams layoutParams = xBannerHear.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = width * 31 / 100;
                xBannerHear.setLayoutParams(layoutParams);

                // URLs are collected in xBannerList order, so position p means the same item in
                // the banner, in imgUrl and in xBannerList.
                List<String> imgUrl = new ArrayList<>();
                for (int i = 0; i < xBannerList.size(); i++) {
                    imgUrl.add(xBannerList.get(i).getPic());
                }
                xBannerHear.setBannerData(imgUrl);
                xBannerHear.loadImage(new XBanner.XBannerAdapter() {
                    @Override
                    public void loadBanner(XBanner banner, Object model, View view, int position) {
                        // Each page loads its picture from imgUrl by position; the adapter
                        // captures imgUrl.
                        ImageUtil.getInstance().loadRound6ImageView(getActivity(), imgUrl.get(position), ((ImageView) view));
                    }
                });
            } else {
                xBannerHear.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Errors leave the banner as it was.
     */
    @Override
    public void onStudyHearError(String msg) {

    }

    @Override
    public void onJTKDTypeSuccess(CommonData commonData) {
        // A failed or empty result keeps the adapter the type list already has.
        if (commonData.getCode() == 200) {
            List<JTKDTypeBean> list = commonData.getList(JTKDTypeBean.class);
            if (list != null && list.size() != 0) {
                // Each non-empty response replaces the adapter with a new one over the returned
                // list.
                RecyclerStudyHearAdapter recyclerStudyHearAdapter = new RecyclerStudyHearAdapter(getActivity(), list);
                recyclerStudyHear.setAdapter(recyclerStudyHearAdapter);
            }
        }
    }

    @Override
    public void onJTKDTypeError(String msg) {

    }

    @Override
    public void onJTKDSortSuccess(CommonData commonData) {
        if (commonData.getCode() == 200) {
            JTKDSort object = commonData.getObject(JTKDSort.class);
            List<JTKDSortBean> jtkdSortBeanList = object.getData();
            if (jtkdSortBeanList != null && jtkdSortBeanList.size() != 0) {
                linearStudyHearTimeAndNum.setVisibility(View.VISIBLE);
                // The adapter receives jtkdTypeId as it is when the response arrives.
                recyclerStudyHearDetailsAdapter = new RecyclerStudyHearDetailsAdapter(getActivity(), jtkdSortBeanList, jtkdTypeId);
                recyclerStudyHearDetails.setAdapter(recyclerStudyHearDetailsAdapter);
            } else {
                // With no rows the time/count sort bar is hidden and the old rows are cleared. The
                // null check covers the case where no non-empty result has arrived yet.
                linearStudyHearTimeAndNum.setVisibility(View.GONE);
                if (recyclerStudyHearDetailsAdapter != null){
                    recyclerStudyHearDetailsAdapter.clearDate();
                }
            }
        } else {
            // A non-200 code is handled the same way as an empty result.
            linearStudyHearTimeAndNum.setVisibility(View.GONE);
            if (recyclerStudyHearDetailsAdapter != null){
                recyclerStudyHearDetailsAdapter.clearDate();
            }
        }
        // postSticky keeps this latest instance on the bus, so a subscriber that registers later
        // still receives it.
        EventDialogBean eventDialogBean = new EventDialogBean();
        eventDialogBean.setCode(200);
        EventBus.getDefault().postSticky(eventDialogBean);
    }

    @Override
    public void onJTKDSortError(String msg) {
        // The error path posts the same signal, so its receivers get one after every sort request,
        // whether it succeeded or failed.
        EventDialogBean eventDialogBean = new EventDialogBean();
        eventDialogBean.setCode(200);
        EventBus.getDefault().postSticky(eventDialogBean);
    }

    @Override
    public void onDestroy() {
        // Unregistering drops the bus's reference to this fragment. The guard covers a fragment
        // that never registered.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
