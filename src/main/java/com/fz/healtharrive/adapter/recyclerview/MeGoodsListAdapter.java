/*
 * Lists the user's goods orders and turns each order's status into a status label and an action
 * button. The adapter copies the given orders into its own list, and loadMore appends more.
 * onBindViewHolder fills the picture, name, order time, order number and paid price. It then maps
 * status, and for status 0 the paid flag, to a label and a button text. The button's click
 * listener switches on the same status. It either opens the payment screen with the goods details
 * in extras, or stores the order id in SpUtil under "buyGoodsId" and opens the order detail screen
 * with the status in extras.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.BuyGoodsDetailsActivity;
import com.fz.healtharrive.activity.GoodsBuyActivity;
import com.fz.healtharrive.bean.ordergoodslist.OrderGoodsListData;
import com.fz.healtharrive.net.ImageUtil;
import com.fz.healtharrive.net.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class MeGoodsListAdapter extends RecyclerView.Adapter<MeGoodsListAdapter.MeGoodsListViewHolder> {
    /**
     * Owned list of orders, filled by the constructor and extended by loadMore.
     */
    private List<OrderGoodsListData> data = new ArrayList<>();
    private Context context;

    public MeGoodsListAdapter(Context context, List<OrderGoodsListData> data) {
        this.context = context;
        this.data.addAll(data);
    }


    public class MeGoodsListViewHolder extends RecyclerView.ViewHolder {
        private TextView tvNameGoodsList, tvStatusGoodsList, tvTimeGoodsList, tvNumGoodsList,
                tvPriceGoodsList, tvOrderGoodsList;
        private ImageView imgGoodsList;


        public MeGoodsListViewHolder(@NonNull View itemView) {
            super(itemView);

            tvNameGoodsList = (TextView) itemView.findViewById(R.id.tvNameGoodsList);
            tvStatusGoodsList = (TextView) itemView.findViewById(R.id.tvStatusGoodsList);
            imgGoodsList = (ImageView) itemView.findViewById(R.id.imgGoodsList);
            tvTimeGoodsList = (TextView) itemView.findViewById(R.id.tvTimeGoodsList);
            tvNumGoodsList = (TextView) itemView.findViewById(R.id.tvNumGoodsList);
            tvPriceGoodsList = (TextView) itemView.findViewById(R.id.tvPriceGoodsList);
            tvOrderGoodsList = (TextView) itemView.findViewById(R.id.tvOrderGoodsList);
        }
    }

    @NonNull
    @Override
    public MeGoodsListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_me_goods_list, parent, false);
        return new MeGoodsListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MeGoodsListViewHolder holder, int position) {
        OrderGoodsListData OrderGoodsListData = data.get(position);

        // The picture URL is read once here because the payment branch of the click listener also
        // forwards it as "GoodsMasterPic".
        final String master_pic = OrderGoodsListData.getMaster_pic();
        if (master_pic != null) {
            ImageUtil.getInstance().loadRound6ImageView(context, master_pic, holder.imgGoodsList);
        } else {
            holder.imgGoodsList.setImageDrawable(null);
        }

        String name = OrderGoodsListData.getName();
        holder.tvNameGoodsList.setText("商品名：" + name);

        // Status codes map to labels as follows: -1 and -2 are refund states, 0 depends on paid, 1
        // awaits receipt, 2 is received and 3 is cancelled. Cancelled is the only code whose
        // button reads as a delete action.
        int status = OrderGoodsListData.getStatus();
        switch (status) {
            case -1:
                holder.tvStatusGoodsList.setText("申请退款");
                holder.tvOrderGoodsList.setText("订单详情");
                break;
            case -2:
                holder.tvStatusGoodsList.setText("退货成功");
                holder.tvOrderGoodsList.setText("订单详情");
                break;
            case 0:
                // Example: status 0 with paid 0 shows the pending-payment label and a pay button,
                // while status 0 with paid 1 shows awaiting shipment and an order-detail button.
                int paid = OrderGoodsListData.getPaid();
                if (paid == 0) {
                    holder.tvStatusGoodsList.setText("待支付");
                    holder.tvOrderGoodsList.setText("去支付");
                } else {
                    holder.tvStatusGoodsList.setText("待发货");
                    holder.tvOrderGoodsList.setText("订单详情");
                }
                break;
            case 1:
                holder.tvStatusGoodsList.setText("待收货");
                holder.tvOrderGoodsList.setText("订单详情");
                break;
            case 2:
                holder.tvStatusGoodsList.setText("已收货");
                holder.tvOrderGoodsList.setText("订单详情");
                break;
            case 3:
                holder.tvStatusGoodsList.setText("已取消");
                holder.tvOrderGoodsList.setText("删除订单");
                break;
        }

        OrderGoodsListData.getPay_time();
        // created_at is shown as the order time, and order_id is shown as the order number below.
        String created_at = OrderGoodsListData.getCreated_at();
        holder.tvTimeGoodsList.setText("下单时间：" + created_at);

        String order_id = OrderGoodsListData.getOrder_id();
        holder.tvNumGoodsList.setText("订单号：" + order_id);

        OrderGoodsListData.getPrice();
        OrderGoodsListData.getTotal_price();
        // The price shown is pay_price. The payment screen, by contrast, is given getPrice.
        String pay_price = OrderGoodsListData.getPay_price();
        holder.tvPriceGoodsList.setText(pay_price);

        // The listener uses the status, name and picture captured during this bind. Only statuses
        // 0, 1 and 2 have a branch, so tapping the button on rows with other statuses does
        // nothing.
        holder.tvOrderGoodsList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (status) {
                    //订单详情
                    case 2:
                        String id = OrderGoodsListData.getId();
                        Intent intent = new Intent(context, BuyGoodsDetailsActivity.class);
                        SpUtil.getInstance().saveString("buyGoodsId", id);

                        Bundle bundle = new Bundle();
                        bundle.putInt("status", status);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        break;
                    // For status 0 the paid flag is read again at click time to choose between
                    // paying and viewing details.
                    case 0:
                        int paid = OrderGoodsListData.getPaid();
                        Float price = OrderGoodsListData.getPrice();
                        String id1 = OrderGoodsListData.getId();
                        String goods_id = OrderGoodsListData.getGoods_id();
                        if (paid == 0) {
                            // The payment screen gets the goods id and the order row id as
                            // separate extras. The Float price is turned into text by
                            // concatenation, so 12.5 becomes "12.5".
                            Intent intent1 = new Intent(context, GoodsBuyActivity.class);
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("GoodsMasterPic", master_pic);
                            bundle1.putString("GoodsName", name);
                            bundle1.putString("GoodsPrice", price + "");
                            bundle1.putString("GoodsId", goods_id);
                            bundle1.putString("GoodsOrderId", id1);
                            intent1.putExtras(bundle1);
                            context.startActivity(intent1);
                        } else {
                            // A paid order that has not shipped follows the same detail path as
                            // status 2, storing the id in SpUtil first.
                            String id2 = OrderGoodsListData.getId();
                            Intent intent2 = new Intent(context, BuyGoodsDetailsActivity.class);
                            SpUtil.getInstance().saveString("buyGoodsId", id2);

                            Bundle bundle2 = new Bundle();
                            bundle2.putInt("status", status);
                            intent2.putExtras(bundle2);
                            context.startActivity(intent2);
                        }
                        break;
                    case 1:
                        // Awaiting receipt also opens the detail screen with the id saved to
                        // SpUtil and the status in the bundle.
                        String id3 = OrderGoodsListData.getId();
                        Intent intent3 = new Intent(context, BuyGoodsDetailsActivity.class);
                        SpUtil.getInstance().saveString("buyGoodsId", id3);

                        Bundle bundle3 = new Bundle();
                        bundle3.putInt("status", status);
                        intent3.putExtras(bundle3);
                        context.startActivity(intent3);
                        break;

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Appends another page of orders and rebinds every row.
     */
    public void loadMore(List<OrderGoodsListData> result) {
        data.addAll(result);
        notifyDataSetChanged();
    }
}
