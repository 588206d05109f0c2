/*
 * Shows a list of in-person course sessions as cards, each with its date range, cover, title, city
 * and a status area. The status is chosen from the signup flag, the enrollment window and the
 * remaining places. The adapter keeps its own list, filled by the constructor and extended by
 * loadMore, and onBindViewHolder reads one SXFaceData per row. When the enrollment button is
 * tapped, the course name, price and cover go into SpUtil. A sticky EventTrainingBean carrying the
 * session's id, times, city, base course id and remaining places is then posted on the default
 * EventBus.
 */
package com.fz.healtharrive.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.bean.EventTrainingBean;
import com.fz.healtharrive.bean.sxface.SXFaceData;
import com.fz.healtharrive.net.ImageUtil;
import com.fz.healtharrive.net.SpUtil;
import com.fz.healtharrive.util.time.CalendarUtil;
import com.fz.healtharrive.util.time.StringToLong;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FaceToFaceTeachingAdapter extends RecyclerView.Adapter<FaceToFaceTeachingAdapter.FaceToFaceTeachingViewHolder> {

    private Context context;

    /**
     * Holds the rows shown; the constructor and loadMore add into this list, so later changes to
     * the caller's lists do not reach it.
     */
    private List<SXFaceData> list = new ArrayList<>();

    public FaceToFaceTeachingAdapter(Context context, List<SXFaceData> list) {
        this.context = context;
        this.list.addAll(list);
    }

    @Override
    public FaceToFaceTeachingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_face_to_face_teaching, parent, false);

        return new FaceToFaceTeachingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FaceToFaceTeachingViewHolder holder, int position) {

        final SXFaceData sxFaceData = list.get(position);

        final String class_start_time = sxFaceData.getClass_start_time();
        final String class_end_time = sxFaceData.getClass_end_time();

        // Both class times must be non-null, and the end time must be at least ten characters
        // long. With the form "yyyy-MM-dd HH:mm:ss", s_time[0] is "yyyy-MM-dd" and the substring
        // from index 5 to 10 is "MM-dd", so the label reads the start date, then "至", then the
        // month and day of the end.
        String[] s_time = class_start_time.split(" ");

        String substring = class_end_time.substring(5, 10);

        holder.tvFaceToFaceStartTime.setText(s_time[0] + " 至 " + substring);

        //剩余名额
        final int num = sxFaceData.getNum() - sxFaceData.getApply_num();

        // num is capacity minus applications: 30 and 28 give 2, shown as "仅剩2个名额", while zero or a
        // negative result counts as sold out. Only rows with is_signup 0 go through the time
        // checks; any other value shows "已报名". Every branch below sets the visibility of all three
        // status views, because a recycled holder would otherwise keep the previous row's state.
        if (sxFaceData.getIs_signup() == 0) {
            String start_time = sxFaceData.getStart_time();
            String end_time = sxFaceData.getEnd_time();

            // If either enrollment time is missing, nothing is parsed and the "课程时间异常" label is
            // shown.
            if (start_time != null && end_time != null) {
                long time1 = StringToLong.stringToLong(start_time, "yyyy-MM-dd HH:mm:ss");
                long time2 = StringToLong.stringToLong(end_time, "yyyy-MM-dd HH:mm:ss");
                // The window is open only when the current time is strictly after start_time and
                // strictly before end_time, all compared as longs.
                long currentTimeLong2 = CalendarUtil.getSystemTimeLong2();

                if (currentTimeLong2 > time1) {
                    if (currentTimeLong2 < time2) {
                        // Only this case makes tvFaceToFaceLook visible, so the click listener set
                        // below can fire only while enrollment is open and places remain.
                        if (num > 0) {
                            //进行剩余名额的数目
                            holder.tvFaceToFaceDoingTime.setVisibility(View.VISIBLE);
                            holder.tvFaceToFaceDoingTime.setText("仅剩" + num + "个名额");
                            holder.tvFaceToFaceLook.setVisibility(View.VISIBLE);
                            holder.tvFaceToFaceLook2.setVisibility(View.GONE);
                        }else {
                            //已售空
                            holder.tvFaceToFaceDoingTime.setVisibility(View.GONE);
                            holder.tvFaceToFaceLook.setVisibility(View.GONE);
                            holder.tvFaceToFaceLook2.setVisibility(View.VISIBLE);
                            holder.tvFaceToFaceLook2.setText("已售空");
                        }

                    } else {
                        //已结束
                        holder.tvFaceToFaceDoingTime.setVisibility(View.GONE);
                        holder.tvFaceToFaceLook.setVisibility(View.GONE);
                        holder.tvFaceToFaceLook2.setVisibility(View.VISIBLE);
                        holder.tvFaceToFaceLook2.setText("已结束");
                    }

                } else {
                    //进行剩余名额的数目
                    if (num > 0) {
                        holder.tvFaceToFaceDoingTime.setVisibility(View.VISIBLE);
                        holder.tvFaceToFaceDoingTime.setText("仅剩" + num + "个名额");
                    } else {
                        holder.tvFaceToFaceDoingTime.setVisibility(View.GONE);
                    }
                    // Before the window opens, the button stays hidden and the remaining count is
                    // still shown when positive; Look2 reads "未开始" while places remain and "已售空"
                    // otherwise.
                    holder.tvFaceToFaceLook.setVisibility(View.GONE);
                    holder.tvFaceToFaceLook2.setVisibility(View.VISIBLE);
                    holder.tvFaceToFaceLook2.setText(num > 0 ? "未开始" : "已售空");

                }
            }else {
                holder.tvFaceToFaceLook.setVisibility(View.GONE);
                holder.tvFaceToFaceLook2.setVisibility(View.VISIBLE);
                holder.tvFaceToFaceLook2.setText("课程时间异常");
                holder.tvFaceToFaceDoingTime.setVisibility(View.GONE);

            }
        }else {
            holder.tvFaceToFaceLook.setVisibility(View.GONE);
            holder.tvFaceToFaceLook2.setVisibility(View.VISIBLE);
            holder.tvFaceToFaceLook2.setText("已报名");
            holder.tvFaceToFaceDoingTime.setVisibility(View.GONE);
        }

        final String cover_url = sxFaceData.getCover_url();
        // A null cover skips the image load and clears the image.
        if (cover_url != null) {
            ImageUtil.getInstance().loadRound6ImageView(context,
                    cover_url,holder.imgFaceToFace);
        } else {
            holder.imgFaceToFace.setImageDrawable(null);
        }

        final String name = sxFaceData.getName();
        holder.tvFaceToFaceTitle.setText(name);

        final String city = sxFaceData.getCity();
        holder.tvFaceToFaceLookCount.setText(city);

        // A new listener is attached on every bind, replacing the one from the holder's previous
        // row, so each tap reads the sxFaceData captured for the current position.
        holder.tvFaceToFaceLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String service_price = sxFaceData.getService_price();

                // Name, price and cover are saved under fixed SpUtil keys; cover_url may be null
                // here, since the null check above only affects image loading.
                SpUtil spUtil = SpUtil.getInstance();
                spUtil.saveString("SxCourseName",name);
                spUtil.saveString("SxCoursePrice",service_price);
                spUtil.saveString("SxCoursePic",cover_url);

                String id = sxFaceData.getId();
                String course_base_id = sxFaceData.getCourse_base_id();

                EventTrainingBean eventTrainingBean = new EventTrainingBean();
                eventTrainingBean.setMessage(id);
                eventTrainingBean.setSecondMessage(class_start_time);
                eventTrainingBean.setThirdMessage(class_end_time);
                eventTrainingBean.setFourthMessage(city);
                eventTrainingBean.setFiveMessage(course_base_id);
                // code carries the remaining places computed at bind time, not a fresh count.
                eventTrainingBean.setCode(num);

                // postSticky keeps this event as the latest of its type, so a subscriber that
                // registers after the tap still receives it.
                EventBus.getDefault().postSticky(eventTrainingBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the seven views, looked up once per inflated row, so binding avoids repeated
     * findViewById calls.
     */
    public class FaceToFaceTeachingViewHolder extends RecyclerView.ViewHolder {

        private TextView tvFaceToFaceStartTime;
        private ImageView imgFaceToFace;
        private TextView tvFaceToFaceDoingTime;
        private TextView tvFaceToFaceTitle;

        private TextView tvFaceToFaceLookCount;
        private TextView tvFaceToFaceLook;
        private TextView tvFaceToFaceLook2;

        public FaceToFaceTeachingViewHolder(View itemView) {
            super(itemView);

            tvFaceToFaceStartTime = (TextView) itemView.findViewById(R.id.tvFaceToFaceStartTime);
            imgFaceToFace = (ImageView) itemView.findViewById(R.id.imgFaceToFace);
            tvFaceToFaceDoingTime = (TextView) itemView.findViewById(R.id.tvFaceToFaceDoingTime);
            tvFaceToFaceTitle = (TextView) itemView.findViewById(R.id.tvFaceToFaceTitle);
            tvFaceToFaceLookCount = (TextView) itemView.findViewById(R.id.tvFaceToFaceLookCount);
            tvFaceToFaceLook = (TextView) itemView.findViewById(R.id.tvFaceToFaceLook);
            tvFaceToFaceLook2 = (TextView) itemView.findViewById(R.id.tvFaceToFaceLook2);

        }
    }

    /**
     * Appends a page of sessions and refreshes every row; existing rows keep their positions
     * because items only go on the end.
     */
    public void loadMore(List<SXFaceData> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }
}
