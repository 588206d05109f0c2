/*
 * Lists exam applications for category 1 in a vertical RecyclerView, or shows a no-data text
 * instead. initView sets up the list. initData reads the stored examinationId, asks the presenter
 * for the list and stores both category keys as 1. onExaminationApplyListSuccess then picks
 * between a new adapter and the no-data text.
 */
package com.fz.healtharrive.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.recyclerview.ExaminationApplyListAdapter;
import com.fz.healtharrive.base.BaseFragment;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.examinationapplylist.ExaminationApplyListBean;
import com.fz.healtharrive.mvp.contract.ExaminationApplyListContract;
import com.fz.healtharrive.mvp.presenter.ExaminationApplyListPresenter;
import com.fz.healtharrive.net.SpUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class TestRegistrationFragment2 extends BaseFragment<ExaminationApplyListPresenter> implements ExaminationApplyListContract.View {

    private TextView tvNoDateTestRegistration2;
    private RecyclerView recyclerTestRegistration2;
    private SmartRefreshLayout smartTestRegistration2;

    @Override
    public void initView() {

        tvNoDateTestRegistration2 = (TextView) view.findViewById(R.id.tvNoDateTestRegistration2);
        smartTestRegistration2 = (SmartRefreshLayout) view.findViewById(R.id.smartTestRegistration2);
        recyclerTestRegistration2 = (RecyclerView) view.findViewById(R.id.recyclerTestRegistration2);
        // Turns off the overscroll glow at the list's ends.
        recyclerTestRegistration2.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerTestRegistration2.setLayoutManager(linearLayoutManager);

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        int category = 1;
        // The request carries the examinationId saved under this key, together with category 1 and
        // an empty third argument.
        String examinationId = SpUtil.getInstance().getSpString("examinationId");
        presenter.getExaminationApplyList(category, examinationId, "");
        // Both keys are overwritten with 1 on each initData run, after the request has been
        // issued.
        SpUtil.getInstance().saveInt("Category", 1);
        SpUtil.getInstance().saveInt("OneCategory",1);
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_test_registration2;
    }

    @Override
    public ExaminationApplyListPresenter initPresenter() {
        return new ExaminationApplyListPresenter();
    }

    @Override
    public void onExaminationApplyListSuccess(CommonData data) {

        // The no-data text is shown for a non-200 code, a null list or an empty list. Only a
        // non-empty list sets an adapter, and a new one is built on every response.
        if (data.getCode() == 200) {
            List<ExaminationApplyListBean> examinationApplyListBeans = data.getList(ExaminationApplyListBean.class);
            if (examinationApplyListBeans != null) {
                if (examinationApplyListBeans.size() != 0) {
                    tvNoDateTestRegistration2.setVisibility(View.GONE);
                    ExaminationApplyListAdapter applyListAdapter = new ExaminationApplyListAdapter(getActivity(), examinationApplyListBeans);
                    recyclerTestRegistration2.setAdapter(applyListAdapter);
                } else {
                    tvNoDateTestRegistration2.setVisibility(View.VISIBLE);
                }
            } else {
                tvNoDateTestRegistration2.setVisibility(View.VISIBLE);
            }
        } else {
            tvNoDateTestRegistration2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Errors change nothing, so the list and the no-data text keep their current state.
     */
    @Override
    public void onExaminationApplyListError(String error) {

    }
}
