/*
 * Shows a list of calendar entries, each as a title and a rounded image. The constructor copies
 * the given entries into the adapter's own list, and onCreateViewHolder inflates
 * item_calendar_details. onBindViewHolder then fills a recycled holder from the entry at its
 * position. The list is fixed after construction, because nothing here adds to it.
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
import com.fz.healtharrive.bean.calendar.CalendarDetailsBean;
import com.fz.healtharrive.net.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 日历详情列表：一天的营销图片和标题
 */
public class CalendarDetailsAdapter extends RecyclerView.Adapter<CalendarDetailsAdapter.CalendarDetailsViewHolder> {

    private Context context;
    private List<CalendarDetailsBean> data = new ArrayList<>();

    /**
     * The entries are copied into a new list, so later changes to the caller's list don't reach
     * the adapter; passing null throws from addAll.
     */
    public CalendarDetailsAdapter(Context context, List<CalendarDetailsBean> data) {
        this.context = context;
        this.data.addAll(data);
    }

    @Override
    public CalendarDetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_calendar_details, parent, false);
        return new CalendarDetailsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CalendarDetailsViewHolder holder, int position) {
        CalendarDetailsBean calendarDetailsBean = data.get(position);
        //标题
        holder.tvTitleCalendarDetails.setText(calendarDetailsBean.getTitle());
        //图片
        String img_url = calendarDetailsBean.getImg_url();
        // A null or empty URL clears the image instead of leaving it alone, because a recycled
        // holder would otherwise keep the previous row's picture.
        if (img_url != null && !"".equals(img_url)) {
            ImageUtil.getInstance().loadRound6ImageView(context, img_url, holder.imgCalendarDetails);
        } else {
            holder.imgCalendarDetails.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class CalendarDetailsViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgCalendarDetails;
        private TextView tvTitleCalendarDetails;

        public CalendarDetailsViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder, so binding doesn't search the layout again.
            imgCalendarDetails = (ImageView) itemView.findViewById(R.id.imgCalendarDetails);
            tvTitleCalendarDetails = (TextView) itemView.findViewById(R.id.tvTitleCalendarDetails);
        }
    }
}
