/*
 * Shows courses found by a search as RecyclerView rows with a cover, title and view count. A tap
 * picks a course kind and a screen from which content fields are non-empty. Video is checked
 * before audio, and audio before text details. The bundle carries courseId, courseType and
 * jtkdType.
 */
package com.fz.healtharrive.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.FreeJTKDNewActivity;
import com.fz.healtharrive.activity.JTKDTxtActivity;
import com.fz.healtharrive.bean.search.SearchJTKDBean;
import com.fz.healtharrive.net.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchJTKDAdapter extends RecyclerView.Adapter<SearchJTKDAdapter.SearchJTKDViewHolder> {

    private Context context;
    private List<SearchJTKDBean> jtkd = new ArrayList<>();

    public SearchJTKDAdapter(Context context, List<SearchJTKDBean> data) {
        this.context = context;
        // data must not be null. Only references are copied into the adapter's own list.
        jtkd.addAll(data);
    }

    @NonNull
    @Override
    public SearchJTKDViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_search_jtkd, parent, false);
        return new SearchJTKDAdapter.SearchJTKDViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchJTKDViewHolder holder, int position) {
        SearchJTKDBean searchJTKDBean = jtkd.get(position);
        // The id read here is discarded. The click handler reads the id again when the row is
        // tapped.
        searchJTKDBean.getId();
        String name = searchJTKDBean.getName();
        int view_num = searchJTKDBean.getView_num();
        String cover_url = searchJTKDBean.getCover_url();
        // The cover uses the plain loader, without the rounding used by the other search adapters.
        ImageUtil.getInstance().loadImageView(context, cover_url, holder.imgSearchCourse);
        holder.tvSearchCourseTitle.setText(name);
        // The int is turned into a String first so setText doesn't read it as a resource id.
        holder.tvSearchCourseLookCount.setText("" + view_num);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String id = searchJTKDBean.getId();
                Bundle bundle = new Bundle();
                bundle.putString("courseId", id);
                String details = searchJTKDBean.getDetails();
                String audio_url = searchJTKDBean.getAudio_url();
                String video_url = searchJTKDBean.getVideo_url();
                // The first non-empty field sets courseType: video gives 3, audio gives 2, details
                // gives 1. If all three are empty, no courseType key is written.
                if (video_url!=null && !"".equals(video_url)){
                    bundle.putInt("courseType",3);
                } else if (audio_url!=null&&!"".equals(audio_url)){
                    bundle.putInt("courseType",2);
                } else if (details!=null && !"".equals(details)){
                    bundle.putInt("courseType",1);
                }
                // course_type_id is passed as jtkdType on every tap, whichever screen opens.
                bundle.putInt("jtkdType",searchJTKDBean.getCourse_type_id());
                //视频或音频不为空时进入播放页，否则有图文时进入图文页
                if ((video_url!=null && !"".equals(video_url)) || (audio_url!=null&&!"".equals(audio_url))){
                    Intent intent = new Intent(context, FreeJTKDNewActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else if (details!=null && !"".equals(details)){
                    Intent intent = new Intent(context, JTKDTxtActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return jtkd.size();
    }

    /**
     * Holds the row's views, looked up once per inflated row.
     */
    public class SearchJTKDViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgSearchCourse;
        private TextView tvSearchCourseStudied;
        private TextView tvSearchCourseTitle;
        private TextView tvSearchCourseLookCount;

        public SearchJTKDViewHolder(@NonNull View itemView) {
            super(itemView);

            imgSearchCourse = (ImageView) itemView.findViewById(R.id.imgSearchCourse);
            tvSearchCourseStudied = (TextView) itemView.findViewById(R.id.tvSearchCourseStudied);
            tvSearchCourseTitle = (TextView) itemView.findViewById(R.id.tvSearchCourseTitle);
            tvSearchCourseLookCount = (TextView) itemView.findViewById(R.id.tvSearchCourseLookCount);
        }
    }
}
