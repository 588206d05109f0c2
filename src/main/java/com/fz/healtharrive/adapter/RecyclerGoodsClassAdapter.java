/*
 * Shows product categories from HomeGoodsClassData as item_goods_class rows, each with a round
 * image and a name. Tapping a row opens MainGoodsListActivity with the category's ID and name in a
 * Bundle. The rows come from the adapter's own copy of the list given to the constructor.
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

import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.MainGoodsListActivity;
import com.fz.healtharrive.bean.homegoodsclass.HomeGoodsClassData;
import com.fz.healtharrive.net.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class RecyclerGoodsClassAdapter extends RecyclerView.Adapter<RecyclerGoodsClassAdapter.GoodsClassViewHolder> {
    
    private Context context;
    /**
     * Only the constructor fills this list, and nothing here adds to or replaces it, so new
     * categories need a new adapter.
     */
    private List<HomeGoodsClassData> data = new ArrayList<>();

    public RecyclerGoodsClassAdapter(Context context, List<HomeGoodsClassData> list) {
        this.context = context;
        data.addAll(list);
    }

    @Override
    public GoodsClassViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_goods_class, parent, false);
        GoodsClassViewHolder holder = new GoodsClassViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(GoodsClassViewHolder holder, int position) {
        // There is no null check, so every entry in the list must be non-null or binding throws.
        HomeGoodsClassData homeGoodsClassData = data.get(position);
        String name = homeGoodsClassData.getName();
        holder.tvGoodsClassName.setText(name);
        String category_pic = homeGoodsClassData.getCategory_pic();
        ImageUtil.getInstance().loadCircleImageView(context, category_pic, holder.imgGoodsClass);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ID and name are read from the bean when the row is tapped, and it is the
                // same object this row was bound to.
                int id = homeGoodsClassData.getId();
                String name = homeGoodsClassData.getName();
                Intent intent = new Intent(context, MainGoodsListActivity.class);
                Bundle bundle = new Bundle();
                // The ID is stored as an int under MainGoodsListId and the name as a string under
                // MainGoodsName; reading either with another key or type returns the Bundle
                // default instead.
                bundle.putInt("MainGoodsListId",id);
                bundle.putString("MainGoodsName",name);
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
     * Looks up the category image and name views once per inflated row.
     */
    public class GoodsClassViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgGoodsClass;
        private TextView tvGoodsClassName;

        public GoodsClassViewHolder(View itemView) {
            super(itemView);
            imgGoodsClass = itemView.findViewById(R.id.imgGoodsClass);
            tvGoodsClassName = itemView.findViewById(R.id.tvGoodsClassName);
        }
    }
}
