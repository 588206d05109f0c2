/*
 * Binds community posts from CommunityDynamicData into item_community1 rows of a RecyclerView. For
 * each position, onBindViewHolder fills in several parts of the row: the avatar and name, a badge
 * chosen from the level ID, the date part of the creation time, and the post text. It also fills
 * up to three picture layouts and the comment and like counts, then attaches a click handler. The
 * click handler stores the post ID and content through SpUtil and opens CommunityDetailsActivity.
 * The adapter keeps its own list, which the constructor fills and loadMore extends; getItemCount
 * reports that list's size.
 */
package com.fz.healtharrive.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.CommunityDetailsActivity;
import com.fz.healtharrive.bean.communitydynamic.CommunityDynamicData;
import com.fz.healtharrive.net.ImageUtil;
import com.fz.healtharrive.net.SpUtil;
import com.fz.healtharrive.util.radiusimage.RadiusImageView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerCommunityAdapter1 extends RecyclerView.Adapter<RecyclerCommunityAdapter1.CommunityViewHolder> {

    private Context context;
    /**
     * The adapter owns this list: the constructor and loadMore copy entries in with addAll, so
     * later adds or removes on a caller's list do not reach it. A null argument makes addAll throw
     * NullPointerException.
     */
    private List<CommunityDynamicData> data = new ArrayList<>();

    public RecyclerCommunityAdapter1(Context context, List<CommunityDynamicData> data) {
        this.context = context;
        this.data.addAll(data);
    }

    @Override
    public CommunityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params but
        // leaves attaching the view to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_community1, parent, false);
        CommunityViewHolder holder = new CommunityViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(CommunityViewHolder holder, int position) {
        CommunityDynamicData bean = data.get(position);
        // A null entry skips every step below, so no text, image, visibility or click listener is
        // set for that position.
        if (bean != null) {
            //社区动态ID
            String id = bean.getId();
            String pic = bean.getPic();
            // A null or empty avatar address clears the image instead of loading one, so a reused
            // row does not show the previous poster's avatar.
            if (pic != null && !"".equals(pic)) {
                //头像地址
                ImageUtil.getInstance().loadCircleImageView(context, pic, holder.imgCommunityHead);
            } else {
                holder.imgCommunityHead.setImageDrawable(null);
            }
            //用户昵称
            String name = bean.getName();
            holder.tvCommunityName.setText(name);
            //用户等级名称
            String level_name = bean.getLevel_name();
            //用户等级ID  1为VIP会员，2为营养顾问，3为健康管家，4为学习中心
            int level_id = bean.getLevel_id();
            Resources resources = context.getResources();
            // The badge depends on the level ID. IDs 1 to 4 are the roles listed in the comment
            // above, and 7 and 8 have their own drawables. Any other ID hides the badge view.
            switch (level_id) {
                case 1:
                    // Each badge case sets VISIBLE again because a recycled holder may still have
                    // the badge hidden from an earlier row.
                    holder.imgCommunityStatus.setVisibility(View.VISIBLE);
                    Drawable vip = resources.getDrawable(R.mipmap.health_member_vip);
                    holder.imgCommunityStatus.setImageDrawable(vip);
                    break;
                case 2:
                    holder.imgCommunityStatus.setVisibility(View.VISIBLE);
                    Drawable consultant = resources.getDrawable(R.mipmap.health_member_consultant);
                    holder.imgCommunityStatus.setImageDrawable(consultant);
                    break;
                case 3:
                    holder.imgCommunityStatus.setVisibility(View.VISIBLE);
                    Drawable health_supervisor = resources.getDrawable(R.mipmap.health_member_health_supervisor);
                    holder.imgCommunityStatus.setImageDrawable(health_supervisor);
                    break;
                case 4:
                    holder.imgCommunityStatus.setVisibility(View.VISIBLE);
                    Drawable learning_center = resources.getDrawable(R.mipmap.health_member_learning_center);
                    holder.imgCommunityStatus.setImageDrawable(learning_center);
                    break;
                case 7:
                    holder.imgCommunityStatus.setVisibility(View.VISIBLE);
                    Drawable optimization = resources.getDrawable(R.mipmap.health_member_optimization);
                    holder.imgCommunityStatus.setImageDrawable(optimization);
                    break;
                case 8:
                    holder.imgCommunityStatus.setVisibility(View.VISIBLE);
                    Drawable partner = resources.getDrawable(R.mipmap.health_member_partner);
                    holder.imgCommunityStatus.setImageDrawable(partner);
                    Drawable hg_round_yellow = resources.getDrawable(R.drawable.round_yellow_topleft_bottomright_8);
                    break;
                default:
                    holder.imgCommunityStatus.setVisibility(View.GONE);
                    break;
            }
            //创建时间
            String created_at = bean.getCreated_at();
            // Splitting on a space keeps the text before the first space, so a date followed by a
            // space and a time shows only the date, and a value with no space shows in full. A
            // null value leaves the time text unchanged.
            if (created_at != null) {
                String[] strings = created_at.split(" ");
                holder.tvCommunityTime.setText(strings[0]);
            }
            //社区动态内容
            String content = bean.getContent();
            holder.tvCommunityBody.setText(content);
            //图片
            List<String> file_url = bean.getFile_url();
            // The picture count picks one of three layouts and hides the other two, since a
            // recycled row may have any of them visible. One picture uses linearCommunity1, two
            // use linearCommunity2, and three or more use linearCommunity3.
            if (file_url != null && file_url.size() > 0) {
                if (file_url.size() == 1) {
                    String url = file_url.get(0);
                    // A lone picture whose address is null or empty hides every picture layout
                    // rather than showing a placeholder.
                    if (url != null && !"".equals(url)) {
                        holder.linearCommunity1.setVisibility(View.VISIBLE);
                        holder.linearCommunity2.setVisibility(View.GONE);
                        holder.linearCommunity3.setVisibility(View.GONE);
                        // Glide shows the placeholder image until the download finishes, then
                        // swaps in the loaded picture.
                        Glide.with(context).load(url).placeholder(R.mipmap.health_search_no_date).into(holder.imgCommunity1);
                    } else {
                        holder.linearCommunity1.setVisibility(View.GONE);
                        holder.linearCommunity2.setVisibility(View.GONE);
                        holder.linearCommunity3.setVisibility(View.GONE);
                    }

                } else if (file_url.size() == 2) {
                    String url1 = file_url.get(0);
                    String url2 = file_url.get(1);
                    holder.linearCommunity2.setVisibility(View.VISIBLE);
                    holder.linearCommunity1.setVisibility(View.GONE);
                    holder.linearCommunity3.setVisibility(View.GONE);
                    Glide.with(context).load(url1).placeholder(R.mipmap.health_search_no_date).into(holder.imgCommunity21);
                    Glide.with(context).load(url2).placeholder(R.mipmap.health_search_no_date).into(holder.imgCommunity22);

                } else if (file_url.size() >= 3) {
                    int size = file_url.size();
                    // Only the first three pictures are shown, and the label on the third gives
                    // the count of the rest; for example, five pictures show +2. With exactly
                    // three, the label is hidden so a reused row does not keep an old count.
                    if (size > 3) {
                        holder.tvCommunity33.setVisibility(View.VISIBLE);
                        holder.tvCommunity33.setText("+" + (size - 3));
                    } else {
                        holder.tvCommunity33.setVisibility(View.GONE);
                    }
                    String url1 = file_url.get(0);
                    String url2 = file_url.get(1);
                    String url3 = file_url.get(2);
                    holder.linearCommunity3.setVisibility(View.VISIBLE);
                    holder.linearCommunity1.setVisibility(View.GONE);
                    holder.linearCommunity2.setVisibility(View.GONE);
                    Glide.with(context).load(url1).placeholder(R.mipmap.health_search_no_date).into(holder.imgCommunity31);
                    Glide.with(context).load(url2).placeholder(R.mipmap.health_search_no_date).into(holder.imgCommunity32);
                    Glide.with(context).load(url3).placeholder(R.mipmap.health_search_no_date).into(holder.imgCommunity33);

                } else {
                    holder.linearCommunity1.setVisibility(View.GONE);
                    holder.linearCommunity2.setVisibility(View.GONE);
                    holder.linearCommunity3.setVisibility(View.GONE);
                }
            } else {
                // A null or empty picture list hides all three picture layouts.
                holder.linearCommunity1.setVisibility(View.GONE);
                holder.linearCommunity2.setVisibility(View.GONE);
                holder.linearCommunity3.setVisibility(View.GONE);
            }
            //评论条数
            int comment_num = bean.getComment_num();
            // Concatenating with an empty string turns the int into text; passing the int straight
            // to setText would make Android treat it as a string resource ID.
            holder.tvCommunityMessageCount.setText("" + comment_num);
            //点赞个数
            int likenum = bean.getLikenum();
            holder.tvCommunityPraiseCount.setText("" + likenum);

            // Each bind sets a new listener, replacing the one from the row's previous item. The
            // listener reads the ID and content from the bound bean at click time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CommunityDetailsActivity.class);
                    //社区动态ID
                    String id = bean.getId();
                    //用户内容
                    String content = bean.getContent();
                    //把动态ID存起来
                    SpUtil spUtil = SpUtil.getInstance();
                    // The intent carries no extras, so the post ID and content are handed on only
                    // under these two SpUtil keys, and both are written before the activity
                    // starts.
                    spUtil.saveString("communityId", id);
                    spUtil.saveString("shareContent", content);
                    context.startActivity(intent);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Counts every entry, null ones included, so a null entry still takes a row that binding
        // leaves unfilled.
        return data.size();
    }

    /**
     * Looks up the row's views once per inflated row so that binding does not search the view tree
     * again. linearCommunity1, 2 and 3 hold the one-, two- and three-picture layouts, and
     * tvCommunity33 is the overflow count shown with the third.
     */
    public class CommunityViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgCommunityStatus;
        private ImageView imgCommunityHead;
        private TextView tvCommunityName;
        private TextView tvCommunityTime;
        private TextView tvCommunityBody;

        private LinearLayout linearCommunity1;
        private RadiusImageView imgCommunity1;

        private LinearLayout linearCommunity2;
        private RadiusImageView imgCommunity21;
        private RadiusImageView imgCommunity22;

        private LinearLayout linearCommunity3;
        private RadiusImageView imgCommunity31;
        private RadiusImageView imgCommunity32;
        private RadiusImageView imgCommunity33;
        private TextView tvCommunity33;

        private TextView tvCommunityMessageCount;
        private TextView tvCommunityPraiseCount;

        public CommunityViewHolder(View itemView) {
            super(itemView);
            imgCommunityHead = itemView.findViewById(R.id.imgCommunityHead);
            tvCommunityName = itemView.findViewById(R.id.tvCommunityName);
            imgCommunityStatus = itemView.findViewById(R.id.imgCommunityStatus);
            tvCommunityTime = itemView.findViewById(R.id.tvCommunityTime);
            tvCommunityBody = itemView.findViewById(R.id.tvCommunityBody);

            linearCommunity1 = itemView.findViewById(R.id.linearCommunity1);
            imgCommunity1 = itemView.findViewById(R.id.imgCommunity1);

            linearCommunity2 = itemView.findViewById(R.id.linearCommunity2);
            imgCommunity21 = itemView.findViewById(R.id.imgCommunity21);
            imgCommunity22 = itemView.findViewById(R.id.imgCommunity22);

            linearCommunity3 = itemView.findViewById(R.id.linearCommunity3);
            imgCommunity31 = itemView.findViewById(R.id.imgCommunity31);
            imgCommunity32 = itemView.findViewById(R.id.imgCommunity32);
            imgCommunity33 = itemView.findViewById(R.id.imgCommunity33);
            tvCommunity33 = itemView.findViewById(R.id.tvCommunity33);

            tvCommunityMessageCount = itemView.findViewById(R.id.tvCommunityMessageCount);
            tvCommunityPraiseCount = itemView.findViewById(R.id.tvCommunityPraiseCount);
        }
    }

    /**
     * 上拉加载更多
     */
    public void loadMore(List<CommunityDynamicData> dalist) {
        // Appends the next page after the existing rows and redraws the whole list with
        // notifyDataSetChanged. An empty list only triggers the refresh; a null one makes addAll
        // throw.
        data.addAll(dalist);
        notifyDataSetChanged();
    }
}
