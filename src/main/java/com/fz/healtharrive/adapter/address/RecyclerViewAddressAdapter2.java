/*
 * Shows the same single-choice list of FindProvinceResult names as the first address adapter, but
 * with its own selection and item list, so each adapter highlights only its own tapped row. A tap
 * records the position, redraws all rows and posts a sticky EventAddressBean through the default
 * EventBus. Here the id and name go into the thirdMessage and text2 fields instead of message and
 * text. clearData and resetData empty the items and the selection, and each is followed by a full
 * redraw.
 */
package com.fz.healtharrive.adapter.address;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.bean.EventAddressBean;
import com.fz.healtharrive.bean.findprovince.FindProvinceResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RecyclerViewAddressAdapter2 extends RecyclerView.Adapter<RecyclerViewAddressAdapter2.AddressViewHolder> {

    private Context context;
    private List<FindProvinceResult> result = new ArrayList<>();
    /**
     * -1 means nothing is selected. A tap sets it, and only resetData puts it back to -1.
     */
    private int selectedPosition = -1; //点击选中

    public RecyclerViewAddressAdapter2(Context context, List<FindProvinceResult> result) {
        this.context = context;
        this.result.addAll(result);
    }

    @NonNull
    @Override
    public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_address, parent, false);
        return new AddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AddressViewHolder holder, int position) {
        FindProvinceResult result = this.result.get(position);
        String name = result.getName();
        String id = result.getId();
        holder.tvAddress.setText(name);
        // Every bind sets visibility, background and text color in both branches, so a reused
        // holder never keeps another row's styling.
        if (selectedPosition == position) {
            holder.viewStatusAddress.setVisibility(View.VISIBLE);
            holder.relativeAddressBg.setBackgroundColor(Color.parseColor("#F8F8F8"));
            holder.tvAddress.setTextColor(Color.parseColor("#F1A501"));
        } else {
            holder.viewStatusAddress.setVisibility(View.GONE);
            holder.relativeAddressBg.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.tvAddress.setTextColor(Color.parseColor("#333333"));
        }
        holder.tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                notifyDataSetChanged();
                EventAddressBean eventAddressBean = new EventAddressBean();
                eventAddressBean.setThirdMessage(id);
                // Each tap posts a new bean, and only these two setters are called on it.
                eventAddressBean.setText2(name);

                // As a sticky post, it replaces the previously kept EventAddressBean, including
                // one posted by another address adapter, and is delivered to subscribers that
                // register later.
                EventBus.getDefault().postSticky(eventAddressBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return result.size();
    }

    public class AddressViewHolder extends RecyclerView.ViewHolder{

        private View viewStatusAddress;
        private RelativeLayout relativeAddressBg;
        private TextView tvAddress;

        public AddressViewHolder(View itemView) {
            super(itemView);
            viewStatusAddress = itemView.findViewById(R.id.viewStatusAddress);
            relativeAddressBg = itemView.findViewById(R.id.relativeAddressBg);
            tvAddress = itemView.findViewById(R.id.tvAddress);
        }
    }

    public void clearData() {
        result.clear();
        notifyDataSetChanged();
    }

    public void resetData() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }
}
