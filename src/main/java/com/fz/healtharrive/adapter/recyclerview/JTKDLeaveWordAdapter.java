/*
 * Shows a list of course comments, each row with an avatar, nickname, star score and text, bound
 * from JTKDCourseDataListBean items held in the adapter's own list. The constructor fills that
 * list, and loadMore appends later pages and refreshes every row.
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
import com.fz.healtharrive.bean.courseleaveword.JTKDCourseDataListBean;
import com.fz.healtharrive.net.ImageUtil;
import com.fz.healtharrive.weight.StarBar;

import java.util.ArrayList;
import java.util.List;

public class JTKDLeaveWordAdapter extends RecyclerView.Adapter<JTKDLeaveWordAdapter.JTKDLeaveWordViewHolder> {

    private Context context;

    /**
     * The adapter owns this list; the constructor adds the given items to it, so afterwards only
     * loadMore changes what is shown.
     */
    private List<JTKDCourseDataListBean> data = new ArrayList<>();

    public JTKDLeaveWordAdapter(Context context, List<JTKDCourseDataListBean> data) {
        this.context = context;
        this.data.addAll(data);
    }

    @Override
    public JTKDLeaveWordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_course_word, parent, false);

        return new JTKDLeaveWordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(JTKDLeaveWordViewHolder holder, int position) {

        JTKDCourseDataListBean jtkdCourseDataBean = data.get(position);

        String avatar = jtkdCourseDataBean.getAvatar();

        // A null avatar clears the image, so a reused holder does not keep another commenter's
        // picture.
        if (avatar != null) {
            ImageUtil.getInstance().loadCircleImageView(context,
                    avatar, holder.imgAvatarCourseWord);
        } else {
            holder.imgAvatarCourseWord.setImageDrawable(null);
        }

        String nickname = jtkdCourseDataBean.getNickname();
        holder.tvNameCourseWord.setText(nickname);

        int score_num = jtkdCourseDataBean.getScore_num();
        // The integer score is passed straight to StarBar.setStarMark.
        holder.starBarCourseWord.setStarMark(score_num);

        String content = jtkdCourseDataBean.getContent();
        holder.tvBodyCourseWord.setText(content);

        // The time label is the fixed text "刚刚" for every row; no time field of the bean is read.
        holder.tvTimeCourseWord.setText("刚刚");

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds the five row views, found once when the row is inflated.
     */
    public class JTKDLeaveWordViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgAvatarCourseWord;
        private TextView tvNameCourseWord;
        private TextView tvTimeCourseWord;
        private StarBar starBarCourseWord;
        private TextView tvBodyCourseWord;

        public JTKDLeaveWordViewHolder(View itemView) {
            super(itemView);

            imgAvatarCourseWord = (ImageView) itemView.findViewById(R.id.imgAvatarCourseWord);
            tvNameCourseWord = (TextView) itemView.findViewById(R.id.tvNameCourseWord);
            tvTimeCourseWord = (TextView) itemView.findViewById(R.id.tvTimeCourseWord);
            starBarCourseWord = (StarBar) itemView.findViewById(R.id.starBarCourseWord);
            tvBodyCourseWord = (TextView) itemView.findViewById(R.id.tvBodyCourseWord);

        }
    }

    /**
     * Appends after the existing rows, so earlier positions stay valid, then redraws all rows.
     */
    public void loadMore(List<JTKDCourseDataListBean> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }
}
