/*
 * Shows live streams as cards with title, start time, cover picture, view count and a duration
 * computed from the start and end times. Bind parses both times with the yyyy-MM-dd HH:mm:ss
 * pattern into the adapter fields startTime and endTime. It then formats their difference with
 * TimePoor.getDatePoor2.
 */
package com.fz.healtharrive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.bean.homelive.ImLiveBean;
import com.fz.healtharrive.net.ImageUtil;
import com.fz.healtharrive.util.time.StringToLong;
import com.fz.healtharrive.util.time.TimePoor;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class RecyclerStreamingAdapter extends RecyclerView.Adapter<RecyclerStreamingAdapter.StreamingViewHolder> {

    private Context context;
    /**
     * Copied from the constructor argument and never changed afterwards, so the row count stays
     * fixed.
     */
    private List<ImLiveBean> imlive = new ArrayList<>();
    /**
     * Held on the adapter, not per row. A row with a null start or end time shows no
     * duration.
     */
    private long startTime,endTime;

    public RecyclerStreamingAdapter(Context context, List<ImLiveBean> imlive) {
        this.context = context;
        this.imlive.addAll(imlive);
    }

    @NonNull
    @Override
    public StreamingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_streaming,parent,false);
        return new StreamingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StreamingViewHolder holder, int position) {
        ImLiveBean imLiveBean = imlive.get(position);
        String id = imLiveBean.getId();
        String title = imLiveBean.getTitle();
        holder.tvStreamingTitle.setText(title);
        String end_time = imLiveBean.getEnd_time();
        String start_time = imLiveBean.getStart_time();
        // Drops the first five characters, so a start time in the parsed pattern loses its year
        // and the dash after it and shows as MM-dd HH:mm:ss. Null or shorter strings are shown as
        // they are.
        String substring = start_time != null && start_time.length() >= 5 ? start_time.substring(5) : start_time;
        holder.tvStreamingStartTime.setText(substring);
        String live_pic = imLiveBean.getLive_pic();
        ImageUtil.getInstance().loadRound6ImageView(context,live_pic,holder.imgStreaming);
        int view_num = imLiveBean.getView_num();
        // The raw view count is shown with 人看过 appended, without the FormatBigNum shortening.
        holder.tvStreamingLookCount.setText(view_num+"人看过");
        try {
            // Either time missing blanks the duration view and returns before any parsing.
            if (start_time == null || end_time == null) {
                holder.tvStreamingDoingTime.setText("");
                return;
            }
            if (start_time != null) {
                startTime = StringToLong.stringToLong(start_time,"yyyy-MM-dd HH:mm:ss");
            }
            if (end_time != null) {
                endTime = StringToLong.stringToLong(end_time,"yyyy-MM-dd HH:mm:ss");
            }
            // The end time is passed first and the start time second.
            String datePoor2 = TimePoor.getDatePoor2(endTime, startTime);
            holder.tvStreamingDoingTime.setText(datePoor2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return imlive.size();
    }

    /**
     * Holds the card's views, looked up once when the item layout is inflated.
     */
    public class StreamingViewHolder extends RecyclerView.ViewHolder{
        private TextView tvStreamingStartTime;
        private ImageView imgStreaming;
        private TextView tvStreamingDoingTime;
        private TextView tvStreamingTitle;
        private TextView tvStreamingLookCount;
        private TextView tvStreamingLook;

        public StreamingViewHolder(@NonNull View itemView) {
            super(itemView);
            tvStreamingStartTime = itemView.findViewById(R.id.tvStreamingStartTime);
            imgStreaming = itemView.findViewById(R.id.imgStreaming);
            tvStreamingDoingTime = itemView.findViewById(R.id.tvStreamingDoingTime);
            tvStreamingTitle = itemView.findViewById(R.id.tvStreamingTitle);
            tvStreamingLookCount = itemView.findViewById(R.id.tvStreamingLookCount);
            tvStreamingLook = itemView.findViewById(R.id.tvStreamingLook);
        }
    }
}
