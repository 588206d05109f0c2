/*
 * Lists goods orders and fills each row from one OrderGoodsListData: picture, name, status, pay
 * time, order number and original price. The row's action text depends on both the paid flag and
 * the status code. The holder keeps the layout's own action text so that every bind can start from
 * it. This adapter attaches no click handling to any view.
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
import com.fz.healtharrive.bean.ordergoodslist.OrderGoodsListData;
import com.fz.healtharrive.net.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderUnpaidGoodsListAdapter extends RecyclerView.Adapter<OrderUnpaidGoodsListAdapter.OrderUnpaidGoodsListViewHolder> {

    /**
     * This is the adapter's own copy of the items, filled by the constructor and only ever
     * appended to.
     */
    private List<OrderGoodsListData> data = new ArrayList<>();
    private Context context;

    public OrderUnpaidGoodsListAdapter(Context context, List<OrderGoodsListData> data) {
        this.context = context;
        this.data.addAll(data);
    }

    @Override
    public OrderUnpaidGoodsListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_me_goods_list, parent, false);
        return new OrderUnpaidGoodsListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderUnpaidGoodsListViewHolder holder, int position) {

        // There is no null check, so every item must be non-null.
        OrderGoodsListData orderGoodsListData = this.data.get(position);
        String master_pic = orderGoodsListData.getMaster_pic();
        // A null picture clears the image, so a reused holder does not show the previous row's
        // picture.
        if (master_pic != null) {
            ImageUtil.getInstance().loadRound6ImageView(context, master_pic, holder.imgGoodsList);
        } else {
            holder.imgGoodsList.setImageDrawable(null);
        }
        String name = orderGoodsListData.getName();
        holder.tvNameGoodsList.setText("商品名：" + name);


        // Resets the action text to the layout's original text first. Otherwise a reused row that
        // once showed "去支付" or "删除订单" would keep it.
        holder.tvOrderGoodsList.setText(holder.defaultOrderText);
        // The paid check runs before the status switch, so for any code the switch handles, its
        // text replaces "待支付". For example, paid 0 and status 1 shows "待收货" with the action "去支付".
        int paid = orderGoodsListData.getPaid();
        if (paid == 0) {
            holder.tvStatusGoodsList.setText("待支付");
            // The action text is set only here and for status 3. Other rows show the layout's text.
            holder.tvOrderGoodsList.setText("去支付");
        }

        int status = orderGoodsListData.getStatus();
        // Codes -2 to 3 have labels. For other codes the status view keeps "待支付" when paid is 0,
        // or else the previous bind's text.
        switch (status) {
            case 3:
                holder.tvStatusGoodsList.setText("已取消");
                holder.tvOrderGoodsList.setText("删除订单");
                break;
            case 2:
                holder.tvStatusGoodsList.setText("已收货");
                break;
            case 1:
                holder.tvStatusGoodsList.setText("待收货");
                break;
            case 0:
                holder.tvStatusGoodsList.setText("代发货");
                break;
            case -1:
                holder.tvStatusGoodsList.setText("申请退款");
                break;
            case -2:
                holder.tvStatusGoodsList.setText("退货成功");
                break;
            default:
                break;
        }

        String pay_time = orderGoodsListData.getPay_time();
        // The pay time is shown raw, with no label, in the time view.
        holder.tvTimeGoodsList.setText(pay_time);//支付时间
        String order_id = orderGoodsListData.getOrder_id();
        holder.tvNumGoodsList.setText("订单号：" + order_id);
        // The original price is shown, not the paid amount. The Float becomes text through string
        // concatenation, so 12.5 shows as "12.5".
        Float price = orderGoodsListData.getPrice();//原价
        holder.tvPriceGoodsList.setText(price+"");


    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Appends a page of items and redraws all rows.
     */
    public void loadMore(List<OrderGoodsListData> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }


    public class OrderUnpaidGoodsListViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgGoodsList;
        private TextView tvNameGoodsList;
        private TextView tvStatusGoodsList;
        private TextView tvTimeGoodsList;
        private TextView tvNumGoodsList;
        private TextView tvPriceGoodsList;
        private TextView tvOrderGoodsList;
        /**
         * The action view's text as inflated from the layout, read once before any bind changes
         * it.
         */
        private CharSequence defaultOrderText;
        public OrderUnpaidGoodsListViewHolder(View itemView) {
            super(itemView);
            tvNameGoodsList = (TextView) itemView.findViewById(R.id.tvNameGoodsList);
            tvStatusGoodsList = (TextView) itemView.findViewById(R.id.tvStatusGoodsList);
            imgGoodsList = (ImageView) itemView.findViewById(R.id.imgGoodsList);
            tvTimeGoodsList = (TextView) itemView.findViewById(R.id.tvTimeGoodsList);
            tvNumGoodsList = (TextView) itemView.findViewById(R.id.tvNumGoodsList);
            tvPriceGoodsList = (TextView) itemView.findViewById(R.id.tvPriceGoodsList);
            tvOrderGoodsList = (TextView) itemView.findViewById(R.id.tvOrderGoodsList);
            defaultOrderText = tvOrderGoodsList.getText();
        }
    }
}
