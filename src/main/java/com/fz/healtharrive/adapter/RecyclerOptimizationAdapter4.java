/*
 * Shows course cards from CourseListData in a RecyclerView and routes a tap to one of two detail
 * screens. onCreateViewHolder inflates a card and caches its views in the holder, and
 * onBindViewHolder fills them per position. The list starts as a copy made by the constructor and
 * grows through loadMore. A purchased course shows the days left until its end term. Tapping it
 * recomputes that count and opens AuthenticationDetailsActivity with the course id, the type label
 * and an rzCourse value of 1. An unpurchased course saves status through SpUtil and opens
 * CourseDetailsActivity2.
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
import com.fz.healtharrive.activity.AuthenticationDetailsActivity;
import com.fz.healtharrive.activity.CourseDetailsActivity2;
import com.fz.healtharrive.bean.courselist.CourseListData;
import com.fz.healtharrive.net.ImageUtil;
import com.fz.healtharrive.net.SpUtil;
import com.fz.healtharrive.util.number.FormatBigNum;
import com.fz.healtharrive.util.time.CalendarUtil;
import com.fz.healtharrive.util.time.StringToLong;
import com.fz.healtharrive.util.time.TimePoor;

import java.util.ArrayList;
import java.util.List;

//在线提升--认证课程 适配器
public class RecyclerOptimizationAdapter4 extends RecyclerView.Adapter<RecyclerOptimizationAdapter4.OptimizationViewHolder4> {

    /**
     * Used for inflation, image loading and starting the detail activities from the click handler.
     */
    private Context context;
    /**
     * Owned by the adapter and only ever appended to, so a bound position always indexes an item
     * that was added earlier.
     */
    private List<CourseListData> data = new ArrayList<>();

    /**
     * Saved under course_type_id just before an unpurchased course's details screen is opened.
     */
    private int status;

    /**
     * Copies the given elements into the adapter's own list. A null list makes addAll throw
     * NullPointerException.
     */
    public RecyclerOptimizationAdapter4(Context context, List<CourseListData> data, int status) {
        this.context = context;
        this.data.addAll(data);
        this.status = status;
    }

    @Override
    public OptimizationViewHolder4 onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the card itself. The parent is passed
        // only so the layout parameters resolve.
        View view = LayoutInflater.from(context).inflate(R.layout.item_optimization4, parent, false);

        return new OptimizationViewHolder4(view);
    }

    @Override
    public void onBindViewHolder(OptimizationViewHolder4 holder, int position) {
        // Reads the item for this position. The holder may still carry views set for an earlier
        // row.
        CourseListData courseData = data.get(position);
        String id = courseData.getId();
        String cover_url = courseData.getCover_url();
        if (cover_url != null) {
            ImageUtil.getInstance().loadRound12ImageView(context, cover_url, holder.imgOptimization4);
        } else {
            // Clearing the drawable stops a recycled card from showing another course's cover.
            holder.imgOptimization4.setImageDrawable(null);
        }

        String name = courseData.getName();
        holder.tvNameOptimization4.setText(name);
        String description = courseData.getDescription();
        holder.tvBodyOptimization4.setText(description);
        String price = courseData.getPrice();
        // Concatenation shows a null price as the text "null" rather than throwing.
        holder.tvMoneyOptimization4.setText(price + "");
        String sales = courseData.getSales() + "";
        String studyCount = FormatBigNum.formatBigNum(courseData.getStudy_num_total() + "");
        holder.tvDoingOptimization4.setText(studyCount + "人加入学习");

        // Each branch sets both the buy area and the remaining-days label, so a recycled card
        // cannot keep the other state's visibility.
        boolean isBuy = courseData.is_buy();
        if (isBuy) {
            //隐藏立即学习
            holder.linearMessageOptimization4.setVisibility(View.GONE);
            //显示有效期
            holder.tvStudyOptimization4.setVisibility(View.VISIBLE);

            String validity = courseData.getValidity();
            String endTerm = courseData.getEnd_term();
            if (!(endTerm == null || "".equals(endTerm))) {
                String dateTime = "yyyy-MM-dd HH:mm:ss";
                // The end term must match yyyy-MM-dd HH:mm:ss. The gap to the current time is then
                // formatted by TimePoor.
                Long endTermTime = StringToLong.stringToLong(endTerm, dateTime);
                Long nowTime = CalendarUtil.getSystemTimeLong2();
                String datePoor = TimePoor.getDatePoor(endTermTime, nowTime);

                // Only the text before the first 天 is shown. A result beginning "7天" displays as
                // 还剩：7天, and a result without 天 is shown whole.
                holder.tvStudyOptimization4.setText("还剩：" + datePoor.split("天")[0] + "天");
            } else {
                // A missing or empty end term is displayed as zero days left.
                holder.tvStudyOptimization4.setText("还剩：" + 0 + "天");
            }

        } else {
            //显示立即学习
            holder.linearMessageOptimization4.setVisibility(View.VISIBLE);
            //隐藏有效期
            holder.tvStudyOptimization4.setVisibility(View.GONE);
        }

        // Replaces any listener from an earlier bind of this recycled view. It captures this row's
        // courseData and isBuy.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isBuy) {
                    String name = "认证课程";
                    String courseId = courseData.getId();
                    Bundle bundle = new Bundle();
                    bundle.putString("courseId", courseId);
                    bundle.putString("courseType", name);
                    // Here the day count is computed again at tap time, not taken from the bind.
                    // Near a day boundary it can therefore differ from the label on the card.
                    String endTerm = courseData.getEnd_term();
                    // With a missing or empty end term, courseDayCount is not put at all, so the
                    // bundle has no such key.
                    if (!(endTerm == null || "".equals(endTerm))) {
                        String dateTime = "yyyy-MM-dd HH:mm:ss";
                        Long endTermTime = StringToLong.stringToLong(endTerm, dateTime);
                        Long nowTime = CalendarUtil.getSystemTimeLong2();
                        String datePoor = TimePoor.getDatePoor(endTermTime, nowTime);

                        // Same split as the label: a result beginning "7天" puts "7" into the
                        // bundle.
                        String days = datePoor.split("天")[0];
                        bundle.putString("courseDayCount", days);
                    }
                    // Sent with every purchased-course tap from this adapter, alongside courseId
                    // and courseType.
                    bundle.putInt("rzCourse", 1);
                    Intent intent = new Intent(context, AuthenticationDetailsActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else {
                    // Written before startActivity, so the value is stored by the time the next
                    // screen is created.
                    SpUtil.getInstance().saveInt("course_type_id", status);
                    String courseId = courseData.getId();
                    Bundle bundle = new Bundle();
                    bundle.putString("courseId", courseId);
                    Intent intent = new Intent(context, CourseDetailsActivity2.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Appends a page of items and redraws all cards, because no specific range of changed
     * positions is reported.
     */
    public void loadMore(List<CourseListData> courseListData) {
        data.addAll(courseListData);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Caches each card's views once per inflation, so binds do not search the view hierarchy
     * again.
     */
    public class OptimizationViewHolder4 extends RecyclerView.ViewHolder {

        private ImageView imgOptimization4;
        private TextView tvNameOptimization4;
        private TextView tvBodyOptimization4;
        private TextView tvStudyOptimization4;
        private LinearLayout linearMessageOptimization4;
        private TextView tvMoneyOptimization4;
        private TextView tvDoingOptimization4;
        private TextView tvValidTimeOptimization4;

        public OptimizationViewHolder4(View view) {
            super(view);

            imgOptimization4 = view.findViewById(R.id.imgOptimization4);
            tvNameOptimization4 = view.findViewById(R.id.tvNameOptimization4);
            tvBodyOptimization4 = view.findViewById(R.id.tvBodyOptimization4);
            tvStudyOptimization4 = view.findViewById(R.id.tvStudyOptimization4);
            linearMessageOptimization4 = view.findViewById(R.id.linearMessageOptimization4);
            tvMoneyOptimization4 = view.findViewById(R.id.tvMoneyOptimization4);
            tvDoingOptimization4 = view.findViewById(R.id.tvDoingOptimization4);
            tvValidTimeOptimization4 = view.findViewById(R.id.tvValidTimeOptimization4);
        }
    }

}
