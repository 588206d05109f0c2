/*
 * Binds skill-training course items into rows showing cover, title, the second line of the
 * description, the course count and a formatted learner count. Whether the course is bought
 * decides two things: the row shows a study label instead of the price block, and a tap opens a
 * different screen. A tap on a bought course opens AuthenticationDetailsActivity with the course
 * id, a fixed course type and the days left until end_time. A tap on an unbought course opens
 * CourseDetailsActivity with only the id.
 */
package com.fz.healtharrive.adapter.recyclerview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.AuthenticationDetailsActivity;
import com.fz.healtharrive.activity.CourseDetailsActivity;
import com.fz.healtharrive.bean.homepagerecommendation.JNSXBean;
import com.fz.healtharrive.net.ImageUtil;
import com.fz.healtharrive.util.number.FormatBigNum;
import com.fz.healtharrive.util.time.CalendarUtil;
import com.fz.healtharrive.util.time.StringToLong;
import com.fz.healtharrive.util.time.TimePoor;

import java.util.ArrayList;
import java.util.List;

public class SkillTrainingAdapter extends RecyclerView.Adapter<SkillTrainingAdapter.SkillTrainingViewHolder> {
    private Context context;

    /**
     * Filled once from the constructor's list. No method adds or removes items afterwards.
     */
    private List<JNSXBean> jnsx = new ArrayList<>();
    public SkillTrainingAdapter(Context context, List<JNSXBean> jnsx) {
        this.context = context;
        this.jnsx.addAll(jnsx);
    }

    @NonNull
    @Override
    public SkillTrainingAdapter.SkillTrainingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_skill_training, parent, false);

        return new SkillTrainingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SkillTrainingAdapter.SkillTrainingViewHolder holder, int position) {
        JNSXBean jnsxBean = jnsx.get(position);

        boolean is_buy = jnsxBean.is_buy();
        // The two views are toggled in opposite directions, so exactly one of them is visible for
        // every row.
        if (is_buy){
            holder.tvSkillTrainingStudy.setVisibility(View.VISIBLE);
            holder.linearSkillTrainingMoney.setVisibility(View.GONE);
        } else {
            holder.tvSkillTrainingStudy.setVisibility(View.GONE);
            holder.linearSkillTrainingMoney.setVisibility(View.VISIBLE);
        }

        String cover_url = jnsxBean.getCover_url();
        if (cover_url != null){
            ImageUtil.getInstance().loadRound6ImageView(context, cover_url, holder.imgSkillTraining);
        }else{
            // Clears the image when there is no cover, so a recycled row does not keep the
            // previous course's picture.
            holder.imgSkillTraining.setImageDrawable(null);
        }

        String name = jnsxBean.getName();
        // A null name leaves the view's earlier text, which may come from a recycled row.
        if (name != null){
            holder.tvSkillTrainingTitle.setText(name);
        }

        String description = jnsxBean.getDescription();
        if (description != null && !"".equals(description)){
            String[] split_description = description.split("\n");
            // Only a description of exactly two lines shows its second line, e.g. "A\nB" shows
            // "B". One line, three lines or an empty description all show "未设置".
            if (split_description.length == 2) {
                holder.tvSkillTrainingStartClass.setText(split_description[1]);
            } else {
                holder.tvSkillTrainingStartClass.setText("未设置");
            }
        } else {
            holder.tvSkillTrainingStartClass.setText("未设置");
        }
        
        String price = jnsxBean.getPrice();
        if (price != null){
            holder.tvSkillTrainingMoney.setText(price);
        }

        jnsxBean.getSales();

        int course_num = jnsxBean.getCourse_num();
        // -1 means no course count, and the view is cleared.
        if (!(course_num == -1)){
            holder.tvSkillTrainingNum.setText(course_num + "");
        } else {
            holder.tvSkillTrainingNum.setText("");
        }

        int study_num_total = jnsxBean.getStudy_num_total();
        String s = study_num_total + "";
        // The count is turned into a string before formatting, because FormatBigNum takes a
        // String.
        String s1 = FormatBigNum.formatBigNum(s);
        holder.tvBuyPersonCount.setText(s1);

        // days left for this item's course, passed along when it is clicked
        String dayCount = "0";
        String end_time = jnsxBean.getEnd_time();
        if (end_time != null && !"".equals(end_time)){
            long end_time_long = StringToLong.stringToLong(end_time, "yyyy-MM-dd HH:mm:ss");
            long systemTimeLong2 = CalendarUtil.getSystemTimeLong2();

            // The difference string from TimePoor is cut at the first "天", and the text before it
            // becomes the day count. If the string has no "天", the whole string is used.
            String datePoor = TimePoor.getDatePoor(end_time_long, systemTimeLong2);
            String[] day = datePoor.split("天");
            dayCount = day[0];
        }
        // dayCount is reassigned above, so Java needs this final copy before the anonymous
        // listener can capture it.
        final String courseDayCount = dayCount;

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // is_buy and jnsxBean are captured from this bind, so the tap follows the same
                // bought state that chose the row's visible views.
                if (is_buy) {
                    String id = jnsxBean.getId();

                    Bundle bundle = new Bundle();
                    bundle.putString("courseId", id);
                    // The course type is fixed for every row of this adapter. Only bought courses
                    // pass the type and the day count.
                    bundle.putString("courseType", "技能实训");
                    bundle.putString("courseDayCount", courseDayCount);

                    Intent intent = new Intent(context, AuthenticationDetailsActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else {
                    String id = jnsxBean.getId();

                    Bundle bundle = new Bundle();

                    bundle.putString("courseId", id);

                    Intent intent = new Intent(context, CourseDetailsActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return jnsx.size();
    }

    public class SkillTrainingViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgSkillTraining;
        private TextView tvBuyPersonCount;
        private TextView tvSkillSpareSize;
        private TextView tvSkillTrainingTitle;
        private TextView tvSkillTrainingStartClass;
        private LinearLayout linearSkillTrainingMoney;
        private TextView tvSkillTrainingMoney;
        private TextView tvSkillTrainingNum;
        private TextView tvSkillTrainingStudy;

        public SkillTrainingViewHolder(@NonNull View itemView) {
            super(itemView);

            imgSkillTraining = itemView.findViewById(R.id.imgSkillTraining);
            tvSkillSpareSize = itemView.findViewById(R.id.tvSkillSpareSize);

            tvSkillTrainingTitle = itemView.findViewById(R.id.tvSkillTrainingTitle);
            tvSkillTrainingStartClass = itemView.findViewById(R.id.tvSkillTrainingStartClass);

            linearSkillTrainingMoney = itemView.findViewById(R.id.linearSkillTrainingMoney);
            tvSkillTrainingMoney = itemView.findViewById(R.id.tvSkillTrainingMoney);
            tvSkillTrainingNum = itemView.findViewById(R.id.tvSkillTrainingNum);
            tvBuyPersonCount = itemView.findViewById(R.id.tvBuyPersonCount);
            tvSkillTrainingStudy = itemView.findViewById(R.id.tvSkillTrainingStudy);
        }
    }
}
