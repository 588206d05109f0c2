/*
 * Shows course units found by a search as RecyclerView rows with a cover, title, audio length,
 * view count and the source course name. A tap first checks is_see. If is_see is 1,
 * ModularCourseActivity opens. Otherwise, if is_buy is 1, a video or text screen opens according
 * to which content is present. If neither is 1, a toast asks the user to buy the course. Both
 * opening paths fill the same bundle keys.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.ModularCourseActivity;
import com.fz.healtharrive.activity.OptimizationTxtActivity;
import com.fz.healtharrive.activity.OptimizationVideoActivity;
import com.fz.healtharrive.bean.search.SearchZTBean;
import com.fz.healtharrive.net.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchSpecialAdapter extends RecyclerView.Adapter<SearchSpecialAdapter.SearchSpecialViewHolder> {

    private Context context;
    private List<SearchZTBean> zt = new ArrayList<>();

    public SearchSpecialAdapter(Context context, List<SearchZTBean> data) {
        this.context = context;
        // data must not be null. Only references are copied into the adapter's own list.
        zt.addAll(data);
    }

    @NonNull
    @Override
    public SearchSpecialViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_search_zt, parent, false);
        return new SearchSpecialViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchSpecialViewHolder holder, int position) {
        SearchZTBean searchZTBean = zt.get(position);
        // The id read here is discarded. The click handler reads it again.
        searchZTBean.getId();
        //图片
        String cover_url = searchZTBean.getCover_url();
        //名称
        String name = searchZTBean.getName();
        //所属课程名称
        String course_base_name = searchZTBean.getCourse_base_name();
        //浏览量
        int view_num = searchZTBean.getView_num();
        //音频时长
        String audio_duration = searchZTBean.getAudio_duration();

        ImageUtil instance = ImageUtil.getInstance();
        // A null cover clears the drawable so a recycled row doesn't keep the previous unit's
        // picture. An empty string is not null and still goes to the loader.
        if (cover_url!=null) {
            instance.loadRound6ImageView(context,cover_url,holder.imgSearchZt);
        } else {
            holder.imgSearchZt.setImageDrawable(null);
        }
        holder.tvSearchZtTitle.setText(name);
        // The audio duration string is shown exactly as received.
        holder.tvSearchZtTime.setText(audio_duration);
        holder.tvSearchZtLookCount.setText(""+view_num);
        // The source course name is wrapped in a fixed prefix and book-title marks, so "X" shows
        // as "来自课程: 《X》".
        holder.tvSearchZtSource.setText("来自课程: 《"+course_base_name+"》");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // is_see is checked before is_buy, so a unit with is_see 1 opens
                // ModularCourseActivity whatever its purchase flag.
                int is_see = searchZTBean.getIs_see();
                Bundle bundle = new Bundle();
                if (is_see==1) {
                    String course_base_id = searchZTBean.getCourse_base_id();
                    String id = searchZTBean.getId();
                    String courseName = searchZTBean.getName();
                    String details = searchZTBean.getDetails();
                    String audio_url = searchZTBean.getAudio_url();
                    String video_url = searchZTBean.getVideo_url();
                    // The numeric kind goes under courseTypeInt with the same priority as in the
                    // other course adapter: video 3, audio 2, details 1. If none is present, the
                    // key is left out.
                    if (video_url!=null && !"".equals(video_url)){
                        bundle.putInt("courseTypeInt",3);
                    } else if (audio_url!=null&&!"".equals(audio_url)){
                        bundle.putInt("courseTypeInt",2);
                    } else if (details!=null && !"".equals(details)){
                        bundle.putInt("courseTypeInt",1);
                    }
                    // courseId holds the parent course id, while courseUnitId and id both hold the
                    // unit id. The string key courseType holds the unit name, not the kind.
                    bundle.putString("courseId", course_base_id);
                    bundle.putString("courseUnitId", id);
                    bundle.putString("courseType", courseName);
                    bundle.putString("id", id);
                    Intent intent = new Intent(context, ModularCourseActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else if (searchZTBean.getIs_buy()==1){
                    String course_base_id = searchZTBean.getCourse_base_id();
                    String id = searchZTBean.getId();
                    String courseName = searchZTBean.getName();
                    String details = searchZTBean.getDetails();
                    String audio_url = searchZTBean.getAudio_url();
                    String video_url = searchZTBean.getVideo_url();
                    if (video_url!=null && !"".equals(video_url)){
                        bundle.putInt("courseTypeInt",3);
                    } else if (audio_url!=null&&!"".equals(audio_url)){
                        bundle.putInt("courseTypeInt",2);
                    } else if (details!=null && !"".equals(details)){
                        bundle.putInt("courseTypeInt",1);
                    }
                    bundle.putString("courseId", course_base_id);
                    bundle.putString("courseUnitId", id);
                    bundle.putString("courseType", courseName);
                    bundle.putString("id", id);
                    // Video and audio both open OptimizationVideoActivity, and details alone opens
                    // OptimizationTxtActivity. When all three are empty, no screen opens and no
                    // message is shown.
                    if (video_url!=null && !"".equals(video_url)){
                       Intent intent = new Intent(context, OptimizationVideoActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if (audio_url!=null&&!"".equals(audio_url)){
                       Intent intent = new Intent(context, OptimizationVideoActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if (details!=null && !"".equals(details)){
                        Intent intent = new Intent(context, OptimizationTxtActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }else {
                        // This is reached only when is_see and is_buy are both not 1. It shows a
                        // short toast and opens nothing.
                        Toast.makeText(context, "您未购买此课程，请先购买", Toast.LENGTH_SHORT).show();
                    }
                }
        });

    }

    @Override
    public int getItemCount() {
        return zt.size();
    }

    /**
     * Holds the row's views, looked up once per inflated row.
     */
    public class SearchSpecialViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgSearchZt;
        private TextView tvSearchZtTitle;
        private TextView tvSearchZtTime;
        private TextView tvSearchZtLookCount;
        private TextView tvSearchZtSource;

        public SearchSpecialViewHolder(@NonNull View itemView) {
            super(itemView);

            imgSearchZt = (ImageView) itemView.findViewById(R.id.imgSearchZt);
            tvSearchZtTitle = (TextView) itemView.findViewById(R.id.tvSearchZtTitle);
            tvSearchZtTime = (TextView) itemView.findViewById(R.id.tvSearchZtTime);
            tvSearchZtLookCount = (TextView) itemView.findViewById(R.id.tvSearchZtLookCount);
            tvSearchZtSource = (TextView) itemView.findViewById(R.id.tvSearchZtSource);
        }
    }
}
