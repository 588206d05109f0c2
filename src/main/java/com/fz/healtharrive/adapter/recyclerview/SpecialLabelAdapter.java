/*
 * Lists special-group labels as tappable text items that toggle between selected and unselected,
 * keeping the chosen ids and names as two comma-terminated strings. A tap only records the
 * position and calls notifyDataSetChanged. The toggle happens when that position is rebound, and
 * every other row redraws from the strings. Callers read the result through getLabelId and
 * getLabelName.
 */
package com.fz.healtharrive.adapter.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.bean.perfectuserlabel.PerfectUserLabelJTKDCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器Adapter - 特殊人群标签
 */
public class SpecialLabelAdapter extends RecyclerView.Adapter<SpecialLabelAdapter.SpecialLabelViewHolder> {
    private Context context;
    /**
     * The adapter keeps its own list, filled once from the constructor argument; nothing here adds
     * or removes items later.
     */
    private List<PerfectUserLabelJTKDCategory> jtkdCategory = new ArrayList<>();
    /**
     * Position of the last tapped row, or -1 when no toggle is pending.
     */
    private int selectedPosition = -1;
    /**
     * Ids of selected labels, each followed by a comma, e.g. "3,7,"; empty when none is selected.
     */
    private String selectedLabel = "";
    /**
     * Names of selected labels, in the same comma-terminated form and order as the ids.
     */
    private String selectedBody = "";

    public SpecialLabelAdapter(Context context, List<PerfectUserLabelJTKDCategory> category) {
        this.context = context;
        this.jtkdCategory.addAll(category);
    }

    @NonNull
    @Override
    public SpecialLabelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_interested, parent, false);
        SpecialLabelViewHolder viewHolder = new SpecialLabelViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull SpecialLabelViewHolder holder, int position) {
        PerfectUserLabelJTKDCategory category = jtkdCategory.get(position);
        String name = category.getName();
        holder.tvNameInterested.setText(name);
        int id = category.getId();
        // Prefixing a comma makes the match whole-id only: with "13," stored, ",13," does not
        // contain ",3,", so id 3 is not marked selected.
        boolean selected = ("," + selectedLabel).contains("," + id + ",");
        if (selectedPosition == position) {
            // Cleared before toggling so the flip happens once per tap; later rebinds of this row,
            // e.g. while scrolling, only read the strings.
            selectedPosition = -1;
            if (selected) {
                holder.tvNameInterested.setSelected(false);
                holder.tvNameInterested.setTextColor(Color.parseColor("#333333"));
                // Removes the whole "id," segment, e.g. "3,7," without id 7 gives "3,".
                selectedLabel = ("," + selectedLabel).replace("," + id + ",", ",").substring(1);
                // Removes the name in the same way.
                selectedBody = ("," + selectedBody).replace("," + name + ",", ",").substring(1);
            } else {
                holder.tvNameInterested.setSelected(true);
                holder.tvNameInterested.setTextColor(Color.parseColor("#D19B55"));
                // Appending the id and then a comma keeps the string comma-terminated, which the
                // lookup above depends on.
                selectedLabel += id + ",";
                selectedBody += name + ",";
            }
        } else {
            holder.tvNameInterested.setSelected(selected);
            holder.tvNameInterested.setTextColor(Color.parseColor(selected ? "#D19B55" : "#333333"));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position is stored; the refresh that follows rebinds this row, which
                // then performs the toggle.
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
    }

    /**
     * The ids keep their trailing comma, and the result is an empty string when nothing is
     * selected.
     */
    public String getLabelId(){
        return selectedLabel;
    }

    public String getLabelName(){
        return selectedBody;
    }

    @Override
    public int getItemCount() {
        return jtkdCategory.size();
    }


    public class SpecialLabelViewHolder extends RecyclerView.ViewHolder {
        private TextView tvNameInterested;

        public SpecialLabelViewHolder(@NonNull View itemView) {
            super(itemView);
            tvNameInterested = itemView.findViewById(R.id.tvNameInterested);
        }
    }
}
