/*
 * Shows goods found by a search as RecyclerView rows, using a list copied from the caller in the
 * constructor. Each bind loads the main picture and sets the name, price, struck-through second
 * price and sales line. A tap opens MainGoodsDetailsActivity with the goods id in the "goodsId"
 * extra.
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
import com.fz.healtharrive.bean.search.SearchGoods;
import com.fz.healtharrive.net.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchGoodsAdapter extends RecyclerView.Adapter<SearchGoodsAdapter.SearchGoodsViewHolder> {

    private Context context;
    private List<SearchGoods> goods = new ArrayList<>();

    /**
     * data must not be null, because addAll throws on a null collection. Only references are
     * copied, so later changes to the caller's list don't reach the adapter.
     */
    public SearchGoodsAdapter(Context context, List<SearchGoods> data) {
        this.context = context;
        this.goods.addAll(data);
    }

    @NonNull
    @Override
    public SearchGoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_search_goods, parent, false);
        return new SearchGoodsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchGoodsViewHolder holder, int position) {

        //设置价格中间划线
        holder.tvSearchGoodsOldMoney.getPaint().setFlags(holder.tvSearchGoodsOldMoney.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        SearchGoods searchGoods = goods.get(position);
        // The id is kept in a local variable so the click listener below can capture it for this
        // position.
        String id = searchGoods.getId();
        String name = searchGoods.getName();
        String price = searchGoods.getPrice();
        int sales = searchGoods.getSales();
        String discount_price = searchGoods.getDiscount_price();
        String master_pic = searchGoods.getMaster_pic();
        ImageUtil.getInstance().loadRound6ImageView(context, master_pic, holder.imgSearchGoods);
        holder.tvSearchGoodsName.setText(name);
        // As the names stand, price fills the main money view and discount_price fills the
        // struck-through view.
        holder.tvSearchGoodsMoney.setText(price);
        holder.tvSearchGoodsOldMoney.setText(discount_price);
        // The sales count is followed by a fixed label, so 12 shows as "12人已经购买".
        holder.tvSearchGoodsPaid.setText(sales + "人已经购买");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, MainGoodsDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The details screen receives the id under the "goodsId" key.
                bundle.putString("goodsId", id);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    public class SearchGoodsViewHolder extends RecyclerView.ViewHolder {


        private ImageView imgSearchGoods;
        private TextView tvSearchGoodsName;
        private TextView tvSearchGoodsPaid;
        private TextView tvSearchGoodsMoney;
        private TextView tvSearchGoodsOldMoney;

        public SearchGoodsViewHolder(@NonNull View itemView) {
            super(itemView);

            imgSearchGoods = (ImageView) itemView.findViewById(R.id.imgSearchGoods);
            tvSearchGoodsName = (TextView) itemView.findViewById(R.id.tvSearchGoodsName);
            tvSearchGoodsPaid = (TextView) itemView.findViewById(R.id.tvSearchGoodsPaid);
            tvSearchGoodsMoney = (TextView) itemView.findViewById(R.id.tvSearchGoodsMoney);
            tvSearchGoodsOldMoney = (TextView) itemView.findViewById(R.id.tvSearchGoodsOldMoney);
        }
    }
}
