/*
 * Binds the home page's student share feed, where each row shows an avatar, a name, an optional
 * level badge, a date, the share text, a horizontal strip of images, a horizontal strip of
 * participants, and comment and like counts. The constructor copies the given list into the
 * adapter's own list, and getItemCount shows at most the first two entries. Every bind gives the
 * two inner RecyclerViews a fresh horizontal LinearLayoutManager and a fresh nested adapter built
 * from that row's lists. Tapping a row writes its id and text to SpUtil under "communityId" and
 * "shareContent", and only then starts CommunityDetailsActivity.
 */
package com.fz.healtharrive.adapter.recyclerview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.CommunityDetailsActivity;
import com.fz.healtharrive.bean.homestudentshare.ConversationId;
import com.fz.healtharrive.bean.homestudentshare.HomeStudentShare;
import com.fz.healtharrive.net.ImageUtil;
import com.fz.healtharrive.net.SpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义RecyclerView 适配器
 * 首页中的学员分享区域的适配器
 */
public class RecyclerHomeStudentShare extends RecyclerView.Adapter<RecyclerHomeStudentShare.HomeStudentShareViewHolder> {

    /**
     * Held as an Activity rather than a plain Context because the click handler calls
     * startActivity on it, and it is also used for inflation, drawables and image loading.
     */
    private Activity context;
    /**
     * The adapter's own list, filled only by the constructor, so later changes to the caller's
     * list do not reach this adapter.
     */
    private List<HomeStudentShare> homeStudentShare = new ArrayList<>();

    //1.自定义构造方法
    public RecyclerHomeStudentShare(Activity context, List<HomeStudentShare> homeStudentShare) {
        this.context = context;
        // ArrayList.addAll throws a NullPointerException for a null list, so callers must pass a
        // list, even an empty one.
        this.homeStudentShare.addAll(homeStudentShare);
    }

