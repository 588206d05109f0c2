/*
 * Shows the course outline from an AuthenticationDYCourseDetailsBean passed to newInstance as a
 * Serializable argument. initView finds the outline text, a read-only rich editor and a no-details
 * text view. initData reads the bean back and writes the outline, or a placeholder text when the
 * bean, its data or the outline is missing. No presenter is created and no listeners are set, so
 * everything shown comes from the argument given at creation.
 */
package com.fz.healtharrive.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.base.BaseFragment;
import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.authenticationbean.AuthenticationDYCourseDetailsBean;

import jp.wasabeef.richeditor.RichEditor;

public class AuthenticationFragment1 extends BaseFragment {
    private TextView tvOptimizationOutline;
    private RichEditor richEditorOptimization;
    private TextView tvNoCourseDetailsOptimization;

    /**
     * The bean is stored with putSerializable under the key that initData reads back. It is passed
     * as the bean itself and not fetched later.
     */
    public static AuthenticationFragment1 newInstance(AuthenticationDYCourseDetailsBean authenticationDYCourseDetailsBean) {
        Bundle args = new Bundle();
        args.putSerializable("authenticationDYCourseDetailsBean", authenticationDYCourseDetailsBean);
        AuthenticationFragment1 fragment = new AuthenticationFragment1();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        tvOptimizationOutline = view.findViewById(R.id.tvOptimizationOutline);
        richEditorOptimization = view.findViewById(R.id.richEditorOptimization);
        tvNoCourseDetailsOptimization = view.findViewById(R.id.tvNoCourseDetailsOptimization);
        // setInputEnabled(false) keeps the user from typing into the rich editor.
        richEditorOptimization.setInputEnabled(false);
    }

    @Override
    public void initData() {
        /*
         * A.获取传递的数据
         * */
        Bundle arguments = getArguments();
        // Without arguments the outline text is left unchanged. A missing bean, data or outline
        // shows the placeholder.
        if (arguments != null) {
            AuthenticationDYCourseDetailsBean authenticationDYCourseDetailsBean = (AuthenticationDYCourseDetailsBean) arguments.getSerializable("authenticationDYCourseDetailsBean");
            if (authenticationDYCourseDetailsBean != null && !"".equals(authenticationDYCourseDetailsBean)) {
                if (authenticationDYCourseDetailsBean.getData() == null) {
                    tvOptimizationOutline.setText("暂无课程大纲");
                } else {
                    String courseOutline = authenticationDYCourseDetailsBean.getData().getCourse_outline();
                    // A null outline falls back to the same placeholder text used when the bean or
                    // its data is missing.
                    tvOptimizationOutline.setText(courseOutline != null ? courseOutline : "暂无课程大纲");
                }
            } else {
                tvOptimizationOutline.setText("暂无课程大纲");
            }
        }
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_optimization1;
    }

    @Override
    public void initListener() {

    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is created. The code here never sends a request.
        return null;
    }
}
