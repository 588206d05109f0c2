/*
 * Shows a user's exam orders as a scrolling list and opens the exam order detail screen when a
 * row's order control is tapped. The adapter keeps its own list, which the constructor fills and
 * loadMore extends. Each bind reads one OrderExamListData and writes its title, status, picture,
 * order time, order number and paid price into the holder's views. The holder looks up every view
 * once when it is built, so binding only sets values and attaches a click listener.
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
import com.fz.healtharrive.activity.OrderExamDetailsActivity;
import com.fz.healtharrive.bean.orderexamlist.OrderExamListData;
import com.fz.healtharrive.net.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderExamListAdapter extends RecyclerView.Adapter<OrderExamListAdapter.OrderExamListViewHolder> {

    /**
     * This is the adapter's own copy, so later changes to the caller's list do not reach it. Items
     * are only ever appended, never removed.
     */
    private List<OrderExamListData> data = new ArrayList<>();
    private Context context;

    public OrderExamListAdapter(Context context,List<OrderExamListData> data){
        this.context = context;
        this.data.addAll(data);
    }

    @Override
    public OrderExamListAdapter.OrderExamListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_me_exam_list, parent, false);
        return new OrderExamListAdapter.OrderExamListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderExamListAdapter.OrderExamListViewHolder holder, int position) {
        OrderExamListData orderExamListData = this.data.get(position);
        // With a null item, every view keeps whatever the previous bind of this holder set. Only
        // the click listener below still sees the null.
        if(orderExamListData!=null){
            String title = orderExamListData.getTitle();
            holder.tvNameExamList.setText("考试名："+title);

            int status = orderExamListData.getStatus();
            // Status codes 0 to 3 map to their labels. Any other code leaves the status view
            // unchanged, so on a reused holder it keeps the previous row's text.
            switch (status){
                case 0:
                    holder.tvStatusExamList.setText("已报名");
                    break;
                case 1:
                    holder.tvStatusExamList.setText("已出成绩");
                    break;
                case 2:
                    holder.tvStatusExamList.setText("证书寄出");
                    break;
                case 3:
                    holder.tvStatusExamList.setText("已完成");
                    break;
            }

            String pic = orderExamListData.getPic();
            // With no picture the load is skipped, and the image view is cleared.
            if(pic!=null){
                ImageUtil.getInstance().loadRound6ImageView(context,pic,holder.imgExamList);
            }else{
                holder.imgExamList.setImageDrawable(null);
            }
            orderExamListData.getPay_time();//支付时间
            String created_at = orderExamListData.getCreated_at();//下单时间


            // created_at is shown exactly as received after the order-time label, with no date
            // formatting.
            holder.tvTimeExamList.setText("下单时间："+created_at);
            String order_id = orderExamListData.getOrder_id();
            holder.tvNumExamList.setText("订单号："+order_id);

            orderExamListData.getPrice();//原价
            String pay_price = orderExamListData.getPay_price();//真实支付价格
            // The price view gets the paid amount, not the original price, with no label or
            // currency sign added.
            holder.tvPriceExamList.setText(pay_price);

        }
        // A new listener is set on every bind and replaces the one from this holder's previous
        // row, so a tap always uses the item bound now.
        holder.tvOrderExamList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This catches the null item that the bind above skipped, so the tap does nothing.
                if(orderExamListData==null){
                    return;
                }
                Intent intent = new Intent(context, OrderExamDetailsActivity.class);
                // The detail screen receives the item's id, not its order number, under the key
                // "examOrderId". The receiving screen must read that exact key.
                String id = orderExamListData.getId();
                Bundle bundle = new Bundle();
                bundle.putString("examOrderId",id);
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
     * Appends a page of items to the adapter's own list and redraws every row, not only the new
     * ones.
     */
    public void loadMore(List<OrderExamListData> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Holds one row's views, each found by id once in the constructor.
     */
    public class OrderExamListViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgExamList;
        private TextView tvNameExamList;
        private TextView tvStatusExamList;
        private TextView tvTimeExamList;
        private TextView tvNumExamList;
        private TextView tvPriceExamList;
        private TextView tvOrderExamList;

        public OrderExamListViewHolder(View itemView) {
            super(itemView);
            tvNameExamList = (TextView) itemView.findViewById(R.id.tvNameExamList);
            tvStatusExamList = (TextView) itemView.findViewById(R.id.tvStatusExamList);
            imgExamList = (ImageView) itemView.findViewById(R.id.imgExamList);
            tvTimeExamList = (TextView) itemView.findViewById(R.id.tvTimeExamList);
            tvNumExamList = (TextView) itemView.findViewById(R.id.tvNumExamList);
            tvPriceExamList = (TextView) itemView.findViewById(R.id.tvPriceExamList);
            tvOrderExamList = (TextView) itemView.findViewById(R.id.tvOrderExamList);
        }
    }
}
