/*
 * Shows shop goods as cards with image, name, sales count, current price and a struck-through old
 * price. A tap opens the goods detail screen with that item's id. The adapter holds its own copy
 * of the rows, filled once in the constructor.
 */
package com.fz.healtharrive.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.MainGoodsDetailsActivity;
import com.fz.healtharrive.bean.homegoodslist.GoodsListData;
import com.fz.healtharrive.net.ImageUtil;
import com.fz.healtharrive.util.number.FormatBigNum;

import java.util.ArrayList;
import java.util.List;

public class RecyclerShoppingGoodsAdapter extends RecyclerView.Adapter<RecyclerShoppingGoodsAdapter.ShoppingGoodsViewHolder> {

    private Context context;
    /**
     * Copied from the constructor argument, and nothing in this class adds or removes rows
     * afterwards, so the list size stays fixed for this adapter's life.
     */
    private List<GoodsListData> data = new ArrayList<>();

    public RecyclerShoppingGoodsAdapter(Context context, List<GoodsListData> data) {
        this.context = context;
        this.data.addAll(data);
    }

    @NonNull
    @Override
    public ShoppingGoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shopping_goods,parent,false);
        return new ShoppingGoodsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShoppingGoodsViewHolder holder, int position) {
        // setFlags adds strike-through to the paint flags already there rather than replacing
        // the whole flag set.
        holder.tvOldShoppingGoodsMoney.getPaint().setFlags(holder.tvOldShoppingGoodsMoney.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        GoodsListData goodsListData = data.get(position);
        String master_pic = goodsListData.getMaster_pic();
        ImageUtil.getInstance().loadRound6ImageView(context,master_pic,holder.imgShoppingGoods);
        String name = goodsListData.getName();
        holder.tvShoppingGoodsName.setText(name);
        int sales = goodsListData.getSales();
        // Sales is an int turned into a string for FormatBigNum, and the shortened result is
        // wrapped as 已销售…件.
        String values = FormatBigNum.formatBigNum(""+sales);
        holder.tvShoppingGoodsPersonCount.setText("已销售"+values+"件");
        String price = goodsListData.getPrice();
        // Price goes to the current-price view as given, with no currency sign. discount_price
        // below gets a ¥ prefix and is shown in the struck-through view.
        holder.tvNowShoppingGoodsMoney.setText(price+"");
        String discount_price = goodsListData.getDiscount_price();
        holder.tvOldShoppingGoodsMoney.setText("¥"+discount_price);

        // The listener is set again on every bind so a recycled holder always opens the goods it
        // currently shows. The id is read at click time from the captured goodsListData.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String goodsId = goodsListData.getId();
                Bundle bundle = new Bundle();
                bundle.putString("goodsId",goodsId);
                Intent intent = new Intent(context, MainGoodsDetailsActivity.class);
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
     * Holds the image and four text views, looked up once when the item layout is inflated so bind
     * does not search the layout again.
     */
    public class ShoppingGoodsViewHolder extends RecyclerView.ViewHolder{

        private ImageView imgShoppingGoods;
        private TextView tvShoppingGoodsName,tvShoppingGoodsPersonCount,tvNowShoppingGoodsMoney,tvOldShoppingGoodsMoney;

        public ShoppingGoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            imgShoppingGoods = itemView.findViewById(R.id.imgShoppingGoods);
            tvShoppingGoodsName = itemView.findViewById(R.id.tvShoppingGoodsName);
            tvShoppingGoodsPersonCount = itemView.findViewById(R.id.tvShoppingGoodsPersonCount);
            tvNowShoppingGoodsMoney = itemView.findViewById(R.id.tvNowShoppingGoodsMoney);
            tvOldShoppingGoodsMoney = itemView.findViewById(R.id.tvOldShoppingGoodsMoney);
        }
    }
}
