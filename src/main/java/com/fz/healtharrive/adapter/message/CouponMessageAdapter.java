/*
 * Binds message items to coupon rows. Each row shows the date part of the creation time and the
 * message text, and a tap opens DiscountCouponActivity. The adapter keeps its own list, filled by
 * the constructor and extended by loadMore, which CouponMessageActivity calls for later pages.
 */
package com.fz.healtharrive.adapter.message;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.DiscountCouponActivity;
import com.fz.healtharrive.bean.messagedetails.MessageDetailsData;

import java.util.ArrayList;
import java.util.List;

public class CouponMessageAdapter extends RecyclerView.Adapter<CouponMessageAdapter.CouponMessageViewHolder>{

    private Context context;
    /**
     * The constructor and loadMore copy elements into this list, so the caller's list object is
     * never held.
     */
    private List<MessageDetailsData> data = new ArrayList<>();

    public CouponMessageAdapter(Context context, List<MessageDetailsData> data){
        this.context = context;
        this.data.addAll(data);
    }

    @Override
    public CouponMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_coupon,parent,false);
        return new CouponMessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CouponMessageViewHolder holder, int position) {
        MessageDetailsData dataBean = data.get(position);
        dataBean.getId();
        String created_time = dataBean.getCreated_time();
        // Only the text before the first space is shown, so "A B" displays "A", and a value with
        // no space is shown whole. created_time must not be null.
        String[] split = created_time.split(" ");
        holder.tvTimeCouponMessage.setText(split[0]);
        // getData() must return a non-null payload for every item.
        final String message = dataBean.getData().getMessage();
        holder.tvBodyCouponMessage.setText(message);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent carries no extras, so every row opens the same screen whichever item
                // was tapped.
                Intent intent = new Intent(context, DiscountCouponActivity.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class CouponMessageViewHolder extends RecyclerView.ViewHolder{

        private TextView tvTimeCouponMessage;
        private TextView tvBodyCouponMessage;
        private TextView tvMoneyCouponMessage;
        private TextView tvNameCouponMessage;
        private TextView tvClassCouponMessage;
        private TextView tvValidTimeCouponMessage;
        private TextView tvGoLookCouponMessage;

        public CouponMessageViewHolder(View itemView) {
            super(itemView);

            tvTimeCouponMessage = (TextView)itemView.findViewById(R.id.tvTimeCouponMessage);
            tvBodyCouponMessage = (TextView)itemView.findViewById(R.id.tvBodyCouponMessage);
            tvMoneyCouponMessage = (TextView)itemView.findViewById(R.id.tvMoneyCouponMessage);
            tvNameCouponMessage = (TextView)itemView.findViewById(R.id.tvNameCouponMessage);
            tvClassCouponMessage = (TextView)itemView.findViewById(R.id.tvClassCouponMessage);
            tvValidTimeCouponMessage = (TextView)itemView.findViewById(R.id.tvValidTimeCouponMessage);
            tvGoLookCouponMessage = (TextView)itemView.findViewById(R.id.tvGoLookCouponMessage);

        }
    }

    public void loadMore(List<MessageDetailsData> data1){
        this.data.addAll(data1);
        // notifyDataSetChanged rebinds every row, not just the appended range.
        notifyDataSetChanged();
    }
}
