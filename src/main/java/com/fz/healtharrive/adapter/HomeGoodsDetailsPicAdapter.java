/*
 * Shows the pictures of a goods details page, one image per GoodsDetailsGoodsPic, loaded by URL
 * through ImageUtil. The constructor copies the given list, its size gives the row count, and each
 * bind loads the image at that position into the holder's single ImageView.
 */
package com.fz.healtharrive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.bean.homegoodsdetails.GoodsDetailsGoodsPic;
import com.fz.healtharrive.net.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeGoodsDetailsPicAdapter extends RecyclerView.Adapter<HomeGoodsDetailsPicAdapter.HomeGoodsDetailsPicViewHolder> {

    private List<GoodsDetailsGoodsPic> goods_pic = new ArrayList<>();
    private Context context;

    public HomeGoodsDetailsPicAdapter(Context context, List<GoodsDetailsGoodsPic> goods_pic) {
        this.context = context;
        // Copies the references into the adapter's own list, so later changes to the caller's list
        // are not shown. A null list throws a NullPointerException.
        this.goods_pic.addAll(goods_pic);
    }

    @Override
    public HomeGoodsDetailsPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Not attached to the parent here, because RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_goods_details, parent, false);
        HomeGoodsDetailsPicViewHolder holder = new HomeGoodsDetailsPicViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(HomeGoodsDetailsPicViewHolder holder, int position) {

        GoodsDetailsGoodsPic goodsDetailsGoodsPic = goods_pic.get(position);
        String image = goodsDetailsGoodsPic.getImage();
        // A null image skips loading and clears what the holder showed before.
        if (image!=null){
            ImageUtil.getInstance().loadImageView(context,image,holder.imgHomeGoodsDetails);
        }else{
            holder.imgHomeGoodsDetails.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return goods_pic.size();
    }

    public class HomeGoodsDetailsPicViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgHomeGoodsDetails;
        public HomeGoodsDetailsPicViewHolder(View itemView) {
            super(itemView);
            // Looked up once when the holder is created and reused on every bind.
            imgHomeGoodsDetails = itemView.findViewById(R.id.imgHomeGoodsDetails);
        }
    }

}
