/*
 * Shows the options of a single-choice question, reusing the item_more_select layout and its view
 * ids. One index, selectedPosition, records the choice. A tap stores the tapped position and
 * rebinds every row, so the previously chosen row loses its highlight and the new one gains it.
 */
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
 * 题库的单选题适配器
 */
public class OneSelectAdapter extends RecyclerView.Adapter<OneSelectAdapter.OneSelectViewHolder> {

    private Context context;
    private List<QuestionBankOptionBean> option = new ArrayList<>();

    /**
     * -1 matches no row, so every row binds as unselected until the first tap.
     */
    private int selectedPosition = -1;

    public OneSelectAdapter(Context context, List<QuestionBankOptionBean> option) {
        this.context = context;
        this.option.addAll(option);
    }

    @Override
    public OneSelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_more_select, parent, false);
        OneSelectViewHolder holder = new OneSelectViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(OneSelectViewHolder holder, final int position) {
        String value = option.get(position).getValue();
        holder.tvBodyMoreSelect.setText(value);

        // Both branches set every view, so a recycled holder never keeps a highlight from another
        // row.
        if (selectedPosition == position) {
            holder.itemView.setSelected(true);
            holder.linearMoreSelect.setSelected(true);
            holder.tvBodyMoreSelect.setTextColor(Color.parseColor("#ffffff"));
        } else {
            holder.itemView.setSelected(false);
            holder.linearMoreSelect.setSelected(false);
            holder.tvBodyMoreSelect.setTextColor(Color.parseColor("#666666"));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already chosen keeps it chosen, because a tap never
                // clears the selection.
                selectedPosition = position;
                // The full rebind is what clears the old row, since the adapter keeps no reference
                // to that row's holder.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return option.size();
    }

    public class OneSelectViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linearMoreSelect;
        private TextView tvBodyMoreSelect;

        public OneSelectViewHolder(View itemView) {
            super(itemView);
            linearMoreSelect = itemView.findViewById(R.id.linearMoreSelect);
            tvBodyMoreSelect = itemView.findViewById(R.id.tvBodyMoreSelect);
        }
    }
}
