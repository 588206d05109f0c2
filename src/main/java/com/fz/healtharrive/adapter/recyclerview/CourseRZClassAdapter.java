/*
 * Shows course categories as an accordion. Each row has a name, an arrow icon, and a nested
 * RecyclerView that lists the category's dykc entries through CourseRZListAdapter.
 * selectedPosition and each bean's selected flag together decide which row is open. A tap on a
 * row's header updates both and redraws the whole list with notifyDataSetChanged. The nested
 * adapter is rebuilt from the bean's own list on every bind.
 */
package com.fz.healtharrive.adapter.recyclerview;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.bean.courserz.CourseRZDataBean;
import com.fz.healtharrive.bean.courserz.CourseRZListDataBean;

import java.util.ArrayList;
import java.util.List;

public class CourseRZClassAdapter extends RecyclerView.Adapter<CourseRZClassAdapter.CourseRZClassViewHolder> {
    private List<CourseRZDataBean> data = new ArrayList<>();
    private static Handler handler = new Handler();
    /**
     * Position of the last tapped header. -1 means no header has been tapped yet, so every row
     * starts closed.
     */
    private int selectedPosition = -1;
    /**
     * Filled by setAdapterDate and emptied by clearAdapterDate. The rows bound in onBindViewHolder
     * read from data instead.
     */
    private List<CourseRZListDataBean> data2 = new ArrayList<>();
    private Context context;

    public CourseRZClassAdapter(Context context, List<CourseRZDataBean> data) {
        this.context = context;
        this.data.addAll(data);
    }

    @Override
    public CourseRZClassViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View views = LayoutInflater.from(context).inflate(R.layout.item_course_rz_class, parent, false);
        return new CourseRZClassViewHolder(views);
    }

    @Override
    public void onBindViewHolder(CourseRZClassViewHolder holder, final int position) {
        final CourseRZDataBean courseRZDataBean = data.get(position);

        //分类id
        String id = courseRZDataBean.getId() + "";

        //分类名称
        String name = courseRZDataBean.getName();
        holder.tvNameCourseRZClass.setText(name);

        //分类内容
        List<CourseRZListDataBean> dykc = courseRZDataBean.getDykc();
        // A null or empty dykc list sets the nested adapter to null, so a recycled row does not
        // keep showing the previous category's entries.
        if (dykc != null && dykc.size() != 0) {
            // OVER_SCROLL_NEVER turns off the over-scroll effect on the nested list.
            holder.recyclerCourseRZClass.setOverScrollMode(View.OVER_SCROLL_NEVER);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            holder.recyclerCourseRZClass.setLayoutManager(linearLayoutManager);
            CourseRZListAdapter courseRZListAdapter = new CourseRZListAdapter(context, dykc);
            holder.recyclerCourseRZClass.setAdapter(courseRZListAdapter);
        } else {
            holder.recyclerCourseRZClass.setAdapter(null);
        }

        // Only the row at selectedPosition can be open, based on the flag stored in its bean. Every
        // other row is forced closed. Example: tap row 2 and it opens while the rest close. Tap row
        // 2 again and it closes.
        if (selectedPosition == position) {
            Boolean selected = holder.imgCourseRZClass.isSelected();
            if (courseRZDataBean.isSelected()) {
                holder.imgCourseRZClass.setSelected(true);
                holder.recyclerCourseRZClass.setVisibility(View.VISIBLE);
            } else {
                holder.imgCourseRZClass.setSelected(false);
                holder.recyclerCourseRZClass.setVisibility(View.GONE);
            }
        } else {
            // Clearing the flag on every row other than the last tapped one means a later tap
            // there starts from closed. Example: with row 2 open, tapping row 5 rebinds row 2
            // through this branch and resets its bean.
            courseRZDataBean.setSelected(false);
            holder.imgCourseRZClass.setSelected(false);
            holder.recyclerCourseRZClass.setVisibility(View.GONE);
        }

        holder.linearCourseRZClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the row when it differs from the last tapped row, and toggles it when it
                // is the same row. Example: with selectedPosition 2, tapping row 5 gives 2 != 5,
                // so true. Tapping row 5 again gives false || !true, so false.
                courseRZDataBean.setSelected(selectedPosition != position || !courseRZDataBean.isSelected());
                selectedPosition = position;
                // A full refresh is needed because the previously open row, wherever it sits, must
                // rebind in order to close.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class CourseRZClassViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linearCourseRZClass;
        private TextView tvNameCourseRZClass;
        private ImageView imgCourseRZClass;
        private RecyclerView recyclerCourseRZClass;

        public CourseRZClassViewHolder(View itemView) {
            super(itemView);

            linearCourseRZClass = (LinearLayout) itemView.findViewById(R.id.linearCourseRZClass);
            tvNameCourseRZClass = (TextView) itemView.findViewById(R.id.tvNameCourseRZClass);
            imgCourseRZClass = (ImageView) itemView.findViewById(R.id.imgCourseRZClass);
            recyclerCourseRZClass = (RecyclerView) itemView.findViewById(R.id.recyclerCourseRZClass);
        }
    }

    /**
     * Appends rather than replaces, so repeated calls accumulate until clearAdapterDate is called.
     * It then redraws every row.
     */
    public void setAdapterDate(List<CourseRZListDataBean> list) {
        data2.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Does not call notifyDataSetChanged, so this call alone does not redraw the list.
     */
    public void clearAdapterDate() {
        data2.clear();
    }
}
