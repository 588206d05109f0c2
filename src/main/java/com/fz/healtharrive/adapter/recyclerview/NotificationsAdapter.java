/*
 * Fills item_notifications rows from a copied list of notification items. Each row shows the
 * sender's avatar as a circular image, the name, a shortened update time and the message. Image
 * loading goes through ImageUtil's shared instance; the other fields are set directly from the
 * item and its data.
 */
package com.fz.healtharrive.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.bean.systemmessage.NotificationsItems;
import com.fz.healtharrive.bean.systemmessage.NotificationsItemsData;
import com.fz.healtharrive.net.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知的适配器
 */
public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.NotificationsViewHolder> {

    private Context context;

    private List<NotificationsItems> items = new ArrayList<>();

    public NotificationsAdapter(Context context, List<NotificationsItems> items) {
        this.context = context;
        // Copies the items, so the caller's list can change without affecting the adapter.
        this.items.addAll(items);
    }

    @Override
    public NotificationsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_notifications, parent, false);
        NotificationsViewHolder holder = new NotificationsViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(NotificationsViewHolder holder, int position) {

        NotificationsItems notificationsItems = items.get(position);
        // Each item must carry data; reading the avatar from a null data object throws
        // NullPointerException.
        NotificationsItemsData data = notificationsItems.getData();
        String avatar = data.getAvatar();
        // With no avatar, nothing is loaded and the image of a recycled holder is cleared.
        if (avatar!=null){
            ImageUtil.getInstance().loadCircleImageView(context,avatar,holder.imgNotification);
        } else {
            holder.imgNotification.setImageDrawable(null);
        }
        String name = data.getName();
        holder.tvNameNotification.setText(name);
        //2019-09-28T15:31:25.000000Z
        String updated_at = notificationsItems.getUpdated_at();
        // The timestamp must be non-null and contain "T" followed by at least eight characters, or
        // the index or substring call throws. The date part before "T" is kept whole.
        String[] str = updated_at.split("T");
        // Keeps hours, minutes and seconds and drops the fractional seconds and the trailing zone
        // letter. The row then reads as the date, a space and the time.
        String s = str[1].substring(0, 8);
        holder.tvTimeNotification.setText(str[0]+" "+s);

        String message = data.getMessage();
        holder.tvBodyNotification.setText(message);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class NotificationsViewHolder extends RecyclerView.ViewHolder {

        public NotificationsViewHolder(View itemView) {
            super(itemView);
            imgNotification = itemView.findViewById(R.id.imgNotification);
            tvNameNotification = itemView.findViewById(R.id.tvNameNotification);
            tvTimeNotification = itemView.findViewById(R.id.tvTimeNotification);
            tvBodyNotification = itemView.findViewById(R.id.tvBodyNotification);
        }

        private ImageView imgNotification;
        private TextView tvNameNotification;
        private TextView tvTimeNotification;
        private TextView tvBodyNotification;
    }
}
