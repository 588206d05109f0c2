/*
 * Shows income records, with pages appended through loadMore. The record's source picks the avatar
 * and title: a remote circular avatar with the person's name, or a fixed icon and label. The
 * record's type picks an optional award label. Every row also shows an optional phone, the
 * creation time, a remark and the amount with a leading "+". The constructor copies the first page
 * into the adapter's own list, so later pages only ever extend it.
 */
package com.fz.healtharrive.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.bean.revenue.RevenueDataBean;
import com.fz.healtharrive.net.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class RevenueAdapter extends RecyclerView.Adapter<RevenueAdapter.RevenueViewHolder> {

    private Context context;
    /**
     * This is the adapter's own list. It starts as a copy of the constructor's page and only
     * grows, through loadMore.
     */
    private List<RevenueDataBean> data = new ArrayList<>();

    public RevenueAdapter(Context context, List<RevenueDataBean> data) {
        this.context = context;
        this.data.addAll(data);
    }

    @NonNull
    @Override
    public RevenueViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_revenue, parent, false);
        return new RevenueViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RevenueViewHolder holder, int position) {

        RevenueDataBean revenueDataBean = data.get(position);
        revenueDataBean.getId();
        int source = revenueDataBean.getSource();
        // Source 1 loads the avatar URL through ImageUtil as a circular image and shows the
        // record's name. Sources 2 and 3 use bundled mipmap icons and fixed titles instead of
        // remote data.
        switch (source) {
            case 1:
                String pic = revenueDataBean.getPic();
                // A null avatar URL skips loading and clears the image.
                if (pic != null) {
                    ImageUtil.getInstance().loadCircleImageView(context, pic, holder.imgHeadRevenue);
                } else {
                    holder.imgHeadRevenue.setImageDrawable(null);
                }
                String name = revenueDataBean.getName();
                holder.tvNameRevenue.setText(name);
                break;
            case 2:
                Drawable drawable = context.getResources().getDrawable(R.mipmap.health_refund);
                holder.imgHeadRevenue.setImageDrawable(drawable);
                holder.tvNameRevenue.setText("退款");
                break;
            case 3:
                Drawable drawable1 = context.getResources().getDrawable(R.mipmap.health_bean_withdraw_deposit);
                holder.imgHeadRevenue.setImageDrawable(drawable1);
                holder.tvNameRevenue.setText("健康都提现");
                break;
        }

        // The phone is shown only when it is non-null, wrapped in parentheses; a value p displays
        // as "(p)". Hiding the view otherwise keeps a recycled row from showing the previous
        // record's number.
        String phone = revenueDataBean.getPhone();
        if (phone != null) {
            holder.tvPhoneRevenue.setVisibility(View.VISIBLE);
            holder.tvPhoneRevenue.setText("(" + phone + ")");
        } else {
            holder.tvPhoneRevenue.setVisibility(View.GONE);
        }

        String created_at = revenueDataBean.getCreated_at();
        holder.tvRevenueTime.setText(created_at);

        // The label is hidden first so that only types 1 to 4 show one; each of those cases makes
        // it visible again and sets its text.
        holder.tvRevenueType.setVisibility(View.GONE);
        int type = revenueDataBean.getType();
        switch (type) {
            case 1:
                holder.tvRevenueType.setVisibility(View.VISIBLE);
                holder.tvRevenueType.setText("直推奖");
                break;
            case 2:
                holder.tvRevenueType.setVisibility(View.VISIBLE);
                holder.tvRevenueType.setText("间推奖");
                break;
            case 3:
                holder.tvRevenueType.setVisibility(View.VISIBLE);
                holder.tvRevenueType.setText("代理奖");
                break;
            case 4:
                holder.tvRevenueType.setVisibility(View.VISIBLE);
                holder.tvRevenueType.setText("优选课程");
                break;
        }

        String remark = revenueDataBean.getRemark();
        holder.tvRevenueSourse.setText(remark);

        // The amount is a string shown as given with a "+" prefix, so "12.50" displays as
        // "+12.50".
        String money = revenueDataBean.getMoney();
        holder.tvRevenueMoney.setText("+" + money);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Appends the next page after the existing rows and redraws all of them. Rows are not
     * deduplicated, so adding the same page twice lists it twice.
     */
    public void loadMore(List<RevenueDataBean> datas) {
        data.addAll(datas);
        notifyDataSetChanged();
    }

    public class RevenueViewHolder extends RecyclerView.ViewHolder {

        /**
         * The avatar image is either loaded from a URL or set to a bundled drawable, depending on
         * the source.
         */
        private ImageView imgHeadRevenue;
        private TextView tvNameRevenue, tvPhoneRevenue, tvRevenueTime, tvRevenueSourse, tvRevenueType, tvRevenueMoney;

        public RevenueViewHolder(@NonNull View itemView) {
            super(itemView);
            imgHeadRevenue = (ImageView) itemView.findViewById(R.id.imgHeadRevenue);
            tvNameRevenue = (TextView) itemView.findViewById(R.id.tvNameRevenue);
            tvPhoneRevenue = (TextView) itemView.findViewById(R.id.tvPhoneRevenue);
            tvRevenueTime = (TextView) itemView.findViewById(R.id.tvRevenueTime);
            tvRevenueSourse = (TextView) itemView.findViewById(R.id.tvRevenueSourse);
            tvRevenueType = (TextView) itemView.findViewById(R.id.tvRevenueType);
            tvRevenueMoney = (TextView) itemView.findViewById(R.id.tvRevenueMoney);
        }
    }
}
