/*
 * Shows search results for course units, each with a rounded cover, a name and a view count, and
 * sends taps to different screens based on the item's access flags. When is_see is 1, a tap opens
 * the modular course screen. Otherwise, when is_buy is 1, it opens a video or text screen chosen
 * by which content field is filled. Any other case shows a toast. Both opening routes build the
 * same bundle: courseTypeInt taken from the first non-empty of video, audio and details, plus the
 * course base id and the unit id.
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

import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.AuthenticationTxtActivity;
import com.fz.healtharrive.activity.AuthenticationVideoActivity;
import com.fz.healtharrive.activity.ModularCourseActivity;
import com.fz.healtharrive.bean.search.SearchSXBean;
import com.fz.healtharrive.net.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchTrainingAdapter extends RecyclerView.Adapter<SearchTrainingAdapter.SearchTrainingViewHolder> {

    /**
     * The adapter's own copy of the caller's items, filled once in the constructor.
     */
    private List<SearchSXBean>sx=new ArrayList<>();
    private Context context;

    public SearchTrainingAdapter(Context context,List<SearchSXBean>list){
        this.context=context;
        sx.addAll(list);
    }

    @Override
    public SearchTrainingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_search_sx,parent,false);
        SearchTrainingViewHolder viewHolder=new SearchTrainingViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SearchTrainingViewHolder holder, final int position) {
        final SearchSXBean searchSXBean=sx.get(position);
        final String id=searchSXBean.getId();

        //名称
        final String name=searchSXBean.getName();
        //图片
        String cover_url=searchSXBean.getCover_url();
        //被浏览量
        int view_num=searchSXBean.getView_num();
        // The shared ImageUtil instance draws the cover into the row's image view.
        ImageUtil.getInstance().loadRound6ImageView(context,cover_url,holder.imgSearchSx);
        holder.tvSearchSxTitle.setText(name);
        // Concatenating with "" makes the int a String, so setText does not read it as a resource
        // id.
        holder.tvSearchSxLookCount.setText(view_num+"");
        //点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // is_see is checked before is_buy, so a viewable item always goes to the modular
                // screen, whatever its purchase flag says.
                if(searchSXBean.getIs_see()==1){//可以查看
                    String course_base_id = searchSXBean.getCourse_base_id();
                    String course_unit_id = searchSXBean.getId();
                    String courseType = searchSXBean.getName();
                    String details = searchSXBean.getDetails();
                    String audio_url = searchSXBean.getAudio_url();
                    String video_url = searchSXBean.getVideo_url();
                    Bundle bundle = new Bundle();
                    // Priority is video (3), then audio (2), then details (1). For example, an
                    // empty video_url with a non-empty audio_url gives 2. When all three are null
                    // or empty, no courseTypeInt key is put at all.
                    if (video_url != null && !"".equals(video_url)) {
                        bundle.putInt("courseTypeInt", 3);
                    } else if (audio_url != null && !"".equals(audio_url)) {
                        bundle.putInt("courseTypeInt", 2);
                    } else if (details != null && !"".equals(details)) {
                        bundle.putInt("courseTypeInt", 1);
                    }

                    //多个目录
                    bundle.putString("courseId", course_base_id);
                    bundle.putString("courseUnitId", course_unit_id);
                    bundle.putString("courseType", courseType);
                    // The unit id is stored under both "courseUnitId" and "id".
                    bundle.putString("id", course_unit_id);
                    Intent intent = new Intent(context, ModularCourseActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                }else {
                    // This branch is reached only when is_see is not 1.
                    if(searchSXBean.getIs_buy()==1){//已经购买
                        String course_base_id = searchSXBean.getCourse_base_id();
                        String course_unit_id = searchSXBean.getId();
                        String courseType = searchSXBean.getName();
                        String details = searchSXBean.getDetails();
                        String audio_url = searchSXBean.getAudio_url();
                        String video_url = searchSXBean.getVideo_url();
                        Bundle bundle = new Bundle();
                        if (video_url != null && !"".equals(video_url)) {
                            bundle.putInt("courseTypeInt", 3);
                        } else if (audio_url != null && !"".equals(audio_url)) {
                            bundle.putInt("courseTypeInt", 2);
                        } else if (details != null && !"".equals(details)) {
                            bundle.putInt("courseTypeInt", 1);
                        }

                        //直接播放跳转到播放页面
                        bundle.putString("courseId", course_base_id);
                        bundle.putString("courseUnitId", course_unit_id);
                        bundle.putString("courseType", courseType);
                        bundle.putString("id", course_unit_id);
                        // Uses the same priority as courseTypeInt. Video and audio both open
                        // AuthenticationVideoActivity, and details opens
                        // AuthenticationTxtActivity. When all three fields are empty, no screen
                        // starts and the tap does nothing.
                        if (video_url != null && !"".equals(video_url)) {

                            Intent intent = new Intent(context, AuthenticationVideoActivity.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }else if (audio_url != null && !"".equals(audio_url)) {

                            Intent intent = new Intent(context, AuthenticationVideoActivity.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }else if (details != null && !"".equals(details)) {

                            Intent intent = new Intent(context, AuthenticationTxtActivity.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }

                    }else {
                        // Shown when neither is_see nor is_buy equals 1.
                        Toast.makeText(context,"您未购买此课程，请先购买",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return sx.size();
    }

    /**
     * Caches the row's views once per inflated item layout.
     */
    public class SearchTrainingViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgSearchSx;
        private TextView tvSearchSxTitle;
        private TextView tvSearchSxLookCount;
        private TextView tvSearchSxSource;

        public SearchTrainingViewHolder(View itemView) {
            super(itemView);
            imgSearchSx=itemView.findViewById(R.id.imgSearchSx);
            tvSearchSxTitle=itemView.findViewById(R.id.tvSearchSxTitle);
            tvSearchSxLookCount=itemView.findViewById(R.id.tvSearchSxLookCount);
            tvSearchSxSource=itemView.findViewById(R.id.tvSearchSxSource);
        }
    }
}
