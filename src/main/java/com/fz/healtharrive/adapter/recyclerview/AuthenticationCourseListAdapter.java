/*
 * Lists the items of one course group with each item's name, duration, view count and study
 * status. A tap first saves the item's id under "courseDYCourseId". If the item has a video or
 * audio URL, the tap opens AuthenticationVideoActivity; otherwise it opens
 * AuthenticationTxtActivity. In both cases the item id and its course_base_id go along as extras.
 * AuthenticationCourseAdapter creates one of these adapters for each open group and passes that
 * group's item list in.
 */
package com.fz.healtharrive.adapter.recyclerview;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.AuthenticationTxtActivity;
import com.fz.healtharrive.activity.AuthenticationVideoActivity;
import com.fz.healtharrive.bean.courserz.CourseRZListDataBean;
import com.fz.healtharrive.net.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class AuthenticationCourseListAdapter extends RecyclerView.Adapter<AuthenticationCourseListAdapter.AuthenticationCourseListViewHolder> {
    private Context context;
    private List<CourseRZListDataBean> dykc = new ArrayList<>();
    /**
     * Set to the id of the most recently bound item whose is_last_study is 1.
     */
    private String oldId;

    public AuthenticationCourseListAdapter(Context context, List<CourseRZListDataBean> dykc) {
        this.context = context;
        // The caller's list is used directly. The row count and bound data come from it.
        this.dykc = dykc;
    }

    @Override
    public AuthenticationCourseListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_authentication_list, parent, false);
        return new AuthenticationCourseListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AuthenticationCourseListViewHolder holder, int position) {
        final CourseRZListDataBean courseRZListDataBean = dykc.get(position);
        String name = courseRZListDataBean.getName();
        holder.tvAuthenticationCourseName.setText(name);
        String video_duration = courseRZListDataBean.getVideo_duration();
        // Duration falls back from video to audio to "00:00". For example, a video value of ""
        // with audio "03:20" shows 03:20, and null for both shows 00:00.
        if (video_duration != null && !"".equals(video_duration)) {
            holder.tvAuthenticationCourseTime.setText(video_duration);
        } else {
            String audio_duration = courseRZListDataBean.getAudio_duration();
            if (audio_duration != null && !"".equals(audio_duration)) {
                holder.tvAuthenticationCourseTime.setText(audio_duration);
            } else {
                holder.tvAuthenticationCourseTime.setText("00:00");
            }
        }
        String audio_duration = courseRZListDataBean.getAudio_duration();

        int view_num = courseRZListDataBean.getView_num();
        // The int is turned into a String because setText(int) would treat the number as a string
        // resource id.
        holder.tvAuthenticationCourseCount.setText(view_num + "");
        int status = courseRZListDataBean.getStatus();

        // Status 1 shows the status tag: "最近在学" when is_last_study is 1, otherwise "已学". Status 0
        // only greys the name. Status 0 and any other status hide the tag, and any other status
        // restores the name's original colour.
        if (status == 1) {

            int is_last_study = courseRZListDataBean.getIs_last_study();
            //最近在学

            if (is_last_study == 1) {
                oldId = courseRZListDataBean.getId();

                holder.tvAuthenticationCourseStatus.setVisibility(View.VISIBLE);
                // Only the "最近在学" tag is put in the selected state. The other branch sets it back
                // to false, so a recycled tag does not keep it.
                holder.tvAuthenticationCourseStatus.setSelected(true);
                holder.tvAuthenticationCourseStatus.setText("最近在学");
                holder.tvAuthenticationCourseName.setTextColor(Color.parseColor("#999999"));
            } else {
                holder.tvAuthenticationCourseStatus.setVisibility(View.VISIBLE);
                holder.tvAuthenticationCourseStatus.setSelected(false);
                holder.tvAuthenticationCourseStatus.setText("已学");
                holder.tvAuthenticationCourseName.setTextColor(Color.parseColor("#999999"));
            }
        } else if (status == 0) {
            holder.tvAuthenticationCourseStatus.setVisibility(View.GONE);
            holder.tvAuthenticationCourseName.setTextColor(Color.parseColor("#999999"));
        } else {
            holder.tvAuthenticationCourseStatus.setVisibility(View.GONE);
            // Recycled rows may have been greyed by the branches above, so the layout's original
            // colours are restored here.
            holder.tvAuthenticationCourseName.setTextColor(holder.defaultNameColors);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are read from the bean when the tap happens, not when the row was bound.
                final String id = courseRZListDataBean.getId();
                String course_base_id = courseRZListDataBean.getCourse_base_id();
                SpUtil.getInstance().saveString("courseDYCourseId", id);
                String video_url = courseRZListDataBean.getVideo_url();
                String audio_url = courseRZListDataBean.getAudio_url();
                // && binds tighter than ||, so either a non-empty video URL or a non-empty audio
                // URL picks the media screen. For example, a null video URL with audio "a.mp3"
                // still opens AuthenticationVideoActivity.
                if (video_url != null && !"".equals(video_url) || audio_url != null && !"".equals(audio_url)) {
                    final Intent intent = new Intent(context, AuthenticationVideoActivity.class);
                    Bundle bundle = new Bundle();
                    // Both screens get the same two extras, "id" and "courseId", so the only thing
                    // the branch changes is which activity starts.
                    bundle.putString("id", id);
                    bundle.putString("courseId", course_base_id);
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                } else {
                    final Intent intent = new Intent(context, AuthenticationTxtActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", id);
                    bundle.putString("courseId", course_base_id);
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                }
            }
        });
    }

    @Override
    public int getItemCount() {

        return dykc.size();
    }

    public class AuthenticationCourseListViewHolder extends RecyclerView.ViewHolder {

        private TextView tvAuthenticationCourseName;
        private TextView tvAuthenticationCourseTime;
        private TextView tvAuthenticationCourseCount;
        private TextView tvAuthenticationCourseStatus;
        private ColorStateList defaultNameColors;

        public AuthenticationCourseListViewHolder(View itemView) {
            super(itemView);
            tvAuthenticationCourseName = (TextView) itemView.findViewById(R.id.tvAuthenticationCourseName);
            tvAuthenticationCourseTime = (TextView) itemView.findViewById(R.id.tvAuthenticationCourseTime);
            tvAuthenticationCourseCount = (TextView) itemView.findViewById(R.id.tvAuthenticationCourseCount);
            tvAuthenticationCourseStatus = (TextView) itemView.findViewById(R.id.tvAuthenticationCourseStatus);
            // Captured before any bind changes the colour, so it holds the layout's own text
            // colours.
            defaultNameColors = tvAuthenticationCourseName.getTextColors();
        }
    }
}
