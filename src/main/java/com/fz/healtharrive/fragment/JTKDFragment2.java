/*
 * Shows a course's introduction in one of two views: the description text, or a placeholder when
 * there is nothing to show. The text first comes from the course-details bean passed to
 * newInstance and read in initData. A sticky EventBus event of type EventDyCoursePlayBean can
 * later replace it with its message. The subscription is removed in onDestroy.
 */
package com.fz.healtharrive.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.base.BaseFragment;
import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.EventDyCoursePlayBean;
import com.fz.healtharrive.bean.coursedetails.JTKDCourseDetailsBean;
import com.fz.healtharrive.bean.coursedetails.JTKDCourseDetailsDataBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程详情第二个fragment（介绍）
 */
public class JTKDFragment2 extends BaseFragment {


    /**
     * After each update exactly one of these is visible: the description or the placeholder text.
     */
    private TextView tvJTKDDescription, tvNoCourseDetails;

    /**
     * The bean is stored as a Serializable under the key that initData reads back, so it stays in
     * the fragment's arguments.
     */
    public static JTKDFragment2 newInstance(JTKDCourseDetailsBean bean) {
        Bundle args = new Bundle();
        args.putSerializable("jtkdCourseDetailsBean", bean);
        JTKDFragment2 fragment = new JTKDFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter; the data comes only from the arguments and from EventBus.
        return null;
    }

    @Override
    public int initLayout() {
        // The layout must contain both tvJTKDDescription and tvNoCourseDetails, which initView
        // looks up.
        return R.layout.fragment_jtkd1;
    }

    @Override
    public void initView() {
        tvJTKDDescription = view.findViewById(R.id.tvJTKDDescription);
        tvNoCourseDetails = view.findViewById(R.id.tvNoCourseDetails);
        // EventBus throws if a subscriber registers twice, so the check keeps a repeated initView
        // call from failing. A sticky event is delivered during this call, so the views come first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initListener() {

    }

    /**
     * POSTING runs the handler on the thread that posted the event. Being sticky, it also runs at
     * registration with the last such event the bus still holds.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void getEventData(EventDyCoursePlayBean bean) {
        String message = bean.getMessage();
        // A null or empty message shows the placeholder, hiding any description shown before.
        if (message != null && !"".equals(message)) {
            tvJTKDDescription.setVisibility(View.VISIBLE);
            tvNoCourseDetails.setVisibility(View.GONE);
            tvJTKDDescription.setText(message);
        } else {
            tvNoCourseDetails.setVisibility(View.VISIBLE);
            tvJTKDDescription.setVisibility(View.GONE);
        }
        // This clears the message on the event object itself. If the same object is delivered
        // again, it arrives empty and takes the placeholder branch.
        bean.setMessage("");
    }


    @Override
    public void initData() {
        // If the arguments, the bean, its data or the description is missing, each level falls
        // back to the placeholder.
        Bundle arguments = getArguments();
        if (arguments != null) {
            JTKDCourseDetailsBean jtkdCourseDetailsBean = (JTKDCourseDetailsBean) arguments.getSerializable("jtkdCourseDetailsBean");
            if (jtkdCourseDetailsBean != null) {
                JTKDCourseDetailsDataBean data = jtkdCourseDetailsBean.getData();
                if (data != null) {
                    String description = data.getDescription();
                    if (description != null && !"".equals(description)) {
                        tvNoCourseDetails.setVisibility(View.GONE);
                        tvJTKDDescription.setVisibility(View.VISIBLE);
                        tvJTKDDescription.setText(description);
                    } else {
                        tvNoCourseDetails.setVisibility(View.VISIBLE);
                        tvJTKDDescription.setVisibility(View.GONE);
                    }
                } else {
                    tvNoCourseDetails.setVisibility(View.VISIBLE);
                    tvJTKDDescription.setVisibility(View.GONE);
                }

            } else {
                tvNoCourseDetails.setVisibility(View.VISIBLE);
                tvJTKDDescription.setVisibility(View.GONE);
            }

        } else {
            tvNoCourseDetails.setVisibility(View.VISIBLE);
            tvJTKDDescription.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from holding this fragment and calling getEventData after it
        // is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
