/*
 * Lists the courses of a series in a RecyclerView, drawing each row in one of three layouts
 * (normal, read, now playing) and sending the chosen course to the player. Each row is matched
 * against dyId, the id of the course in play. When that row is bound, its list neighbours are
 * captured into bData and cData, which getBData and getCData later hand out as previous and next.
 * A tap stores the row's position in selectedPosition and rebinds every row. The bind of that row
 * then saves its id through SpUtil and posts a sticky EventCoursePlayBean on the default EventBus,
 * and loadMore appends further pages to the same list.
 */
package com.fz.healtharrive.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.bean.EventCoursePlayBean;
import com.fz.healtharrive.bean.authenticationbean.AuthenticationDYCourseDataBean;
import com.fz.healtharrive.net.SpUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DyCourseListAdapter extends RecyclerView.Adapter<DyCourseListAdapter.OptimizationDYCourseListViewHolder> {

    private Context context;
    /**
     * The adapter's own list: the constructor and loadMore copy elements into it, so later changes
     * to the caller's lists do not change what is shown.
     */
    private List<AuthenticationDYCourseDataBean> data = new ArrayList<AuthenticationDYCourseDataBean>();
    /**
     * Id of the course being played; onBindViewHolder calls equals on it for every row, so it must
     * not be null.
     */
    private String dyId;
    /**
     * Position last tapped, or -1 before any tap; -1 matches no row, so nothing is posted until
     * the first tap.
     */
    private int selectedPosition = -1;
    private int unusedPositionB = -1;
    private int unusedPositionC = -1;
    /**
     * Course before the playing row, filled when that row is bound; while it still holds this
     * default bean, getBData tests the default bean's id before returning it.
     */
    private AuthenticationDYCourseDataBean bData = new AuthenticationDYCourseDataBean();
    /**
     * Course after the playing row, filled the same way and read by getCData.
     */
    private AuthenticationDYCourseDataBean cData = new AuthenticationDYCourseDataBean();

    public DyCourseListAdapter(Context context, List<AuthenticationDYCourseDataBean> data, String dyId){
        this.context = context;
        this.data.addAll(data);
        this.dyId = dyId;
    }

    @Override
    public OptimizationDYCourseListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_optimization_course2,parent,false);
        return new OptimizationDYCourseListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OptimizationDYCourseListViewHolder holder, int position) {
        // Holders are reused, so all three layouts are reset first; the branches below then switch
        // to the read or playing layout, and a status other than 0 or 1 keeps this normal one.
        holder.linearNormalOptimizationCourse.setVisibility(View.VISIBLE);
        holder.linearDoingOptimizationCourse.setVisibility(View.GONE);
        holder.linearReadOptimizationCourse.setVisibility(View.GONE);

        AuthenticationDYCourseDataBean dyCourseDataBean = data.get(position);

        //标题
        String name = dyCourseDataBean.getName();
        holder.tvOptimizationCourseNameNormal.setText(name);
        holder.tvOptimizationCourseName.setText(name);
        holder.tvDoingTitleOptimizationCourse.setText(name);

        //时长
        String videoDuration = dyCourseDataBean.getVideo_duration();
        // The shown length prefers the video duration, then the audio duration, then 00:00: a row
        // with an empty video duration and audio 03:10 shows 03:10 in all three layouts.
        if (videoDuration != null && !"".equals(videoDuration)){
            holder.tvOptimizationCourseTimeNormal.setText(videoDuration);
            holder.tvOptimizationCourseTime.setText(videoDuration);
            holder.tvDoingTimeOptimizationCourse.setText(videoDuration);

        }else {
            String audioDuration = dyCourseDataBean.getAudio_duration();
            if (audioDuration != null && !"".equals(audioDuration)){
                holder.tvOptimizationCourseTimeNormal.setText(audioDuration);
                holder.tvOptimizationCourseTime.setText(audioDuration);
                holder.tvDoingTimeOptimizationCourse.setText(audioDuration);

            }else {
                holder.tvOptimizationCourseTimeNormal.setText("00:00");
                holder.tvOptimizationCourseTime.setText("00:00");
                holder.tvDoingTimeOptimizationCourse.setText("00:00");
            }
        }

        //音频时长
        String audioDuration = dyCourseDataBean.getAudio_duration();

        //次数
        int view_num = dyCourseDataBean.getView_num();
        // Appending an empty string turns the int into text; TextView.setText(int) would treat the
        // number as a string resource id.
        holder.tvOptimizationCourseCountNormal.setText(view_num+"");
        holder.tvOptimizationCourseCount.setText(view_num+"");
        holder.tvDoingLookCountOptimizationCourse.setText(view_num+"");

        String id = dyCourseDataBean.getId();
        if (dyId.equals(id)){
            holder.linearReadOptimizationCourse.setVisibility(View.GONE);
            holder.linearDoingOptimizationCourse.setVisibility(View.VISIBLE);
            holder.linearNormalOptimizationCourse.setVisibility(View.GONE);

            // The first row has no previous and the last no next, so the matching field keeps its
            // earlier value rather than indexing out of range.
            if (position > 0) {
                bData = data.get(position - 1);
            }
            if (position < data.size() - 1) {
                cData = data.get(position + 1);
            }

        }else {
            //需要判断学习状态
            int status = dyCourseDataBean.getStatus();
            if (status == 1){
                holder.linearReadOptimizationCourse.setVisibility(View.VISIBLE);
                holder.linearDoingOptimizationCourse.setVisibility(View.GONE);
                holder.linearNormalOptimizationCourse.setVisibility(View.GONE);

            }else if (status == 0){
                holder.linearNormalOptimizationCourse.setVisibility(View.GONE);
                holder.linearDoingOptimizationCourse.setVisibility(View.GONE);
                holder.linearReadOptimizationCourse.setVisibility(View.VISIBLE);
                holder.tvOptimizationCourseStatus.setText("已学");

            }
        }

        // Runs on every bind of the selected row, so each rebind after a tap or a scroll back
        // posts the event again; postSticky keeps the latest event for subscribers that register
        // later.
        if (selectedPosition == position){
            //播放音频
            EventCoursePlayBean eventCoursePlayBean = new EventCoursePlayBean();
            eventCoursePlayBean.setMessage(dyId);
            eventCoursePlayBean.setSecondMessage(id);
            SpUtil.getInstance().saveString("courseDYCourseId", id);

            String video_url = dyCourseDataBean.getVideo_url();
            String audio_url1 = dyCourseDataBean.getAudio_url();
            // Null or empty URLs are not set on the event at all.
            if (video_url != null && !"".equals(video_url)){
                eventCoursePlayBean.setThirdMessage(video_url);
            }
            if (audio_url1 != null && !"".equals(audio_url1)){
                eventCoursePlayBean.setFourthMessage(audio_url1);
            }
            // The audio duration is sent as read from the bean, even when the row shows the video
            // duration.
            eventCoursePlayBean.setSevenMessage(audioDuration);
            eventCoursePlayBean.setFiveMessage(name);

            EventBus.getDefault().postSticky(eventCoursePlayBean);

        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time; notifyDataSetChanged rebinds every
                // visible row, which is what lets the branch above post for the newly selected
                // one.
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class OptimizationDYCourseListViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout linearNormalOptimizationCourse;
        private TextView tvOptimizationCourseNameNormal;
        private TextView tvOptimizationCourseTimeNormal;
        private TextView tvOptimizationCourseCountNormal;
        private LinearLayout linearReadOptimizationCourse;
        private TextView tvOptimizationCourseName;
        private TextView tvOptimizationCourseTime;
        private TextView tvOptimizationCourseCount;
        private TextView tvOptimizationCourseStatus;
        private LinearLayout linearDoingOptimizationCourse;
        private TextView tvDoingTitleOptimizationCourse;
        private TextView tvDoingTimeOptimizationCourse;
        private TextView tvDoingLookCountOptimizationCourse;

        public OptimizationDYCourseListViewHolder(@NonNull View itemView) {
            super(itemView);
            linearNormalOptimizationCourse = itemView.findViewById(R.id.linearNormalOptimizationCourse);
            tvOptimizationCourseNameNormal = itemView.findViewById(R.id.tvOptimizationCourseNameNormal);
            tvOptimizationCourseTimeNormal = itemView.findViewById(R.id.tvOptimizationCourseTimeNormal);
            tvOptimizationCourseCountNormal = itemView.findViewById(R.id.tvOptimizationCourseCountNormal);
            linearReadOptimizationCourse = itemView.findViewById(R.id.linearReadOptimizationCourse);
            tvOptimizationCourseName = itemView.findViewById(R.id.tvOptimizationCourseName);
            tvOptimizationCourseTime = itemView.findViewById(R.id.tvOptimizationCourseTime);
            tvOptimizationCourseCount = itemView.findViewById(R.id.tvOptimizationCourseCount);
            tvOptimizationCourseStatus = itemView.findViewById(R.id.tvOptimizationCourseStatus);
            linearDoingOptimizationCourse = itemView.findViewById(R.id.linearDoingOptimizationCourse);
            tvDoingTitleOptimizationCourse = itemView.findViewById(R.id.tvDoingTitleOptimizationCourse);
            tvDoingTimeOptimizationCourse = itemView.findViewById(R.id.tvDoingTimeOptimizationCourse);
            tvDoingLookCountOptimizationCourse = itemView.findViewById(R.id.tvDoingLookCountOptimizationCourse);
        }
    }

    /**
     * Returns the previous course captured at the last bind of the playing row, or shows a toast
     * and returns null when its id is null or empty, so callers must handle null.
     */
    public AuthenticationDYCourseDataBean getBData(){
        String id = bData.getId();
        if (id == null || "".equals(id)){
            Toast.makeText(context, "抱歉，列表已无上一首", Toast.LENGTH_SHORT).show();
            return null;
        }
        return bData;
    }

    /**
     * Same as getBData for the course after the playing row.
     */
    public AuthenticationDYCourseDataBean getCData(){
        String id = cData.getId();
        if (id == null || "".equals(id)){
            Toast.makeText(context, "抱歉，列表已无下一首", Toast.LENGTH_SHORT).show();
            return null;
        }
        return cData;
    }

    /**
     * Appends a page and rebinds everything; existing rows keep their positions, so
     * selectedPosition still points at the same course.
     */
    public void loadMore(List<AuthenticationDYCourseDataBean> more){
        data.addAll(more);
        notifyDataSetChanged();
    }
}
