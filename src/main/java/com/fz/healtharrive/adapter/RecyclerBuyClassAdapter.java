/*
 * Lists purchased courses. Each row shows the cover, name, description, lesson count, type label,
 * study progress as a percentage and remaining days. Rows come from a private list that the
 * constructor fills, refresh replaces and loadMore extends, and each change is followed by a full
 * rebind. Tapping a row reads the course type name and opens either OptimizationDetailsActivity or
 * AuthenticationDetailsActivity, passing the course id, type name and remaining days as intent
 * extras. A row lacking a type or base info does nothing on tap.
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
import com.fz.healtharrive.activity.OptimizationDetailsActivity;
import com.fz.healtharrive.bean.coursepurchased.CoursePurChasedBase;
import com.fz.healtharrive.bean.coursepurchased.CoursePurChasedData;
import com.fz.healtharrive.bean.coursepurchased.CoursePurChasedType;
import com.fz.healtharrive.net.ImageUtil;

import java.util.ArrayList;
import java.util.List;

//已购课程适配器
public class RecyclerBuyClassAdapter extends RecyclerView.Adapter<RecyclerBuyClassAdapter.BuyClassViewHolder> {
    /**
     * Used both to inflate rows and to start the detail activities.
     */
    private Context context;
    /**
     * Own list of entries; callers' lists are copied in, so later changes to them reach the
     * adapter only through refresh or loadMore.
     */
    private List<CoursePurChasedData> data = new ArrayList<>();
    private  int unusedCount=0;


    /**
     * A null data list makes addAll throw NullPointerException; an empty list gives an empty view.
     */
    public RecyclerBuyClassAdapter(Context context, List<CoursePurChasedData> data) {
        this.context = context;
        this.data.addAll(data);
    }


    @NonNull
    @Override
    public BuyClassViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_buy_class, parent, false);
        BuyClassViewHolder viewHolder = new BuyClassViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BuyClassViewHolder holder, int position) {
        // A null entry skips all binding, and its click listener ignores taps.
        CoursePurChasedData coursePurChasedData = data.get(position);

        if (coursePurChasedData != null) {
            CoursePurChasedBase course_base = coursePurChasedData.getCourse_base();
            CoursePurChasedType course_type = coursePurChasedData.getCourse_type();


            if (course_base != null) {
                //课程icon
                String cover_url = course_base.getCover_url();
                // A missing or empty cover clears the image so a recycled holder does not keep
                // another course's cover.
                if (cover_url != null && !"".equals(cover_url)) {
                    ImageUtil.getInstance().loadRound6ImageView(context, cover_url, holder.imgBuyClass);
                } else {
                    holder.imgBuyClass.setImageDrawable(null);
                }

                //课程名
                String name = course_base.getName();
                holder.tvNameBuyClass.setText(name);

                //课程描述
                String description = course_base.getDescription();
                holder.tvBodyBuyClass.setText(description);

                //课程总节课数
                int course_num = course_base.getCourse_num();
                // Concatenated into a String because TextView.setText(int) would treat the number
                // as a resource id.
                holder.tvClassCountBuyClass.setText(course_num+"");
            }

            if (course_type != null) {
                // Shown when a type is present and hidden otherwise; both cases are set because
                // holders are recycled.
                holder.tvBuyClassStatus.setVisibility(View.VISIBLE);
                String name = course_type.getName();
                holder.tvBuyClassStatus.setText(name);
            }else {
                holder.tvBuyClassStatus.setVisibility(View.GONE);

            }

            //课程学习进度
            int study_scale = coursePurChasedData.getStudy_scale();
            // A study_scale of 45 is shown as 45%.
            holder.tvDoingBuyClass.setText(study_scale+"%");
            //剩余的时间
            int surplus_time = coursePurChasedData.getSurplus_time();//课程剩余天数
            // A surplus_time of 7 is shown as 还剩:7天.
            holder.tvDayBuyClass.setText("还剩:"+surplus_time+"天");

        }

        // A new listener is set on every bind and captures this position's entry, so a recycled
        // holder opens the course it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 没有课程类型或课程信息时无法跳转
                if (coursePurChasedData == null || coursePurChasedData.getCourse_type() == null
                        || coursePurChasedData.getCourse_base() == null) {
                    return;
                }
                //课程类型(优选课程、专题课程、考证培训、技能实训)
                String name = coursePurChasedData.getCourse_type().getName();

                // The type name picks the destination: 优选课程 and 专题课程 open
                // OptimizationDetailsActivity, while 考证培训, 技能实训 and any name containing 补贴 open
                // AuthenticationDetailsActivity. Any other name does nothing. The exact names are
                // tested before the 补贴 substring test.
                if (name.equals("优选课程")||name.equals("专题课程")){
                    String id = coursePurChasedData.getCourse_base().getId();
                    Bundle bundle=new Bundle();
                    bundle.putString("courseId",id);
                    bundle.putString("courseType",name);
                    // Sent as a String rather than an int, so the receiver must read it with
                    // getString.
                    bundle.putString("courseDayCount",coursePurChasedData.getSurplus_time()+"");//剩余时间
                    Intent intent = new Intent(context,OptimizationDetailsActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }else if (name.equals("考证培训")){
                    String id = coursePurChasedData.getCourse_base().getId();
                    Bundle bundle=new Bundle();
                    bundle.putString("courseId",id);
                    bundle.putString("courseType",name);
                    bundle.putString("courseDayCount",coursePurChasedData.getSurplus_time()+"");//剩余时间
                    // Only the 考证培训 branch adds rzCourse with value 1, which sets its rows apart
                    // from 技能实训 and 补贴 rows that open the same activity.
                    if (name.equals("考证培训")){
                        bundle.putInt("rzCourse",1);
                    }
                    Intent intent = new Intent(context, AuthenticationDetailsActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }else   if (name.equals("技能实训")){
                    String id = coursePurChasedData.getCourse_base().getId();
                    Bundle bundle=new Bundle();
                    bundle.putString("courseId",id);
                    bundle.putString("courseType",name);
                    bundle.putString("courseDayCount",coursePurChasedData.getSurplus_time()+"");//剩余时间

                    Intent intent = new Intent(context, AuthenticationDetailsActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }else if (name.contains("补贴")){
                    String id = coursePurChasedData.getCourse_base().getId();
                    Bundle bundle=new Bundle();
                    bundle.putString("courseId",id);
                    bundle.putString("courseType",name);
                    bundle.putString("courseDayCount",coursePurChasedData.getSurplus_time()+"");//剩余时间

                    Intent intent = new Intent(context, AuthenticationDetailsActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }


            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per entry, null entries included.
        return data.size();
    }

    /**刷新*/
    public void refresh(List<CoursePurChasedData> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**加载更多*/
    public void loadMore( List<CoursePurChasedData> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Looks up each row view once, when the row is inflated, rather than on every bind.
     */
    public class BuyClassViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgBuyClass;
        private TextView tvBuyClassStatus;
        private TextView tvNameBuyClass;
        private TextView tvBodyBuyClass;
        private TextView tvStudyBuyClass;
        private LinearLayout linearDoingBuyClass;
        private TextView tvClassCountBuyClass;
        private TextView tvDoingBuyClass;
        private TextView tvDayBuyClass;

        public BuyClassViewHolder(@NonNull View itemView) {
            super(itemView);
            imgBuyClass = itemView.findViewById(R.id.imgBuyClass);
            tvBuyClassStatus = itemView.findViewById(R.id.tvBuyClassStatus);
            tvNameBuyClass = itemView.findViewById(R.id.tvNameBuyClass);
            tvBodyBuyClass = itemView.findViewById(R.id.tvBodyBuyClass);
            tvStudyBuyClass = itemView.findViewById(R.id.tvStudyBuyClass);
            linearDoingBuyClass = itemView.findViewById(R.id.linearDoingBuyClass);
            tvClassCountBuyClass = itemView.findViewById(R.id.tvClassCountBuyClass);
            tvDoingBuyClass = itemView.findViewById(R.id.tvDoingBuyClass);
            tvDayBuyClass = itemView.findViewById(R.id.tvDayBuyClass);

        }
    }



}
