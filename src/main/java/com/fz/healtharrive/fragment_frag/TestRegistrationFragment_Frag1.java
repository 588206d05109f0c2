/*
 * Loads the exam application list once, when the fragment initialises its data, and shows it in a
 * vertical RecyclerView through ExaminationApplyListAdapter. initData reads the saved
 * examinationId, sends it to ExaminationApplyListPresenter with 0 and "0", and then saves three
 * category integers through SpUtil. The presenter answers through onExaminationApplyListSuccess,
 * which either sets a new adapter or shows the no-data text; the error callback does nothing. The
 * SmartRefreshLayout is looked up, but no listener is attached to it.
 */
package com.fz.healtharrive.fragment_frag;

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

public class TestRegistrationFragment_Frag1 extends BaseFragment<ExaminationApplyListPresenter> implements ExaminationApplyListContract.View {
    private TextView tvNoDateTestRegistrationFrag1;
    /**
     * Found in initView, but initListener attaches nothing to it, so pulling does not send a new
     * request.
     */
    private SmartRefreshLayout smartTestRegistrationFrag1;
    private RecyclerView recyclerTestRegistrationFrag1;

    @Override
    public void initView() {
        tvNoDateTestRegistrationFrag1 = view.findViewById(R.id.tvNoDateTestRegistrationFrag1);
        smartTestRegistrationFrag1 = view.findViewById(R.id.smartTestRegistrationFrag1);
        recyclerTestRegistrationFrag1 = view.findViewById(R.id.recyclerTestRegistrationFrag1);
        recyclerTestRegistrationFrag1.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerTestRegistrationFrag1.setLayoutManager(manager);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        // Read again on every initData, so the request uses whatever examinationId was last saved
        // through SpUtil.
        String examinationId = SpUtil.getInstance().getSpString("examinationId");
        // Sent with 0 and "0"; TestRegistrationFragment_Frag2 sends "1" as the last argument
        // instead.
        presenter.getExaminationApplyList(0,examinationId,"0");
        // Saved only after the request is issued; TwoCategory is 0 here, the same as the request's
        // last argument.
        SpUtil.getInstance().saveInt("Category",2);
        SpUtil.getInstance().saveInt("OneCategory",0);
        SpUtil.getInstance().saveInt("TwoCategory",0);
    }

    @Override
    public ExaminationApplyListPresenter initPresenter() {
        return new ExaminationApplyListPresenter();
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_frag_test_registration1;
    }

    //考试申请列表
    @Override
    public void onExaminationApplyListSuccess(CommonData data) {
        // A non-200 code, a null list and an empty list all show the no-data text.
        if (200 == data.getCode()){
            List<ExaminationApplyListBean> examinationApplyListBeanList = data.getList(ExaminationApplyListBean.class);
            if (null != examinationApplyListBeanList && 0 != examinationApplyListBeanList.size()) {
                tvNoDateTestRegistrationFrag1.setVisibility(View.GONE);
                // Each success sets a brand-new adapter with the whole list; nothing is appended
                // or paged.
                ExaminationApplyListAdapter examinationApplyListAdapter = new ExaminationApplyListAdapter(getActivity(),examinationApplyListBeanList);
                recyclerTestRegistrationFrag1.setAdapter(examinationApplyListAdapter);
            }else {
                tvNoDateTestRegistrationFrag1.setVisibility(View.VISIBLE);
            }
        } else {
            tvNoDateTestRegistrationFrag1.setVisibility(View.VISIBLE);
        }
    }

    //考试申请列表
    @Override
    public void onExaminationApplyListError(String error) {
    }

}
