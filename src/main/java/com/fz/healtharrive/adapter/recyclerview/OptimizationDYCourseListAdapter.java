/*
 * Binds a list of CourseDYKCDataBean rows into one of three layouts: playing, studied or last
 * studied, and normal. Each row's layout is chosen from its id against dyId and from its study
 * flags. A tap stores the row's position in clickedPosition and rebinds everything. The bind of
 * that position then saves the course id in SpUtil and posts a sticky EventCoursePlayBean with
 * dyId, the course id, media URLs, duration, name and cover. bData and cData hold the rows before
 * and after the dyId row; they are refreshed on bind and by findNeighbours before getBData or
 * getCData returns them.
 */
package com.fz.healtharrive.adapter.recyclerview;

import android.annotation.SuppressLint;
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
import com.fz.healtharrive.bean.optimizationbean.CourseDYKCDataBean;
import com.fz.healtharrive.net.SpUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OptimizationDYCourseListAdapter extends RecyclerView.Adapter<OptimizationDYCourseListAdapter.OptimizationDYCourseListViewHolder>{

    /**
     * The adapter's own list of rows, which positions index. The constructor and loadMore add into
     * it with addAll, so the caller's list object is not kept.
     */
    private List<CourseDYKCDataBean> data = new ArrayList<>();
    private Context context;
    /**
     * Position of the last tapped row, or -1 until a tap. Only the bind of this position posts the
     * play event, so while it is -1 binding posts nothing.
     */
    private int clickedPosition = -1;
    private int secondaryPosition = -1;
    private int tertiaryPosition = -1;
    /**
     * Id of the current course. It must not be null, because onBindViewHolder and findNeighbours
     * call equals on it; rows whose id matches it get the playing layout.
     */
    private String dyId;
    /**
     * list must not be null, since addAll is called on it.
     */
    public OptimizationDYCourseListAdapter(Context applicationContext, List<CourseDYKCDataBean> list, String id) {
        this.context = applicationContext;
        this.data.addAll(list);
        this.dyId = id;
    }

    @NonNull
    @Override
    public OptimizationDYCourseListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the item the parent's layout
        // params, while RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_optimization_course2, parent, false);
        return new OptimizationDYCourseListViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.data.size();
    }

    /**
     * These hold the neighbours of the dyId row and are set when that row is bound or a getter
     * below is called. When that row is first or last, or not in the list, they stay fresh beans
     * and the getters below report no neighbour.
     */
    private CourseDYKCDataBean bData = new CourseDYKCDataBean();
    private CourseDYKCDataBean cData = new CourseDYKCDataBean();

    /**
     * Refreshes the neighbours first, so the result fits the current list even if the dyId row was
     * never bound or rows were appended. Example: with ids [a, b, c] and dyId b it returns row a.
     * With dyId a no earlier row is assigned, so a toast says there is no previous item and null
     * is returned, which callers must handle.
     */
    public CourseDYKCDataBean getBData() {
        findNeighbours();
        String bId = bData.getId();
        if (bId == null || "".equals(bId)){
            Toast.makeText(context,"抱歉，列表已无上一首",Toast.LENGTH_SHORT).show();
            return null;
        }
        return bData;
    }

    /**
     * Same as getBData but for the following row. With ids [a, b, c] and dyId b it returns c; with
     * dyId c it shows a toast that there is no next item and returns null.
     */
    public CourseDYKCDataBean getCData() {
        findNeighbours();
        String cId = cData.getId();
        if (cId == null || "".equals(cId)){
            Toast.makeText(context,"抱歉，列表已无下一首",Toast.LENGTH_SHORT).show();
            return null;
        }
        return cData;
    }

    /**
     * Appends without clearing, then rebinds every row. If the dyId row was last, appending gives
     * it a following neighbour, which cData picks up on the next bind or getter call.
     */
    public void loadMore(List<CourseDYKCDataBean> newDatas) {
        data.addAll(newDatas);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final OptimizationDYCourseListViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // Holders are recycled, so each bind starts from the normal layout. It stays visible only
        // for a row that is not the dyId row, has study_status other than 1 and is not the last
        // studied row with study_status 0.
        holder.linearNormalOptimizationCourse.setVisibility(View.VISIBLE);
        holder.linearDoingOptimizationCourse.setVisibility(View.GONE);
        holder.linearReadOptimizationCourse.setVisibility(View.GONE);

        final CourseDYKCDataBean courseListDataBean = data.get(position);
        final String name = courseListDataBean.getName();
        holder.tvOptimizationCourseNameNormal.setText(name);
        holder.tvOptimizationCourseName.setText(name);
        holder.tvDoingTitleOptimizationCourse.setText(name);
        // Duration text prefers video_duration, falls back to audio_duration, and shows 无 when
        // both are null or empty. It is written into all three layouts so whichever one is visible
        // shows it.
        String video_duration = courseListDataBean.getVideo_duration();
        if (video_duration == null || "".equals(video_duration)){
            String audio_duration = courseListDataBean.getAudio_duration();
            if (audio_duration == null || "".equals(audio_duration)){
                holder.tvOptimizationCourseTimeNormal.setText("无");
                holder.tvOptimizationCourseTime.setText("无");
                holder.tvDoingTimeOptimizationCourse.setText("无");
            }else {
                holder.tvOptimizationCourseTimeNormal.setText(audio_duration);
                holder.tvOptimizationCourseTime.setText(audio_duration);
                holder.tvDoingTimeOptimizationCourse.setText(audio_duration);
            }
        }else {
            holder.tvOptimizationCourseTimeNormal.setText(video_duration);
            holder.tvOptimizationCourseTime.setText(video_duration);
            holder.tvDoingTimeOptimizationCourse.setText(video_duration);
        }
        int view_num = courseListDataBean.getView_num();
        // Concatenating with "" turns the int into text. Passed alone, the int would make setText
        // treat it as a string resource id.
        holder.tvOptimizationCourseCountNormal.setText(view_num+"");
        holder.tvOptimizationCourseCount.setText(view_num+"");
        holder.tvDoingLookCountOptimizationCourse.setText(view_num+"");

        final String id = courseListDataBean.getId();

        // equals is called on dyId, so a row whose id is null never matches and never gets the
        // playing layout.
        if (dyId.equals(id)){
            holder.linearReadOptimizationCourse.setVisibility(View.GONE);
            holder.linearDoingOptimizationCourse.setVisibility(View.VISIBLE);
            holder.linearNormalOptimizationCourse.setVisibility(View.GONE);
            // remember the neighbours of the playing item for previous/next
            if (position>0){
                bData = data.get(position-1);
            }
            // The bounds checks stop a dyId row at either end from reading outside the list. The
            // neighbour on the missing side keeps whatever value it already had.
            if (position<data.size()-1){
                cData = data.get(position+1);
            }
        }else {
            int study_status = courseListDataBean.getStudy_status();
            // Status 1 shows the read layout with "已学". For status 0, is_last_study decides
            // between the read layout with "上次学到" and the normal layout.
            if (study_status==1){
                holder.linearReadOptimizationCourse.setVisibility(View.VISIBLE);
                holder.linearDoingOptimizationCourse.setVisibility(View.GONE);
                holder.linearNormalOptimizationCourse.setVisibility(View.GONE);
                holder.tvOptimizationCourseStatus.setText("已学");
            }else if (study_status == 0){
                int is_last_study = courseListDataBean.getIs_last_study();
                if (is_last_study==1){//上次学到
                    holder.linearNormalOptimizationCourse.setVisibility(View.GONE);
                    holder.linearDoingOptimizationCourse.setVisibility(View.GONE);
                    holder.linearReadOptimizationCourse.setVisibility(View.VISIBLE);
                    holder.tvOptimizationCourseStatus.setText("上次学到");
                }else {
                    holder.linearNormalOptimizationCourse.setVisibility(View.VISIBLE);
                    holder.linearDoingOptimizationCourse.setVisibility(View.GONE);
                    holder.linearReadOptimizationCourse.setVisibility(View.GONE);
                    holder.tvOptimizationCourseStatus.setText("已学");
                }
            }
        }
        // Every bind of this position posts, including the rebind after a tap or after loadMore.
        // Example: tapping row 3 sets clickedPosition to 3 and notifyDataSetChanged rebinds the
        // visible rows. The bind of row 3 then posts the event for that row's course.
        if (clickedPosition==position){
            EventCoursePlayBean eventCoursePlayBean = new EventCoursePlayBean();
            eventCoursePlayBean.setMessage(dyId);
            eventCoursePlayBean.setSecondMessage(id);
            // The tapped course id is also kept in SpUtil under courseDYCourseId.
            SpUtil.getInstance().saveString("courseDYCourseId",id);
            String video_url = courseListDataBean.getVideo_url();
            String audio_url = courseListDataBean.getAudio_url();
            // Each URL is set only when non-empty, so a course with only audio leaves the third
            // message unset.
            if (video_url != null && !"".equals(video_url)){
                eventCoursePlayBean.setThirdMessage(video_url);
            }
            if (audio_url != null && !"".equals(audio_url)){
                eventCoursePlayBean.setFourthMessage(audio_url);
            }
            eventCoursePlayBean.setSevenMessage(courseListDataBean.getAudio_duration());
            eventCoursePlayBean.setFiveMessage(name);
            eventCoursePlayBean.setSexMessage(courseListDataBean.getCover_url());
            // postSticky keeps this event as the latest of its type on the default bus, so a
            // subscriber that registers after the tap still receives it.
            EventBus.getDefault().postSticky(eventCoursePlayBean);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time. Storing it and rebinding all rows
                // is what triggers the post above; the listener does not post directly.
                clickedPosition = position;
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Holds the views of all three layouts at once. onBindViewHolder switches which LinearLayout
     * is visible and fills the TextViews of every layout.
     */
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


        public OptimizationDYCourseListViewHolder(View itemView) {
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
     * Linear scan for the first row whose id equals dyId. On a match it copies the rows at k-1 and
     * k+1 where they exist, then stops, so with duplicate ids only the first match counts. If no
     * row matches, bData and cData keep their values.
     */
    private void findNeighbours() {
        for (int k = 0; k < data.size(); k++) {
            if (dyId.equals(data.get(k).getId())) {
                if (k > 0) {
                    bData = data.get(k - 1);
                }
                if (k < data.size() - 1) {
                    cData = data.get(k + 1);
                }
                return;
            }
        }
    }
}
