/*
 * Shows notifications as a list, each row with an avatar, a sender name, a time and a message.
 * Most fields come from the item's nested data object, and the time comes from the item itself.
 * The constructor copies the list once, and no method changes it afterward.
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

public class ReadNotificationsAdapter extends RecyclerView.Adapter<ReadNotificationsAdapter.ReadNotificationsViewHolder> {

    private List<NotificationsItems> items = new ArrayList<>();
    private Context context;

    public ReadNotificationsAdapter(Context context, List<NotificationsItems> items) {
        this.context = context;
        this.items.addAll(items);

    }

    @Override
    public ReadNotificationsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_notifications, parent, false);
        return new ReadNotificationsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ReadNotificationsViewHolder holder, int position) {

        NotificationsItems notificationsItems = this.items.get(position);
        // data must be non-null, because the avatar, name and message are all read from it.
        NotificationsItemsData data = notificationsItems.getData();
        // A null avatar skips the load, and the image view is cleared.
        String avatar = data.getAvatar();
        if (avatar != null) {
            ImageUtil.getInstance().loadCircleImageView(context, avatar, holder.imgNotification);
        } else {
            holder.imgNotification.setImageDrawable(null);
        }
        String name = data.getName();
        holder.tvNameNotification.setText(name);
        // updated_at is read from the item itself, not from its data object.
        String updated_at = notificationsItems.getUpdated_at();

        // updated_at must be non-null and contain a "T" followed by at least 8 characters.
        // Otherwise the split or the substring throws.
        String[] split = updated_at.split("T");
        // Keeps the first 8 characters after the "T". For "HH:mm:ss..." that is "HH:mm:ss".
        String sub = split[1].substring(0, 8);

        // Shows the date part, a space, then the time, dropping the "T" and anything after the
        // eighth character of the time. For example, a time part "12:30:45.000000Z" becomes
        // "12:30:45".
        holder.tvTimeNotification.setText(split[0]+" "+sub);

        String message = data.getMessage();
        // The message is shown exactly as received, with no formatting.
        holder.tvBodyNotification.setText(message);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds one row's views, each found by id once when the holder is created.
     */
    public class ReadNotificationsViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgNotification;
        private TextView tvNameNotification;
        private TextView tvTimeNotification;
        private TextView tvBodyNotification;

        public ReadNotificationsViewHolder(View itemView) {
            super(itemView);
            imgNotification = (ImageView) itemView.findViewById(R.id.imgNotification);
            tvNameNotification = (TextView) itemView.findViewById(R.id.tvNameNotification);
            tvTimeNotification = (TextView) itemView.findViewById(R.id.tvTimeNotification);
            tvBodyNotification = (TextView) itemView.findViewById(R.id.tvBodyNotification);
        }
    }
}
