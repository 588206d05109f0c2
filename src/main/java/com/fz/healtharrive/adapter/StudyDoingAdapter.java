/*
 * Binds in-progress learning items to item_study_doing rows, each showing a name and a cover
 * image. Tapping a row opens an activity chosen by three things: the item's type, its course type
 * id and which content field is filled. The constructor copies the caller's items into the
 * adapter's own list. Each bind installs a click listener that builds a Bundle of extras. The same
 * video, then audio, then text priority sets both the content-type extra and the destination
 * activity.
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

import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.AuthenticationTxtActivity;
import com.fz.healtharrive.activity.AuthenticationVideoActivity;
import com.fz.healtharrive.activity.FreeJTKDNewActivity;
import com.fz.healtharrive.activity.JTKDTxtActivity;
import com.fz.healtharrive.activity.ModularCourseActivity;
import com.fz.healtharrive.activity.OptimizationTxtActivity;
import com.fz.healtharrive.activity.OptimizationVideoActivity;
import com.fz.healtharrive.bean.homelearn.HomeLearnBean;
import com.fz.healtharrive.net.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * description : 正在学习的adapter
 */

public class StudyDoingAdapter extends RecyclerView.Adapter<StudyDoingAdapter.StudyDoingViewHolder>{
    private Context context;
    /**
     * Nothing in this class changes the list after construction, so getItemCount always returns
     * the size copied in by the constructor.
     */
    private List<HomeLearnBean> list  = new ArrayList<>();
    public StudyDoingAdapter(Context context, List<HomeLearnBean> list) {
        this.context=context;
        // A null argument makes addAll throw NullPointerException; an empty list gives a
        // RecyclerView with no rows.
        this.list.addAll(list);
    }