    //2.创建ViewHolder(相当于BaseAdapter中的getVIew)
    @Override
    public HomeStudentShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, and the parent is only
        // used to resolve the row's layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_stufent_share,parent,false);
        return new HomeStudentShareViewHolder(view);
    }

    //3.绑定数据(相当于BaseAdapter中的getVIew中加载到条目中)
    //position 当前要加载的条目的位置
    @Override
    public void onBindViewHolder(HomeStudentShareViewHolder homeStudentShareViewHolder, int position) {

        // Disables the over-scroll glow on the image strip, and the next call does the same for
        // the participant strip.
        homeStudentShareViewHolder.recyclerStudentShareImage.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Each bind creates a new manager because a recycled holder is bound again, and
        // setLayoutManager replaces whatever manager the strip had before.
        LinearLayoutManager managerImage = new LinearLayoutManager(context);
        //2.指定方向(分享日常那里的图片以及某某正在参加活动的集合)
        managerImage.setOrientation(RecyclerView.HORIZONTAL);
        //3.给RecyclerView设置布局规则管理者
        homeStudentShareViewHolder.recyclerStudentShareImage.setLayoutManager(managerImage);

        homeStudentShareViewHolder.recyclerStudentShareStatus.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager managerStatus = new LinearLayoutManager(context);
        //2.指定方向(分享日常那里的图片以及某某正在参加活动的集合)
        managerStatus.setOrientation(RecyclerView.HORIZONTAL);
        //3.给RecyclerView设置布局规则管理者
        homeStudentShareViewHolder.recyclerStudentShareStatus.setLayoutManager(managerStatus);

        //获取当前位置的条目数据
        final HomeStudentShare homeStudentShareCurrent = homeStudentShare.get(position);
        //1.头像
        String pic = homeStudentShareCurrent.getPic();
        // A null picture clears the avatar, so a recycled holder does not keep the previous row's
        // picture.
        if (pic != null) {
            ImageUtil.getInstance().
                    loadCircleImageView(context, pic, homeStudentShareViewHolder.imgHeadStudentShare);
        } else {
            homeStudentShareViewHolder.imgHeadStudentShare.setImageDrawable(null);
        }
        //2.姓名
        String name = homeStudentShareCurrent.getName();
        homeStudentShareViewHolder.tvNameStudentShare.setText(name);
        //3.等级
        int level_id = homeStudentShareCurrent.getLevel_id();
        // Only level_id values 1, 2, 3, 4 and 7 pick a badge drawable; for any other value no
        // branch runs, and the badge view's visibility and image are not changed.
        if (level_id == 1) {
            //根据等级显示对应的等级图片
            homeStudentShareViewHolder.imgLevelStudentShare.setVisibility(View.VISIBLE);
            Drawable drawable = context.getDrawable(R.mipmap.health_member_vip);
            homeStudentShareViewHolder.imgLevelStudentShare.setImageDrawable(drawable);
        } else if (level_id == 2) {
            homeStudentShareViewHolder.imgLevelStudentShare.setVisibility(View.VISIBLE);
            Drawable drawable = context.getDrawable(R.mipmap.health_member_consultant);
            homeStudentShareViewHolder.imgLevelStudentShare.setImageDrawable(drawable);
        } else if (level_id == 3) {
            homeStudentShareViewHolder.imgLevelStudentShare.setVisibility(View.VISIBLE);
            Drawable drawable = context.getDrawable(R.mipmap.health_member_health_supervisor);
            homeStudentShareViewHolder.imgLevelStudentShare.setImageDrawable(drawable);
        } else if (level_id == 4) {
            homeStudentShareViewHolder.imgLevelStudentShare.setVisibility(View.VISIBLE);
            Drawable drawable = context.getDrawable(R.mipmap.health_member_learning_center);
            homeStudentShareViewHolder.imgLevelStudentShare.setImageDrawable(drawable);
        } else if (level_id == 7) {
            homeStudentShareViewHolder.imgLevelStudentShare.setVisibility(View.VISIBLE);
            Drawable drawable = context.getDrawable(R.mipmap.health_member_optimization);
            homeStudentShareViewHolder.imgLevelStudentShare.setImageDrawable(drawable);
        }
        //4.时间
        String created_at = homeStudentShareCurrent.getCreated_at();
        // Keeps the text before the first space, so a value of "A B" shows "A"; a value with no
        // space is shown whole.
        String[] split = created_at.split(" ");
        homeStudentShareViewHolder.tvTimeStudentShare.setText(split[0]);
        //5.身体状态
        final String content = homeStudentShareCurrent.getContent();
        homeStudentShareViewHolder.tvBodyStudentShare.setText(content);
        //6.图片
        List<String> file_url = homeStudentShareCurrent.getFile_url();
        // The image strip gets a new adapter built from this row's URL list on every bind.
        StudentShareImageAdapter studentShareImageAdapter
                = new StudentShareImageAdapter(context, file_url);
        homeStudentShareViewHolder.recyclerStudentShareImage.setAdapter(studentShareImageAdapter);
        //7.xx正在参加活动
        List<ConversationId> conversation_id = homeStudentShareCurrent.getConversation_id();
        // The participant strip is rebuilt the same way from this row's conversation_id list.
        ConversationIdAdapter conversationIdAdapter = new ConversationIdAdapter(context, conversation_id);
        homeStudentShareViewHolder.recyclerStudentShareStatus.setAdapter(conversationIdAdapter);
        //8.评论
        int comment_num = homeStudentShareCurrent.getComment_num();
        // Appending "" turns the count into text, because TextView.setText(int) would treat the
        // number as a string resource id.
        homeStudentShareViewHolder.tvCommentStudentShare.setText(comment_num + "");
        //9.点赞
        int likenum = homeStudentShareCurrent.getLikenum();
        homeStudentShareViewHolder.tvPraiseStudentShare.setText(likenum + "");
        //12.学员分享每个条目的点击事件
        homeStudentShareViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            // The listener is set again on every bind and captures this row's item through the
            // final local, so a recycled holder always opens the entry it now shows.
            @Override
            public void onClick(View v) {
                //存储当前点击条目中的id
                String sharedId = homeStudentShareCurrent.getId();
                //存储Id
                SpUtil sp = SpUtil.getInstance();
                // Both values are saved before the activity starts, so they are already in SpUtil
                // when the details screen opens.
                sp.saveString("communityId", sharedId);
                //存储全部的内容值到社区详情页面
                sp.saveString("shareContent", content);
                //点击每一条之后进入到社区详情的页面
                Intent intent = new Intent(context, CommunityDetailsActivity.class);
                // Starting from an Activity context needs no FLAG_ACTIVITY_NEW_TASK.
                context.startActivity(intent);
            }
        });
    }

    /**
     * 4.最多只显示两条
     */
    @Override
    public int getItemCount() {
        // Caps the row count at two: five entries show two rows, one entry shows one row, and an
        // empty list shows none.
        if (homeStudentShare.size() > 2) {
            return 2;
        }
        return homeStudentShare.size();
    }


    //1.自定义内部ViewHolder类，用来存储id，相当于getItemViewType中的ViewHolder类的作用
    public class HomeStudentShareViewHolder extends RecyclerView.ViewHolder {

        //自定义需要加载图片的相关的控件
        private ImageView imgHeadStudentShare;
        private TextView tvNameStudentShare;
        private ImageView imgLevelStudentShare;
        private TextView tvTimeStudentShare;
        private TextView tvBodyStudentShare;
        private RecyclerView recyclerStudentShareImage;
        private RecyclerView recyclerStudentShareStatus;
        private TextView tvCommentStudentShare;
        private TextView tvPraiseStudentShare;

        /**
         * Looks up every child view once per holder, so binding never has to call findViewById.
         */
        public HomeStudentShareViewHolder(View itemView) {
            super(itemView);
            imgHeadStudentShare = itemView.findViewById(R.id.imgHeadStudentShare);
            tvNameStudentShare = itemView.findViewById(R.id.tvNameStudentShare);
            imgLevelStudentShare = itemView.findViewById(R.id.imgLevelStudentShare);
            tvTimeStudentShare = itemView.findViewById(R.id.tvTimeStudentShare);
            tvBodyStudentShare = itemView.findViewById(R.id.tvBodyStudentShare);
            recyclerStudentShareImage = itemView.findViewById(R.id.recyclerStudentShareImage);
            recyclerStudentShareStatus = itemView.findViewById(R.id.recyclerStudentShareStatus);
            tvCommentStudentShare = itemView.findViewById(R.id.tvCommentStudentShare);
            tvPraiseStudentShare = itemView.findViewById(R.id.tvPraiseStudentShare);

        }
    }
}
