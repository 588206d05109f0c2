/*
 * Lists the sections of a certification course chapter and opens ModularCourseActivity for a
 * section the user may watch. Binding styles each row from is_see. A value of 1 gives a white row
 * showing tvCourseDirectory, and any other value gives a greyed row showing imgCourseDirectory.
 * Clicking a row with is_see 1 builds a Bundle from the section's fields plus the courseId kept in
 * SpUtil, then starts the activity. Clicks on other rows do nothing.
 */
package com.fz.healtharrive.adapter.recyclerview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.ModularCourseActivity;
import com.fz.healtharrive.bean.courserz.CourseRZListDataBean;
import com.fz.healtharrive.net.SpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 认证课程章列表
 * 认证课程节
 */

public class CourseRZListAdapter extends RecyclerView.Adapter<CourseRZListAdapter.CourseRZListViewHolder> {
    /**
     * Private copy of the list given by the parent category row. A null list would make addAll
     * throw.
     */
    private List<CourseRZListDataBean> courseRZListDataBeanList = new ArrayList<>();
    private int selectedPosition = -1;
    private Context context;

    public CourseRZListAdapter(Context context, List<CourseRZListDataBean> courseRZListDataBeanList) {
        this.context = context;
        this.courseRZListDataBeanList.addAll(courseRZListDataBeanList);
    }

    @Override
    public CourseRZListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View views = LayoutInflater.from(context).inflate(R.layout.item_course_directory, parent, false);
        return new CourseRZListViewHolder(views);
    }

    @Override
    public void onBindViewHolder(CourseRZListViewHolder holder, int position) {
        final CourseRZListDataBean courseRZListDataBean = courseRZListDataBeanList.get(position);

        //章节名称
        final String name = courseRZListDataBean.getName();
        holder.tvNameCourseDirectory.setText(name);

        //是否观看
        final int is_see = courseRZListDataBean.getIs_see();
        // Both branches set the background, text color and both views' visibility, so a recycled
        // row never mixes the two styles.
        if (is_see == 1) {
            holder.linearCourseDirectory.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.tvNameCourseDirectory.setTextColor(Color.parseColor("#333333"));
            holder.imgCourseDirectory.setVisibility(View.GONE);
            holder.tvCourseDirectory.setVisibility(View.VISIBLE);
        } else {
            holder.linearCourseDirectory.setBackgroundColor(Color.parseColor("#1A333333"));
            holder.tvNameCourseDirectory.setTextColor(Color.parseColor("#666666"));
            holder.imgCourseDirectory.setVisibility(View.VISIBLE);
            holder.tvCourseDirectory.setVisibility(View.GONE);
        }

        // is_see was captured at bind time, so the click follows the state the row was last drawn
        // with.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (is_see == 1) {
                    Bundle bundle = new Bundle();
                    String id = courseRZListDataBean.getId();
                    String name1 = courseRZListDataBean.getName();
                    String details = courseRZListDataBean.getDetails();
                    String audio_url = courseRZListDataBean.getAudio_url();
                    String video_url = courseRZListDataBean.getVideo_url();
                    // The first non-empty field, in the order video, audio, details, sets
                    // courseTypeInt to 3, 2 or 1. Example: a section with both a video and an
                    // audio URL gets 3. If all three are null or empty, courseTypeInt is not put
                    // in the bundle at all.
                    if (video_url != null && !"".equals(video_url)) {
                        bundle.putInt("courseTypeInt", 3);
                    } else if (audio_url != null && !"".equals(audio_url)) {
                        bundle.putInt("courseTypeInt", 2);
                    } else if (details != null && !"".equals(details)) {
                        bundle.putInt("courseTypeInt", 1);
                    }
                    //课程id
                    String courseId = SpUtil.getInstance().getSpString("courseId");

                    bundle.putString("courseId", courseId);
                    bundle.putString("courseUnitId", id);
                    // courseType carries the section name, while the numeric content type travels
                    // separately as courseTypeInt.
                    bundle.putString("courseType", name1);
                    Intent intent = new Intent(context, ModularCourseActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return courseRZListDataBeanList.size();
    }

    public class CourseRZListViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linearCourseDirectory;
        private TextView tvNameCourseDirectory;
        private ImageView imgCourseDirectory;
        private TextView tvCourseDirectory;

        public CourseRZListViewHolder(View itemView) {
            super(itemView);

            linearCourseDirectory = (LinearLayout) itemView.findViewById(R.id.linearCourseDirectory);
            tvNameCourseDirectory = (TextView) itemView.findViewById(R.id.tvNameCourseDirectory);
            imgCourseDirectory = (ImageView) itemView.findViewById(R.id.imgCourseDirectory);
            tvCourseDirectory = (TextView) itemView.findViewById(R.id.tvCourseDirectory);
        }
    }
}