    /**
     * RecycleView创建时回调
     */
    @Override
    public StudyDoingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the row's XML layout params while leaving
        // it to RecyclerView to attach the view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_study_doing,parent,false);
        StudyDoingViewHolder studyDoingViewHolder = new StudyDoingViewHolder(view);
        return studyDoingViewHolder;
    }

    /**
     * 每个条目是回调的方法
     */
    @Override
    public void onBindViewHolder(StudyDoingViewHolder holder, int position) {
        //得到当前条目的数据
        final HomeLearnBean homeLearnBean = list.get(position);
        // A null entry skips binding, so the recycled holder keeps the text and image of whatever
        // item it showed before; the click listener below returns early for it.
        if (homeLearnBean!=null){
            //课程ID
            homeLearnBean.getId();
            //课程的名字或者音频的名字或者文本的名字
            String learnName = homeLearnBean.getName();
            // 设置名字
            holder.tvStudyDoing.setText(learnName);
            //设置图片（课程的封面图 或者音频的封面图）
            final String coverUrl = homeLearnBean.getCover_url();
            // The course cover wins over the audio cover, and only null counts as missing here. An
            // empty cover_url is still passed to the image loader, unlike the click logic, which
            // also treats "" as absent.
            if (coverUrl != null) {
                ImageUtil.getInstance().loadRound6ImageView(context,coverUrl,holder.imgStudyDoing);
            }else{
                //音频封面图
                String audioCover = homeLearnBean.getAudio_cover();
                if (audioCover != null) {
                    ImageUtil.getInstance().loadRound6ImageView(context,audioCover,holder.imgStudyDoing);
                }else{
                    // Clearing the drawable stops a recycled holder from keeping the previous
                    // item's picture when neither cover is present.
                    holder.imgStudyDoing.setImageDrawable(null);
                }
            }

        }

        // A new listener is set on every bind and captures this position's bean, so a recycled
        // holder opens the item it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (homeLearnBean == null) {
                    return;
                }
                Bundle bundle=new Bundle();
                //学习类型
                int resultType = homeLearnBean.getType();
                // Type 0 items send their own id as courseId and an integer courseType. The other
                // types send the course base id as courseId and the name as the String courseType.
                if (resultType==0){
                    //1.课程ID
                    bundle.putString("courseId",homeLearnBean.getId());
                    //得到三种数据的内容
                    String details = homeLearnBean.getDetails();
                    String audio_url = homeLearnBean.getAudio_url();
                    String video_url = homeLearnBean.getVideo_url();
                    // Video beats audio, which beats text. For example, an item with both a
                    // video_url and an audio_url gets courseType 3. If all three are null or
                    // empty, no courseType key is put at all.
                    if (video_url!=null && !"".equals(video_url)){
                        //表示是视频
                        bundle.putInt("courseType",3);
                    }else if (audio_url!=null && !"".equals(audio_url)){
                        //表示是音频
                        bundle.putInt("courseType",2);
                    }else if (details!=null && !"".equals(details)){
                        //表示是文本
                        bundle.putInt("courseType",1);
                    }

                    bundle.putInt("jtkdType",homeLearnBean.getCourse_type_id());

                    // Video and audio both open FreeJTKDNewActivity, which tells them apart by
                    // courseType. Text opens JTKDTxtActivity. With no content at all, nothing is
                    // started.
                    if ((video_url!=null && !"".equals(video_url))||(audio_url!=null && !"".equals(audio_url))){
                        Intent videoIntent = new Intent(context, FreeJTKDNewActivity.class);
                        videoIntent.putExtras(bundle);
                        context.startActivity(videoIntent);
                    }else if (details!=null && !"".equals(details)){
                        Intent txtIntent = new Intent(context, JTKDTxtActivity.class);
                        txtIntent.putExtras(bundle);
                        context.startActivity(txtIntent);
                    }
                }else{
                    //课程类型
                    int course_type_id = homeLearnBean.getCourse_type_id();
                    //1.课程包ID
                    String courseBaseId = homeLearnBean.getCourse_base_id();
                    //2.课程ID
                    String courseChildId = homeLearnBean.getId();
                    //3.课程名
                    String courseType = homeLearnBean.getName();
                    //得到三种数据的内容
                    String details = homeLearnBean.getDetails();
                    String audio_url = homeLearnBean.getAudio_url();
                    String video_url = homeLearnBean.getVideo_url();

                    // The same priority as the type 0 branch, but stored under courseTypeInt,
                    // because courseType carries the name in this branch.
                    if (video_url!=null && !"".equals(video_url)){
                        //表示播放的是视频
                        bundle.putInt("courseTypeInt",3);
                    }else if (audio_url!=null && !"".equals(audio_url)){
                        //表示播放的是音频
                        bundle.putInt("courseTypeInt",2);
                    }else if (details!=null && !"".equals(details)){
                        //表示是文本
                        bundle.putInt("courseTypeInt",1);
                    }

                    // courseId carries the parent course base id here. The item's own id is
                    // repeated under courseUnitId, courseDYCourseId and id.
                    bundle.putString("courseId",courseBaseId);
                    bundle.putString("courseUnitId",courseChildId);
                    bundle.putString("courseDYCourseId",courseChildId);
                    bundle.putString("courseType",courseType);
                    bundle.putString("id",courseChildId);

                    //根据课程类型进入不同的页面
                    if (course_type_id==2 || course_type_id==3){
                        // Video and audio open the same activity; only courseTypeInt (3 or 2)
                        // tells them apart there.
                        if ((video_url!=null && !"".equals(video_url))){
                            //表示播放的是视频
                            Intent videoIntent = new Intent(context, OptimizationVideoActivity.class);
                            videoIntent.putExtras(bundle);
                            context.startActivity(videoIntent);
                        }else if (audio_url!=null && !"".equals(audio_url)){
                            Intent videoIntent = new Intent(context, OptimizationVideoActivity.class);
                            videoIntent.putExtras(bundle);
                            context.startActivity(videoIntent);
                        }else if (details!=null && !"".equals(details)){
                            //表示是文本
                            Intent txtIntent = new Intent(context, OptimizationTxtActivity.class);
                            txtIntent.putExtras(bundle);
                            context.startActivity(txtIntent);
                        }

                    }else if (course_type_id==4
                            || course_type_id==5
                            || course_type_id==24){
                        // Same content dispatch as the Optimization branch, but with the
                        // Authentication activities; with no content filled, nothing is started.
                        if ((video_url!=null && !"".equals(video_url))){
                            //表示播放的是视频
                            Intent videoIntent = new Intent(context, AuthenticationVideoActivity.class);
                            videoIntent.putExtras(bundle);
                            context.startActivity(videoIntent);
                        }else if (audio_url!=null && !"".equals(audio_url)){
                            //表示播放的是音频
                            Intent videoIntent = new Intent(context, AuthenticationVideoActivity.class);
                            videoIntent.putExtras(bundle);
                            context.startActivity(videoIntent);
                        }else if (details!=null && !"".equals(details)){
                            //表示是文本
                            Intent txtIntent = new Intent(context, AuthenticationTxtActivity.class);
                            txtIntent.putExtras(bundle);
                            context.startActivity(txtIntent);
                        }
                    }else{
                        //其他课程
                        Intent txtIntent = new Intent(context, ModularCourseActivity.class);
                        txtIntent.putExtras(bundle);
                        context.startActivity(txtIntent);
                    }
                }
            }
        });
    }

    /**
     * 当条数变化时回调
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * ViewHolder
     */
    public class StudyDoingViewHolder extends RecyclerView.ViewHolder{
        //课程的名字
        private TextView tvStudyDoing;
        //课程的封面图
        private ImageView imgStudyDoing;
        public StudyDoingViewHolder(View view){
            super(view);
            // The ids must exist in item_study_doing, otherwise findViewById returns null and the
            // first setText or image load in onBindViewHolder fails.
            imgStudyDoing=view.findViewById(R.id.imgStudyDoing);
            tvStudyDoing=view.findViewById(R.id.tvStudyDoing);
        }
    }

}
