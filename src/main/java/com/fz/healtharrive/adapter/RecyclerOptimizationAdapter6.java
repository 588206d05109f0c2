/*
 * Binds a list of course records into cards showing cover, name, description, price and learner
 * count, and opens one of two detail screens on tap. Bought courses hide the price block and show
 * the days left until end_term, and unbought ones show the price block instead. The adapter keeps
 * its own copy of the rows, which loadMore extends. The remaining-day text is computed during bind
 * into the shared dayCount field. It is then copied into a per-row local that the click listener
 * carries into the intent.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.AuthenticationDetailsActivity;
import com.fz.healtharrive.activity.CourseDetailsActivity;
import com.fz.healtharrive.bean.courselist.CourseListData;
import com.fz.healtharrive.net.ImageUtil;
import com.fz.healtharrive.net.SpUtil;
import com.fz.healtharrive.util.number.FormatBigNum;
import com.fz.healtharrive.util.time.CalendarUtil;
import com.fz.healtharrive.util.time.StringToLong;
import com.fz.healtharrive.util.time.TimePoor;

import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

public class RecyclerOptimizationAdapter6 extends RecyclerView.Adapter<RecyclerOptimizationAdapter6.OptimizationViewHolder6> {

    private Context context;
    /**
     * Filled by copying the caller's list in the constructor, so later changes to that list do not
     * show here. A null list makes addAll throw.
     */
    private List<CourseListData> data = new ArrayList<>();
    private int status;
    /**
     * Shared across all rows and overwritten on every bind of a bought course. Rows read it only
     * through the local copy taken before the click listener is set.
     */
    private String dayCount = "0";

    public RecyclerOptimizationAdapter6(Context context, List<CourseListData> list,int status) {
        this.context = context;
        this.data.addAll(list);
        this.status = status;
    }

    @NonNull
    @Override
    public OptimizationViewHolder6 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_optimization6,parent,false);
        return new OptimizationViewHolder6(view);
    }

    /**
     * SneakyThrows lets the checked exception that StringToLong may throw while parsing end_term
     * leave this method without a throws clause.
     */
    @SneakyThrows
    @Override
    public void onBindViewHolder(@NonNull OptimizationViewHolder6 holder, int position) {
        CourseListData courseListData = data.get(position);
        String id = courseListData.getId();
        String cover_url = courseListData.getCover_url();
        // A null cover clears the image, so a recycled holder does not keep the picture of the row
        // it showed before.
        if (cover_url != null) {
            ImageUtil.getInstance().loadRound12ImageView(context,cover_url,holder.imgOptimization6);
        } else {
            holder.imgOptimization6.setImageDrawable(null);
        }
        String name = courseListData.getName();
        holder.tvNameOptimization6.setText(name);
        String description = courseListData.getDescription();
        holder.tvBodyOptimization6.setText(description);
        String price = courseListData.getPrice();
        holder.tvMoneyOptimization6.setText(price+"");
        int sales = courseListData.getSales();
        String study_total = courseListData.getStudy_num_total() + "";
        String s = FormatBigNum.formatBigNum("" + study_total);
        holder.tvDoingOptimization6.setText(s+"人加入学习");

        boolean buy = courseListData.is_buy();
        // Each branch sets both visibilities because a recycled holder may come from a row of the
        // other kind.
        if (buy == true) {
            holder.linearMessageOptimization6.setVisibility(View.GONE);
            holder.tvStudyOptimization6.setVisibility(View.VISIBLE);
            String validity = courseListData.getValidity();
            String end_term = courseListData.getEnd_term();
            // A null or empty end_term counts as zero days left and also resets dayCount to 0.
            if (end_term != null && !"".equals(end_term)) {
                long endTermTime = StringToLong.stringToLong(end_term, "yyyy-MM-dd HH:mm:ss");
                long nowTime = CalendarUtil.getSystemTimeLong2();
                String datePoor = TimePoor.getDatePoor(endTermTime, nowTime);
                // Keeps the text before the first 天. If getDatePoor returned, say, 12天3小时,
                // split[0] is 12 and the label reads 还剩：12天. With no 天 in the string, split[0] is
                // the whole string.
                String[] split = datePoor.split("天");
                dayCount = split[0];
                holder.tvStudyOptimization6.setText("还剩："+split[0]+"天");
            }else {
                dayCount = "0";
                holder.tvStudyOptimization6.setText("还剩："+"0"+"天");
            }
        }else {
            holder.linearMessageOptimization6.setVisibility(View.VISIBLE);
            holder.tvStudyOptimization6.setVisibility(View.GONE);
        }

        // 点击时使用本条目的剩余天数
        String courseDayCount = dayCount;
        // The listener is set on every bind so a recycled holder opens the row it now shows. It
        // captures this bind's courseListData, buy and courseDayCount.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bought courses go to AuthenticationDetailsActivity with the id, a fixed course
                // type and the days left. The other branch never reads courseDayCount, so a
                // dayCount left from an earlier row does not reach its intent.
                if (buy == true) {
                    String courseId = courseListData.getId();
                    Bundle bundle = new Bundle();
                    bundle.putString("courseId",courseId);
                    bundle.putString("courseType","补贴培训");
                    bundle.putString("courseDayCount",courseDayCount);
                    Intent intent = new Intent(context, AuthenticationDetailsActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }else {
                    // status保存到本地
                    SpUtil.getInstance().saveInt("course_type_id",status);
                    String courseId = courseListData.getId();
                    Bundle bundle = new Bundle();
                    bundle.putString("courseId",courseId);
                    Intent intent = new Intent(context, CourseDetailsActivity.class);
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

    //上拉加载
    public void loadMore(List<CourseListData> data) {
        // Appends without checking for duplicates, so a page passed twice shows twice.
        // notifyDataSetChanged then rebinds every row, not only the new ones.
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public class OptimizationViewHolder6 extends RecyclerView.ViewHolder{
        private ImageView imgOptimization6;
        private TextView tvNameOptimization6,tvBodyOptimization6,tvStudyOptimization6;
        private LinearLayout linearMessageOptimization6;
        private TextView tvMoneyOptimization6,tvDoingOptimization6,tvValidTimeOptimization6;

        public OptimizationViewHolder6(@NonNull View itemView) {
            super(itemView);
            imgOptimization6 = itemView.findViewById(R.id.imgOptimization6);
            tvNameOptimization6 = itemView.findViewById(R.id.tvNameOptimization6);
            tvBodyOptimization6 = itemView.findViewById(R.id.tvBodyOptimization6);
            tvStudyOptimization6 = itemView.findViewById(R.id.tvStudyOptimization6);

            linearMessageOptimization6 = itemView.findViewById(R.id.linearMessageOptimization6);
            tvMoneyOptimization6 = itemView.findViewById(R.id.tvMoneyOptimization6);
            tvDoingOptimization6 = itemView.findViewById(R.id.tvDoingOptimization6);
            tvValidTimeOptimization6 = itemView.findViewById(R.id.tvValidTimeOptimization6);
        }
    }
}
