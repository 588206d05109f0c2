/*
 * Lists the lessons of one course and opens a lesson when it is tapped. Each row shows the
 * lesson's name, its duration, its view count and its study state. On a tap, the lesson id is
 * first saved through SpUtil and then sent to the opened screen together with the course id given
 * to the constructor. Lessons with neither a video nor an audio URL open OptimizationTxtActivity,
 * and all others open OptimizationVideoActivity. loadMore appends further lessons to the same
 * copied list and redraws every row.
 */
package com.fz.healtharrive.adapter.recyclerview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.OptimizationTxtActivity;
import com.fz.healtharrive.activity.OptimizationVideoActivity;
import com.fz.healtharrive.bean.optimizationbean.CourseDYKCDataBean;
import com.fz.healtharrive.net.SpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 关于优课的列表数据
 */
public class OptimizationCourseListAdapter extends RecyclerView.Adapter<OptimizationCourseListAdapter.OptimizationCourseListViewHolder> {

    private List<CourseDYKCDataBean> data = new ArrayList<>();
    private Activity context;
    /**
     * courseId is fixed for the adapter's life. oldId is overwritten with the id of each lesson
     * bound with is_last_study 1, so it holds the last such lesson bound.
     */
    private String oldId,courseId;

    /**
     * Copies the lessons; id is the parent course id, which every row sends, not a lesson id.
     */
    public OptimizationCourseListAdapter(Activity context, List<CourseDYKCDataBean> data, String id) {
        this.context = context;
        this.data.addAll(data);
        this.courseId = id;
    }

    @Override
    public OptimizationCourseListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_optimization_course, parent, false);
        OptimizationCourseListViewHolder holder = new OptimizationCourseListViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(OptimizationCourseListViewHolder holder, int position) {
        final CourseDYKCDataBean courseDYKCDataBean = data.get(position);
        String name = courseDYKCDataBean.getName();
        holder.tvOptimizationCourseName.setText(name);
        String videoTime = courseDYKCDataBean.getVideo_duration();
        // The duration falls back from video to audio, and a null or empty value counts as
        // missing. With both missing, the row shows 无.
        if (videoTime==null||"".equals(videoTime)){
            String audioTime = courseDYKCDataBean.getAudio_duration();
            if (audioTime==null||"".equals(audioTime)){
                holder.tvOptimizationCourseTime.setText("无");
            }else{
                holder.tvOptimizationCourseTime.setText(audioTime);
            }
        }else{
            holder.tvOptimizationCourseTime.setText(videoTime);
        }

        int view_num = courseDYKCDataBean.getView_num();
        // Appending "" turns the count into text. Passing the int itself to setText would make
        // TextView treat it as a string resource id.
        holder.tvOptimizationCourseCount.setText(view_num+"");

        int isStudy = courseDYKCDataBean.getStudy_status();
        // A study_status of 1 shows the status label. A value of 0 resets the name colour and
        // hides the label.
        if (isStudy == 1){
            int is_last_study = courseDYKCDataBean.getIs_last_study();
            // Among studied lessons, is_last_study 1 marks the most recent one: its label is
            // selected and reads 最近在学. Other studied lessons get an unselected 已学 label, and both
            // cases grey the name.
            if (is_last_study == 1){
                oldId = courseDYKCDataBean.getId();
                holder.tvOptimizationCourseStatus.setVisibility(View.VISIBLE);
                holder.tvOptimizationCourseStatus.setSelected(true);
                holder.tvOptimizationCourseStatus.setText("最近在学");
                holder.tvOptimizationCourseName.setTextColor(Color.parseColor("#999999"));
            }else{
                holder.tvOptimizationCourseStatus.setVisibility(View.VISIBLE);
                holder.tvOptimizationCourseStatus.setSelected(false);
                holder.tvOptimizationCourseStatus.setText("已学");
                holder.tvOptimizationCourseName.setTextColor(Color.parseColor("#999999"));
            }
        }else if (isStudy == 0){
            holder.tvOptimizationCourseStatus.setVisibility(View.GONE);
            holder.tvOptimizationCourseName.setTextColor(Color.parseColor("#333333"));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read from the final bean when the row is tapped, not when it is bound.
                String id = courseDYKCDataBean.getId();
                // Saved under courseDYCourseId before either activity starts, so the value is
                // stored whichever screen opens.
                SpUtil.getInstance().saveString("courseDYCourseId",id);
                //跳转的时候先看是音频还是视频
                String video_url = courseDYKCDataBean.getVideo_url();
                String audio_url = courseDYKCDataBean.getAudio_url();
                // Null and empty both count as absent. A lesson with either URL present takes the
                // video branch, and this includes lessons that have only audio.
                if ((video_url==null || "".equals(video_url)) && (audio_url==null||"".equals(audio_url))){
                    //都为空则为图文
                    Intent intent = new Intent(context, OptimizationTxtActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id",id);
                    bundle.putString("courseId",courseId);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }else{
                    Intent intent = new Intent(context, OptimizationVideoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id",id);
                    bundle.putString("courseId",courseId);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class OptimizationCourseListViewHolder extends RecyclerView.ViewHolder {

        public OptimizationCourseListViewHolder(View itemView) {
            super(itemView);
            tvOptimizationCourseName = itemView.findViewById(R.id.tvOptimizationCourseName);
            tvOptimizationCourseTime = itemView.findViewById(R.id.tvOptimizationCourseTime);
            tvOptimizationCourseCount = itemView.findViewById(R.id.tvOptimizationCourseCount);
            tvOptimizationCourseStatus = itemView.findViewById(R.id.tvOptimizationCourseStatus);
        }

        private TextView tvOptimizationCourseName;
        private TextView tvOptimizationCourseTime;
        private TextView tvOptimizationCourseCount;
        private TextView tvOptimizationCourseStatus;
    }

    /**
     * New lessons go after the existing ones, and every row is rebound. Rows already shown keep
     * their positions, so their VIPSort-style indexes and click targets are unchanged.
     */
    public void loadMore(List<CourseDYKCDataBean> loadMoreList){
        data.addAll(loadMoreList);
        notifyDataSetChanged();
    }
}
