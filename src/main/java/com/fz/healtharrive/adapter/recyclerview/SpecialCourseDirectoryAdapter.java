/*
 * Lists course directory entries, each row showing the entry name and its view count. The
 * constructor adds the given entries to the adapter's own list and also keeps a course id.
 */
package com.fz.healtharrive.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.bean.courselist.CourseDirectoryData;

import java.util.ArrayList;
import java.util.List;

public class SpecialCourseDirectoryAdapter extends RecyclerView.Adapter<SpecialCourseDirectoryAdapter.SpecialCourseDirectoryViewHolder> {
    private Context context;
    private List<CourseDirectoryData> data = new ArrayList<>();
    private String courseId;

    public SpecialCourseDirectoryAdapter(Context context, List<CourseDirectoryData> data, String courseId) {
        this.context = context;
        this.data.addAll(data);
        this.courseId = courseId;
    }

    @NonNull
    @Override
    public SpecialCourseDirectoryAdapter.SpecialCourseDirectoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_special_course, parent, false);

        return new SpecialCourseDirectoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SpecialCourseDirectoryAdapter.SpecialCourseDirectoryViewHolder holder, int position) {
        // position comes from getItemCount, which is the list size, so the get is always in range.
        CourseDirectoryData courseDirectoryData = data.get(position);

        String name = courseDirectoryData.getName();
        holder.tvSpecialCourseName.setText(name);

        int view_num = courseDirectoryData.getView_num();
        // The count is turned into a String first, because setText(int) would treat the number as
        // a string resource id.
        holder.tvSpecialCourseCount.setText(view_num+"");
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up four text views once per inflated row. Bind sets only the name and count, so the
     * time and status views keep whatever the layout gives them.
     */
    public class SpecialCourseDirectoryViewHolder extends RecyclerView.ViewHolder {

        private TextView tvSpecialCourseName;
        private TextView tvSpecialCourseTime;
        private TextView tvSpecialCourseCount;
        private TextView tvSpecialCourseStatus;

        public SpecialCourseDirectoryViewHolder(@NonNull View itemView) {
            super(itemView);

            tvSpecialCourseName = itemView.findViewById(R.id.tvSpecialCourseName);
            tvSpecialCourseTime = itemView.findViewById(R.id.tvSpecialCourseTime);
            tvSpecialCourseCount = itemView.findViewById(R.id.tvSpecialCourseCount);
            tvSpecialCourseStatus = itemView.findViewById(R.id.tvSpecialCourseStatus);
        }
    }
}
