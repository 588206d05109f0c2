/*
 * Binds consumption entries to rows of item_more_consumption. Each row shows the first price, the
 * name and an image chosen by type_id, and the entry with id 5 also shows an apply label driven by
 * apply_status. The adapter keeps its own copy of the entries plus the user's level. Tapping a row
 * compares that level with the row's type_id and either shows a toast or opens
 * ConcreteServiceActivity. Tapping the apply label either reports the review state or posts a
 * sticky EventVIPBean carrying the type_id.
 */
package com.fz.healtharrive.adapter.recyclerview;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.ConcreteServiceActivity;
import com.fz.healtharrive.bean.EventVIPBean;
import com.fz.healtharrive.bean.moreconsumption.MoreConsumptionBean;
import com.fz.healtharrive.bean.moreconsumption.PriceContentBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 更多消费的适配器
 */
public class MoreConsumptionAdapter extends RecyclerView.Adapter<MoreConsumptionAdapter.MoreConsumptionViewHolder> {

    /**
     * Used to inflate rows, read drawables, show toasts and start the purchase activity.
     */
    private Context context;

    /**
     * The adapter's own copy, filled by the constructor; getItemCount and binding read it, and no
     * method here changes it afterwards.
     */
    private List<MoreConsumptionBean> list = new ArrayList<>();
    /**
     * The user's current level, compared with each row's type_id on click; equal values mean that
     * membership is already held.
     */
    private int level;
    /**
     * Holds the review status of the row bound most recently, with -1 meaning none. It is one
     * field for the whole adapter, and a row whose apply_status is null sets it back to -1.
     */
    private Integer reviewStatus = -1;

    /**
     * Copies the entries with addAll, so later changes to the caller's list don't reach the
     * adapter; a null list throws NullPointerException.
     */
    public MoreConsumptionAdapter(Context context, List<MoreConsumptionBean> list,int level) {
        this.context = context;
        this.list.addAll(list);
        this.level = level;
    }

