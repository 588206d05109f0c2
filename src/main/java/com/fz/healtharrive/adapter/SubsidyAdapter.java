/*
 * Binds subsidy-training items to item_subsidy rows showing cover, name, description, price,
 * course count and a formatted learner count. The item's is_buy flag does two jobs: it chooses
 * which of two views is visible, and it decides where a tap goes. Items already bought open a
 * details page with a remaining-days figure. To get that figure, the end time is parsed and
 * compared to the current time, and only the text before the day unit is kept. Items not yet
 * bought open the general course details page with only their id.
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
import com.fz.healtharrive.activity.CourseDetailsActivity;
import com.fz.healtharrive.bean.homepagerecommendation.BTBean;
import com.fz.healtharrive.net.ImageUtil;
import com.fz.healtharrive.util.number.FormatBigNum;
import com.fz.healtharrive.util.time.CalendarUtil;
import com.fz.healtharrive.util.time.StringToLong;
import com.fz.healtharrive.util.time.TimePoor;

import java.util.ArrayList;
import java.util.List;

/**
 * description : 补贴培训的adapter
 */

public class SubsidyAdapter extends RecyclerView.Adapter<SubsidyAdapter.SubsidyViewHolder>{
    private Context context;
    /**
     * Filled once by the constructor from a copy of the caller's list; nothing here changes it
     * afterwards.
     */
    private List<BTBean> subsidies = new ArrayList<>();
    public SubsidyAdapter(Context context, List<BTBean> subsidies) {
        this.context=context;
        this.subsidies.addAll(subsidies);
    }

