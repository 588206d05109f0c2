/*
 * Shows YXBean course cards with a cover, title, description, price, course count and learner
 * count, and switches between a bought label and a not-bought layout. Each bind also works out the
 * days left until the bean's end time. That day count and the bought flag are fixed into the row's
 * click listener. A tap opens OptimizationDetailsActivity with the day count for a bought course,
 * or CourseDetailsActivity with just the id otherwise.
 */
package com.fz.healtharrive.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.CourseDetailsActivity;
import com.fz.healtharrive.activity.OptimizationDetailsActivity;
import com.fz.healtharrive.bean.homepagerecommendation.YXBean;
import com.fz.healtharrive.net.ImageUtil;
import com.fz.healtharrive.util.number.FormatBigNum;
import com.fz.healtharrive.util.time.CalendarUtil;
import com.fz.healtharrive.util.time.StringToLong;
import com.fz.healtharrive.util.time.TimePoor;

import java.util.ArrayList;
import java.util.List;

public class OptimizationAdapter extends RecyclerView.Adapter<OptimizationAdapter.OptimizationViewHolder> {

    /**
     * Filled by the constructor with references from the caller's list, and its size is the row
     * count.
     */
    private List<YXBean> yx = new ArrayList<>();
    private Context context;

    public OptimizationAdapter(Context context, List<YXBean> yx) {
        this.context = context;
        // A null list throws a NullPointerException here.
        this.yx.addAll(yx);
    }

    @Override
    public OptimizationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_optimization, parent, false);
        OptimizationViewHolder holder = new OptimizationViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(OptimizationViewHolder holder, int position) {

        YXBean yxBean = yx.get(position);
        boolean buy = yxBean.is_buy();
        // Exactly one of the two views is visible per row, so a recycled holder shows the bought
        // state of its current bean.
        if (buy){
            //购买了
            holder.linearNoBuyOptimization.setVisibility(View.GONE);
            holder.tvBuyOptimization.setVisibility(View.VISIBLE);
        }else {
            //没有购买
            holder.linearNoBuyOptimization.setVisibility(View.VISIBLE);
            holder.tvBuyOptimization.setVisibility(View.GONE);
        }

        String cover_url = yxBean.getCover_url();
        if (cover_url!=null){
            ImageUtil.getInstance().loadRound6ImageView(context,cover_url,holder.imgOptimization);
        }else{
            holder.imgOptimization.setImageDrawable(null);
        }
        String name = yxBean.getName();
        if (name!=null){
            holder.tvOptimizationTitle.setText(name);
        }
        String description = yxBean.getDescription();
        if (description!=null){
            holder.tvOptimizationBody.setText(description);
        }
        String price = yxBean.getPrice();
        if (price!=null){
            holder.tvOptimizationMoney.setText(price);
        }
        int sales = yxBean.getSales();

        int course_num = yxBean.getCourse_num();
        // A count of -1 means no value, and the text view is cleared.
        if (course_num!=-1){
            // The empty-string prefix turns the int into text. setText(int) would instead look the
            // number up as a string resource id.
            holder.tvOptimizationCourseNum.setText(""+course_num);
        }else{
            holder.tvOptimizationCourseNum.setText("");
        }

        int study_num_total = yxBean.getStudy_num_total();
        int salesNum = yxBean.getSales();
        // The count is passed as a decimal string, for example 12000 becomes "12000", and the
        // formatted result is what the row shows as the learner count.
        String s = FormatBigNum.formatBigNum(""+study_num_total);
        String salesCount = FormatBigNum.formatBigNum(""+salesNum);
        holder.tvBuyPersonCount.setText(s);


        String end_time = yxBean.getEnd_time();
        //距离截至时间 天数
        String dayCount = "0";
        if (end_time!=null&&!"".equals(end_time)){
            //根据截至时间，算 课程天数
            //活动结束时间
            long endTimeLong = StringToLong.stringToLong(end_time,"yyyy-MM-dd HH:mm:ss");
            //当前时间
            long curTimeLong = CalendarUtil.getSystemTimeLong2();
            // Only the text before the first 天 character is kept, and if there is none the whole
            // text becomes the count.
            String datePoor = TimePoor.getDatePoor(endTimeLong, curTimeLong);
            String[] split = datePoor.split("天");
            dayCount = split[0];
        }
        // Copied to a final local because dayCount is reassigned above, and the anonymous listener
        // can only capture an effectively final variable.
        final String courseDayCount = dayCount;

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // buy is the flag read at bind time, not read again from the bean.
                if (buy){
                    //跳转到课程列表
                    String id = yxBean.getId();
                    Bundle bundle = new Bundle();
                    bundle.putString("courseId",id);
                    bundle.putString("courseType","优选课程");
                    bundle.putString("courseDayCount",courseDayCount);
                    // courseType is a String here and Present is 1, the same extras the bought
                    // type-2 path in HomeRecommendAdapter sends to this activity.
                    bundle.putInt("Present", 1);
                    Intent intent = new Intent(context, OptimizationDetailsActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }else {
                    //跳转到课程详情页
                    String id = yxBean.getId();
                    Bundle bundle = new Bundle();
                    // Unlike the bought path, no courseType or day count is passed.
                    bundle.putString("courseId",id);
                    Intent intent = new Intent(context, CourseDetailsActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return yx.size();
    }

    public class OptimizationViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgOptimization;
        private TextView tvOptimizationTitle,tvOptimizationBody,tvBuyOptimization;
        private LinearLayout linearNoBuyOptimization;
        private TextView tvOptimizationMoney,tvBuyPersonCount,tvOptimizationCourseNum;
        public OptimizationViewHolder(View itemView) {
            super(itemView);
            // Views are found once per holder and reused on every bind.
            imgOptimization = itemView.findViewById(R.id.imgOptimization);
            tvOptimizationTitle = itemView.findViewById(R.id.tvOptimizationTitle);
            tvOptimizationBody = itemView.findViewById(R.id.tvOptimizationBody);
            tvBuyOptimization = itemView.findViewById(R.id.tvBuyOptimization);
            linearNoBuyOptimization = itemView.findViewById(R.id.linearNoBuyOptimization);
            tvOptimizationMoney = itemView.findViewById(R.id.tvOptimizationMoney);
            tvBuyPersonCount = itemView.findViewById(R.id.tvBuyPersonCount);
            tvOptimizationCourseNum = itemView.findViewById(R.id.tvOptimizationCourseNum);
        }
    }

}
