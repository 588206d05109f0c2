/*
 * Shows membership price options as a single-choice list and publishes the chosen one over
 * EventBus. aCount holds the index of the selected row. Binding that row marks it selected, shows
 * its check image and posts a sticky EventServiceBean with the membership's id, type id, name and
 * first price. Tapping any row stores its position in aCount and redraws the whole list, so the
 * newly selected row is rebound and posts its own event.
 */
package com.fz.healtharrive.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.bean.EventServiceBean;
import com.fz.healtharrive.bean.moreconsumedetails.MoreConsumeDetailsContent;
import com.fz.healtharrive.bean.moreconsumedetails.MoreConsumeDetailsMembership;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MoreConsumeDetailsAdapter extends RecyclerView.Adapter<MoreConsumeDetailsAdapter.MoreConsumeDetailsViewHolder> {
    /**
     * Copy of the memberships handed to the constructor. Every entry must have at least one price
     * content item, because binding reads index 0.
     */
    private List<MoreConsumeDetailsMembership> membership = new ArrayList<>();
    private Context context;
    /**
     * Index of the selected row. The constructor sets the starting value, and taps change it. A
     * value outside 0 to size-1 leaves no row selected and posts no event.
     */
    private int aCount;

    public MoreConsumeDetailsAdapter(Context context, List<MoreConsumeDetailsMembership> membership, int aCount) {
        this.context = context;
        this.membership.addAll(membership);
        this.aCount = aCount;
    }

    public class MoreConsumeDetailsViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout relativeMoreConsumption;
        private ImageView imgMoreConsumption;
        private TextView tvMoneyMoreConsumption, tvTimeMoreConsumption;

        public MoreConsumeDetailsViewHolder(@NonNull View itemView) {
            super(itemView);
            relativeMoreConsumption = (RelativeLayout) itemView.findViewById(R.id.relativeMoreConsumption);
            imgMoreConsumption = (ImageView) itemView.findViewById(R.id.imgMoreConsumption);
            tvMoneyMoreConsumption = (TextView) itemView.findViewById(R.id.tvMoneyMoreConsumption);
            tvTimeMoreConsumption = (TextView) itemView.findViewById(R.id.tvTimeMoreConsumption);
        }
    }


    @NonNull
    @Override
    public MoreConsumeDetailsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_more_consumption_details, parent, false);
        return new MoreConsumeDetailsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MoreConsumeDetailsViewHolder holder, int position) {

        // Reading get(0) on an empty price list throws IndexOutOfBoundsException, so only the
        // first price option of each membership is ever shown.
        MoreConsumeDetailsMembership membership = this.membership.get(position);
        MoreConsumeDetailsContent moreConsumeDetailsContent =
                membership.getPrice_content().get(0);

        String v = moreConsumeDetailsContent.getPrice();
        holder.tvMoneyMoreConsumption.setText(v);

        // The row's second text shows the membership name whether the row is selected or not.
        String membershipName = membership.getName();
        String validity = moreConsumeDetailsContent.getValidity();
        if (aCount == position) {
            holder.tvTimeMoreConsumption.setText(membershipName);
        } else {
            holder.tvTimeMoreConsumption.setText(membershipName);
        }

        // setSelected drives the row's selected drawable state, and the check image is shown only
        // here. The event is sticky, so a subscriber registered later still receives the last
        // choice. Each rebind of the selected row, for example after scrolling, posts it again.
        if (aCount == position) {
            holder.relativeMoreConsumption.setSelected(true);
            holder.imgMoreConsumption.setVisibility(View.VISIBLE);

            int id = membership.getId();
            int type_id = membership.getType_id();
            String name = membership.getName();
            MoreConsumeDetailsContent moreConsumeDetailsContent1 = membership.getPrice_content().get(0);
            String price = moreConsumeDetailsContent1.getPrice();
            EventServiceBean eventBean = new EventServiceBean();
            eventBean.setaCode(id);
            eventBean.setCode(type_id);
            eventBean.setMessage(name);
            eventBean.setSecondMessage(price);
            EventBus.getDefault().postSticky(eventBean);

        } else {
            holder.relativeMoreConsumption.setSelected(false);
            holder.imgMoreConsumption.setVisibility(View.GONE);
        }

        // Example: aCount is 0 and row 2 is tapped. aCount becomes 2, the full refresh rebinds row
        // 0 as unselected, and row 2 is bound as selected and posts its event.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aCount = position;
                notifyDataSetChanged();
            }
        });

    }

    /**
     * One row per membership in the copied list.
     */
    @Override
    public int getItemCount() {
        return membership.size();
    }
}
