/*
 * Binds message items to plain system rows that show the date part of the creation time and the
 * message text, with no click handling. The adapter copies the given items into its own list, and
 * loadMore appends later pages and redraws every row.
 */
package com.fz.healtharrive.adapter.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.bean.messagedetails.MessageDetailsData;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageAdapter extends RecyclerView.Adapter<SystemMessageAdapter.SystemMessageViewHolder>{

    private Context context;
    private List<MessageDetailsData> data = new ArrayList<>();

    public SystemMessageAdapter(Context context, List<MessageDetailsData> data){
        this.context = context;
        this.data.addAll(data);
    }

    @Override
    public SystemMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_system,parent,false);
        return new SystemMessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SystemMessageViewHolder holder, int position) {

        MessageDetailsData dataBean = data.get(position);
        dataBean.getId();
        dataBean.getRead_at();
        String created_time = dataBean.getCreated_time();
        // Only the text before the first space is shown, so "A B" displays "A". created_time must
        // not be null.
        String[] split = created_time.split(" ");
        holder.tvTimeSystemMessage.setText(split[0]);
        // getData() must return a non-null payload for every item.
        String message = dataBean.getData().getMessage();
        holder.tvBodySystemMessage.setText(message);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class SystemMessageViewHolder extends RecyclerView.ViewHolder{

        private TextView tvTimeSystemMessage;
        private TextView tvBodySystemMessage;
        private TextView tvGoLookSystemMessage;
        public SystemMessageViewHolder(View itemView) {
            super(itemView);

            tvTimeSystemMessage = (TextView) itemView.findViewById(R .id.tvTimeSystemMessage);
            tvBodySystemMessage = (TextView) itemView.findViewById(R .id.tvBodySystemMessage);
            tvGoLookSystemMessage = (TextView) itemView.findViewById(R .id.tvGoLookSystemMessage);

        }
    }

    public void loadMore(List<MessageDetailsData> data1){
        this.data.addAll(data1);
        // The whole list is rebound, not just the appended range.
        notifyDataSetChanged();
    }
}
