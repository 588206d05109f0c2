/*
 * Shows community posts found by a search as RecyclerView rows. The constructor copies the
 * caller's list into the adapter's own list. onCreateViewHolder inflates a row, and the holder
 * looks up its views once. onBindViewHolder then fills the avatar, name, level, time, body, up to
 * three images and the two counts for the post at that position. Tapping a row stores the post's
 * id and content through SpUtil under "communityId" and "shareContent", then starts
 * CommunityItemDetailsActivity with an intent that carries no extras.
 */
package com.fz.healtharrive.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.CommunityItemDetailsActivity;
import com.fz.healtharrive.bean.search.OtherCommunityManagement;
import com.fz.healtharrive.net.ImageUtil;
import com.fz.healtharrive.net.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchCommunityAdapter extends RecyclerView.Adapter<SearchCommunityAdapter.SearchCommunityViewHolder> {

    private Context context;
    /**
     * The adapter's own list. Only the constructor adds to it, and nothing in this class changes
     * it afterwards, so later edits to the caller's list never show up here.
     */
    private List<OtherCommunityManagement> community_management=new ArrayList<>();

    /**
     * data must not be null, since ArrayList.addAll throws NullPointerException on a null
     * collection.
     */
    public SearchCommunityAdapter(Context context, List<OtherCommunityManagement> data) {
        this.context = context;
        community_management.addAll(data);
    }

    @NonNull
    @Override
    public SearchCommunityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row layout params from the
        // RecyclerView, but leaves attaching the row to the RecyclerView itself.
        View v = LayoutInflater.from(context).inflate(R.layout.item_search_community, parent, false);
        return new SearchCommunityViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchCommunityViewHolder holder, int position) {
        OtherCommunityManagement otherCommunityManagement = community_management.get(position);

        String pic = otherCommunityManagement.getPic();
        // The avatar is loaded in circular form, while the post images below use the rounded
        // loader.
        ImageUtil.getInstance().loadCircleImageView(context, pic, holder.imgSearchCommunity);

        String name = otherCommunityManagement.getName();
        holder.tvSearchCommunityName.setText(name);

        String level = otherCommunityManagement.getLevel();
        holder.tvSearchCommunityMember.setText(level);

        // Only the time of day is shown. Splitting on spaces and taking the second part turns a
        // value such as a date, a space and "14:30:15" into "14:30:15". Dropping the last three
        // characters then gives "14:30". This needs at least one space and a second part of three
        // or more characters.
        String created_at = otherCommunityManagement.getCreated_at();
        String[] split = created_at.split(" ");
        String s = split[1];
        String substring = s.substring(0, (s.length()-3));
        holder.tvSearchCommunityTime.setText(substring);

        String content = otherCommunityManagement.getContent();
        holder.tvSearchCommunityBody.setText(content);

        List<String> file_url = otherCommunityManagement.getFile_url();
        // A null or empty image list hides every image view in this bind.
        if (file_url != null && file_url.size() != 0) {
            // Every pass of this loop sets the same state, because the branches depend only on the
            // list size and never on i.
            for (int i = 0; i < file_url.size(); i++) {

                // Each branch sets all three slots, because a recycled holder may still show
                // images and visibility from an earlier post. INVISIBLE keeps the empty slots'
                // space so the shown images keep their width and place. A list of more than three
                // URLs matches no branch and leaves the slots as they were.
                if (file_url.size()==1){

                    holder.imgSearchCommunity1.setVisibility(View.VISIBLE);
                    ImageUtil.getInstance().loadRound6ImageView(context, file_url.get(0), holder.imgSearchCommunity1);

                    holder.imgSearchCommunity2.setVisibility(View.INVISIBLE);

                    holder.imgSearchCommunity3.setVisibility(View.INVISIBLE);
                }

                if (file_url.size()==2){
                    holder.imgSearchCommunity1.setVisibility(View.VISIBLE);
                    ImageUtil.getInstance().loadRound6ImageView(context, file_url.get(0), holder.imgSearchCommunity1);

                    holder.imgSearchCommunity2.setVisibility(View.VISIBLE);
                    ImageUtil.getInstance().loadRound6ImageView(context, file_url.get(1), holder.imgSearchCommunity2);

                    holder.imgSearchCommunity3.setVisibility(View.INVISIBLE);
                }

                if (file_url.size()==3) {

                    holder.imgSearchCommunity1.setVisibility(View.VISIBLE);
                    ImageUtil.getInstance().loadRound6ImageView(context, file_url.get(0), holder.imgSearchCommunity1);

                    holder.imgSearchCommunity2.setVisibility(View.VISIBLE);
                    ImageUtil.getInstance().loadRound6ImageView(context, file_url.get(1), holder.imgSearchCommunity2);

                    holder.imgSearchCommunity3.setVisibility(View.VISIBLE);
                    ImageUtil.getInstance().loadRound6ImageView(context, file_url.get(2), holder.imgSearchCommunity3);
                }
            }
        } else {
            // GONE, unlike the INVISIBLE used above, removes the slots' space, so a post with no
            // images collapses the image row.
            holder.imgSearchCommunity1.setVisibility(View.GONE);
            holder.imgSearchCommunity2.setVisibility(View.GONE);
            holder.imgSearchCommunity3.setVisibility(View.GONE);
        }

        int comment_count = otherCommunityManagement.getComment_count();
        // The count is turned into a String first, because TextView.setText(int) would read the
        // number as a resource id.
        holder.tvSearchCommunityMessageCount.setText(""+comment_count);

        int like_count = otherCommunityManagement.getLike_count();
        holder.tvSearchCommunityPraiseCount.setText(""+like_count);

        // A new listener is set on every bind and captures this position's post, so a recycled row
        // replaces the click target of its previous item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String id = otherCommunityManagement.getId();
                String shareContent = otherCommunityManagement.getContent();
                Intent intent = new Intent(context, CommunityItemDetailsActivity.class);
                SpUtil spUtil = SpUtil.getInstance();
                // The id and content go through SpUtil instead of intent extras, so they must be
                // saved before the activity starts.
                spUtil.saveString("communityId", id);
                spUtil.saveString("shareContent", shareContent);
                //跳转帖子详情页
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return community_management.size();
    }

    /**
     * Holds the row's views, looked up once per inflated row so binds don't search the layout
     * again.
     */
    public class SearchCommunityViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgSearchCommunity;
        private TextView tvSearchCommunityName,tvSearchCommunityMember;
        private TextView tvSearchCommunityTime;
        private TextView tvSearchCommunityBody;
        private ImageView imgSearchCommunity1;
        private ImageView imgSearchCommunity2;
        private ImageView imgSearchCommunity3;
        private TextView tvSearchCommunityMessageCount;
        private TextView tvSearchCommunityPraiseCount;

        public SearchCommunityViewHolder(@NonNull View itemView) {
            super(itemView);

            imgSearchCommunity = (ImageView) itemView.findViewById(R.id.imgSearchCommunity);
            tvSearchCommunityName = (TextView) itemView.findViewById(R.id.tvSearchCommunityName);
            tvSearchCommunityMember = (TextView) itemView.findViewById(R.id.tvSearchCommunityMember);
            tvSearchCommunityTime = (TextView) itemView.findViewById(R.id.tvSearchCommunityTime);
            tvSearchCommunityBody = (TextView) itemView.findViewById(R.id.tvSearchCommunityBody);
            imgSearchCommunity1 = (ImageView) itemView.findViewById(R.id.imgSearchCommunity1);
            imgSearchCommunity2 = (ImageView) itemView.findViewById(R.id.imgSearchCommunity2);
            imgSearchCommunity3 = (ImageView) itemView.findViewById(R.id.imgSearchCommunity3);
            tvSearchCommunityMessageCount = (TextView) itemView.findViewById(R.id.tvSearchCommunityMessageCount);
            tvSearchCommunityPraiseCount = (TextView) itemView.findViewById(R.id.tvSearchCommunityPraiseCount);
        }
    }
}
