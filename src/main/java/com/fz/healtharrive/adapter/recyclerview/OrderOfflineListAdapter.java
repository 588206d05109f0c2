/*
 * Shows a user's offline orders as a list, and a tap on a row's order control opens the offline
 * order detail screen. The adapter owns a list that the constructor fills and loadMore extends.
 * Each bind copies one OrderOfflineListDataBean's cover, name, status, order time, order number
 * and paid price into the holder's views. It also hides the pay control on every row. The holder
 * resolves all its views once, so binding only sets content, visibility and listeners.
 */
package com.fz.healtharrive.adapter.recyclerview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.OfflineOrderDetailsActivity;
import com.fz.healtharrive.bean.orderofflinelist.OrderOfflineListDataBean;
import com.fz.healtharrive.net.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderOfflineListAdapter extends RecyclerView.Adapter<OrderOfflineListAdapter.OrderOfflineListViewHolder> {
    /**
     * This is the adapter's own copy of the items, only ever appended to.
     */
    private List<OrderOfflineListDataBean> data = new ArrayList<>();
    private Context context;

    public OrderOfflineListAdapter(Context context, List<OrderOfflineListDataBean> data) {
        this.context = context;
        this.data.addAll(data);
    }

    @Override
    public OrderOfflineListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_me_offline_list, parent, false);
        return new OrderOfflineListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderOfflineListViewHolder holder, int position) {
        // Hidden at the start of every bind, so no row shows the pay control, whatever a reused
        // holder showed before.
        holder.tvPayOrderOfflineList.setVisibility(View.GONE);
        // There is no null check here, so every item in the list must be non-null.
        OrderOfflineListDataBean orderOfflineListDataBean = this.data.get(position);
        String cover_url = orderOfflineListDataBean.getCover_url();
        // A null URL clears the image, so a reused holder does not keep the previous row's cover.
        if (cover_url != null) {
            ImageUtil.getInstance().loadRound6ImageView(context, cover_url, holder.imgOfflineList);
        } else {
            holder.imgOfflineList.setImageDrawable(null);
        }
        String name = orderOfflineListDataBean.getName();
        holder.tvNameOfflineList.setText(name);

        int status = orderOfflineListDataBean.getStatus();
        // Codes 0 to 4 have labels. Any other code leaves the status view with the previous bind's
        // text.
        switch (status) {
            case 0:
                holder.tvStatusOfflineList.setText("待支付");
                break;
            case 1:
                holder.tvStatusOfflineList.setText("待退款");
                break;
            case 2:
                holder.tvStatusOfflineList.setText("已退款");
                break;
            case 3:
                holder.tvStatusOfflineList.setText("已完成");
                break;
            case 4:
                holder.tvStatusOfflineList.setText("已取消");
                break;
        }
        orderOfflineListDataBean.getPay_time();//支付时间
        String created_at = orderOfflineListDataBean.getCreated_at();//下单时间
        // The time row shows only when created_at is non-null and non-empty. Otherwise it is GONE,
        // so it takes no space. Both branches set visibility because a reused holder may have been
        // hidden by an earlier row.
        if (created_at != null && !"".equals(created_at)) {
            holder.tvTimeOfflineList.setVisibility(View.VISIBLE);
            holder.tvTimeOfflineList.setText("下单时间：" + created_at);
        } else {
            holder.tvTimeOfflineList.setVisibility(View.GONE);
        }


        String order_id = orderOfflineListDataBean.getOrder_id();
        // order_id is shown exactly as received after the order-number label.
        holder.tvNumOfflineList.setText("订单号：" + order_id);

        orderOfflineListDataBean.getPrice();//原价
        String pay_price = orderOfflineListDataBean.getPay_price();//真实支付价格
        // The price view gets the paid amount, not the original price, with no label added.
        holder.tvPriceOfflineList.setText(pay_price);

       holder.tvDeleteOrderOfflineList.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
           }
       });

        // The listener is reset on every bind, so a tap opens the order bound now, not the
        // holder's previous one.
        holder.tvOrderOfflineList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The item's id, not its order number, is passed under the key "OfflineOrderId",
                // and the detail screen must read that same key.
                String id = orderOfflineListDataBean.getId();
                Intent intent = new Intent(context, OfflineOrderDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("OfflineOrderId", id);
                intent.putExtras(bundle);
                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Appends a page of items and redraws all rows.
     */
    public void loadMore(List<OrderOfflineListDataBean> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public class OrderOfflineListViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgOfflineList;
        private TextView tvNameOfflineList;
        private TextView tvStatusOfflineList;
        private TextView tvTimeOfflineList;
        private TextView tvNumOfflineList;
        private TextView tvPriceOfflineList;
        private TextView tvOrderOfflineList;
        private TextView tvPayOrderOfflineList;
        private TextView tvDeleteOrderOfflineList;

        public OrderOfflineListViewHolder(View itemView) {
            super(itemView);
            tvNameOfflineList = (TextView) itemView.findViewById(R.id.tvNameOfflineList);
            tvStatusOfflineList = (TextView) itemView.findViewById(R.id.tvStatusOfflineList);
            imgOfflineList = (ImageView) itemView.findViewById(R.id.imgOfflineList);
            tvTimeOfflineList = (TextView) itemView.findViewById(R.id.tvTimeOfflineList);
            tvNumOfflineList = (TextView) itemView.findViewById(R.id.tvNumOfflineList);
            tvPriceOfflineList = (TextView) itemView.findViewById(R.id.tvPriceOfflineList);
            tvOrderOfflineList = (TextView) itemView.findViewById(R.id.tvOrderOfflineList);

            // The pay and delete controls are looked up here so that each bind can hide the first
            // and attach a listener to the second.
            tvPayOrderOfflineList = (TextView) itemView.findViewById(R.id.tvPayOrderOfflineList);
            tvDeleteOrderOfflineList = (TextView) itemView.findViewById(R.id.tvDeleteOrderOfflineList);
        }
    }
}
