/*
 * Lists the courses of one series and marks the course whose id equals dyId with the "doing"
 * layout. Other courses show the read layout when their status is 1 and the normal layout when it
 * is 0. A tap only records the position and redraws the list. When the tapped row is bound, it
 * saves its id under "courseDYCourseId" and posts a sticky EventCoursePlayBean with dyId, its id,
 * media URLs, audio duration and name. getBData and getCData return the items just before and
 * after the dyId item, or show a toast and return null when there is none. The adapter keeps its
 * own copy of the items, and loadMore appends to that copy.
 */
package com.fz.healtharrive.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.bean.EventCoursePlayBean;
import com.fz.healtharrive.bean.authenticationbean.AuthenticationDYCourseDataBean;
import com.fz.healtharrive.net.SpUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AuthenticationDYCourseListAdapter extends RecyclerView.Adapter<AuthenticationDYCourseListAdapter.OptimizationDYCourseListViewHolder> {
    private Context context;
    private List<AuthenticationDYCourseDataBean> data = new ArrayList<>();
    /**
     * -1 means nothing has been tapped, so no play event is posted until the first tap.
     */
    private int selectedPosition=-1;
    private int previousPosition=-1;
    private int nextPosition=-1;
    /**
     * Neighbours start as new beans instead of null, so getBData and getCData can call getId() on
     * them before a neighbour is captured.
     */
    private AuthenticationDYCourseDataBean bData=new AuthenticationDYCourseDataBean();
    private AuthenticationDYCourseDataBean cData=new AuthenticationDYCourseDataBean();
    /**
     * Id of the course marked as playing. It is set only in the constructor and is the receiver of
     * equals, so it must not be null.
     */
    private String dyId;

    public AuthenticationDYCourseListAdapter(Context context, List<AuthenticationDYCourseDataBean> list, String dyId) {
        this.context = context;
        // The items are copied, so later changes to the caller's list do not reach this adapter.
        // Only loadMore adds rows afterwards.
        this.data.addAll(list);
        this.dyId = dyId;
    }

    @Override
    public OptimizationDYCourseListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_optimization_course2, parent, false);
        return new OptimizationDYCourseListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OptimizationDYCourseListViewHolder holder, final int position) {
        // All three layouts are reset to the normal one first because the holder may be recycled
        // from a row that showed another layout.
        holder.linearNormalOptimizationCourse.setVisibility(View.VISIBLE);
        holder.linearDoingOptimizationCourse.setVisibility(View.GONE);
        holder.linearReadOptimizationCourse.setVisibility(View.GONE);
        final AuthenticationDYCourseDataBean bean = data.get(position);
        final String name = bean.getName();
        holder.tvOptimizationCourseNameNormal.setText(name);
        // The name, and below it the duration and count, go into all three layouts so whichever
        // one ends up visible is filled.
        holder.tvOptimizationCourseName.setText(name);
        holder.tvDoingTitleOptimizationCourse.setText(name);
        String video_duration = bean.getVideo_duration();
        if (video_duration != null && !"".equals(video_duration)) {
            holder.tvOptimizationCourseTimeNormal.setText(video_duration);
            holder.tvOptimizationCourseTime.setText(video_duration);
            holder.tvDoingTimeOptimizationCourse.setText(video_duration);
        } else {
            String audio_duration = bean.getAudio_duration();
            if (audio_duration != null && !"".equals(audio_duration)) {
                holder.tvOptimizationCourseTimeNormal.setText(audio_duration);
                holder.tvOptimizationCourseTime.setText(audio_duration);
                holder.tvDoingTimeOptimizationCourse.setText(audio_duration);
            } else {
                holder.tvOptimizationCourseTimeNormal.setText("00:00");
                holder.tvOptimizationCourseTime.setText("00:00");
                holder.tvDoingTimeOptimizationCourse.setText("00:00");
            }
        }
        final String audio_duration = bean.getAudio_duration();

        int view_num = bean.getView_num();
        holder.tvOptimizationCourseCountNormal.setText(view_num + "");
        holder.tvOptimizationCourseCount.setText(view_num + "");
        holder.tvDoingLookCountOptimizationCourse.setText(view_num + "");

        final String id = bean.getId();
        // The playing row takes the doing layout whatever its status.
        if (dyId.equals(id)) {
            holder.linearReadOptimizationCourse.setVisibility(View.GONE);
            holder.linearDoingOptimizationCourse.setVisibility(View.VISIBLE);
            holder.linearNormalOptimizationCourse.setVisibility(View.GONE);
            // Neighbours are captured while the playing row is being bound, and again when read.
            // For example, with 5 items playing at 0, cData becomes item 1 and bData keeps its
            // earlier value, empty at first.
            if (position>0){
                bData = data.get(position - 1);
            }
            if (position<data.size()-1){
                cData = data.get(position + 1);
            }


        } else {
            // Status 1 shows the read layout with "已学"; status 0 (not studied) the normal layout.
            int status = bean.getStatus();
            // A status other than 1 or 0 keeps the normal layout set at the top.
            if (status == 1) {
                holder.linearReadOptimizationCourse.setVisibility(View.VISIBLE);
                holder.linearDoingOptimizationCourse.setVisibility(View.GONE);
                holder.linearNormalOptimizationCourse.setVisibility(View.GONE);
                holder.tvOptimizationCourseStatus.setText("已学");
            } else if (status == 0) {
                holder.linearNormalOptimizationCourse.setVisibility(View.VISIBLE);
                holder.linearDoingOptimizationCourse.setVisibility(View.GONE);
                holder.linearReadOptimizationCourse.setVisibility(View.GONE);
            }
        }

        // The event is posted during binding, not in the click. Every later rebind of the tapped
        // row, such as a scroll back or a loadMore, posts it again.
        if (selectedPosition==position){

            EventCoursePlayBean eventCoursePlayBean = new EventCoursePlayBean();
            eventCoursePlayBean.setMessage(dyId);
            eventCoursePlayBean.setSecondMessage(id);
            SpUtil.getInstance().saveString("courseDYCourseId", id);
            final String video_url = bean.getVideo_url();
            final String audio_url = bean.getAudio_url();
            // A URL is put into the event only when it is non-empty, so an item with only audio
            // sends no video URL.
            if (video_url != null && !"".equals(video_url)){
                eventCoursePlayBean.setThirdMessage(video_url);
            }
            if (audio_url != null && !"".equals(audio_url)){
                eventCoursePlayBean.setFourthMessage(audio_url);
            }
            // The raw audio duration is sent even when it is null or empty, unlike the display
            // text above, which falls back to "00:00".
            eventCoursePlayBean.setSevenMessage(audio_duration);
            eventCoursePlayBean.setFiveMessage(name);
            // As a sticky event it is also delivered to subscribers that register after this post,
            // and each post replaces the previous sticky EventCoursePlayBean.
            EventBus.getDefault().postSticky(eventCoursePlayBean);

        }


                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the final parameter captured at bind time, so the tap
                        // selects the index this row had when it was bound.
                        selectedPosition = position;
                        notifyDataSetChanged();
                    }
                });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class OptimizationDYCourseListViewHolder extends RecyclerView.ViewHolder {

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


        public OptimizationDYCourseListViewHolder(View itemView) {
            super(itemView);
            linearNormalOptimizationCourse = (LinearLayout) itemView.findViewById(R.id.linearNormalOptimizationCourse);
            tvOptimizationCourseNameNormal = (TextView) itemView.findViewById(R.id.tvOptimizationCourseNameNormal);
            tvOptimizationCourseTimeNormal = (TextView) itemView.findViewById(R.id.tvOptimizationCourseTimeNormal);
            tvOptimizationCourseCountNormal = (TextView) itemView.findViewById(R.id.tvOptimizationCourseCountNormal);
            linearReadOptimizationCourse = (LinearLayout) itemView.findViewById(R.id.linearReadOptimizationCourse);
            tvOptimizationCourseName = (TextView) itemView.findViewById(R.id.tvOptimizationCourseName);
            tvOptimizationCourseTime = (TextView) itemView.findViewById(R.id.tvOptimizationCourseTime);
            tvOptimizationCourseCount = (TextView) itemView.findViewById(R.id.tvOptimizationCourseCount);
            tvOptimizationCourseStatus = (TextView) itemView.findViewById(R.id.tvOptimizationCourseStatus);
            linearDoingOptimizationCourse = (LinearLayout) itemView.findViewById(R.id.linearDoingOptimizationCourse);
            tvDoingTitleOptimizationCourse = (TextView) itemView.findViewById(R.id.tvDoingTitleOptimizationCourse);
            tvDoingTimeOptimizationCourse = (TextView) itemView.findViewById(R.id.tvDoingTimeOptimizationCourse);
            tvDoingLookCountOptimizationCourse = (TextView) itemView.findViewById(R.id.tvDoingLookCountOptimizationCourse);
        }
    }

    public AuthenticationDYCourseDataBean getBData(){
        // The dyId item is looked up again on each call. If it is first or not found, bData keeps
        // its earlier value. For example, with dyId at index 3 this returns item 2; with dyId at
        // index 0 it keeps the empty starting bean and goes to the toast.
        int index = indexOfDyId();
        if (index > 0) {
            bData = data.get(index - 1);
        }
        String id = bData.getId();
        // A neighbour with a null or empty id counts as none: the toast is shown and null is
        // returned, so callers must handle null.
        if (id==null || "".equals(id)){
            Toast.makeText(context,"抱歉，列表已无上一首",Toast.LENGTH_SHORT).show();
            return null;
        }
        return bData;
    }

    public AuthenticationDYCourseDataBean getCData(){
        int index = indexOfDyId();
        // With 5 items and dyId at index 2, this returns item 3. With dyId at index 4 nothing is
        // captured, but after loadMore appends items the same call returns the new item 5.
        if (index >= 0 && index < data.size() - 1) {
            cData = data.get(index + 1);
        }
        String id = cData.getId();
        if (id==null || "".equals(id)){
            Toast.makeText(context,"抱歉，列表已无下一首",Toast.LENGTH_SHORT).show();
            return null;
        }
        return cData;
    }

    /**
     * Appends to the end. bData and cData stay as they were until the playing row is bound again
     * or they are read.
     */
    public void loadMore(List<AuthenticationDYCourseDataBean> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    private int indexOfDyId() {
        for (int i = 0; i < data.size(); i++) {
            // The scan returns the first match or -1. If several items share the dyId, the
            // neighbours are taken around the first one.
            if (dyId.equals(data.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }
}
