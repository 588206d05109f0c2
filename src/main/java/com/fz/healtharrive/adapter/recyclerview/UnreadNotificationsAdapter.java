package com.fz.healtharrive.adapter.recyclerview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.UnreadMessageActivity;
import com.fz.healtharrive.bean.systemmessage.NotificationsItems;
import com.fz.healtharrive.bean.systemmessage.NotificationsItemsData;
import com.fz.healtharrive.net.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器Adapter - 未读消息
 */
public class UnreadNotificationsAdapter extends RecyclerView.Adapter<UnreadNotificationsAdapter.UnreadNotificationsViewHolder> {
    private Context context;
    /**
     * Own copy of the items passed in. Each item's getData() is used without a null check.
     */
    private List<NotificationsItems> items = new ArrayList<>();

    public UnreadNotificationsAdapter(Context context,List<NotificationsItems> items) {
        this.context = context;
        this.items.addAll(items);
    }

    @NonNull
    @Override
    public UnreadNotificationsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_unread_notifications, parent, false);
        UnreadNotificationsViewHolder viewHolder = new UnreadNotificationsViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull UnreadNotificationsViewHolder holder, int position) {
        NotificationsItems notificationsItems = items.get(position);
        NotificationsItemsData data = notificationsItems.getData();
        String avatar = data.getAvatar();
        // Without an avatar URL the image view is cleared.
        if (avatar != null) {
            ImageUtil.getInstance().loadCircleImageView(context, avatar, holder.imgUnreadNotification);
        } else {
            holder.imgUnreadNotification.setImageDrawable(null);
        }
        String name = data.getName();
        holder.tvNameUnreadNotification.setText(name);
        String updated_at = notificationsItems.getUpdated_at();
        // updated_at must contain "T" with at least 8 characters after it, or split[1] or
        // substring throws. Shows the part before "T", a space, then the first 8 characters after
        // it ("HH:mm:ss").
        String[] split = updated_at.split("T");
        String substring = split[1].substring(0, 8);
        holder.tvTimeUnreadNotification.setText(split[0] + " " + substring);
        String message = data.getMessage();
        holder.tvBodyUnreadNotification.setText(message);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read at click time and passed to the detail screen under the key
                // "notificationId".
                String id = notificationsItems.getId();
                //跳转未读消息详情页面
                Intent intent = new Intent(context, UnreadMessageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("notificationId",id);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class UnreadNotificationsViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgUnreadNotification;
        private TextView tvCountUnreadNotification;
        private TextView tvNameUnreadNotification;
        private TextView tvTimeUnreadNotification;
        private TextView tvBodyUnreadNotification;

        public UnreadNotificationsViewHolder(@NonNull View itemView) {
            super(itemView);
            imgUnreadNotification = itemView.findViewById(R.id.imgUnreadNotification);
            tvCountUnreadNotification = itemView.findViewById(R.id.tvCountUnreadNotification);
            tvNameUnreadNotification = itemView.findViewById(R.id.tvNameUnreadNotification);
            tvTimeUnreadNotification = itemView.findViewById(R.id.tvTimeUnreadNotification);
            tvBodyUnreadNotification = itemView.findViewById(R.id.tvBodyUnreadNotification);
        }
    }
}
