/*
 * Binds interaction messages to rows that show the sender's avatar and name, a month-day and time
 * stamp, an unread marker, and the message split at a double quote into a status part and a quoted
 * body. Tapping a row stores the item's dynamic_id and quoted body in SpUtil, then opens
 * CommunityItemDetailsActivity. Later pages are appended through loadMore.
 */
package com.fz.healtharrive.adapter.message;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.CommunityItemDetailsActivity;
import com.fz.healtharrive.bean.interactionmessage.InteractionMessageData;
import com.fz.healtharrive.bean.interactionmessage.InteractionMessageDataList;
import com.fz.healtharrive.net.ImageUtil;
import com.fz.healtharrive.net.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class InteractionMessageAdapter extends RecyclerView.Adapter<InteractionMessageAdapter.InteractionMessageViewHolder>{

    private Context context;
    private List<InteractionMessageDataList> data = new ArrayList<>();

    public InteractionMessageAdapter(Context context, List<InteractionMessageDataList> data){
        this.context = context;
        this.data.addAll(data);
    }

    @Override
    public InteractionMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_interaction,parent,false);
        return new InteractionMessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(InteractionMessageViewHolder holder, int position) {
        final InteractionMessageDataList dataBean = data.get(position);
        dataBean.getId();
        String read_at = dataBean.getRead_at();
        // Both branches set the visibility because recycled holders keep the previous row's state.
        // A null or empty read_at counts as unread.
        if (read_at == null || "".equals(read_at)){
            holder.tvNewInteractionMessage.setVisibility(View.VISIBLE);
        }else {
            holder.tvNewInteractionMessage.setVisibility(View.GONE);
        }
        String updated_time = dataBean.getUpdated_time();
        // For an updated_time shaped like yyyy-MM-dd HH:mm:ss, characters 5 to 9 give MM-dd and
        // characters 10 to 15 give " HH:mm" with its leading space, so the joined text has two
        // spaces between them. The string needs at least 16 characters, or substring throws.
        String month = updated_time.substring(5, 10);
        String time = updated_time.substring(10, 16);
        holder.tvTimeInteractionMessage.setText(month+" "+time);
        // This local holds the item's payload and hides the adapter's list field for the rest of
        // the method, including inside the click listener.
        final InteractionMessageData data = dataBean.getData();
        String send_avatar = data.getSend_avatar();
        // A null avatar skips the load, and the image view keeps whatever it last showed.
        if (send_avatar != null){
            ImageUtil.getInstance().loadCircleImageView(context,send_avatar,holder.imgInteractionMessage);
        }
        String send_username = data.getSend_username();
        holder.tvNameInteractionMessage.setText(send_username);
        final String message = data.getMessage();
        // The message holds a double quote followed by text. For `liked "hello"`, status is
        // "liked " and the body shows “hello”. With nothing after the quote, the body is empty.
        String[] split = message.split("\"");
        String body = split.length > 1 ? split[1] : "";
        holder.tvStatusInteractionMessage.setText(split[0]);
        holder.tvBodyInteractionMessage.setText("“"+body+"”");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The destination gets no intent extras. The id and quoted body reach it through
                // SpUtil under communityId and shareContent, which are saved before startActivity.
                Intent intent = new Intent(context, CommunityItemDetailsActivity.class);
                String dynamic_id = data.getDynamic_id();
                // The message is split by the same rule as the displayed body, so shareContent is
                // the text after the first quote up to the next quote, or empty.
                String[] split = message.split("\"");
                SpUtil spUtil = SpUtil.getInstance();
                spUtil.saveString("communityId",dynamic_id);
                spUtil.saveString("shareContent",split.length > 1 ? split[1] : "");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class InteractionMessageViewHolder extends RecyclerView.ViewHolder{

        private ImageView imgInteractionMessage;
        private TextView tvNameInteractionMessage;
        private TextView tvTimeInteractionMessage;
        private TextView tvStatusInteractionMessage;
        private ImageView tvNewInteractionMessage;
        private TextView tvBodyInteractionMessage;
        public InteractionMessageViewHolder(View itemView) {
            super(itemView);

            imgInteractionMessage = (ImageView)itemView.findViewById(R.id.imgInteractionMessage);
            tvNameInteractionMessage = (TextView)itemView.findViewById(R.id.tvNameInteractionMessage);
            tvTimeInteractionMessage = (TextView)itemView.findViewById(R.id.tvTimeInteractionMessage);
            tvStatusInteractionMessage = (TextView)itemView.findViewById(R.id.tvStatusInteractionMessage);
            tvNewInteractionMessage = (ImageView) itemView.findViewById(R.id.tvNewInteractionMessage);
            tvBodyInteractionMessage = (TextView)itemView.findViewById(R.id.tvBodyInteractionMessage);

        }
    }

    public void loadMore(List<InteractionMessageDataList> data1){
        this.data.addAll(data1);
        // notifyDataSetChanged redraws all rows after the new items are appended.
        notifyDataSetChanged();
    }
}
