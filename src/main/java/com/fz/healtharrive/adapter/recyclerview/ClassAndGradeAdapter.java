/*
 * Lists purchased courses, one row each with cover, name and type, and reports taps to the hosting
 * activity. The constructor copies the initial items and loadMore appends further pages.
 * onBindViewHolder fills each recycled row and attaches a click handler that calls
 * ClassAndGradeActivity.getClassQRCode with that row's course. The adapter is typed to that
 * activity rather than a plain Context because the click handler needs that method.
 */
package com.fz.healtharrive.adapter.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.ClassAndGradeActivity;
import com.fz.healtharrive.bean.coursepurchased.CoursePurChasedBase;
import com.fz.healtharrive.bean.coursepurchased.CoursePurChasedData;
import com.fz.healtharrive.bean.coursepurchased.CoursePurChasedType;
import com.fz.healtharrive.net.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的班级列表：每门已购课程一个班级，点击查看班主任微信二维码
 */
public class ClassAndGradeAdapter extends RecyclerView.Adapter<ClassAndGradeAdapter.ClassAndGradeViewHolder> {

    /**
     * Used both as the Context for inflating and image loading and as the receiver of row clicks.
     */
    private ClassAndGradeActivity context;
    private List<CoursePurChasedData> data = new ArrayList<>();

    public ClassAndGradeAdapter(ClassAndGradeActivity context, List<CoursePurChasedData> data) {
        this.context = context;
        // Copies the entries, so the caller's list can change afterwards without affecting the
        // rows; a null list throws.
        this.data.addAll(data);
    }

    @Override
    public ClassAndGradeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_class_and_grade, parent, false);
        return new ClassAndGradeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ClassAndGradeViewHolder holder, int position) {
        CoursePurChasedData coursePurChasedData = data.get(position);
        CoursePurChasedBase course_base = coursePurChasedData.getCourse_base();
        CoursePurChasedType course_type = coursePurChasedData.getCourse_type();
        // Either nested object can be null, so each gets its own branch, and each else branch
        // clears its views because a recycled holder still shows the last row bound to it.
        if (course_base != null) {
            //课程icon
            String cover_url = course_base.getCover_url();
            if (cover_url != null && !"".equals(cover_url)) {
                ImageUtil.getInstance().loadRound6ImageView(context, cover_url, holder.imgClassAndGrade);
            } else {
                holder.imgClassAndGrade.setImageDrawable(null);
            }
            //课程名
            holder.tvNameClassAndGrade.setText(course_base.getName());
        } else {
            holder.imgClassAndGrade.setImageDrawable(null);
            holder.tvNameClassAndGrade.setText("");
        }
        if (course_type != null) {
            //课程类型
            holder.tvTypeClassAndGrade.setText(course_type.getName());
        } else {
            holder.tvTypeClassAndGrade.setText("");
        }
        // A new listener replaces the old one on every bind and captures this row's course_base
        // and data item, so a recycled view never opens the previous row's class.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 没有课程信息时无法查询班级
                if (course_base != null) {
                    // The type id is read from the data item, not from course_type, so it is sent
                    // even when course_type is null; for example, a row whose base has id 7 sends
                    // 7, that item's type id and the base's name.
                    context.getClassQRCode(course_base.getId(), coursePurChasedData.getCourse_type_id(), course_base.getName());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Appends after the existing rows without dropping duplicates and redraws the whole list; an
     * empty list still triggers a redraw, and null throws.
     */
    public void loadMore(List<CoursePurChasedData> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public class ClassAndGradeViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgClassAndGrade;
        private TextView tvNameClassAndGrade;
        private TextView tvTypeClassAndGrade;

        public ClassAndGradeViewHolder(View itemView) {
            super(itemView);
            imgClassAndGrade = (ImageView) itemView.findViewById(R.id.imgClassAndGrade);
            tvNameClassAndGrade = (TextView) itemView.findViewById(R.id.tvNameClassAndGrade);
            tvTypeClassAndGrade = (TextView) itemView.findViewById(R.id.tvTypeClassAndGrade);
        }
    }
}
