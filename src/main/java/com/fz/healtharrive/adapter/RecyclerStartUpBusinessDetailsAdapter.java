/*
 * Lists the courses of one group, each with title, duration and view count, and highlights one
 * tapped row by swapping its normal panel for a second panel. A tap records the position, sets
 * announceSelection and redraws all rows. The bind of the highlighted row then builds an
 * EventVideoBean holding the media URL, name, id and audio cover, and posts it as a sticky
 * EventBus event.
 */
package com.fz.healtharrive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.bean.EventVideoBean;
import com.fz.healtharrive.bean.homeentrepreneurship.CourseBaseBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RecyclerStartUpBusinessDetailsAdapter extends RecyclerView.Adapter<RecyclerStartUpBusinessDetailsAdapter.StartUpBusinessDetailsViewHolder> {

    private Context context;
    /**
     * A copy of the constructor list, so later changes to the caller's list do not show here. A
     * null argument makes addAll throw.
     */
    private List<CourseBaseBean> course_base = new ArrayList<>();
    /**
     * -1 means nothing is highlighted. Only one row can be highlighted, since each tap replaces
     * the value.
     */
    private int selectedPosition = -1;
    /** Set by a tap so that only the next bind of the highlighted row announces its media. */
    private boolean announceSelection = false;

    public RecyclerStartUpBusinessDetailsAdapter(Context context, List<CourseBaseBean> course_base) {
        this.context = context;
        this.course_base.addAll(course_base);
    }

    @NonNull
    @Override
    public StartUpBusinessDetailsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_start_up_business_details,parent,false);
        return new StartUpBusinessDetailsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StartUpBusinessDetailsViewHolder holder, int position) {
        // All three panels are reset to the default on each bind because holders are recycled. The
        // third panel is hidden here, and nothing in this adapter shows it.
        holder.linearNormalStartUpBusiness.setVisibility(View.VISIBLE);
        holder.linearDoingStartUpBusiness.setVisibility(View.GONE);
        holder.linearReadStartUpBusiness.setVisibility(View.GONE);

        CourseBaseBean courseBaseBean = course_base.get(position);
        String name = courseBaseBean.getName();
        holder.tvNormalTitle.setText(name);
        holder.tvDoingTitle.setText(name);
        int view_num = courseBaseBean.getView_num();
        holder.tvNormalLookCount.setText(view_num+"");
        holder.tvDoingLookCount.setText(""+view_num);
        String video_url = courseBaseBean.getVideo_url();
        String audio_url = courseBaseBean.getAudio_url();
        String video_duration = courseBaseBean.getVideo_duration();
        String audio_duration = courseBaseBean.getAudio_duration();
        // A non-empty video URL wins over audio for the duration text, and with neither set, 00:00
        // is shown. Example: an empty video_url with audio_url set puts audio_duration in both
        // time views.
        if (video_url != null && !"".equals(video_url)) {
            holder.tvNormalTime.setText(video_duration);
            holder.tvDoingTime.setText(video_duration);
        } else if (audio_url != null && !"".equals(audio_url)) {
            holder.tvNormalTime.setText(audio_duration);
            holder.tvDoingTime.setText(audio_duration);
        }else {
            holder.tvNormalTime.setText("00:00");
            holder.tvDoingTime.setText("00:00");
        }

        // The event is posted during bind, not in the click handler. Only the first bind after a
        // tap posts it; later binds of the highlighted row, such as after scrolling, do not.
        if (selectedPosition == position) {
            // 被点击
            holder.linearDoingStartUpBusiness.setVisibility(View.VISIBLE);
            holder.linearNormalStartUpBusiness.setVisibility(View.GONE);

            String id = courseBaseBean.getId();
            EventVideoBean eventVideoBean = new EventVideoBean();
            // Uses the same preference as the duration text above. When video is empty, the audio
            // URL is sent even if it is itself null or empty.
            if (video_url != null && !"".equals(video_url)) {
                eventVideoBean.setMessage(video_url);
            } else {
                eventVideoBean.setMessage(audio_url);
            }
            eventVideoBean.setSecondMessage(name);
            eventVideoBean.setThirdMessage(id);
            eventVideoBean.setFourthMessage(courseBaseBean.getAudio_cover());
            // Clearing the flag before posting is what makes later rebinds of this row skip the
            // post.
            if (announceSelection) {
                announceSelection = false;
                // postSticky makes EventBus keep the latest EventVideoBean, so a subscriber that
                // registers later still receives it.
                EventBus.getDefault().postSticky(eventVideoBean);
            }
        }else {
            holder.linearNormalStartUpBusiness.setVisibility(View.VISIBLE);
            holder.linearDoingStartUpBusiness.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the already highlighted row sets the flag again, so the same event is
                // posted again on the next bind.
                selectedPosition = position;
                announceSelection = true;
                // The full redraw both moves the highlight off the old row and triggers the bind
                // that posts the event.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return course_base.size();
    }

    /**
     * Looks up all three panels and their text views once per inflated item.
     */
    public class StartUpBusinessDetailsViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout linearNormalStartUpBusiness;
        private TextView tvNormalTitle,tvNormalTime,tvNormalLookCount;
        private LinearLayout linearDoingStartUpBusiness;
        private TextView tvDoingTitle,tvDoingTime,tvDoingLookCount;
        private LinearLayout linearReadStartUpBusiness;
        private TextView tvReadTitle,tvReadTime,tvReadLookCount;

        public StartUpBusinessDetailsViewHolder(@NonNull View itemView) {
            super(itemView);
            linearNormalStartUpBusiness = itemView.findViewById(R.id.linearNormalStartUpBusiness);
            tvNormalTitle = itemView.findViewById(R.id.tvNormalTitle);
            tvNormalTime = itemView.findViewById(R.id.tvNormalTime);
            tvNormalLookCount = itemView.findViewById(R.id.tvNormalLookCount);

            linearDoingStartUpBusiness = itemView.findViewById(R.id.linearDoingStartUpBusiness);
            tvDoingTitle = itemView.findViewById(R.id.tvDoingTitle);
            tvDoingTime = itemView.findViewById(R.id.tvDoingTime);
            tvDoingLookCount = itemView.findViewById(R.id.tvDoingLookCount);

            linearReadStartUpBusiness = itemView.findViewById(R.id.linearReadStartUpBusiness);
            tvReadTitle = itemView.findViewById(R.id.tvReadTitle);
            tvReadTime = itemView.findViewById(R.id.tvReadTime);
            tvReadLookCount = itemView.findViewById(R.id.tvReadLookCount);
        }
    }
}
