/*
 * Renders the comments on a community post: avatar, nickname, like count and state, a relative
 * posting time, a member-level badge and the comment text. Each bind sets every view it touches in
 * both branches of each check, so a recycled row never keeps data from an earlier comment. Tapping
 * the like icon does not change the row itself. It posts a sticky EventBus event holding the
 * comment id, and any update is left to whichever subscriber handles that event.
 */
package com.fz.healtharrive.adapter.recyclerview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.bean.EventPraiseCommunityCommentBean;
import com.fz.healtharrive.bean.community.CommunityCommentDataBean;
import com.fz.healtharrive.net.ImageUtil;
import com.fz.healtharrive.util.number.FormatBigNum;
import com.fz.healtharrive.util.time.CalendarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommunityCommentAdapter extends RecyclerView.Adapter<CommunityCommentAdapter.CommunityCommentViewHolder> {
    /**
     * Private copy of the constructor's list. A null list would make addAll throw, and caller
     * changes after construction are not reflected.
     */
    private List<CommunityCommentDataBean> list = new ArrayList<>();
    private Context context;

    public CommunityCommentAdapter(Context context, List<CommunityCommentDataBean> list) {
        this.context = context;
        this.list.addAll(list);
    }

    @Override
    public CommunityCommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View views = LayoutInflater.from(context).inflate(R.layout.item_community_comment, parent, false);
        return new CommunityCommentViewHolder(views);
    }

    @Override
    public void onBindViewHolder(CommunityCommentViewHolder holder, int position) {
        final CommunityCommentDataBean communityCommentDataBean = list.get(position);

        //头像
        String pic = communityCommentDataBean.getPic();
        // A null or empty avatar URL skips loading and clears the image view.
        if (pic != null && !"".equals(pic)) {
            ImageUtil.getInstance().loadCircleImageView(context, pic, holder.imgAvatarCommunityComment);
        } else {
            holder.imgAvatarCommunityComment.setImageDrawable(null);
        }

        //昵称
        String name = communityCommentDataBean.getName();
        holder.tvNameCommunityComment.setText(name);

        //点赞数
        int give_like_num = communityCommentDataBean.getGive_like_num();
        // A count of -1 is treated as missing and shown as 0. Any other value, including 0, is
        // turned into a string by concatenation and passed through FormatBigNum.formatBigNum for
        // display.
        if (give_like_num != -1) {
            String newCount = FormatBigNum.formatBigNum(give_like_num + "");
            holder.tvCountCommunityComment.setText(newCount);
        } else {
            holder.tvCountCommunityComment.setText("0");
        }

        //点赞
        int like_status = communityCommentDataBean.getLike_status();
        // Only like_status 1 marks the icon selected. Any other value shows it unselected, and the
        // else branch is needed to clear a selection left on a recycled row.
        if (like_status == 1) {
            holder.imgPraiseCommunityComment.setSelected(true);
        } else {
            holder.imgPraiseCommunityComment.setSelected(false);
        }

        //发布时间
        String created_at = communityCommentDataBean.getCreated_at();
        // created_at has to be in this pattern for CalendarUtil.getStringToDate, whose Long result
        // is then passed to DateUtils as a time in milliseconds.
        String timeFormatDateTime = "yyyy-MM-dd HH:mm:ss";
        Long stringToDate = CalendarUtil.getStringToDate(created_at, timeFormatDateTime);
        // DateUtils.getRelativeTimeSpanString compares the given time with the current time and
        // returns a phrase relative to now, in the device locale.
        String timeText = android.text.format.DateUtils.getRelativeTimeSpanString(stringToDate).toString();
        // A result made only of digits, or an empty one, is shown as 刚刚. Any other phrase is shown
        // unchanged.
        if (timeText.matches("\\d*")) {
            holder.tvTimeCommunityComment.setText("刚刚");
        } else {
            holder.tvTimeCommunityComment.setText(timeText);
        }

        //会员等级
        int level_id = communityCommentDataBean.getLevel_id();
        Resources resources = context.getResources();
        // Only levels 1–4, 7 and 8 have a badge. Any other value hides the badge view.
        switch (level_id) {
            case 1:
                // Each badge case sets VISIBLE again because a recycled row may have been hidden
                // earlier by the default branch.
                holder.imgLevelCommunityComment.setVisibility(View.VISIBLE);
                Drawable drawable1 = resources.getDrawable(R.mipmap.health_member_vip);
                holder.imgLevelCommunityComment.setImageDrawable(drawable1);
                break;
            case 2:
                holder.imgLevelCommunityComment.setVisibility(View.VISIBLE);
                Drawable drawable2 = resources.getDrawable(R.mipmap.health_member_consultant);
                holder.imgLevelCommunityComment.setImageDrawable(drawable2);
                break;
            case 3:
                holder.imgLevelCommunityComment.setVisibility(View.VISIBLE);
                Drawable drawable3 = resources.getDrawable(R.mipmap.health_member_health_supervisor);
                holder.imgLevelCommunityComment.setImageDrawable(drawable3);
                break;
            case 4:
                holder.imgLevelCommunityComment.setVisibility(View.VISIBLE);
                Drawable drawable4 = resources.getDrawable(R.mipmap.health_member_learning_center);
                holder.imgLevelCommunityComment.setImageDrawable(drawable4);
                break;
            case 7:
                holder.imgLevelCommunityComment.setVisibility(View.VISIBLE);
                Drawable drawable7 = resources.getDrawable(R.mipmap.health_member_optimization);
                holder.imgLevelCommunityComment.setImageDrawable(drawable7);
                break;
            case 8:
                holder.imgLevelCommunityComment.setVisibility(View.VISIBLE);
                Drawable drawable8 = resources.getDrawable(R.mipmap.health_member_partner);
                holder.imgLevelCommunityComment.setImageDrawable(drawable8);
                resources.getDrawable(R.drawable.round_yellow_topleft_bottomright_8);
                break;
            default:
                // GONE, unlike INVISIBLE, also removes the badge's space from the row layout.
                holder.imgLevelCommunityComment.setVisibility(View.GONE);
                break;
        }

        //评论内容
        String details = communityCommentDataBean.getDetails();
        holder.tvBodyCommunityComment.setText(details);

        //点赞
        holder.imgPraiseCommunityComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bean was captured when this row was bound, so the event names the comment
                // the row currently shows.
                String id = communityCommentDataBean.getId();
                EventPraiseCommunityCommentBean eventPraiseCommunityCommentBean = new EventPraiseCommunityCommentBean();
                eventPraiseCommunityCommentBean.setMessage(id);
                // Sticky posting keeps this event available to subscribers that register after the
                // tap, not only to those already registered.
                EventBus.getDefault().postSticky(eventPraiseCommunityCommentBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up each child view once when the row is created, so every later bind reuses the same
     * references.
     */
    public class CommunityCommentViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgAvatarCommunityComment;
        private TextView tvNameCommunityComment;
        private ImageView imgLevelCommunityComment;
        private TextView tvTimeCommunityComment;
        private TextView tvCountCommunityComment;
        private ImageView imgPraiseCommunityComment;
        private TextView tvBodyCommunityComment;

        public CommunityCommentViewHolder(View itemView) {
            super(itemView);

            imgAvatarCommunityComment = (ImageView) itemView.findViewById(R.id.imgAvatarCommunityComment);
            tvNameCommunityComment = (TextView) itemView.findViewById(R.id.tvNameCommunityComment);
            imgLevelCommunityComment = (ImageView) itemView.findViewById(R.id.imgLevelCommunityComment);
            tvTimeCommunityComment = (TextView) itemView.findViewById(R.id.tvTimeCommunityComment);
            tvCountCommunityComment = (TextView) itemView.findViewById(R.id.tvCountCommunityComment);
            imgPraiseCommunityComment = (ImageView) itemView.findViewById(R.id.imgPraiseCommunityComment);
            tvBodyCommunityComment = (TextView) itemView.findViewById(R.id.tvBodyCommunityComment);
        }
    }
}
