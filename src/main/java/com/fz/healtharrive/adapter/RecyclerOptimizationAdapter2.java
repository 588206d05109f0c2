/*
 * Lists courses from CourseYXKCDataBean in item_optimization2 rows, showing the cover, name,
 * description, price and a formatted learner count. Whether the course is bought decides both the
 * row's look and where a tap leads. A bought course shows its days left and opens
 * OptimizationDetailsActivity; any other course shows a message area and opens
 * CourseDetailsActivity. The status given to the constructor is saved through SpUtil as
 * course_type_id, but only on the unbought path. loadMore appends later pages to the adapter's own
 * list.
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
import com.fz.healtharrive.bean.courseyxkc.CourseYXKCDataBean;
import com.fz.healtharrive.net.ImageUtil;
import com.fz.healtharrive.net.SpUtil;
import com.fz.healtharrive.util.number.FormatBigNum;
import com.fz.healtharrive.util.time.CalendarUtil;
import com.fz.healtharrive.util.time.StringToLong;
import com.fz.healtharrive.util.time.TimePoor;

import java.util.ArrayList;
import java.util.List;

public class RecyclerOptimizationAdapter2 extends RecyclerView.Adapter<RecyclerOptimizationAdapter2.OptimizationViewHolder> {
    
    private Context context;
    private List<CourseYXKCDataBean> data = new ArrayList<>();
    /**
     * Set once by the constructor and not changed here; it is written to SpUtil only when an
     * unbought course is tapped.
     */
    private int status;

    public RecyclerOptimizationAdapter2(Context context, List<CourseYXKCDataBean> list, int status) {
        this.context = context;
        data.addAll(list);
        this.status = status;
    }

    @Override
    public OptimizationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_optimization2, parent, false);
        OptimizationViewHolder holder = new OptimizationViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(OptimizationViewHolder holder, int position) {
        CourseYXKCDataBean dataBean = data.get(position);
        //课程ID
        String id = dataBean.getId();
        //课程封面

        String cover_url = dataBean.getCover_url();
        // A null cover clears the image so a reused row does not keep another course's cover. An
        // empty string is still passed to the loader.
        if (cover_url != null) {
            ImageUtil.getInstance().loadRound12ImageView(context, cover_url, holder.imgOptimization2);
        } else {
            holder.imgOptimization2.setImageDrawable(null);
        }

        //教材名称
        String name = dataBean.getName();
        holder.tvNameOptimization2.setText(name);
        //模块描述
        String description = dataBean.getDescription();
        holder.tvBodyOptimization2.setText(description);
        //课程价格
        String price = dataBean.getPrice();
        holder.tvMoneyOptimization2.setText(price);
        //销量
        int sales = dataBean.getSales();
        //在学人数
        int studyNumTotal = dataBean.getStudy_num_total();
        // The learner count is turned into text and passed through FormatBigNum before it is
        // displayed.
        String studyCount = FormatBigNum.formatBigNum("" + studyNumTotal);
        holder.tvDoingOptimization2.setText("" + studyCount);
        //课程剩余天数，每个条目单独记录
        String dayCount = null;
        //是否已购买课程【true：已购买，false：未购买】
        boolean is_buy = dataBean.is_buy();
        // Bought and unbought rows switch the same two views in opposite ways, and every bind sets
        // both, so a recycled row never shows both views at once.
        if (is_buy) {
            //已购买
            holder.linearMessageOptimization2.setVisibility(View.GONE);
            holder.tvStudyOptimization2.setVisibility(View.VISIBLE);
            //课程总有效日
            int validity = dataBean.getValidity();
            //课程结束时间
            String end_term = dataBean.getEnd_term();
            if (end_term != null && !"".equals(end_term)) {
                //计算截止时间还剩多少时间
                long overTimeLong = StringToLong.stringToLong(end_term, "yyyy-MM-dd HH:mm:ss");
                long systemTimeLong2 = CalendarUtil.getSystemTimeLong2();
                String datePoor = TimePoor.getDatePoor(overTimeLong, systemTimeLong2);
                String[] dayHourMinuteTime = datePoor.split("天");
                dayCount = dayHourMinuteTime[0];
                //还剩的时间
                holder.tvStudyOptimization2.setText("还剩：" + dayHourMinuteTime[0] + "天");
            } else {
                //还剩的时间
                holder.tvStudyOptimization2.setText("还剩：0天");
            }

        } else {
            //未购买
            holder.linearMessageOptimization2.setVisibility(View.VISIBLE);
            holder.tvStudyOptimization2.setVisibility(View.GONE);
        }
        // An anonymous class can only capture effectively final locals, and dayCount is assigned
        // after its declaration, so its value is copied into this final variable for the listener.
        final String courseDayCount = dayCount;

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // is_buy is captured at bind time, so the destination screen follows the bean's
                // state from the last bind, not from the moment of the tap.
                if (is_buy) {
                    //已购买
                    String courseId = dataBean.getId();
                    Bundle bundle = new Bundle();
                    bundle.putString("courseId", courseId);
                    bundle.putString("courseType", "优选课程");
                    bundle.putString("courseDayCount", courseDayCount);
                    //把课程ID存起来
                    SpUtil spUtil = SpUtil.getInstance();
                    spUtil.saveString("courseId", courseId);
                    Intent intent = new Intent(context, OptimizationDetailsActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else {
                    //未支付
                    SpUtil spUtil = SpUtil.getInstance();
                    // Only the unbought path records the constructor's status, and it does so
                    // before CourseDetailsActivity is started.
                    spUtil.saveInt("course_type_id", status);
                    String courseId = dataBean.getId();
                    Bundle bundle = new Bundle();
                    bundle.putString("courseId", courseId);
                    Intent intent = new Intent(context, CourseDetailsActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                }
            }
        });
    }
    /**
     * 上拉加载更多
     */
    public void loadMore(List<CourseYXKCDataBean> dalist) {
        // Appends the next page after the rows already loaded and redraws every row; the adapter's
        // list keeps all pages loaded so far.
        data.addAll(dalist);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the row's views once per inflated row so that binding does not search the view tree
     * again.
     */
    public class OptimizationViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgOptimization2;
        private TextView tvTimeOptimization2;
        private TextView tvNameOptimization2;
        private TextView tvBodyOptimization2;
        private TextView tvStudyOptimization2;
        private LinearLayout linearMessageOptimization2;
        private TextView tvMoneyOptimization2;
        private TextView tvDoingOptimization2;

        public OptimizationViewHolder(View itemView) {
            super(itemView);
            imgOptimization2 = itemView.findViewById(R.id.imgOptimization2);
            tvTimeOptimization2 = itemView.findViewById(R.id.tvTimeOptimization2);
            tvNameOptimization2 = itemView.findViewById(R.id.tvNameOptimization2);
            tvBodyOptimization2 = itemView.findViewById(R.id.tvBodyOptimization2);
            tvStudyOptimization2 = itemView.findViewById(R.id.tvStudyOptimization2);
            linearMessageOptimization2 = itemView.findViewById(R.id.linearMessageOptimization2);
            tvMoneyOptimization2 = itemView.findViewById(R.id.tvMoneyOptimization2);
            tvDoingOptimization2 = itemView.findViewById(R.id.tvDoingOptimization2);
        }
    }
}
