/*
 * Shows course cards from CourseListData in a RecyclerView and opens a detail screen on tap.
 * onCreateViewHolder inflates a card and caches its views in the holder, and onBindViewHolder
 * fills cover, name, study count and price for a position. The list is a copy made by the
 * constructor and grows through loadMore. A purchased course shows the days left until its end
 * term, taken at bind time, and a tap passes that count to AuthenticationDetailsActivity. Any
 * other course saves status through SpUtil and opens CourseDetailsActivity2.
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

//在线提升--技能实训 适配器
public class RecyclerOptimizationAdapter5 extends RecyclerView.Adapter<RecyclerOptimizationAdapter5.OptimizationViewHolder5> {

    /**
     * Used to inflate cards, load covers and start the detail activities.
     */
    private Context context;
    /**
     * Owned by the adapter and only appended to by the constructor and loadMore.
     */
    private List<CourseListData> data = new ArrayList<>();

    /**
     * Stored under course_type_id when an unpurchased course is tapped.
     */
    private int status;
    /**
     * Overwritten by each purchased bind that has an end term, so it reflects only the row bound
     * last. Taps use the per-row copy made in onBindViewHolder.
     */
    private String dayCount = "0";

    /**
     * Copies the caller's elements into the adapter's own list. A null argument throws
     * NullPointerException from addAll.
     */
    public RecyclerOptimizationAdapter5(Context context, List<CourseListData> data, int status) {
        this.context = context;
        this.data.addAll(data);
        this.status = status;
    }

    @Override
    public OptimizationViewHolder5 onCreateViewHolder(ViewGroup parent, int viewType) {

        // Not attached to the parent here, because RecyclerView attaches the card itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_optimization5, parent, false);

        return new OptimizationViewHolder5(view);
    }

    @Override
    public void onBindViewHolder(OptimizationViewHolder5 holder, int position) {
        // The holder may be recycled, so each item-dependent view below is set on every path.
        CourseListData courseData = data.get(position);
        String id = courseData.getId();
        String cover_url = courseData.getCover_url();
        if (cover_url != null) {
            ImageUtil.getInstance().loadRound12ImageView(context, cover_url, holder.imgOptimization5);
        } else {
            // Clears the cover left behind by whichever course this holder showed before.
            holder.imgOptimization5.setImageDrawable(null);
        }

        String name = courseData.getName();
        holder.tvNameOptimization5.setText(name);
        // The total is converted to a string for FormatBigNum, and the shortened text is followed
        // by 人学习.
        String studyCount = FormatBigNum.formatBigNum(courseData.getStudy_num_total() + "");
        holder.tvDoingOptimization5.setText(studyCount + "人学习");
        String price = courseData.getPrice();
        holder.tvMoneyOptimization5.setText(price);

        // remaining days of this item, passed on when it is clicked
        String itemDayCount = "0";
        // Purchased courses hide the buy area and show the remaining days; others do the reverse.
        // Both are set each time because holders are reused.
        boolean isBuy = courseData.is_buy();
        if (isBuy) {
            //隐藏立即学习
            holder.linearMessageOptimization5.setVisibility(View.GONE);
            //显示有效期
            holder.tvStudyOptimization5.setVisibility(View.VISIBLE);

            String validity = courseData.getValidity();
            String endTerm = courseData.getEnd_term();
            if (!(endTerm == null || "".equals(endTerm))) {
                String dateTime = "yyyy-MM-dd HH:mm:ss";
                // Parsing expects exactly yyyy-MM-dd HH:mm:ss. TimePoor then renders the gap to
                // the current time as text.
                Long endTermTime = StringToLong.stringToLong(endTerm, dateTime);
                Long nowTime = CalendarUtil.getSystemTimeLong2();
                String datePoor = TimePoor.getDatePoor(endTermTime, nowTime);

                // Takes the text before the first 天, so "30天…" gives "30". Without a 天, the whole
                // string is kept.
                String days = datePoor.split("天")[0];
                dayCount = days;
                itemDayCount = days;

                holder.tvStudyOptimization5.setText("还剩：" + datePoor.split("天")[0] + "天");
            } else {
                // A missing or empty end term shows zero days, and itemDayCount stays "0".
                holder.tvStudyOptimization5.setText("还剩：" + 0 + "天");
            }

        } else {
            //显示立即学习
            holder.linearMessageOptimization5.setVisibility(View.VISIBLE);
            //隐藏有效期
            holder.tvStudyOptimization5.setVisibility(View.GONE);
        }
        // The final copy lets each card's listener send its own count instead of the shared
        // dayCount field.
        final String clickDayCount = itemDayCount;

        // A new listener replaces any listener from an earlier bind of this reused view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Purchased taps go to AuthenticationDetailsActivity with a type label but no
                // rzCourse value.
                if (isBuy) {
                    String name = "技能实训";
                    String courseId = courseData.getId();
                    Bundle bundle = new Bundle();
                    bundle.putString("courseId", courseId);
                    bundle.putString("courseType", name);
                    bundle.putString("courseDayCount", clickDayCount);
                    Intent intent = new Intent(context, AuthenticationDetailsActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else {
                    // Saved before startActivity, so it is already stored when the next screen is
                    // created.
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
     * Appends a page of items and redraws every card, as no changed range is reported.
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
     * Finds each card view once per inflation and keeps it for later binds.
     */
    public class OptimizationViewHolder5 extends RecyclerView.ViewHolder {

        private ImageView imgOptimization5;
        private TextView tvNameOptimization5;
        private TextView tvBodyOptimization5;
        private TextView tvValidTimeOptimization5;
        private LinearLayout linearMessageOptimization5;
        private TextView tvStudyOptimization5;
        private TextView tvMoneyOptimization5;
        private TextView tvDoingOptimization5;

        public OptimizationViewHolder5(View view) {
            super(view);

            imgOptimization5 = view.findViewById(R.id.imgOptimization5);
            tvNameOptimization5 = view.findViewById(R.id.tvNameOptimization5);
            tvBodyOptimization5 = view.findViewById(R.id.tvBodyOptimization5);
            tvStudyOptimization5 = view.findViewById(R.id.tvStudyOptimization5);
            linearMessageOptimization5 = view.findViewById(R.id.linearMessageOptimization5);
            tvMoneyOptimization5 = view.findViewById(R.id.tvMoneyOptimization5);
            tvDoingOptimization5 = view.findViewById(R.id.tvDoingOptimization5);
            tvValidTimeOptimization5 = view.findViewById(R.id.tvValidTimeOptimization5);
        }
    }

}
