/*
 * Lists lessons with their name, duration, view count and a status badge. Tapping a lesson opens a
 * media screen or a text screen with the lesson id, a content type code and the category id given
 * at construction. Each bind first resets the row to the colours and states captured when the
 * holder was created. The status branches then only add their own changes, so a recycled row does
 * not keep another lesson's styling. The content kind is always judged in the same order: video,
 * then audio, then text.
 */
package com.fz.healtharrive.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.FreeJTKDNewActivity;
import com.fz.healtharrive.activity.JTKDTxtActivity;
import com.fz.healtharrive.bean.jtkdsort.JTKDSortBean;

import java.util.ArrayList;
import java.util.List;

public class RecyclerStudyHearDetailsAdapter extends RecyclerView.Adapter<RecyclerStudyHearDetailsAdapter.StudyHearDetailsViewHolder> {

    private Context context;
    private List<JTKDSortBean> list = new ArrayList<>();
    /**
     * This category id is put into every opened screen under "jtkdType"; the -1 initializer is
     * always replaced by the constructor.
     */
    private int course_type_id = -1;

    public RecyclerStudyHearDetailsAdapter(Context context, List<JTKDSortBean> list, int course_type_id) {
        this.context = context;
        this.list.addAll(list);
        this.course_type_id = course_type_id;
    }

