package com.fz.healtharrive.adapter.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.bean.workbean.QuestionBankOptionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 题库的多选题适配器
 */
public class MoreSelectAdapter extends RecyclerView.Adapter<MoreSelectAdapter.MoreSelectViewHolder> {

    private Context context;
    /**
     * The options are copied into this list, so the caller's list can change without affecting the
     * adapter.
     */
    private List<QuestionBankOptionBean> option = new ArrayList<>();

    public MoreSelectAdapter(Context context, List<QuestionBankOptionBean> option) {
        this.context = context;
        this.option.addAll(option);
    }

    @Override
    public MoreSelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_more_select, parent, false);
        MoreSelectViewHolder holder = new MoreSelectViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MoreSelectViewHolder holder, int position) {
        String value = option.get(position).getValue();
        holder.tvBodyMoreSelect.setText(value);

        // The selection lives only in the views' selected flags and is never stored in the
        // adapter. A holder reused for another option carries its state over.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (holder.itemView.isSelected()) {
                    holder.itemView.setSelected(false);
                    holder.linearMoreSelect.setSelected(false);
                    // Grey text marks an unselected option and white text a selected one. Both
                    // branches set the flag on the item and on the inner layout together.
                    holder.tvBodyMoreSelect.setTextColor(Color.parseColor("#666666"));
                } else {
                    holder.itemView.setSelected(true);
                    holder.linearMoreSelect.setSelected(true);
                    holder.tvBodyMoreSelect.setTextColor(Color.parseColor("#ffffff"));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return option.size();
    }

    public class MoreSelectViewHolder extends RecyclerView.ViewHolder {
        public MoreSelectViewHolder(View itemView) {
            super(itemView);
            linearMoreSelect = itemView.findViewById(R.id.linearMoreSelect);
            tvBodyMoreSelect = itemView.findViewById(R.id.tvBodyMoreSelect);
        }
        private LinearLayout linearMoreSelect;
        private TextView tvBodyMoreSelect;
    }
}
