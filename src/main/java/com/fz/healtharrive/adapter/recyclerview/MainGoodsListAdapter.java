/*
 * Shows a growing list of goods cards and opens a goods detail screen when a card is tapped. The
 * adapter keeps its own list of goods. The constructor fills that list, and loadMore appends
 * further pages to it. RecyclerView asks for a holder per visible row through onCreateViewHolder
 * and then fills it in onBindViewHolder. There the picture, name, sales count, current price and
 * struck-through price are copied from the row's data object, and a click listener is attached
 * that carries the goods id to the detail activity.
 */
package com.fz.healtharrive.adapter.recyclerview;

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
import com.fz.healtharrive.bean.maingoodslist.MainGoodsListData;
import com.fz.healtharrive.net.ImageUtil;
import com.fz.healtharrive.util.number.FormatBigNum;

import java.util.ArrayList;
import java.util.List;

public class MainGoodsListAdapter extends RecyclerView.Adapter<MainGoodsListAdapter.MainGoodsListViewHolder> {
    /**
     * The adapter owns this list. The constructor and loadMore copy elements into it, so later
     * changes to the caller's list do not add or remove rows here.
     */
    private List<MainGoodsListData> data = new ArrayList<>();
    private Context context;

    public MainGoodsListAdapter(Context context, List<MainGoodsListData> data) {
        this.context = context;
        this.data.addAll(data);
    }

    /**
     * Looks up the five child views once per inflated row, so that each rebind only sets values on
     * them.
     */
    public class MainGoodsListViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgMainGoods;
        private TextView tvMainGoodsName, tvMainGoodsPersonCount, tvNowMainGoodsMoney, tvOldMainGoodsMoney;

        public MainGoodsListViewHolder(@NonNull View itemView) {
            super(itemView);

            imgMainGoods = (ImageView) itemView.findViewById(R.id.imgMainGoods);
            tvMainGoodsName = (TextView) itemView.findViewById(R.id.tvMainGoodsName);
            tvMainGoodsPersonCount = (TextView) itemView.findViewById(R.id.tvMainGoodsPersonCount);
            tvNowMainGoodsMoney = (TextView) itemView.findViewById(R.id.tvNowMainGoodsMoney);
            tvOldMainGoodsMoney = (TextView) itemView.findViewById(R.id.tvOldMainGoodsMoney);
        }
    }

    @NonNull
    @Override
    public MainGoodsListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_main_goods_list, parent, false);
        return new MainGoodsListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MainGoodsListViewHolder holder, int position) {
        // The strike-through bit is OR-ed into the existing paint flags, so other flags are kept.
        // Rebinding a recycled row sets the same bit again with no further change.
        holder.tvOldMainGoodsMoney.getPaint().setFlags(holder.tvOldMainGoodsMoney.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线

        MainGoodsListData mainGoodsListData = data.get(position);
        final String name = mainGoodsListData.getName();
        holder.tvMainGoodsName.setText(name);

        // The picture URL is also the only thing deciding whether an old image from a recycled row
        // is replaced or cleared.
        final String master_pic = mainGoodsListData.getMaster_pic();
        // With a null picture the load is skipped, and the ImageView is cleared.
        if (master_pic != null) {
            ImageUtil.getInstance().loadRound6ImageView(context, master_pic, holder.imgMainGoods);
        } else {
            holder.imgMainGoods.setImageDrawable(null);
        }

        // Concatenating with an empty string turns the sales value into text before FormatBigNum
        // shortens it. The result is wrapped in the fixed sales label.
        String sales = FormatBigNum.formatBigNum(mainGoodsListData.getSales() + "");
        holder.tvMainGoodsPersonCount.setText("已销售" + sales + "件");

        String price = mainGoodsListData.getPrice();
        holder.tvNowMainGoodsMoney.setText(price);

        // The discount price goes into the struck-through field, while the plain price from the
        // line above is shown as the current price.
        String discount_price = mainGoodsListData.getDiscount_price();
        holder.tvOldMainGoodsMoney.setText(discount_price);

        // The listener closes over this row's data object. A tap therefore sends that object's id
        // under the extra key "goodsId" to MainGoodsDetailsActivity, using the adapter's context
        // to start it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = mainGoodsListData.getId();
                Bundle bundle = new Bundle();
                bundle.putString("goodsId", id);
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
     * Appends a page of results and redraws every row, not only the new ones. Rows already on
     * screen are rebound, which also reattaches their listeners.
     */
    public void loadMore(List<MainGoodsListData> result) {
        data.addAll(result);
        notifyDataSetChanged();
    }
}
