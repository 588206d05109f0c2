/*
 * Shows the user's coupons in one list, with each row giving the title, price, scope and end time
 * as plain text. A marker is shown only for coupons whose own status is 2. The constructor copies
 * the caller's rows into the adapter's list and keeps the status passed in; binding reads each
 * coupon's own status.
 */
package com.fz.healtharrive.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.bean.buycoursemycoupon.BuyCourseMyCouponData;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义RecyclerView 适配器
 * 学员课程界面中的我的优惠券界面的（未使用，已失效）
 */
public class RecyclerNoUsedDiscountCouponAdapter
        extends RecyclerView.Adapter<RecyclerNoUsedDiscountCouponAdapter.NoUsedDiscountCouponViewHolder> {

    /**
     * Used only to get a LayoutInflater for the rows.
     */
    private Context context;
    /**
     * The adapter's own rows, filled only by the constructor, so later changes to the caller's
     * list are not shown.
     */
    private List<BuyCourseMyCouponData> data = new ArrayList<>();
    private int status;

    /**
     * ArrayList.addAll throws for a null list, so callers must pass a list, even an empty one.
     */
    public RecyclerNoUsedDiscountCouponAdapter(Context context, List<BuyCourseMyCouponData> data, int status) {
        this.context = context;
        this.data.addAll(data);
        this.status = status;
    }

    //2.创建ViewHolder(相当于BaseAdapter中的getVIew)
    @Override
    public NoUsedDiscountCouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself and uses the parent
        // only for layout params.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_no_used_discount_coupon, parent, false);
        return new NoUsedDiscountCouponViewHolder(inflate);
    }

    //3.绑定数据(相当于BaseAdapter中的getVIew中加载到条目中)
    //position 当前要加载的条目的位置
    @Override
    public void onBindViewHolder(NoUsedDiscountCouponViewHolder holder, int position) {
        //获取当前位置的条目数据
        final BuyCourseMyCouponData buyCourseMyCouponData = this.data.get(position);
        //1.id
        final String id = buyCourseMyCouponData.getId();
        //2.名称
        final String title = buyCourseMyCouponData.getTitle();
        // Title, price, scope and end time are shown exactly as the bean returns them, with no
        // formatting.
        holder.tvNameNoUsedDiscountCoupon.setText(title);
        //3.金额
        final String price = buyCourseMyCouponData.getPrice();
        holder.tvPriceNoUsedDiscountCoupon.setText(price);
        //4.适用范围
        final String areaTitle = buyCourseMyCouponData.getArea_title();
        holder.tvScopeNoUsedDiscountCoupon.setText(areaTitle);
        //5.时间
        final String endtime = buyCourseMyCouponData.getEndtime();
        holder.tvTimeNoUsedDiscountCoupon.setText(endtime);
        //6.判断正在失效
        final int buyCourseMyCouponDataStatus = buyCourseMyCouponData.getStatus();
        // Both branches set the visibility, so a recycled holder never keeps the marker from its
        // previous coupon; status 2 shows it and any other value hides it.
        if (buyCourseMyCouponDataStatus == 2) {
            //正在失效的
            holder.tvIsValidNoUsedDiscountCoupon.setVisibility(View.VISIBLE);
        } else {
            //未使用的
            holder.tvIsValidNoUsedDiscountCoupon.setVisibility(View.GONE);
        }
    }

    //4.添加适配器的个数
    @Override
    public int getItemCount() {
        // One row per coupon, and an empty list shows no rows.
        return data.size();
    }


    //1.自定义内部ViewHolder类，用来存储id，相当于getItemViewType中的ViewHolder类的作用
    public class NoUsedDiscountCouponViewHolder extends RecyclerView.ViewHolder {

        private TextView tvPriceNoUsedDiscountCoupon;     //金额
        private TextView tvNameNoUsedDiscountCoupon;      //名称
        private TextView tvScopeNoUsedDiscountCoupon;     //适用范围
        private TextView tvTimeNoUsedDiscountCoupon;      //结束时间
        private TextView tvIsValidNoUsedDiscountCoupon;   //是否有效

        /**
         * Looks up each text view once per holder, so binding never has to call findViewById.
         */
        public NoUsedDiscountCouponViewHolder(View inflate) {
            super(inflate);
            tvPriceNoUsedDiscountCoupon = inflate.findViewById(R.id.tvPriceNoUsedDiscountCoupon);
            tvNameNoUsedDiscountCoupon = inflate.findViewById(R.id.tvNameNoUsedDiscountCoupon);
            tvScopeNoUsedDiscountCoupon = inflate.findViewById(R.id.tvScopeNoUsedDiscountCoupon);
            tvTimeNoUsedDiscountCoupon = inflate.findViewById(R.id.tvTimeNoUsedDiscountCoupon);
            tvIsValidNoUsedDiscountCoupon = inflate.findViewById(R.id.tvIsValidNoUsedDiscountCoupon);
        }
    }
}
