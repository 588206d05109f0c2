/*
 * Shows the user's coupons, one row each, with title, scope, expiry date and a price text whose
 * source depends on coupon_type. Tapping a row picks it or, when it was already picked, unpicks
 * it, so at most one coupon is selected. selectedIndex links the tap listener, the bind step that
 * shows the selected icon, and getDate, which hands the picked coupon or null to the caller. Each
 * tap rebinds every row, so the icon moves from the old row to the new one.
 */
package com.fz.healtharrive.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.bean.buycoursemycoupon.BuyCourseMyCouponData;

import java.util.ArrayList;
import java.util.List;

public class RecyclerUsedDiscountCouponAdapter extends RecyclerView.Adapter<RecyclerUsedDiscountCouponAdapter.UsedDiscountCouponViewHolder> {
    private Context context;
    private List<BuyCourseMyCouponData> data = new ArrayList<>();
    /**
     * -1 means nothing is picked. It is set in the click listener, not during bind.
     */
    private int selectedIndex = -1;
    /**
     * Position of the last tapped row.
     */
    private int clickedPosition;

    public RecyclerUsedDiscountCouponAdapter(Context context, List<BuyCourseMyCouponData> data) {
        this.context = context;
        this.data.addAll(data);
    }

    @NonNull
    @Override
    public RecyclerUsedDiscountCouponAdapter.UsedDiscountCouponViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_used_discount_coupon, parent, false);

        return new UsedDiscountCouponViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerUsedDiscountCouponAdapter.UsedDiscountCouponViewHolder holder, int position) {
        BuyCourseMyCouponData myCoupon = data.get(position);

        myCoupon.getId();

        // Reset on every bind so that a holder recycled from a type 1 row does not keep its
        // threshold text. Only case 1 shows the view again.
        holder.tvWithAmountDiscountCoupon.setVisibility(View.GONE);

        String title = myCoupon.getTitle();
        holder.tvNameUsedDiscountCoupon.setText(title);

        String area_title = myCoupon.getArea_title();
        holder.tvScopeUsedDiscountCoupon.setText(area_title);

        String endtime = myCoupon.getEndtime();
        // Keeps the date part before the first space of the end time. The end time must be
        // non-null here, since split is called on it directly.
        String[] endtime_yyyyMMdd = endtime.split(" ");
        holder.tvTimeUsedDiscountCoupon.setText("有效期至: " + endtime_yyyyMMdd[0]);

        int coupon_type = myCoupon.getCoupon_type();
        // Only types 0, 1 and 2 set the price view. For any other value, the price text is left as
        // the holder had it.
        switch (coupon_type){
            case 0:
                String price = myCoupon.getPrice();
                // Drops the last three characters of the price, e.g. "50.00" becomes "50". The
                // price must have at least three characters, or substring throws.
                String substring = price.substring(0, price.length() - 3);
                holder.tvPriceUsedDiscountCoupon.setText(substring);
                break;

            case 1:
                int used_amount = myCoupon.getUsed_amount();
                // Type 1 shows used_amount as the figure and reveals the threshold line, e.g.
                // used_amount 10 and with_amount 100 give "10" and "*消费需满100元".
                holder.tvPriceUsedDiscountCoupon.setText(used_amount+"");

                int with_amount = myCoupon.getWith_amount();
                holder.tvWithAmountDiscountCoupon.setVisibility(View.VISIBLE);
                holder.tvWithAmountDiscountCoupon.setText("*消费需满" + with_amount + "元");
                break;

            case 2:
                String discount_price = myCoupon.getPrice();
                String substring1 = discount_price.substring(0, discount_price.length() - 3);
                holder.tvPriceUsedDiscountCoupon.setText(substring1);
                break;
        }


        // The icon follows selectedIndex. A second tap on the same row resets selectedIndex to -1,
        // which hides the icon.
        if (selectedIndex == position){
            // 激活状态
            holder.imgStatusUsedDiscountCoupon.setVisibility(View.VISIBLE);

        } else {
            // 未激活状态
            holder.imgStatusUsedDiscountCoupon.setVisibility(View.GONE);
        }

        // The listener captures the position from this bind. notifyDataSetChanged below rebinds
        // every row, so each listener is replaced with a fresh position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedPosition = position;
                // 判断当前点击是否激活 or 未激活
                selectedIndex = (selectedIndex == position) ? -1 : position;

                // A full rebind is needed so that the previously selected row also hides its icon,
                // not only the tapped row.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Returns the coupon at selectedIndex, or null when nothing is picked. The index always comes
     * from a position bound in this list.
     */
    public BuyCourseMyCouponData getDate(){
        if (selectedIndex != -1) {
            return data.get(selectedIndex);
        } else {
            return null;
        }
    }

    public class UsedDiscountCouponViewHolder extends RecyclerView.ViewHolder {

        private TextView tvPriceUsedDiscountCoupon;
        private TextView tvNameUsedDiscountCoupon;
        private TextView tvScopeUsedDiscountCoupon;
        private TextView tvTimeUsedDiscountCoupon;
        private ImageView imgStatusUsedDiscountCoupon;
        private TextView tvWithAmountDiscountCoupon;

        public UsedDiscountCouponViewHolder(@NonNull View itemView) {
            super(itemView);

            tvPriceUsedDiscountCoupon = itemView.findViewById(R.id.tvPriceUsedDiscountCoupon);
            tvNameUsedDiscountCoupon = itemView.findViewById(R.id.tvNameUsedDiscountCoupon);
            tvScopeUsedDiscountCoupon = itemView.findViewById(R.id.tvScopeUsedDiscountCoupon);
            tvTimeUsedDiscountCoupon = itemView.findViewById(R.id.tvTimeUsedDiscountCoupon);
            tvWithAmountDiscountCoupon = itemView.findViewById(R.id.tvWithAmountDiscountCoupon);

            imgStatusUsedDiscountCoupon = itemView.findViewById(R.id.imgStatusUsedDiscountCoupon);


        }
    }
}