    @NonNull
    @Override
    public StudyHearDetailsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_study_hear_details, parent, false);
        return new StudyHearDetailsViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull StudyHearDetailsViewHolder holder, int position) {
        // This is the reset step. Without it, a recycled holder could still show a badge, the
        // studying marker, orange text or selected icons left by the lesson bound before.
        holder.tvStatusStudyHearDetails.setVisibility(View.GONE);
        holder.imgStudyingHearDetails.setVisibility(View.GONE);
        holder.tvNameStudyHearDetails.setTextColor(holder.defaultNameColors);
        holder.tvTimeStudyHearDetails.setTextColor(holder.defaultTimeColors);
        holder.tvLookPersonStudyHearDetails.setTextColor(holder.defaultLookColors);
        holder.imgAlarmClockCourse.setSelected(false);
        holder.imgPlayVideoCourse.setSelected(false);

        JTKDSortBean jtkdSortBean = list.get(position);
        String id = jtkdSortBean.getId();
        String name = jtkdSortBean.getName();

        holder.tvNameStudyHearDetails.setText(name);

        String video_url = jtkdSortBean.getVideo_url();
        String audio_url = jtkdSortBean.getAudio_url();
        String video_duration = jtkdSortBean.getVideo_duration();
        String audio_duration = jtkdSortBean.getAudio_duration();
        // The duration comes from whichever media URL is present, video first, and an empty string
        // counts as absent. For example, video_url "" with a non-empty audio_url shows
        // audio_duration; with neither URL present, "00:00" is shown.
        if (video_url != null && !"".equals(video_url)) {
            holder.tvTimeStudyHearDetails.setText(video_duration);
        } else if (audio_url != null && !"".equals(audio_url)) {
            holder.tvTimeStudyHearDetails.setText(audio_duration);
        } else {
            holder.tvTimeStudyHearDetails.setText("00:00");
        }

        int view_num = jtkdSortBean.getView_num();
        holder.tvLookPersonStudyHearDetails.setText(view_num + "");

        // The last-studied flag takes priority: when it is 1, the status is never read, and the
        // badge is shown in its selected state with grey text.
        if (jtkdSortBean.getIs_last_study() == 1) {
            holder.tvStatusStudyHearDetails.setVisibility(View.VISIBLE);
            holder.tvStatusStudyHearDetails.setSelected(true);
            holder.tvStatusStudyHearDetails.setText("上次学到");
            holder.tvStatusStudyHearDetails.setTextColor(Color.parseColor("#ffffff"));
            holder.tvNameStudyHearDetails.setTextColor(Color.parseColor("#999999"));
            holder.tvTimeStudyHearDetails.setTextColor(Color.parseColor("#999999"));
            holder.tvLookPersonStudyHearDetails.setTextColor(Color.parseColor("#999999"));
            holder.imgPlayVideoCourse.setSelected(false);
            holder.imgAlarmClockCourse.setSelected(false);
        } else {
            // getStatus returns a boxed Integer, so the null check must come first; without it,
            // the unboxing in status == 0 would throw.
            Integer status = jtkdSortBean.getStatus();
            // A null status keeps the default colours and selected states.
            if (status != null) {
                // Status 0 shows the studying marker, selects both icons and turns the three texts
                // orange.
                if (status == 0) {
                    //学习中
                    holder.imgStudyingHearDetails.setVisibility(View.VISIBLE);
                    holder.imgAlarmClockCourse.setSelected(true);
                    holder.imgPlayVideoCourse.setSelected(true);
                    holder.tvNameStudyHearDetails.setTextColor(Color.parseColor("#F1A501"));
                    holder.tvTimeStudyHearDetails.setTextColor(Color.parseColor("#F1A501"));
                    holder.tvLookPersonStudyHearDetails.setTextColor(Color.parseColor("#F1A501"));
                }
                // Status 1 shows the badge in its unselected state with grey text. Any other
                // status keeps the defaults set by the reset.
                if (status == 1) {
                    //已学 字体#999999
                    holder.tvStatusStudyHearDetails.setVisibility(View.VISIBLE);
                    holder.tvStatusStudyHearDetails.setSelected(false);
                    holder.tvStatusStudyHearDetails.setText("已学");
                    holder.tvStatusStudyHearDetails.setTextColor(Color.parseColor("#ffffff"));
                    holder.tvNameStudyHearDetails.setTextColor(Color.parseColor("#999999"));
                    holder.tvTimeStudyHearDetails.setTextColor(Color.parseColor("#999999"));
                    holder.tvLookPersonStudyHearDetails.setTextColor(Color.parseColor("#999999"));
                    holder.imgPlayVideoCourse.setSelected(false);
                    holder.imgAlarmClockCourse.setSelected(false);
                }
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is read again at click time. Both "id" and "courseId" carry the lesson
                // id.
                String jId = jtkdSortBean.getId();
                Bundle bundle = new Bundle();
                bundle.putString("id", jId);
                bundle.putString("courseId", jId);

                String details = jtkdSortBean.getDetails();
                String audio_url = jtkdSortBean.getAudio_url();
                String video_url = jtkdSortBean.getVideo_url();
                // The type code is 3 for video, 2 for audio and 1 for text. If all three fields
                // are empty, no "courseType" is put. For example, an empty video_url with a set
                // audio_url gives 2.
                if (video_url != null && !"".equals(video_url)) {
                    bundle.putInt("courseType", 3);
                } else if (audio_url != null && !"".equals(audio_url)) {
                    bundle.putInt("courseType", 2);
                } else if (details != null && !"".equals(details)) {
                    bundle.putInt("courseType", 1);
                }

                bundle.putInt("jtkdType", course_type_id);

                // Any media URL leads to FreeJTKDNewActivity, and details alone lead to
                // JTKDTxtActivity. A lesson with none of the three starts no screen, so the tap
                // does nothing.
                if ((video_url != null && !"".equals(video_url)) || (audio_url != null && !"".equals(audio_url))) {
                    Intent intent = new Intent(context, FreeJTKDNewActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else if (details != null && !"".equals(details)) {
                    Intent intent = new Intent(context, JTKDTxtActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Empties the rows and redraws, so the list shows nothing. This class has no method that adds
     * rows back.
     */
    public void clearDate() {
        list.clear();
        notifyDataSetChanged();
    }

    public class StudyHearDetailsViewHolder extends RecyclerView.ViewHolder {

        private TextView tvNameStudyHearDetails, tvTimeStudyHearDetails, tvLookPersonStudyHearDetails,tvStatusStudyHearDetails;
        private ImageView imgStudyingHearDetails,imgAlarmClockCourse, imgPlayVideoCourse;
        /**
         * These colours are read in the constructor, before any bind changes them, which makes
         * them the defaults restored at the start of every bind.
         */
        private ColorStateList defaultNameColors, defaultTimeColors, defaultLookColors;

        public StudyHearDetailsViewHolder(@NonNull View itemView) {
            super(itemView);

            tvNameStudyHearDetails = (TextView) itemView.findViewById(R.id.tvNameStudyHearDetails);
            tvTimeStudyHearDetails = (TextView) itemView.findViewById(R.id.tvTimeStudyHearDetails);
            tvLookPersonStudyHearDetails = (TextView) itemView.findViewById(R.id.tvLookPersonStudyHearDetails);
            tvStatusStudyHearDetails = (TextView) itemView.findViewById(R.id.tvStatusStudyHearDetails);
            imgStudyingHearDetails = (ImageView) itemView.findViewById(R.id.imgStudyingHearDetails);
            imgAlarmClockCourse = (ImageView) itemView.findViewById(R.id.imgAlarmClockCourse);
            imgPlayVideoCourse = (ImageView) itemView.findViewById(R.id.imgPlayVideoCourse);
            defaultNameColors = tvNameStudyHearDetails.getTextColors();
            defaultTimeColors = tvTimeStudyHearDetails.getTextColors();
            defaultLookColors = tvLookPersonStudyHearDetails.getTextColors();
        }
    }
}
