/*
 * Multi-select list of categories whose only selection state is the comma-terminated id string
 * selectedCategory. A tap stores the position and refreshes all rows; on rebind, that row flips
 * its id into or out of the string. Every other row takes its selected look from whether the
 * string contains its id. getCategoryId hands the string to callers.
 */
package com.fz.healtharrive.adapter.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.bean.perfectuserlabel.PerfectUserLabelJTKDCategory;

import java.util.ArrayList;
import java.util.List;

public class JTKDCategoryAdapter extends RecyclerView.Adapter<JTKDCategoryAdapter.JTKDCategoryViewHolder> {

    private Context context;

    private String selectedCategory = "";
    private int selectedPosition = -1;
    private List<PerfectUserLabelJTKDCategory> jtkdCategory = new ArrayList<>();

    public JTKDCategoryAdapter(Context context,List<PerfectUserLabelJTKDCategory> jtkdCategory) {
        this.context = context;
        this.jtkdCategory.addAll(jtkdCategory);
    }

    @Override
    public JTKDCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_perfect_user_label, parent, false);

        return new JTKDCategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(JTKDCategoryViewHolder holder, final int position) {

        PerfectUserLabelJTKDCategory perfectUserLabelJTKDCategory = jtkdCategory.get(position);

        final int id = perfectUserLabelJTKDCategory.getId();
        String name = perfectUserLabelJTKDCategory.getName();
        holder.tvPerfectUserLabel.setText(name);

        // Selected state is read from selectedCategory. This adapter keeps no per-item flag.
        boolean selected = ("," + selectedCategory).contains("," + id + ",");
        // The test above prepends a comma so each id sits between commas: with "17", the search
        // for ",7," in ",17," fails, so id 7 is not seen as selected. selectedPosition is cleared
        // so the toggle runs once per tap.
        if (selectedPosition == position) {
            selectedPosition = -1;
            if (selected){
                holder.tvPerfectUserLabel.setSelected(false);
                holder.tvPerfectUserLabel.setTextColor(Color.parseColor("#666666"));
                // Removing id 7 from "3,7," searches ",3,7," for ",7,", which leaves ",3,", and
                // then "3," once the leading comma is dropped.
                selectedCategory = ("," + selectedCategory).replace("," + id + ",", ",").substring(1);
            } else{
                holder.tvPerfectUserLabel.setSelected(true);
                holder.tvPerfectUserLabel.setTextColor(Color.parseColor("#F1A501"));
                selectedCategory = selectedCategory + id + ",";

            }
        } else {
            // Rows other than the tapped one are set from the string on each bind, so reused
            // holders do not keep another category's state.
            holder.tvPerfectUserLabel.setSelected(selected);
            holder.tvPerfectUserLabel.setTextColor(Color.parseColor(selected ? "#F1A501" : "#666666"));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition =position;
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns the ids, each followed by a comma, such as "3,7,", or an empty string when none are
     * selected.
     */
    public String getCategoryId(){
        return selectedCategory;
    }

    @Override
    public int getItemCount() {
        return jtkdCategory.size();
    }

    public class JTKDCategoryViewHolder extends RecyclerView.ViewHolder {

        private TextView tvPerfectUserLabel;

        public JTKDCategoryViewHolder(View itemView) {
            super(itemView);

            tvPerfectUserLabel = (TextView) itemView.findViewById(R.id.tvPerfectUserLabel);
        }
    }
}
