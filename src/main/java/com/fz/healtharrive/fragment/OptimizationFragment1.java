/*
 * Displays a course outline taken from a course-details bean that the caller passes in the
 * fragment arguments. newInstance stores the bean under a fixed key, and initData reads it back
 * and shows its course_outline, falling back to one placeholder text when the bean, its data or
 * the outline is absent. The rich editor is only looked up and made read-only here, and the screen
 * has no presenter or listeners.
 */
package com.fz.healtharrive.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.base.BaseFragment;
import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.optimizationbean.OptimizationDYCourseDetailsBean;
import com.fz.healtharrive.bean.optimizationbean.OptimizationDYCourseDetailsDataBean;

import jp.wasabeef.richeditor.RichEditor;

public class OptimizationFragment1 extends BaseFragment {

    private TextView tvOptimizationOutline;
    private RichEditor richEditorOptimization;
    private TextView tvNoCourseDetailsOptimization;

    /**
     * Use this factory instead of the constructor so the bean is in the arguments before initData
     * runs; the key must match the one read in initData.
     */
    public static OptimizationFragment1 newInstance(OptimizationDYCourseDetailsBean optimizationDYCourseDetailsBean) {
        Bundle args = new Bundle();
        args.putSerializable("optimizationDYCourseDetailsBean", optimizationDYCourseDetailsBean);
        OptimizationFragment1 fragment = new OptimizationFragment1();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        tvOptimizationOutline = view.findViewById(R.id.tvOptimizationOutline);
        richEditorOptimization = view.findViewById(R.id.richEditorOptimization);
        tvNoCourseDetailsOptimization = view.findViewById(R.id.tvNoCourseDetailsOptimization);

        // Input is disabled so the editor works as a display-only view.
        richEditorOptimization.setInputEnabled(false);
    }

    @Override
    public void initData() {
        // With no arguments nothing is set, so the outline view keeps whatever text the layout
        // gives it.
        Bundle args = getArguments();
        if (args != null) {
            OptimizationDYCourseDetailsBean optimizationDYCourseDetailsBean = (OptimizationDYCourseDetailsBean) args.getSerializable("optimizationDYCourseDetailsBean");
            if (optimizationDYCourseDetailsBean != null && !"".equals(optimizationDYCourseDetailsBean)) {
                OptimizationDYCourseDetailsDataBean optimizationDYCourseDetailsDataBean = optimizationDYCourseDetailsBean.getData();
                // Every missing level, bean, data or outline, falls back to the same placeholder
                // text.
                if (optimizationDYCourseDetailsDataBean != null) {
                    String courseOutline = optimizationDYCourseDetailsDataBean.getCourse_outline();
                    if (courseOutline != null) {
                        tvOptimizationOutline.setText(courseOutline);
                    } else {
                        tvOptimizationOutline.setText("暂无课程大纲");
                    }
                } else {
                    tvOptimizationOutline.setText("暂无课程大纲");
                }
            } else {
                tvOptimizationOutline.setText("暂无课程大纲");
            }
        }
    }

    @Override
    public void initListener() {

    }

    /**
     * No presenter backs this screen, so null is returned.
     */
    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_optimization1;
    }
}
