/*
 * Shows community topics as "# title" rows with a participant count, and lets the user select
 * several of them. Selection is kept in newList rather than in the views. onBindViewHolder
 * recomputes each row's selected look from newList, so a recycled row shows the right state, and
 * the click handler adds the bean to newList or removes it. getData hands that same list to the
 * caller, which reads the chosen topics from it.
 */
package com.fz.healtharrive.adapter.recyclerview;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.bean.community.CommunityBean;

import java.util.ArrayList;
import java.util.List;

public class CommunityConversationAdapter extends RecyclerView.Adapter<CommunityConversationAdapter.CommunityConversationViewHolder> {
    private List<CommunityBean> list = new ArrayList<>();
    /**
     * Topics currently selected, in the order they were tapped.
     */
    private List<CommunityBean> newList = new ArrayList<>();
    private Activity activity;

    public CommunityConversationAdapter(Activity activity, List<CommunityBean> list) {
        this.activity = activity;
        this.list.addAll(list);
    }

    @Override
    public CommunityConversationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View views = LayoutInflater.from(activity).inflate(R.layout.item_community_conversation, parent, false);
        return new CommunityConversationViewHolder(views);
    }

    @Override
    public void onBindViewHolder(final CommunityConversationViewHolder holder, int position) {
        final CommunityBean communityBean = list.get(position);

        //标题
        final String title = communityBean.getTitle();
        holder.tvCommunityConversation.setText("# " + title);

        //已参与多少人
        int count = communityBean.getCount();
        holder.tvCountCommunityConversation.setText("已参与" + count + "人");

        // A row counts as selected if newList holds the same object, or a bean whose id equals
        // this bean's non-null id. The id match also covers a different bean object that carries
        // the same id.
        boolean selected = false;
        for (CommunityBean selectedBean : newList) {
            if (selectedBean == communityBean || (communityBean.getId() != null && communityBean.getId().equals(selectedBean.getId()))) {
                selected = true;
                break;
            }
        }
        holder.linearCommunityConversation.setSelected(selected);
        // Text color follows the same flag: the highlight color when selected, the normal text
        // color otherwise.
        holder.tvCommunityConversation.setTextColor(Color.parseColor(selected ? "#F1A501" : "#333333"));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The holder's current selected state decides the toggle. The bind above keeps
                // that state equal to membership in newList.
                if (holder.linearCommunityConversation.isSelected()) {
                    String id = communityBean.getId();
                    holder.tvCommunityConversation.setTextColor(Color.parseColor("#333333"));
                    holder.linearCommunityConversation.setSelected(false);
                    // Entries are matched by id, so a bean that was selected as a different object
                    // with the same id is also taken out.
                    for (int i = 0; i < newList.size(); i++) {
                        String newId = newList.get(i).getId();
                        if (id.equals(newId)) {
                            newList.remove(i);
                        }
                    }
                } else {
                    holder.tvCommunityConversation.setTextColor(Color.parseColor("#F1A501"));
                    holder.linearCommunityConversation.setSelected(true);
                    // Adding only happens from the unselected state, so a single tap on this path
                    // does not add the same topic twice.
                    newList.add(communityBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returns the live list, not a copy. Changes the caller makes to it affect which rows appear
     * selected on the next bind.
     */
    public List<CommunityBean> getData() {
        return newList;
    }

    public class CommunityConversationViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linearCommunityConversation;
        private TextView tvCommunityConversation;
        private TextView tvCountCommunityConversation;

        public CommunityConversationViewHolder(View itemView) {
            super(itemView);

            linearCommunityConversation = (LinearLayout) itemView.findViewById(R.id.linearCommunityConversation);
            tvCommunityConversation = (TextView) itemView.findViewById(R.id.tvCommunityConversation);
            tvCountCommunityConversation = (TextView) itemView.findViewById(R.id.tvCountCommunityConversation);
        }
    }
}
