/*
 * Lists community categories by title in a picker screen and hands the tapped one back through the
 * default EventBus. The constructor copies the given list, and onBindViewHolder fills each row's
 * title and attaches a click handler. That handler posts a sticky event carrying the category id
 * and title, then closes the hosting Activity.
 */
package com.fz.healtharrive.adapter.recyclerview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.bean.EventCommunityClassificationBean;
import com.fz.healtharrive.bean.community.CommunityBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 社区广场
 * 社区广场类型
 */

public class CommunityClassificationAdapter extends RecyclerView.Adapter<CommunityClassificationAdapter.CommunityClassificationViewHolder> {
    /**
     * Private copy of the constructor's list, so later changes to the caller's list are not seen,
     * and nothing in this adapter notifies the view of data changes.
     */
    private List<CommunityBean> list = new ArrayList<>();
    private Activity context;

    /**
     * The list must not be null, since ArrayList.addAll throws on a null argument.
     */
    public CommunityClassificationAdapter(Activity context, List<CommunityBean> list) {
        this.context = context;
        this.list.addAll(list);
    }

    @Override
    public CommunityClassificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View views = LayoutInflater.from(context).inflate(R.layout.item_community_classification, parent, false);
        return new CommunityClassificationViewHolder(views);
    }

    @Override
    public void onBindViewHolder(final CommunityClassificationViewHolder holder, int position) {
        final CommunityBean communityBean = list.get(position);

        //标题
        final String title = communityBean.getTitle();
        holder.tvCommunityClassification.setText(title);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //类型ID
                String id = communityBean.getId();
                EventCommunityClassificationBean eventCommunityClassificationBean = new EventCommunityClassificationBean();
                eventCommunityClassificationBean.setMessage(id);
                eventCommunityClassificationBean.setSecondMessage(title);
                // Posting sticky keeps the latest event of this type in EventBus after this screen
                // finishes, so a subscriber that registers afterwards still receives the id in
                // message and the title in secondMessage.
                EventBus.getDefault().postSticky(eventCommunityClassificationBean);
                // Finishing right after posting is why this adapter takes an Activity rather than
                // a plain Context.
                context.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class CommunityClassificationViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCommunityClassification;

        public CommunityClassificationViewHolder(View itemView) {
            super(itemView);
            tvCommunityClassification = (TextView) itemView.findViewById(R.id.tvCommunityClassification);
        }
    }
}
