/*
 * Binds a list of RZBean items to course cards and routes taps by purchase state. Each bind sets
 * the bought and not-bought views, cover, texts, course count and study count. It also derives a
 * remaining-day count from end_time via StringToLong, CalendarUtil and TimePoor. A tap on a bought
 * item opens AuthenticationDetailsActivity with the id and that row's day count. A tap on any
 * other item opens CourseDetailsActivity2 with the id only.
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
import com.fz.healtharrive.activity.CourseDetailsActivity2;
import com.fz.healtharrive.bean.homepagerecommendation.RZBean;
import com.fz.healtharrive.net.ImageUtil;
import com.fz.healtharrive.util.number.FormatBigNum;
import com.fz.healtharrive.util.time.CalendarUtil;
import com.fz.healtharrive.util.time.StringToLong;
import com.fz.healtharrive.util.time.TimePoor;

import java.util.ArrayList;
import java.util.List;

public class AuthenticationAdapter extends RecyclerView.Adapter<AuthenticationAdapter.AuthenticationViewHolder> {

    private Context context;
    /**
     * Filled by the constructor from the caller's list; later changes to the caller's list are not
     * seen here.
     */
    private List<RZBean> rz = new ArrayList<>();

    /**
     * One value shared by all rows. It holds the day count from the most recent bind that had an
     * end time. Clicks use the day count captured for their own row instead.
     */
    private String dayCount="0";

    /**
     * ArrayList.addAll throws on a null list, so rz must be non-null.
     */
    public AuthenticationAdapter(Context context, List<RZBean> rz) {
        this.context=context;
        this.rz.addAll(rz);
    }

    @NonNull
    @Override
    public AuthenticationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_authentication,parent,false);
        AuthenticationViewHolder authenticationViewHolder=new AuthenticationViewHolder(view);
        return authenticationViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull AuthenticationViewHolder holder, int position) {
        final RZBean rzBean = rz.get(position);

        final boolean buy = rzBean.is_buy();
        // Both branches set both views because holders are recycled. Setting only one would leave
        // the previous row's state visible.
        if (buy){
            holder.linearNoBuyAuthentication.setVisibility(View.GONE);
            holder.tvBuyAuthentication.setVisibility(View.VISIBLE);
        }else{
            holder.linearNoBuyAuthentication.setVisibility(View.VISIBLE);
            holder.tvBuyAuthentication.setVisibility(View.GONE);
        }

        String cover = rzBean.getCover_url();
        if (cover!=null){
            //加载图片，圆角
            ImageUtil.getInstance().loadRound6ImageView(context,cover,holder.imgAuthentication);
        }else{
            // Clearing the drawable keeps a recycled row from showing the previous item's cover.
            holder.imgAuthentication.setImageDrawable(null);
        }
        String name = rzBean.getName();
        if (name!=null){
            holder.tvAuthenticationTitle.setText(name);
        }
        String description = rzBean.getDescription();
        if (description!=null){
            holder.tvAuthenticationBody.setText(description);
        }
        String price = rzBean.getPrice();
        if (price!=null){
            holder.tvAuthenticationMoney.setText(price);
        }
        int sales = rzBean.getSales();
        int course_num = rzBean.getCourse_num();
        // -1 means no course count, and the count text is then cleared.
        if (course_num!=-1){
            holder.tvAuthenticationCourseNum.setText(course_num+"");
        }else{
            holder.tvAuthenticationCourseNum.setText("");
        }
        String stringSales = FormatBigNum.formatBigNum(sales + "");
        // The total study count, not sales, is formatted and shown in tvBuyPersonCount.
        String studyCount = FormatBigNum.formatBigNum(rzBean.getStudy_num_total() + "");
        holder.tvBuyPersonCount.setText(studyCount);

        String end_time = rzBean.getEnd_time();
        // Rows without an end time pass "0" as their day count.
        String rowDayCount="0";
        if (end_time!=null&&!"".equals(end_time)){
            //String时间格式化为毫秒值
            long endTime = StringToLong.stringToLong(end_time, "yyyy-MM-dd HH:mm:ss");
            long systemTimeLong2 = CalendarUtil.getSystemTimeLong2();
            String datePoor = TimePoor.getDatePoor(endTime, systemTimeLong2);
            // The text before the first 天 is taken as the day count. If 天 does not occur, split
            // returns the whole string as element 0.
            String[] split = datePoor.split("天");

            dayCount=split[0];
            rowDayCount=split[0];

        }
        // Each listener captures the value computed for its own row, so a tap does not depend on
        // which row was bound last.
        final String courseDayCount=rowDayCount;




        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // buy was captured at bind time, so the route matches what the row displayed.
                if (buy){
                    //跳转到认证课程详情
                    String rzBeanId = rzBean.getId();
                    Bundle bundle=new Bundle();
                    bundle.putString("courseId",rzBeanId);
                    bundle.putString("courseType","认证课程");
                    bundle.putInt("rzCourse",1);
                    bundle.putString("courseDayCount",courseDayCount);
                    Intent intent=new Intent(context, AuthenticationDetailsActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }else{
                    // Items not yet bought pass only the course id, with no type or day count.
                    String id = rzBean.getId();
                    Bundle bundle=new Bundle();
                    bundle.putString("courseId",id);
                    Intent intent=new Intent(context,CourseDetailsActivity2.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return rz.size();
    }

    /**
     * Caches the card's child views once per inflated layout, so binds avoid repeated findViewById
     * calls.
     */
    public class AuthenticationViewHolder extends RecyclerView.ViewHolder{

        private ImageView imgAuthentication;
        private TextView tvAuthenticationTitle;
        private TextView tvAuthenticationBody;
        private TextView tvBuyAuthentication;
        private LinearLayout linearNoBuyAuthentication;
        private TextView tvAuthenticationMoney;
        private TextView tvBuyPersonCount;
        private TextView tvAuthenticationCourseNum;

        public AuthenticationViewHolder(@NonNull View itemView) {
            super(itemView);
            imgAuthentication=(ImageView)itemView.findViewById(R.id.imgAuthentication);
            tvAuthenticationTitle=(TextView)itemView.findViewById(R.id.tvAuthenticationTitle);
            tvAuthenticationBody=(TextView)itemView.findViewById(R.id.tvAuthenticationBody);
            tvBuyAuthentication=(TextView)itemView.findViewById(R.id.tvBuyAuthentication);
            linearNoBuyAuthentication=(LinearLayout)itemView.findViewById(R.id.linearNoBuyAuthentication);
            tvAuthenticationMoney=(TextView)itemView.findViewById(R.id.tvAuthenticationMoney);
            tvBuyPersonCount=(TextView)itemView.findViewById(R.id.tvBuyPersonCount);
            tvAuthenticationCourseNum=(TextView)itemView.findViewById(R.id.tvAuthenticationCourseNum);
        }
    }
}
