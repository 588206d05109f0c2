/*
 * Binds membership and service orders into rows with a name, a status label, a membership image,
 * the order time, the order number and the paid price. The membership id is converted with
 * Integer.valueOf; it picks the image and is passed as typeId to both click targets. The details
 * button opens OrderDetailsElseActivity with the order id. The pay button, shown only for status
 * 0, opens RenewServiceActivity with the type, name, list price and order id.
 */
package com.fz.healtharrive.adapter.recyclerview;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.OrderDetailsElseActivity;
import com.fz.healtharrive.activity.RenewServiceActivity;
import com.fz.healtharrive.bean.orderelselist.OrderElseListData;

import java.util.ArrayList;
import java.util.List;

public class OrderElseListAdapter extends RecyclerView.Adapter<OrderElseListAdapter.OrderElseListViewHolder>{

    /**
     * The adapter's own list, filled by the constructor and extended by loadMore.
     */
    private List<OrderElseListData> data = new ArrayList<>();
    private Context context;

    /**
     * list must not be null, since addAll is called on it.
     */
    public OrderElseListAdapter(Context applicationContext, List<OrderElseListData> list) {
        this.context = applicationContext;
        this.data.addAll(list);
    }

    @NonNull
    @Override
    public OrderElseListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_me_else_list, parent, false);
        return new OrderElseListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderElseListViewHolder holder, int position) {

        // Reset because holders are recycled; only status 0 makes the pay button visible again.
        holder.tvPayOrderElseList.setVisibility(View.GONE);

        final OrderElseListData orderElseListData = data.get(position);
        final String name = orderElseListData.getName();
        holder.tvNameElseList.setText(name);
        int status = orderElseListData.getStatus();
        // Same status codes and labels as the course order list: 0 awaiting payment, 1 awaiting
        // refund, 2 refunded, 3 completed, 4 cancelled.
        switch (status){
            case 0:
                holder.tvStatusElseList.setText("待支付");
                holder.tvPayOrderElseList.setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.tvStatusElseList.setText("待退款");
                break;
            case 2:
                holder.tvStatusElseList.setText("已退款");
                break;
            case 3:
                holder.tvStatusElseList.setText("已完成");
                break;
            case 4:
                holder.tvStatusElseList.setText("已取消");
                break;
        }
        // Boxed and final so both click listeners can capture it. The switch and putInt unbox it
        // again.
        final Integer membershipId = Integer.valueOf(orderElseListData.getMembership_id());
        // Only ids 1, 2, 3, 4 and 8 have an image. Any other id shows no image.
        switch (membershipId){
            case 1:
                Drawable drawable = context.getResources().getDrawable(R.drawable.health_big_vip_yellow);
                holder.imgElseList.setImageDrawable(drawable);
                break;
            case 2:
                Drawable drawable2 = context.getResources().getDrawable(R.drawable.health_big_consultant_yellow);
                holder.imgElseList.setImageDrawable(drawable2);
                break;
            case 3:
                Drawable drawable3 = context.getResources().getDrawable(R.drawable.health_big_teacher_yellow);
                holder.imgElseList.setImageDrawable(drawable3);
                break;
            case 4:
                Drawable drawable4 = context.getResources().getDrawable(R.drawable.health_big_study_yellow);
                holder.imgElseList.setImageDrawable(drawable4);
                break;
            case 8:
                Drawable drawable5 = context.getResources().getDrawable(R.drawable.health_big_partner_yellow);
                holder.imgElseList.setImageDrawable(drawable5);
                break;
            default:
                // Clearing matters for recycled holders, which would otherwise keep the previous
                // row's image.
                holder.imgElseList.setImageDrawable(null);
                break;
        }
        String pay_time = orderElseListData.getPay_time();
        String created_at = orderElseListData.getCreated_at();
        holder.tvTimeElseList.setText("下单时间："+created_at);
        String order_id = orderElseListData.getOrder_id();
        holder.tvNumElseList.setText("订单号："+order_id);
        // The row shows pay_price, while price, the list price, goes to the renewal screen as
        // servicePrice.
        final String price = orderElseListData.getPrice();
        String pay_price = orderElseListData.getPay_price();
        holder.tvPriceElseList.setText(pay_price);

        holder.tvOrderDetailsElseList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//跳转订单详情页
                // The order id is read from the bound bean when the click happens, and typeId
                // carries the membership id used for the image.
                String id = orderElseListData.getId();
                Intent intent = new Intent(context, OrderDetailsElseActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("elseOrderId",id);
                bundle.putInt("typeId",membershipId);
                intent.putExtras(bundle);
                OrderElseListAdapter.this.context.startActivity(intent);
            }
        });
        holder.tvPayOrderElseList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转生成订单页面
                String id = orderElseListData.getId();

                // The renewal screen gets the same elseOrderId and typeId as the details screen,
                // plus serviceName and servicePrice.
                Intent intent = new Intent(context, RenewServiceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("typeId",membershipId);
                bundle.putString("serviceName",name);
                bundle.putString("servicePrice",price);
                bundle.putString("elseOrderId",id);
                intent.putExtras(bundle);
                OrderElseListAdapter.this.context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.data.size();
    }

    /**
     * Appends the new rows, then rebinds every row.
     */
    public void loadMore(List<OrderElseListData> newDatas) {
        data.addAll(newDatas);
        notifyDataSetChanged();
    }

    /**
     * Looks up each view once per inflated item, so binding does not search the view tree again.
     */
    public class OrderElseListViewHolder extends RecyclerView.ViewHolder{
        private TextView tvNameElseList;
        private TextView tvStatusElseList;
        private ImageView imgElseList;
        private TextView tvTimeElseList;
        private TextView tvNumElseList;
        private TextView tvPriceElseList;
        private TextView tvOrderDetailsElseList;
        private TextView tvPayOrderElseList;

        public OrderElseListViewHolder(View itemView) {
            super(itemView);
            tvNameElseList = itemView.findViewById(R.id.tvNameElseList);
            tvStatusElseList = itemView.findViewById(R.id.tvStatusElseList);
            imgElseList = itemView.findViewById(R.id.imgElseList);
            tvTimeElseList = itemView.findViewById(R.id.tvTimeElseList);
            tvNumElseList = itemView.findViewById(R.id.tvNumElseList);
            tvPriceElseList = itemView.findViewById(R.id.tvPriceElseList);
            tvOrderDetailsElseList = itemView.findViewById(R.id.tvOrderDetailsElseList);
            tvPayOrderElseList = itemView.findViewById(R.id.tvPayOrderElseList);
        }
    }
}
