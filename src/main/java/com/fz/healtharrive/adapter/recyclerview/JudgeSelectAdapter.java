/*
 * Single-choice list of question options that shows each option's value and highlights at most one
 * row. selectedPosition is the only selection state: a tap stores its position and refreshes all
 * rows. Each bind marks a row selected only if its position matches, which clears the earlier
 * choice.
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

public class JudgeSelectAdapter extends RecyclerView.Adapter<JudgeSelectAdapter.JudgeSelectViewHolder> {

    private Context context;

    private List<QuestionBankOptionBean> option = new ArrayList<>();
    /**
     * Index of the chosen option, -1 before any tap; it is not reset during binding, so the choice
     * persists across rebinds.
     */
    private int selectedPosition = -1;

    public JudgeSelectAdapter(Context context, List<QuestionBankOptionBean> option) {
        this.context = context;
        this.option.addAll(option);
    }

    @Override
    public JudgeSelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_more_select, parent, false);

        return new JudgeSelectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(JudgeSelectViewHolder holder, final int position) {

        QuestionBankOptionBean questionBankOptionBean = option.get(position);
        String value = questionBankOptionBean.getValue();
        holder.tvBodyMoreSelect.setText(value);

        // Both the row and its inner layout get the same selected state, with white text on the
        // chosen row and grey on the others.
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
                // Tapping the chosen row again keeps it selected; no path clears the choice.
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return option.size();
    }

    public class JudgeSelectViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout linearMoreSelect;
        private TextView tvBodyMoreSelect;

        public JudgeSelectViewHolder(View itemView) {
            super(itemView);

            linearMoreSelect = (LinearLayout) itemView.findViewById(R.id.linearMoreSelect);
            tvBodyMoreSelect = (TextView) itemView.findViewById(R.id.tvBodyMoreSelect);

        }
    }

}
