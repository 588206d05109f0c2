/*
 * Lists the topics attached to a student share as "#title" labels. Tapping any label opens
 * CommunityDetailsActivity. The constructor copies the topic list, binding sets the label text,
 * and the click handler builds the Intent from the stored Context.
 */
package com.fz.healtharrive.adapter.recyclerview;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.CommunityDetailsActivity;
import com.fz.healtharrive.bean.homestudentshare.ConversationId;

import java.util.ArrayList;
import java.util.List;

public class ConversationIdAdapter extends RecyclerView.Adapter<ConversationIdAdapter.ConversationIdViewHolder> {
    private Context context;
    /**
     * Private copy of the constructor's list. A null argument would make addAll throw.
     */
    private List<ConversationId> conversation_id = new ArrayList<>();

    public ConversationIdAdapter(Context context, List<ConversationId> conversation_id) {
        this.context = context;
        this.conversation_id.addAll(conversation_id);
    }

    @Override
    public ConversationIdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View views = LayoutInflater.from(context).inflate(R.layout.item_conversation_id, parent, false);
        return new ConversationIdViewHolder(views);
    }

    @Override
    public void onBindViewHolder(ConversationIdViewHolder holder, int position) {
        ConversationId conversationId = conversation_id.get(position);

        //标题
        String title = conversationId.getTitle();
        // The "#" prefix is joined directly to the title, so a null title is shown as "#null".
        holder.tvConversationName.setText("#" + title);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No extras are put on the Intent, so which row was tapped does not change what is
                // started.
                Intent intent = new Intent(context, CommunityDetailsActivity.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return conversation_id.size();
    }

    public class ConversationIdViewHolder extends RecyclerView.ViewHolder {
        private TextView tvConversationName;

        public ConversationIdViewHolder(View itemView) {
            super(itemView);

            tvConversationName = (TextView) itemView.findViewById(R.id.tvConversationName);
        }
    }
}
