/*
 * Shows the home page recommendations as icon-and-title items, followed by one fixed calendar
 * entry after the last recommendation. getItemCount reports one more than the list size, and both
 * binding and the click listener treat the position equal to the list size as that calendar entry.
 * Tapping the calendar entry posts a sticky event on the default EventBus. Tapping a
 * recommendation works out the days left until its end time, then picks an activity and extras
 * from whether it was bought and from its course_type_id.
 */
package com.fz.healtharrive.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.AuthenticationDetailsActivity;
import com.fz.healtharrive.activity.CourseDetailsActivity;
import com.fz.healtharrive.activity.CourseDetailsActivity2;
import com.fz.healtharrive.activity.FreeJTKDNewActivity;
import com.fz.healtharrive.activity.JTKDTxtActivity;
import com.fz.healtharrive.activity.OptimizationDetailsActivity;
import com.fz.healtharrive.bean.EventMainCalendarBean;
import com.fz.healtharrive.bean.homerecommend.HomeRecommend;
import com.fz.healtharrive.net.ImageUtil;
import com.fz.healtharrive.util.time.CalendarUtil;
import com.fz.healtharrive.util.time.StringToLong;
import com.fz.healtharrive.util.time.TimePoor;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 *
 * 类功能：首页推荐
 *
 */
public class HomeRecommendAdapter extends RecyclerView.Adapter<HomeRecommendAdapter.HomeRecommendViewHolder> {

    /**
     * Copied from the caller in the constructor, and its indexes match adapter positions 0 to
     * size-1.
     */
    private List<HomeRecommend> homeRecommends = new ArrayList<>();
    /**
     * This is a field, not a local, but it is reset at the start of each click, so an item with no
     * end_time passes "0".
     */
    private String dayCount = "0";//课程截止时间 距离今日天数
    private Context context;

    public HomeRecommendAdapter(Context context, List<HomeRecommend> homeRecommends) {
        this.context = context;
        // Copies the references, so later changes to the caller's list are not shown; a null list
        // throws a NullPointerException.
        this.homeRecommends.addAll(homeRecommends);
    }

