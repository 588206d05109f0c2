/*
 * Shows a list of course reviews, each with an avatar, nickname, star score and text. Rows are
 * bound directly from CourseWordDataBean entries copied in at construction. loadMore appends later
 * pages.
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
import com.fz.healtharrive.bean.courseword.CourseWordDataBean;
import com.fz.healtharrive.net.ImageUtil;
import com.fz.healtharrive.weight.StarBar;

import java.util.ArrayList;
import java.util.List;

public class CourseWordAdapter extends RecyclerView.Adapter<CourseWordAdapter.CourseWordViewHolder> {

    private Context context;
    /**
     * A copy of the constructor's list; callers must go through loadMore to add rows.
     */
    private List<CourseWordDataBean> data=new ArrayList<>();

    public CourseWordAdapter(Context context, List<CourseWordDataBean> data) {
        this.context=context;
        this.data.addAll(data);
    }

    @NonNull
    @Override
    public CourseWordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_course_word,parent,false);
        CourseWordViewHolder courseWordViewHolder=new CourseWordViewHolder(view);
        return courseWordViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CourseWordViewHolder holder, int position) {
        CourseWordDataBean courseWordDataBean = data.get(position);

        String avatar = courseWordDataBean.getAvatar();
            // The avatar is loaded as a circle. A null avatar skips the load, and the view is
            // cleared.
            if (avatar!=null){
                ImageUtil.getInstance().loadCircleImageView(context,avatar,holder.imgAvatarCourseWord);
            } else {
                holder.imgAvatarCourseWord.setImageDrawable(null);
            }
        String nickname = courseWordDataBean.getNickname();
        holder.tvNameCourseWord.setText(nickname);

        int score_num = courseWordDataBean.getScore_num();
        // The raw score_num is passed to StarBar without scaling or range checks here.
        holder.starBarCourseWord.setStarMark(score_num);

        String content = courseWordDataBean.getContent();
        // The content is set even when null, so a recycled row never keeps old text.
        holder.tvBodyCourseWord.setText(content);



        // Every row shows the same fixed time label; no time field from the bean is used.
        holder.tvTimeCourseWord.setText("刚刚");
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Appends to the copied list and redraws everything with notifyDataSetChanged.
     */
    public void loadMore(List<CourseWordDataBean> data){
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Holds the review row's child views, looked up once when the row is inflated.
     */
    public class CourseWordViewHolder extends RecyclerView.ViewHolder{

        private ImageView imgAvatarCourseWord;
        private TextView tvNameCourseWord;
        private TextView tvTimeCourseWord;
        private StarBar starBarCourseWord;
        private TextView tvBodyCourseWord;

        public CourseWordViewHolder(@NonNull View itemView) {
            super(itemView);
            imgAvatarCourseWord=(ImageView)itemView.findViewById(R.id.imgAvatarCourseWord);
            tvNameCourseWord=(TextView)itemView.findViewById(R.id.tvNameCourseWord);
            tvTimeCourseWord=(TextView)itemView.findViewById(R.id.tvTimeCourseWord);
            starBarCourseWord=(StarBar)itemView.findViewById(R.id.starBarCourseWord);
            tvBodyCourseWord=(TextView)itemView.findViewById(R.id.tvBodyCourseWord);
        }
    }
}
