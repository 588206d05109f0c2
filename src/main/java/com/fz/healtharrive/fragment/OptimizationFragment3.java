/*
 * Shows a course's question bank in one of four stacked panels: an empty notice, a start prompt,
 * the question list and a result panel. The course id comes from shared preferences under
 * "courseDYCourseId". Both initData and the sticky EventDyCoursePlayBean handler read it; when it
 * is non-empty they ask WorkPresenter for the questions, and otherwise they show the empty panel.
 * The presenter answers through onQuestionBankSuccess, which fills the list and shows the start
 * prompt, and tapping that prompt switches to the list. Every branch sets all four panels at once,
 * so exactly one is visible afterwards.
 */
package com.fz.healtharrive.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.recyclerview.QuestionAdapter;
import com.fz.healtharrive.base.BaseFragment;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.EventDyCoursePlayBean;
import com.fz.healtharrive.bean.workbean.QuestionBankBean;
import com.fz.healtharrive.mvp.contract.WorkContract;
import com.fz.healtharrive.mvp.presenter.WorkPresenter;
import com.fz.healtharrive.net.SpUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements WorkContract.View so that the presenter built in initPresenter can call back
 * onQuestionBankSuccess and onQuestionBankError.
 */
public class OptimizationFragment3 extends BaseFragment<WorkPresenter> implements WorkContract.View {

    /**
     * 暂无数据
     */
    private LinearLayout linearNoWorkDYDetailsWork;
    /**
     * Start prompt panel and the click target in initListener; it becomes visible only after a
     * non-empty question list arrives.
     */
    private LinearLayout linearStartDYDetailsWork;
    private TextView tvStartDYDetailsWork;
    private TextView tvFinishedDYDetailsWork;
    private LinearLayout linearDoingDYDetailsWork;
    /**
     * Question list inside the doing panel; its adapter is set while that panel is still hidden,
     * so the questions are ready when the start prompt is tapped.
     */
    private RecyclerView recyclerDYDetailsWork;
    private TextView tvDYDetailsWorkSubmit;
    /**
     * Result panel; every visibility branch in this class hides it.
     */
    private LinearLayout linearResultDYDetailsWork;
    private TextView tvResultDYDetailsWork1;
    private TextView tvResultDYDetailsWork2;
    private TextView tvAgainResultDYDetailsWork;
    private TextView tvShareResultDYDetailsWork;