    /**
     * RecycleView创建时回调
     */
    @Override
    public SubsidyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_subsidy,parent,false);
        SubsidyViewHolder subsidyViewHolder = new SubsidyViewHolder(view);
        return subsidyViewHolder;
    }

    /**
     * 每个条目是回调的方法
     */
    @Override
    public void onBindViewHolder(SubsidyViewHolder holder, int position) {
        BTBean cultivationBean = subsidies.get(position);
        // Kept final so the click listener created below can read it after this method returns.
        final boolean buy = cultivationBean.is_buy();
        // Both views are set on every bind, so exactly one of them is visible and a recycled
        // holder never keeps the previous item's purchase state.
        if (buy){
            holder.linearNoBuySubsidy.setVisibility(View.GONE);
            holder.tvBuySubsidy.setVisibility(View.VISIBLE);
        }else{
            holder.linearNoBuySubsidy.setVisibility(View.VISIBLE);
            holder.tvBuySubsidy.setVisibility(View.GONE);
        }
        //图片
        String imgSubsidy = cultivationBean.getCover_url();
        // A null cover clears the image so the row does not show a recycled item's picture.
        if (imgSubsidy!=null){
            ImageUtil.getInstance().loadRound6ImageView(context,imgSubsidy,holder.imgSubsidy);
        }else{
            holder.imgSubsidy.setImageDrawable(null);
        }
        //补贴的名字
        String titleSubsidy = cultivationBean.getName();
        if (titleSubsidy!=null){
            holder.tvSubsidyTitle.setText(titleSubsidy);
        }else{
            // Null text fields are written as empty strings for the same recycling reason: each
            // bind overwrites every view.
            holder.tvSubsidyTitle.setText("");
        }
        //补贴的详情
        String bodySubsidy = cultivationBean.getDescription();
        if (bodySubsidy!=null){
            holder.tvSubsidyBody.setText(bodySubsidy);
        }else{
            holder.tvSubsidyBody.setText("");
        }
        //补贴的现价
        String moneySubsidy = cultivationBean.getPrice();
        if (moneySubsidy!=null){
            holder.tvSubsidyMoney.setText(moneySubsidy);
        }else{
            holder.tvSubsidyMoney.setText("");
        }
        //补贴的课时
        cultivationBean.getSales();
        int courseNumSubsidy = cultivationBean.getCourse_num();
        // -1 is treated as "no count" and shows nothing. Any other value, including 0, is shown as
        // its decimal string, so 12 appears as "12".
        if (courseNumSubsidy!=-1){
            holder.tvSubsidyCourseNum.setText(""+courseNumSubsidy);
        }else{
            holder.tvSubsidyCourseNum.setText("");
        }
        //购买的人数
        int peopleCount = cultivationBean.getStudy_num_total();
        String peopleNum1 = ""+peopleCount;
        int salesnum = cultivationBean.getSales();
        String salesnum1 = ""+salesnum;
        //格式化数字
        peopleNum1 = FormatBigNum.formatBigNum(peopleNum1);
        FormatBigNum.formatBigNum(salesnum1);
        holder.tvBuyPersonCount.setText(peopleNum1);

        //结束时间，剩余天数属于当前条目
        String endTime = cultivationBean.getEnd_time();
        final String dayCount;
        // A null or empty end time gives a dayCount of "0" instead of calling the time utilities.
        if (endTime!=null && !"".equals(endTime)){
            //结束时间不为null
            String datePoor = TimePoor.getDatePoor(StringToLong.stringToLong(endTime, "yyyy-MM-dd HH:mm:ss"), CalendarUtil.getSystemTimeLong2());
            //天数的单位
            String[] split = datePoor.split("天");
            // split keeps the text before the first 天 in the string returned by
            // TimePoor.getDatePoor. If no 天 appears, split[0] is the whole string. The end time is
            // parsed with the pattern yyyy-MM-dd HH:mm:ss.
            dayCount = split[0];
        }else{
            dayCount = "0";
        }
        // The listener captures buy and dayCount from this bind, so each tap uses the values
        // computed for the item the holder currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buy){
                    String dayCourseId = cultivationBean.getId();
                    //1.建立Bundle携带内容
                    //跳转到真正的购买好的页面
                    Bundle bundle = new Bundle();
                    bundle.putString("courseId",dayCourseId);
                    // A fixed label is sent instead of the item name, so the details page receives
                    // the same course type text for every subsidy item.
                    bundle.putString("courseType","补贴培训");
                    bundle.putString("courseDayCount",dayCount);
                    //2.跳转
                    Intent intent = new Intent(context, AuthenticationDetailsActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }else{
                    String dayCourseId = cultivationBean.getId();
                    //1.建立Bundle携带内容
                    Bundle bundle = new Bundle();
                    // The not-yet-bought path sends only the id; no day count or label.
                    bundle.putString("courseId",dayCourseId);
                    //2.跳转到课程详情
                    Intent intent = new Intent(context, CourseDetailsActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Fixed at the size copied in by the constructor.
        return subsidies.size();
    }

    /**
     * ViewHolder
     */
    public class SubsidyViewHolder extends RecyclerView.ViewHolder{
        private TextView tvBuySubsidy;
        //图片
        private ImageView imgSubsidy;
        //补贴的名字
        private TextView tvSubsidyTitle;
        //补贴的详情
        private TextView tvSubsidyBody;
        private LinearLayout linearNoBuySubsidy;
        //补贴的现价
        private TextView tvSubsidyMoney;
        //补贴的课时
        private TextView tvSubsidyCourseNum;
        //购买的人数
        private TextView tvBuyPersonCount;
        /**
         * Each id must exist in item_subsidy, or the matching setText or setVisibility call in
         * onBindViewHolder fails on a null view.
         */
        public SubsidyViewHolder(View view){
            super(view);
            //图片
            imgSubsidy=view.findViewById(R.id.imgSubsidy);
            //补贴的名字
            tvSubsidyTitle=view.findViewById(R.id.tvSubsidyTitle);
            //补贴的详情
            tvSubsidyBody=view.findViewById(R.id.tvSubsidyBody);
            tvBuySubsidy=view.findViewById(R.id.tvBuySubsidy);
            linearNoBuySubsidy=view.findViewById(R.id.linearNoBuySubsidy);
            //补贴的现价
            tvSubsidyMoney=view.findViewById(R.id.tvSubsidyMoney);
            //补贴的课时
            tvSubsidyCourseNum=view.findViewById(R.id.tvSubsidyCourseNum);
            //购买的人数
            tvBuyPersonCount=view.findViewById(R.id.tvBuyPersonCount);
        }
    }

}
