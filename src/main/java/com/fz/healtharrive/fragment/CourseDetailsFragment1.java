/*
 * Shows saved HTML in a read-only RichEditor, or shows the no-data text when nothing is saved.
 * initView must run before initData, because initData switches the visibility of both views it
 * looks up.
 */
package com.fz.healtharrive.fragment;

import android.view.View;
import android.widget.TextView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.base.BaseFragment;
import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.net.SpUtil;

import jp.wasabeef.richeditor.RichEditor;

/**
 * The first tab of a course's details: the details text (SpUtil "courseDetails"), saved by the
 * details screen before its pages are built.
 */
public class CourseDetailsFragment1 extends BaseFragment {
    private RichEditor richEditorCourseDetails;
    private TextView tvCourseDetailsNoDate;

    @Override
    public void initView() {
        richEditorCourseDetails = view.findViewById(R.id.richEditorCourseDetails);
        tvCourseDetailsNoDate = view.findViewById(R.id.tvCourseDetailsNoDate);
        //只显示，不能编辑
        richEditorCourseDetails.setInputEnabled(false);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        //课程详情
        String details = SpUtil.getInstance().getSpString("courseDetails");
        // getSpString returns null for a key that was never saved, so both null and an empty
        // string lead to the no-data branch.
        if (details != null && !"".equals(details)) {
            richEditorCourseDetails.setVisibility(View.VISIBLE);
            tvCourseDetailsNoDate.setVisibility(View.GONE);
            // Adds a style attribute to every img tag so images scale to the editor width. For
            // example, "<img src=a>" becomes "<img style=max-width:100%;height:auto src=a>".
            richEditorCourseDetails.setHtml(details.replace("<img", "<img style=max-width:100%;height:auto"));
        } else {
            richEditorCourseDetails.setVisibility(View.GONE);
            tvCourseDetailsNoDate.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_course_details1;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is needed, because the data comes from SpUtil rather than a request.
        return null;
    }
}
