/*
 * Binds message items to rows that show the creation time without its last three characters, next
 * to the message text. loadMore appends later pages to the adapter's own list and refreshes every
 * row.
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

public class YXMessageAdapter extends RecyclerView.Adapter<YXMessageAdapter.YXMessageViewHolder>{

    private Context context;
    private List<MessageDetailsData> data = new ArrayList<>();

    public YXMessageAdapter(Context context, List<MessageDetailsData> data){
        this.context = context;
        this.data.addAll(data);
    }

    @Override
    public YXMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_yx,parent,false);
        return new YXMessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(YXMessageViewHolder holder, int position) {

        MessageDetailsData dataBean = data.get(position);
        dataBean.getId();
        final String created_time = dataBean.getCreated_time();
        // For a time ending in HH:mm:ss this drops ":ss" and shows HH:mm. created_time needs at
        // least 3 characters, or substring throws.
        String s = created_time.substring(0,created_time.length() - 3);
        holder.tvTimeYXMessage.setText(s);
        String message = dataBean.getData().getMessage();
        holder.tvBodyYXMessage.setText(message);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class YXMessageViewHolder extends RecyclerView.ViewHolder{

        private TextView tvTimeYXMessage;
        private TextView tvBodyYXMessage;
        public YXMessageViewHolder(View itemView) {
            super(itemView);

            tvBodyYXMessage = (TextView)itemView.findViewById(R.id.tvBodyYXMessage);
            tvTimeYXMessage = (TextView)itemView.findViewById(R.id.tvTimeYXMessage);

        }
    }

    public void loadMore(List<MessageDetailsData> data1){
        this.data.addAll(data1);
        // The whole list is rebound after the new items are appended.
        notifyDataSetChanged();
    }
}