    @Override
    public HomeRecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_recommend, parent, false);
        HomeRecommendViewHolder holder = new HomeRecommendViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(HomeRecommendViewHolder holder, int position) {

        //因为还有一个康到日历的图标，所以多显示一个
        //当显示 康到日历时 position == homeRecommends.size();
        int i = position + 1;
        // Example: with 4 recommendations the count is 5. Positions 0 to 3 read the list and
        // position 4 becomes the calendar entry, so the list is never read at index 4.
        if (i == homeRecommends.size()+1){
            //最后一个显示康到日历
            Drawable drawable = context.getResources().getDrawable(R.drawable.health_home_recommend3);
            holder.imgHomeRecommend.setImageDrawable(drawable);
            // The calendar entry has no bean, so its icon comes from resources and its label is
            // fixed text.
            holder.tvHomeRecommend.setText("康到日历");
        }else {
            HomeRecommend homeRecommend = homeRecommends.get(position);

            String pic = homeRecommend.getPic();
            String title = homeRecommend.getTitle();
            // The picture is loaded as a circle through ImageUtil, with the pic URL passed as it
            // is.
            ImageUtil.getInstance().loadCircleImageView(context,pic,holder.imgHomeRecommend);

            holder.tvHomeRecommend.setText(title);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //因为还有一个康到日历的图标，所以多显示一个
                //当显示 康到日历时 position == homeRecommends.size();
                int i = position + 1;
                // This is the same test as in binding, so a tapped row is handled as the kind of
                // row that was shown.
                if (i == homeRecommends.size()+1){
                    //最后一个显示康到日历
                    EventMainCalendarBean calendarBean = new EventMainCalendarBean();
                    // A sticky post keeps the latest event of this type on the bus, so a
                    // subscriber that registers after the tap still receives it.
                    calendarBean.setCode(200);
                    EventBus.getDefault().postSticky(calendarBean);
                }else {
                    HomeRecommend homeRecommend = homeRecommends.get(position);
                    String course_base_id = homeRecommend.getCourse_base_id();
                    boolean is_buy = homeRecommend.is_buy();
                    String title = homeRecommend.getName();
                    String end_time = homeRecommend.getEnd_time();
                    dayCount = "0";

                    if (end_time!=null&&!"".equals(end_time)){
                        //根据截至时间，算 课程天数
                        //活动结束时间
                        long endTimeLong = StringToLong.stringToLong(end_time,"yyyy-MM-dd HH:mm:ss");
                        //当前时间
                        long curTimeLong = CalendarUtil.getSystemTimeLong2();
                        // TimePoor builds text from the end and current times. The part before the
                        // first 天 character is kept as the day count, or the whole text if it has
                        // none.
                        String datePoor = TimePoor.getDatePoor(endTimeLong, curTimeLong);
                        String[] split = datePoor.split("天");
                        dayCount = split[0];
                    }

                    int course_type_id = homeRecommend.getCourse_type_id();
                    // Only this bought branch passes courseDayCount. The not-bought branch sends
                    // just the ids, plus the type extras for type 1 and the default case.
                    if (is_buy){
                        //购买了 直接跳转到课程列表
                        Bundle bundle = new Bundle();
                        // Both the courseId and id keys carry course_base_id.
                        bundle.putString("courseId",course_base_id);
                        bundle.putString("id",course_base_id);
                        bundle.putString("courseDayCount",dayCount);
                        // Bought: type 1 and unknown types open JTKDTxtActivity, types 2 and 3
                        // open OptimizationDetailsActivity, and types 4 and 5 open
                        // AuthenticationDetailsActivity. The courseType key is stored as an int
                        // for type 1 and the default case, but as a String for types 2 to 5, so
                        // the receiving screen has to read it with the matching type.
                        switch (course_type_id) {
                            case 1:
                                //极简康到
                                bundle.putInt("courseType",1);
                                bundle.putInt("jtkdType",course_type_id);
                                Intent intent = new Intent(context, JTKDTxtActivity.class);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                                break;
                            case 2:
                                //优选课程
                                bundle.putString("courseType","优选课程");
                                // Present is set to 1 only for type 2 in this branch.
                                bundle.putInt("Present", 1);
                                Intent intent1 = new Intent(context, OptimizationDetailsActivity.class);
                                intent1.putExtras(bundle);
                                context.startActivity(intent1);
                                break;
                            case 3:
                                //专题课程
                                bundle.putString("courseType","专题课程");
                                Intent intent3 = new Intent(context, OptimizationDetailsActivity.class);
                                intent3.putExtras(bundle);
                                context.startActivity(intent3);
                                break;
                            case 4:
                                //认证
                                bundle.putString("courseType","认证课程");
                                Intent intent4 = new Intent(context, AuthenticationDetailsActivity.class);
                                intent4.putExtras(bundle);
                                context.startActivity(intent4);
                                break;
                            case 5:
                                //技能
                                bundle.putString("courseType","技能实训");
                                Intent intent5 = new Intent(context, AuthenticationDetailsActivity.class);
                                intent5.putExtras(bundle);
                                context.startActivity(intent5);
                                break;
                            // Type 6 builds the bundle but starts nothing.
                            case 6:
                                break;
                            // Any type outside 1 to 6 goes the same way as type 1: the text course
                            // screen, with courseType 1 and the raw type as jtkdType.
                            default:
                                bundle.putInt("courseType",1);
                                bundle.putInt("jtkdType",course_type_id);
                                Intent intent7 = new Intent(context, JTKDTxtActivity.class);
                                intent7.putExtras(bundle);
                                context.startActivity(intent7);
                                break;
                        }
                    }else {
                        //没有购买 跳转到课程详情页
                        Bundle bundle = new Bundle();
                        bundle.putString("courseId",course_base_id);
                        bundle.putString("id",course_base_id);
                        // Not bought: types 2, 3 and 5 open CourseDetailsActivity, type 4 opens
                        // CourseDetailsActivity2, type 1 and unknown types open
                        // FreeJTKDNewActivity, and type 6 does nothing.
                        switch (course_type_id) {
                            case 1:
                                //极简康到
                                bundle.putInt("courseType",1);
                                bundle.putInt("jtkdType",course_type_id);
                                Intent intent = new Intent(context, FreeJTKDNewActivity.class);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                                break;
                            case 2:
                                //优选课程
                                Intent intent1 = new Intent(context, CourseDetailsActivity.class);
                                intent1.putExtras(bundle);
                                context.startActivity(intent1);
                                break;
                            case 3:
                                //专题课程
                                Intent intent3 = new Intent(context, CourseDetailsActivity.class);
                                intent3.putExtras(bundle);
                                context.startActivity(intent3);
                                break;
                            case 4:
                                //认证
                                Intent intent4 = new Intent(context, CourseDetailsActivity2.class);
                                intent4.putExtras(bundle);
                                context.startActivity(intent4);
                                break;
                            case 5:
                                //技能
                                Intent intent5 = new Intent(context, CourseDetailsActivity.class);
                                intent5.putExtras(bundle);
                                context.startActivity(intent5);
                                break;
                            case 6:
                                break;
                            default:
                                bundle.putInt("courseType",1);
                                bundle.putInt("jtkdType",course_type_id);
                                Intent intent7 = new Intent(context, FreeJTKDNewActivity.class);
                                intent7.putExtras(bundle);
                                context.startActivity(intent7);
                                break;
                        }
                    }
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // The extra row is the calendar entry, so an empty list still shows one item.
        return homeRecommends.size()+1;
    }

    public class HomeRecommendViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgHomeRecommend;
        private TextView tvHomeRecommend;
        public HomeRecommendViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder and reused across binds.
            imgHomeRecommend = itemView.findViewById(R.id.imgHomeRecommend);
            tvHomeRecommend = itemView.findViewById(R.id.tvHomeRecommend);
        }
    }

}
