/*
 * A quantity stepper that inflates view_amount into itself. The count lives in amount, changes
 * only through the two buttons and is shown in tvAmount. Each listener checks its bound before
 * changing amount, so the buttons keep it between 1 and the stock, unless the stock is later set
 * below the current count.
 */
package com.fz.healtharrive.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fz.healtharrive.R;

/**
 * 购买数量：“-”“+”加减，从 1 起，最多到库存量。
 */
public class AmountView extends LinearLayout {
    private TextView tvAmount;
    /**
     * Starts at 1; until the first tap, tvAmount shows whatever text the layout gives it, not this
     * field.
     */
    private int amount = 1;
    // 库存量，setGoods_storage 之前不限
    private int goods_storage = Integer.MAX_VALUE;

    public AmountView(Context context) {
        super(context);
        init(context);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AmountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Passing this as the root attaches the inflated layout directly to this LinearLayout.
        View view = View.inflate(context, R.layout.view_amount, this);
        TextView tvAmountDecrease = view.findViewById(R.id.tvAmountDecrease);
        TextView tvAmountIncrease = view.findViewById(R.id.tvAmountIncrease);
        tvAmount = view.findViewById(R.id.tvAmount);
        tvAmountDecrease.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 最少 1 件
                if (amount > 1) {
                    amount--;
                    // The text is updated only when the count really changes, so taps at either
                    // bound leave it as it is.
                    tvAmount.setText(String.valueOf(amount));
                }
            }
        });
        tvAmountIncrease.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 不超过库存
                if (amount < goods_storage) {
                    amount++;
                    tvAmount.setText(String.valueOf(amount));
                }
            }
        });
    }

    /**
     * Sets the stock, which caps "+". The count shown stays as it is.
     */
    public void setGoods_storage(int goods_storage) {
        this.goods_storage = goods_storage;
    }

    public int getAmount() {
        return amount;
    }
}