    @Override
    public void initView() {
        /**
         * 空容器
         * */
        linearNoWorkDYDetailsWork = (LinearLayout) view.findViewById(R.id.linearNoWorkDYDetailsWork);
        /***
         * 准备考试界面
         * */
        linearStartDYDetailsWork = (LinearLayout) view.findViewById(R.id.linearStartDYDetailsWork);
        tvStartDYDetailsWork = (TextView) view.findViewById(R.id.tvStartDYDetailsWork);
        tvFinishedDYDetailsWork = (TextView) view.findViewById(R.id.tvFinishedDYDetailsWork);
        /***
         * 进行考试界面
         * */
        linearDoingDYDetailsWork = (LinearLayout) view.findViewById(R.id.linearDoingDYDetailsWork);
        recyclerDYDetailsWork = (RecyclerView) view.findViewById(R.id.recyclerDYDetailsWork);
        tvDYDetailsWorkSubmit = (TextView) view.findViewById(R.id.tvDYDetailsWorkSubmit);
        /**
         * 考试结果
         * */
        linearResultDYDetailsWork = (LinearLayout) view.findViewById(R.id.linearResultDYDetailsWork);
        tvResultDYDetailsWork1 = (TextView) view.findViewById(R.id.tvResultDYDetailsWork1);
        tvResultDYDetailsWork2 = (TextView) view.findViewById(R.id.tvResultDYDetailsWork2);
        tvAgainResultDYDetailsWork = (TextView) view.findViewById(R.id.tvAgainResultDYDetailsWork);
        tvShareResultDYDetailsWork = (TextView) view.findViewById(R.id.tvShareResultDYDetailsWork);


        // Turns off the overscroll glow and lays the questions out in one vertical column.
        recyclerDYDetailsWork.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerDYDetailsWork.setLayoutManager(linearLayoutManager);
        /**
         * 注册EventBus（粘性事件在注册时就送到，所以在找控件之后）
         * */
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initListener() {
        // Moves from the start prompt to the question list and hides the other three panels so
        // only the questions show.
        linearStartDYDetailsWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearDoingDYDetailsWork.setVisibility(View.VISIBLE);
                linearNoWorkDYDetailsWork.setVisibility(View.GONE);
                linearStartDYDetailsWork.setVisibility(View.GONE);
                linearResultDYDetailsWork.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 传递数据
     *
     * @param bean aCode为200时处理
     */
        @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
        public void getEvent2Data(EventDyCoursePlayBean bean) {
        // Because the subscription is sticky, EventBus hands over the last posted
        // EventDyCoursePlayBean as soon as initView registers, on the registering thread under
        // POSTING mode, and only aCode 200 triggers loading. Afterwards aCode is set to -1 on the
        // stored object, so a later registration that gets the same sticky event fails the 200
        // check and does not load again.
        if (bean.getaCode() == 200) {
            //得到消息
            SpUtil mInstance = SpUtil.getInstance();
            // Starts empty so that a missing SpUtil instance falls through to the empty panel.
            String courseDYCourseId = "";
            if (mInstance != null) {
                courseDYCourseId = mInstance.getSpString("courseDYCourseId");
                // Only a non-null, non-empty id sends the request, with 0 as the second argument;
                // any other id shows the empty panel.
                if (courseDYCourseId != null && !courseDYCourseId.equals("") && !"".equals(courseDYCourseId)) {
                    //请求试题列表
                    presenter.getQuestionBank(courseDYCourseId,0);
                } else {
                    /**
                     * 空容器
                     * */
                    linearNoWorkDYDetailsWork.setVisibility(View.VISIBLE);
                    /***
                     * 准备考试界面
                     * */
                    linearStartDYDetailsWork.setVisibility(View.GONE);
                    /***
                     * 进行考试界面
                     * */
                    linearDoingDYDetailsWork.setVisibility(View.GONE);
                    /**
                     * 考试结果
                     * */
                    linearResultDYDetailsWork.setVisibility(View.GONE);
                }
            } else {
                /**
                 * 空容器
                 * */
                linearNoWorkDYDetailsWork.setVisibility(View.VISIBLE);
                /***
                 * 准备考试界面
                 * */
                linearStartDYDetailsWork.setVisibility(View.GONE);
                /***
                 * 进行考试界面
                 * */
                linearDoingDYDetailsWork.setVisibility(View.GONE);
                /**
                 * 考试结果
                 * */
                linearResultDYDetailsWork.setVisibility(View.GONE);
            }
            //标记事件已处理
            bean.setaCode(-1);
        }
    }

    @Override
    public void initData() {
        //请求试题列表
        SpUtil mInstance = SpUtil.getInstance();
        String courseDYCourseId = "";
        if (mInstance != null) {
            // Same lookup as the sticky handler, so the question request can be issued from either
            // path.
            courseDYCourseId = mInstance.getSpString("courseDYCourseId");
            if (courseDYCourseId != null && !courseDYCourseId.equals("") && !"".equals(courseDYCourseId)) {
                //请求试题列表
                presenter.getQuestionBank(courseDYCourseId,0);
            } else {
                /**
                 * 空容器
                 * */
                linearNoWorkDYDetailsWork.setVisibility(View.VISIBLE);
                /***
                 * 准备考试界面
                 * */
                linearStartDYDetailsWork.setVisibility(View.GONE);
                /***
                 * 进行考试界面
                 * */
                linearDoingDYDetailsWork.setVisibility(View.GONE);
                /**
                 * 考试结果
                 * */
                linearResultDYDetailsWork.setVisibility(View.GONE);
            }
        } else {
            /**
             * 空容器
             * */
            linearNoWorkDYDetailsWork.setVisibility(View.VISIBLE);
            /***
             * 准备考试界面
             * */
            linearStartDYDetailsWork.setVisibility(View.GONE);
            /***
             * 进行考试界面
             * */
            linearDoingDYDetailsWork.setVisibility(View.GONE);
            /**
             * 考试结果
             * */
            linearResultDYDetailsWork.setVisibility(View.GONE);
        }
    }

    @Override
    public WorkPresenter initPresenter() {
        // Presenter whose getQuestionBank result comes back through onQuestionBankSuccess or
        // onQuestionBankError.
        return new WorkPresenter();
    }

    @Override
    public void onQuestionBankSuccess(CommonData commonData) {
        // A non-200 code, a null list and an empty list all end on the empty panel; only code 200
        // with at least one question shows the start prompt.
        if (commonData.getCode() == 200) {
            // Converts the response payload into QuestionBankBean items.
            List<QuestionBankBean> list = commonData.getList(QuestionBankBean.class);
            if (list!=null&&list.size()!=0){
                //请求的内容有数据
                /**
                 * 空容器
                 * */
                linearNoWorkDYDetailsWork.setVisibility(View.GONE);
                /***
                 * 准备考试界面
                 * */
                linearStartDYDetailsWork.setVisibility(View.VISIBLE);
                /***
                 * 进行考试界面
                 * */
                linearDoingDYDetailsWork.setVisibility(View.GONE);
                /**
                 * 考试结果
                 * */
                linearResultDYDetailsWork.setVisibility(View.GONE);
                //设置数据
                QuestionAdapter adapter=new QuestionAdapter(getActivity(),list);
                // Each response builds a new adapter that replaces any earlier one, for example
                // when both initData and the sticky handler requested the list.
                recyclerDYDetailsWork.setAdapter(adapter);

            }else{
                //请求的内容没有数据
                /**
                 * 空容器
                 * */
                linearNoWorkDYDetailsWork.setVisibility(View.VISIBLE);
                /***
                 * 准备考试界面
                 * */
                linearStartDYDetailsWork.setVisibility(View.GONE);
                /***
                 * 进行考试界面
                 * */
                linearDoingDYDetailsWork.setVisibility(View.GONE);
                /**
                 * 考试结果
                 * */
                linearResultDYDetailsWork.setVisibility(View.GONE);

            }

        } else {
            /**
             * 空容器
             * */
            linearNoWorkDYDetailsWork.setVisibility(View.VISIBLE);
            /***
             * 准备考试界面
             * */
            linearStartDYDetailsWork.setVisibility(View.GONE);
            /***
             * 进行考试界面
             * */
            linearDoingDYDetailsWork.setVisibility(View.GONE);
            /**
             * 考试结果
             * */
            linearResultDYDetailsWork.setVisibility(View.GONE);
        }
    }

    @Override
    public void onQuestionBankError(String message) {

    }

    @Override
    public void onDestroy() {
        // Ends event delivery to this fragment, guarded the same way as the register call in
        // initView.
        super.onDestroy();
        /**
         * 注销EventBus
         * */
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public int initLayout() {
        // Layout that holds every id looked up in initView.
        return R.layout.fragment_optimization3;
    }
}