    @Override
    public MoreConsumptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_more_consumption, parent, false);
        MoreConsumptionViewHolder holder = new MoreConsumptionViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MoreConsumptionViewHolder holder, final int position) {

        MoreConsumptionBean moreConsumptionBean = list.get(position);

        // Only the first price entry is read, so each bean needs a non-empty price_content list;
        // get(0) on an empty list throws IndexOutOfBoundsException.
        List<PriceContentBean> price_content = moreConsumptionBean.getPrice_content();
        PriceContentBean priceContentBean = price_content.get(0);
        String price = priceContentBean.getPrice();
        if (price!=null){
            holder.tvPriceConsumptionItem.setText(price);
        }
        priceContentBean.getValidity();

        String name = moreConsumptionBean.getName();
        if (name!=null){
            holder.tvNameConsumptionItem.setText(name);
        }
        // Setting GONE on every other row stops a recycled holder from still showing the label it
        // had for an id 5 row.
        if (moreConsumptionBean.getId() == 5){
            holder.tvApplyConsumptionItem.setVisibility(View.VISIBLE);
        }else{
            holder.tvApplyConsumptionItem.setVisibility(View.GONE);
        }

        String apply_status = moreConsumptionBean.getApply_status();
        // Reset before parsing so that a row without apply_status is not judged by the value left
        // over from the previous bind.
        reviewStatus = -1;
        if (apply_status!=null){
            //去掉包含的点
            double d = Double.parseDouble(apply_status);
            reviewStatus = (int) d;
        }
        // Copied into a final local because the listener runs later, after other binds have
        // overwritten the shared field.
        final int status = reviewStatus;

        if (reviewStatus == 0){
            holder.tvApplyConsumptionItem.setText("等待审核中");
        }else if (reviewStatus == 1){
            holder.tvApplyConsumptionItem.setText("已审核");
        }else if (reviewStatus == 2){
            holder.tvApplyConsumptionItem.setText("审核失败");
        }

        // Final so that both click listeners can read it after this method returns.
        final int type_id = moreConsumptionBean.getType_id();
        Resources resources = context.getResources();
        // Type ids other than 1, 2, 3, 4 and 8 show no image.
        switch (type_id){
            case 1:
                Drawable drawable1 = resources.getDrawable(R.drawable.more_consumption1);
                holder.imgMoreConsumptionItem.setImageDrawable(drawable1);
                break;
            case 2:
                Drawable drawable2 = resources.getDrawable(R.drawable.more_consumption2);
                holder.imgMoreConsumptionItem.setImageDrawable(drawable2);
                break;
            case 3:
                Drawable drawable3 = resources.getDrawable(R.drawable.more_consumption3);
                holder.imgMoreConsumptionItem.setImageDrawable(drawable3);
                break;
            case 4:
                Drawable drawable4 = resources.getDrawable(R.drawable.more_consumption4);
                holder.imgMoreConsumptionItem.setImageDrawable(drawable4);
                break;
            case 8:
                Drawable drawable8 = resources.getDrawable(R.drawable.more_consumption8);
                holder.imgMoreConsumptionItem.setImageDrawable(drawable8);
                break;
            default:
                // Clearing the image stops a recycled holder from keeping the picture of a row it
                // showed earlier.
                holder.imgMoreConsumptionItem.setImageDrawable(null);
                break;
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //先判断当前的级别是什么

                if (level == type_id){
                    // Equal level and type_id ends the click here, so no purchase screen opens for
                    // a membership already held.
                    Toast.makeText(context, "您已是会员，无需重复购买", Toast.LENGTH_SHORT).show();
                } else{
                    //弹出购买会员的页面
                    int id = moreConsumptionBean.getId();

                    // The opened activity receives the entry id as VIPId and the position captured
                    // at bind time as VIPSort.
                    Bundle bundle = new Bundle();
                    bundle.putInt("VIPId",id);
                    bundle.putInt("VIPSort",position);

                    Intent intent = new Intent(context, ConcreteServiceActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }

            }
        });

        holder.tvApplyConsumptionItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status captured when this row was bound is used.
                if (status == 0){
                    Toast.makeText(context, "等待审核中", Toast.LENGTH_SHORT).show();
                }else if (status == 1){
                    Toast.makeText(context, "已审核", Toast.LENGTH_SHORT).show();
                }else if (status == 2){
                    Toast.makeText(context, "审核失败，请联系管理员", Toast.LENGTH_SHORT).show();
                }else{
                    // Reached only when the captured status is -1, meaning no apply_status. The
                    // event's code is the row's type_id. As a sticky post, EventBus keeps the last
                    // event of this type, so a subscriber that registers later still receives it.
                    EventVIPBean eventVIPBean = new EventVIPBean();
                    eventVIPBean.setCode(type_id);
                    EventBus.getDefault().postSticky(eventVIPBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the copied list.
        return list.size();
    }

    /**
     * Looks up the row's views once, when the holder is created, so each bind reuses these
     * references.
     */
    public class MoreConsumptionViewHolder extends RecyclerView.ViewHolder {

        public MoreConsumptionViewHolder(View itemView) {
            super(itemView);
            relativeItemMoreConsumption = itemView.findViewById(R.id.relativeItemMoreConsumption);
            imgMoreConsumptionItem = itemView.findViewById(R.id.imgMoreConsumptionItem);
            linearMoreConsumptionItem = itemView.findViewById(R.id.linearMoreConsumptionItem);
            tvNameConsumptionItem = itemView.findViewById(R.id.tvNameConsumptionItem);
            tvBodyConsumptionItem = itemView.findViewById(R.id.tvBodyConsumptionItem);
            tvPriceConsumptionItem = itemView.findViewById(R.id.tvPriceConsumptionItem);
            tvApplyConsumptionItem = itemView.findViewById(R.id.tvApplyConsumptionItem);
        }

        private RelativeLayout relativeItemMoreConsumption;
        private ImageView imgMoreConsumptionItem;
        private LinearLayout linearMoreConsumptionItem;
        private TextView tvNameConsumptionItem;
        private TextView tvBodyConsumptionItem;
        private TextView tvPriceConsumptionItem;
        private TextView tvApplyConsumptionItem;
    }
}
