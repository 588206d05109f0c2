/*
 * Shows the images of a post's details, one RadiusImageView for each URL in the list given to the
 * constructor. Binding loads a non-empty URL through ImageUtil. A null or empty URL clears the
 * image, so a recycled row does not keep the picture from its previous position.
 */
package com.fz.healtharrive.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.net.ImageUtil;
import com.fz.healtharrive.util.radiusimage.RadiusImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态详情
 * 动态详情图片展示
 */

public class CommunityDetailsAdapter extends RecyclerView.Adapter<CommunityDetailsAdapter.CommunityDetailsViewHolder> {
    /**
     * Copy of the caller's URL list. The view only shows the URLs present at construction, and a
     * null list would make addAll throw.
     */
    private List<String> file_url = new ArrayList<>();
    private Context context;

    public CommunityDetailsAdapter(Context context, List<String> list) {
        this.context = context;
        this.file_url.addAll(list);
    }

    @Override
    public CommunityDetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View views = LayoutInflater.from(context).inflate(R.layout.item_community_details, parent, false);
        return new CommunityDetailsViewHolder(views);
    }

    @Override
    public void onBindViewHolder(CommunityDetailsViewHolder holder, int position) {
        final String s = file_url.get(position);
        if (s != null && !"".equals(s)) {
            ImageUtil.getInstance().loadImageView(context, s, holder.imgCommunityDetails);
        } else {
            holder.imgCommunityDetails.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return file_url.size();
    }

    public class CommunityDetailsViewHolder extends RecyclerView.ViewHolder {
        private RadiusImageView imgCommunityDetails;

        public CommunityDetailsViewHolder(View itemView) {
            super(itemView);

            imgCommunityDetails = (RadiusImageView) itemView.findViewById(R.id.imgCommunityDetails);
        }
    }
}
