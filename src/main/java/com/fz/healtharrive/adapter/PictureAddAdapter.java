/*
 * Backs a picture-picking grid. It holds up to nine image paths, shows each with a delete badge,
 * and fills the slot after the last image with an add tile. Paths arrive through setImagePaths or
 * addImage and leave through the delete badge or getClear, and each change is followed by a full
 * rebind. Taps post sticky EventBus events: EventImageDelete carries the list after a removal and
 * EventImageShow carries a tapped path. Tapping the add tile opens the picker through PictureUtil2
 * instead.
 */
package com.fz.healtharrive.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fz.healtharrive.R;
import com.fz.healtharrive.bean.EventImageDelete;
import com.fz.healtharrive.bean.EventImageShow;
import com.fz.healtharrive.util.pictureadd.PictureUtil2;
import com.fz.healtharrive.util.radiusimage.RadiusImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PictureAddAdapter extends RecyclerView.Adapter<PictureAddAdapter.PictureAddViewHolder> {
    private Activity activity;

    private List<String> imagePaths = new ArrayList<>();
    /**
     * Adapter position whose whole row onBindViewHolder hides; -1 matches no position, so nothing
     * is hidden until setGone is called.
     */
    private int hiddenPosition = -1;

    public PictureAddAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Appends rather than replaces, then keeps only the first nine paths: with five held and six
     * passed, eleven are trimmed to the first nine. A null or empty argument only triggers the
     * rebind.
     */
    public void setImagePaths(List<String> imagePaths) {
        if (imagePaths != null && imagePaths.size() > 0) {
            this.imagePaths.addAll(imagePaths);
        }
        if (this.imagePaths.size() > 9) {
            // The sublist is a view of the old list, so its entries are copied into a fresh list
            // before the old one is dropped.
            List<String> subList = this.imagePaths.subList(0, 9);
            this.imagePaths = new ArrayList<>();
            this.imagePaths.addAll(subList);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so a caller's changes show on the next rebind; after setImagePaths
     * trims to nine, a new list replaces it and older references no longer follow the adapter.
     */
    public List<String> getImagePaths() {
        return imagePaths;
    }

    public void getClear() {
        this.imagePaths.clear();
        notifyDataSetChanged();
    }


    /**
     * Adds without the nine-path cap; getItemCount still shows at most nine rows.
     */
    public void addImage(String path) {
        this.imagePaths.add(path);
        notifyDataSetChanged();
    }

    @Override
    public PictureAddViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_pick_image, parent, false);
        return new PictureAddViewHolder(inflate);
    }


    @Override
    public void onBindViewHolder(@NonNull PictureAddViewHolder holder, int position) {
        // Reset first because holders are recycled; only rows bound to an image turn the badge
        // back on.
        holder.ivDelete.setVisibility(View.GONE);
        // The slot right after the last image is the add tile; an empty list shows only that tile.
        if (imagePaths.size() == 0 || position == imagePaths.size()) {
            Glide.with(holder.itemView.getContext())
                    .load(R.mipmap.my_add_more)
                    .into(holder.ivImage);
        } else {
            if (position < imagePaths.size()) {
                String s = imagePaths.get(position);
                Glide.with(holder.itemView.getContext())
                        .load(s)
                        .into(holder.ivImage);
                holder.ivDelete.setVisibility(View.VISIBLE);
            }
        }
        // Visibility is set in both branches so a recycled holder does not keep a hidden state
        // from another position.
        if (hiddenPosition == position) {
            holder.itemView.setVisibility(View.GONE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
        }
    }

    public void setGone(int position) {
        hiddenPosition = position;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // One extra row for the add tile, capped at nine: eight paths give nine rows with the add
        // tile last, while nine paths give nine image rows and no add tile.
        int i = imagePaths.size() + 1;
        return i >= 9 ? 9 : i;
    }

    class PictureAddViewHolder extends RecyclerView.ViewHolder {

        RadiusImageView ivImage;
        ImageView ivDelete;

        public PictureAddViewHolder(View view) {
            super(view);

            ivImage = view.findViewById(R.id.ivImage);
            ivDelete = view.findViewById(R.id.ivDelete);
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Removes the path at the row's current position, then posts the shortened
                    // list as a sticky event so a subscriber that registers later still receives
                    // it.
                    int adapterPosition = getAdapterPosition();
                    imagePaths.remove(adapterPosition);

                    EventImageDelete eventImageDelete = new EventImageDelete();
                    eventImageDelete.setImageUrl(imagePaths);
                    EventBus.getDefault().postSticky(eventImageDelete);

                    notifyDataSetChanged();

                }
            });
            ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    // Positions at or past the list size belong to the add tile.
                    if (adapterPosition >= imagePaths.size()) {
                        PictureUtil2.open(activity, 1);
                    } else {
                        EventImageShow eventImageShow = new EventImageShow();
                        eventImageShow.setShowImageUrl(imagePaths.get(adapterPosition));
                        EventBus.getDefault().postSticky(eventImageShow);
                    }
                }
            });

        }

    }
}
