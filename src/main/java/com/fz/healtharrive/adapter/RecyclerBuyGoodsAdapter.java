/*
 * Lists purchased goods orders. Each row shows a product picture, the name, a status label chosen
 * from a numeric code, the payment time, the order id and the paid price. The constructor copies
 * in the initial entries, loadMore appends more, and each change is followed by a full rebind.
 * Tapping a row saves the order's id in SpUtil under the key buyGoodsId and starts
 * BuyGoodsDetailsActivity with only the numeric status in the intent extras.
 */
package com.fz.healtharrive.adapter;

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
import com.fz.healtharrive.bean.purchased.PurChasedData;
import com.fz.healtharrive.net.ImageUtil;
import com.fz.healtharrive.net.SpUtil;

import java.util.ArrayList;
import java.util.List;

//已购商品适配器
public class RecyclerBuyGoodsAdapter extends RecyclerView.Adapter<RecyclerBuyGoodsAdapter.BuyClassViewHolder> {
    private Context context;
    /**
     * Own list of entries; rows follow its order.
     */
    private List<PurChasedData> data = new ArrayList<>();


    /**
     * A null data list makes addAll throw NullPointerException.
     */
    public RecyclerBuyGoodsAdapter(Context context, List<PurChasedData> data) {
        this.context = context;
        this.data.addAll(data);
    }



    @NonNull
    @Override
    public BuyClassViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_buy_goods, parent, false);
        BuyClassViewHolder viewHolder = new BuyClassViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BuyClassViewHolder holder, int position) {
        // Each entry is used without a null check, so every entry in the list must be non-null.
        PurChasedData purChasedData = data.get(position);


        //商品图
        String master_pic = purChasedData.getMaster_pic();
        // A missing or empty picture clears the image so a recycled holder does not show another
        // order's picture.
        if (master_pic != null && !"".equals(master_pic)) {
            ImageUtil.getInstance().loadRound6ImageView(context, master_pic, holder.imgBuyGoods);
        } else {
            holder.imgBuyGoods.setImageDrawable(null);
        }

        //商品名
        String name = purChasedData.getName();
        holder.tvNameBuyGoods.setText("商品名："+name);

        //订单状态
        int status = purChasedData.getStatus();
        // Codes -2 through 3 each map to a fixed label; for example, 1 shows 待收货 and -1 shows
        // 退货成功.
        switch (status) {
            case -2:
                holder.tvOrderStatusBuyGoods.setText("申请退款");
                break;
            case -1:
                holder.tvOrderStatusBuyGoods.setText("退货成功");
                break;
            case 0:
                holder.tvOrderStatusBuyGoods.setText("待发货");
                break;
            case 1:
                holder.tvOrderStatusBuyGoods.setText("待收货");
                break;
            case 2:
                holder.tvOrderStatusBuyGoods.setText("已收货");
                break;
            case 3:
                holder.tvOrderStatusBuyGoods.setText("已取消");
                break;
        }


        //下单时间
        String pay_time = purChasedData.getPay_time();
        holder.tvBuyGoodsTime.setText("下单时间："+pay_time);

        //订单号
        String order_id = purChasedData.getOrder_id();
        holder.tvBuyGoodsNum.setText("订单号："+order_id);

        //钱数
        purChasedData.getPrice();
        String pay_price = purChasedData.getPay_price();
        // The paid price string is shown as received, with no prefix or formatting.
        holder.tvBuyGoodsMoney.setText(pay_price);


        // Set on every bind, and captures this entry and its status, so a recycled holder opens
        // the order it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = purChasedData.getId();

                Intent intent = new Intent(context, BuyGoodsDetailsActivity.class);
                // The id is saved under buyGoodsId before the activity starts and is not placed in
                // the intent; only the status goes into the bundle.
                SpUtil.getInstance().saveString("buyGoodsId",id);

                Bundle bundle = new Bundle();
                bundle.putInt("status",status);

                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**加载更多*/
    public void loadMore( List<PurChasedData> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Looks up each row view once, when the row is inflated.
     */
    public class BuyClassViewHolder extends RecyclerView.ViewHolder {
        private TextView tvNameBuyGoods;
        private TextView tvOrderStatusBuyGoods;
        private ImageView imgBuyGoods;
        private TextView tvBuyGoodsTime;
        private TextView tvBuyGoodsNum;
        private TextView tvBuyGoodsMoney;
        private TextView tvBuyGoodsDetails;

        public BuyClassViewHolder(@NonNull View itemView) {
            super(itemView);
            tvNameBuyGoods = itemView.findViewById(R.id.tvNameBuyGoods);
            tvOrderStatusBuyGoods = itemView.findViewById(R.id.tvOrderStatusBuyGoods);
            imgBuyGoods = itemView.findViewById(R.id.imgBuyGoods);
            tvBuyGoodsTime = itemView.findViewById(R.id.tvBuyGoodsTime);
            tvBuyGoodsNum = itemView.findViewById(R.id.tvBuyGoodsNum);
            tvBuyGoodsMoney = itemView.findViewById(R.id.tvBuyGoodsMoney);
            tvBuyGoodsDetails = itemView.findViewById(R.id.tvBuyGoodsDetails);

        }
    }
}
