/*
 * Renders topic course cards showing purchase state, cover, name, description, price, course
 * count, learner count and a day count derived from the end time. Tapping a bought item opens the
 * optimization details screen with the course id, a fixed course type label and that day count.
 * Tapping an unbought item opens the course details screen with only the id. Binding writes the
 * day count into a field shared by all rows and immediately copies it into a per-item final local,
 * which the click listener captures.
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
import com.fz.healtharrive.bean.homepagerecommendation.ZTBean;
import com.fz.healtharrive.net.ImageUtil;
import com.fz.healtharrive.util.number.FormatBigNum;
import com.fz.healtharrive.util.time.CalendarUtil;
import com.fz.healtharrive.util.time.StringToLong;
import com.fz.healtharrive.util.time.TimePoor;

import java.util.ArrayList;
import java.util.List;

public class SpecialAdapter extends RecyclerView.Adapter<SpecialAdapter.SpecialViewHolder> {


    private List<ZTBean>zt=new ArrayList<>();
    //day
    private String dayCount="0";

    private Context context;

    public SpecialAdapter(Context context, List<ZTBean>list){
        this.context=context;
        zt.addAll(list);


    }

    @Override
    public SpecialViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_special,parent,false);
        SpecialViewHolder viewHolder=new SpecialViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SpecialViewHolder holder, int position) {
        final ZTBean ztBean=zt.get(position);
        //是否购买
        final boolean buy=ztBean.is_buy();
        // Both views are set in each branch because holders are recycled. Setting only one would
        // keep the visibility left over from the previously bound item.
        if(buy){
            //已购买
            holder.linearNoBuySpecial.setVisibility(View.GONE);
            holder.tvBuySpecial.setVisibility(View.VISIBLE);
        }else {
            //未购买
            holder.linearNoBuySpecial.setVisibility(View.VISIBLE);
            holder.tvBuySpecial.setVisibility(View.GONE);
        }
        String cover_url=ztBean.getCover_url();
        // When cover, name, description or price is null, that view is left as it was.
        if(cover_url!=null){
            ImageUtil.getInstance().loadRound6ImageView(context,
                    cover_url, holder.imgSpecial);
        }
        String name=ztBean.getName();
        if(name!=null){
            holder.tvSpecialTitle.setText(name);
        }
        String description=ztBean.getDescription();
        if(description!=null){
            holder.tvSpecialBody.setText(description);
        }
        final String price=ztBean.getPrice();
        if(price!=null){
            holder.tvSpecialMoney.setText(price);
        }
        final int course_num=ztBean.getCourse_num();
        // A course_num of -1 is not written to the view, which is cleared instead.
        if(course_num!=-1){
            holder.tvSpecialCourseNum.setText(course_num+"");
        }else {
            holder.tvSpecialCourseNum.setText("");
        }

        int study_num_total=ztBean.getStudy_num_total();
        int sales=ztBean.getSales();
        // The learner total is turned into a String and formatted by FormatBigNum. This result is
        // what the learner-count view shows.
        String stu_count=FormatBigNum.formatBigNum(""+study_num_total);
        String buy_count=FormatBigNum.formatBigNum(""+sales);
        holder.tvBuyPersonCount.setText(stu_count);
        String end_time= ztBean.getEnd_time();
        // A null or empty end time gives a day count of "0".
        if(end_time!=null&&!"".equals(end_time)){
            // Parses end_time with the pattern "yyyy-MM-dd HH:mm:ss" and gets the difference from
            // the current system time through TimePoor. Only the text before the first 天 is kept.
            // If 天 is absent, split returns the whole string.
            dayCount= TimePoor.getDatePoor(StringToLong.stringToLong(end_time,"yyyy-MM-dd HH:mm:ss"), CalendarUtil.getSystemTimeLong2()).split("天")[0];
        }else {
            dayCount="0";
        }
        //本条目的天数，避免被之后绑定的条目覆盖
        final String itemDayCount=dayCount;

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // buy is captured at bind time, so the route follows the purchase state at the
                // moment the row was bound.
                if(buy){
                    //已购买
                    String courseId=ztBean.getId();
                    Bundle bundle = new Bundle();
                    bundle.putString("courseId",courseId);
                    // A fixed label is sent instead of the item's name.
                    bundle.putString("courseType", "专题课程");
                    bundle.putString("courseDayCount",itemDayCount);
                    Intent intent=new Intent(context, OptimizationDetailsActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }else {
                    //未购买
                    String courseId=ztBean.getId();
                    Bundle bundle=new Bundle();
                    bundle.putString("courseId",courseId);
                    Intent intent=new Intent(context, CourseDetailsActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return zt.size();
    }

    /**
     * Caches the card's views once per inflated item layout.
     */
    public class SpecialViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgSpecial;
        private TextView tvSpecialTitle;
        private TextView tvSpecialBody;
        private TextView tvBuySpecial;
        private LinearLayout linearNoBuySpecial;
        private TextView tvSpecialMoney;
        private TextView tvBuyPersonCount;
        private TextView tvSpecialCourseNum;


        public SpecialViewHolder(View itemView) {
            super(itemView);
            imgSpecial=itemView.findViewById(R.id.imgSpecial);
            tvSpecialTitle=itemView.findViewById(R.id.tvSpecialTitle);
            tvSpecialBody=itemView.findViewById(R.id.tvSpecialBody);
            tvBuySpecial=itemView.findViewById(R.id.tvBuySpecial);
            linearNoBuySpecial=itemView.findViewById(R.id.linearNoBuySpecial);
            tvSpecialMoney=itemView.findViewById(R.id.tvSpecialMoney);
            tvBuyPersonCount=itemView.findViewById(R.id.tvBuyPersonCount);
            tvSpecialCourseNum=itemView.findViewById(R.id.tvSpecialCourseNum);

        }
    }

}
