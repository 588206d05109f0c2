/*
 * Shows the options of a multiple-choice question as rows of item_more_select and lets the user
 * toggle any number of them. Selection is held in a set of adapter positions. Binding reads that
 * set to choose the selected state and text colour. A tap adds or removes the tapped position and
 * updates that holder's views directly, without a rebind.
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
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 题库的多选题适配器
 */
public class MoreSelectAdapter extends RecyclerView.Adapter<MoreSelectAdapter.MoreSelectViewHolder> {

    private Context context;
    /**
     * The adapter's own copy of the options, filled once by the constructor.
     */
    private List<QuestionBankOptionBean> option = new ArrayList<>();
    /**
     * Positions currently chosen; a position is in the set at most once, and being in it is the
     * only record that the option is selected.
     */
    private Set<Integer> selectedPositions = new HashSet<>();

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
        // Both states are set in full, selected and not, so a recycled holder drops the look of
        // its previous row.
        boolean isSelected = selectedPositions.contains(position);
        holder.itemView.setSelected(isSelected);
        holder.linearMoreSelect.setSelected(isSelected);
        holder.tvBodyMoreSelect.setTextColor(Color.parseColor(isSelected ? "#ffffff" : "#666666"));

        // The selection is stored per position in the adapter and restored on every bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Read at click time rather than captured at bind, so the stored position matches
                // the row's current place in the adapter.
                int pos = holder.getAdapterPosition();
                // The view's selected flag decides the toggle. Bind keeps that flag in step with
                // the set, and flipping both together keeps them matched.
                if (holder.itemView.isSelected()) {
                    selectedPositions.remove(pos);
                    holder.itemView.setSelected(false);
                    holder.linearMoreSelect.setSelected(false);
                    holder.tvBodyMoreSelect.setTextColor(Color.parseColor("#666666"));
                } else {
                    selectedPositions.add(pos);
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
