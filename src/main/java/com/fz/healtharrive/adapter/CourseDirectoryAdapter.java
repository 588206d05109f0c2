/*
 * Lists a course's units and opens the unit player for the ones that can be viewed. is_see decides
 * both the look of a row and whether a tap does anything. The content type sent to
 * ModularCourseActivity is inferred from which of video, audio or details is present. The course
 * id comes from SpUtil storage rather than from the unit. loadMore appends rows for paging.
 */
package com.fz.healtharrive.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.ModularCourseActivity;
import com.fz.healtharrive.bean.coursedirectory.CourseDirectoryDataBean;
import com.fz.healtharrive.net.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class CourseDirectoryAdapter extends RecyclerView.Adapter<CourseDirectoryAdapter.CourseDirectoryViewHolder> {

    private Context context;
    /**
     * Filled by copying the constructor's list, so later changes to the caller's list are not
     * seen.
     */
    private List<CourseDirectoryDataBean> data=new ArrayList<>();

    public CourseDirectoryAdapter(Context context, List<CourseDirectoryDataBean> data) {
        this.context=context;
        this.data.addAll(data);
    }

    @NonNull
    @Override
    public CourseDirectoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_course_directory,parent,false);

        CourseDirectoryViewHolder courseDirectoryViewHolder=new CourseDirectoryViewHolder(view);

        return courseDirectoryViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CourseDirectoryViewHolder holder, int position) {
        final CourseDirectoryDataBean courseDirectoryDataBean = data.get(position);
        String name = courseDirectoryDataBean.getName();
        holder.tvNameCourseDirectory.setText(name);

        final int is_see = courseDirectoryDataBean.getIs_see();
        // Only is_see == 1 gets the white, dark-text style with tvCourseDirectory shown. Every
        // other value, including 0, gets the grey style with the image shown. Both branches set
        // every property because rows are recycled.
        if (is_see==1){
            holder.linearCourseDirectory.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.tvNameCourseDirectory.setTextColor(Color.parseColor("#333333"));
            holder.imgCourseDirectory.setVisibility(View.GONE);
            holder.tvCourseDirectory.setVisibility(View.VISIBLE);
        }else{
            holder.linearCourseDirectory.setBackgroundColor(Color.parseColor("#1A333333"));
            holder.tvNameCourseDirectory.setTextColor(Color.parseColor("#666666"));
            holder.imgCourseDirectory.setVisibility(View.VISIBLE);
            holder.tvCourseDirectory.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on rows whose is_see is not 1 do nothing.
                if (is_see==1){
                    Bundle bundle=new Bundle();

                    String id = courseDirectoryDataBean.getId();
                    String name = courseDirectoryDataBean.getName();
                    String details = courseDirectoryDataBean.getDetails();
                    String audio_url = courseDirectoryDataBean.getAudio_url();
                    String video_url = courseDirectoryDataBean.getVideo_url();
                    // Video wins over audio, and audio over details. A unit with both video and
                    // audio gets 3. A unit with none of the three gets no courseTypeInt key at
                    // all.
                    if (video_url!=null&&!"".equals(video_url)){
                        bundle.putInt("courseTypeInt",3);
                    }else if(audio_url!=null&&!"".equals(audio_url)){
                        bundle.putInt("courseTypeInt",2);
                    }else if(details!=null&&!"".equals(details)){
                        bundle.putInt("courseTypeInt",1);
                    }
                    // The course id is read from the stored "courseId" string, so it must be saved
                    // before this list is tapped. The unit's own id goes in courseUnitId.
                    String courseId = SpUtil.getInstance().getSpString("courseId");
                    bundle.putString("courseId",courseId);
                    bundle.putString("courseUnitId",id);
                    // The unit name is sent under the courseType key.
                    bundle.putString("courseType",name);
                    Intent intent=new Intent(context, ModularCourseActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Appends a page and redraws the whole list rather than notifying only the inserted range.
     */
    public void loadMore(List<CourseDirectoryDataBean> data){
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public class CourseDirectoryViewHolder extends RecyclerView.ViewHolder{

        private LinearLayout linearCourseDirectory;
        private TextView tvNameCourseDirectory;
        private ImageView imgCourseDirectory;
        private TextView tvCourseDirectory;

        public CourseDirectoryViewHolder(@NonNull View itemView) {
            super(itemView);
            linearCourseDirectory=(LinearLayout)itemView.findViewById(R.id.linearCourseDirectory);
            tvNameCourseDirectory=(TextView)itemView.findViewById(R.id.tvNameCourseDirectory);
            imgCourseDirectory=(ImageView) itemView.findViewById(R.id.imgCourseDirectory);
            tvCourseDirectory=(TextView)itemView.findViewById(R.id.tvCourseDirectory);
        }
    }
}
