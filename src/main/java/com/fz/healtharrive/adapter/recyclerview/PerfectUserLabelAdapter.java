/*
 * Shows labels as a tappable list and collects the ids of the selected ones. A tap stores its row
 * position and redraws every row. When that row is rebound, its bean's flag flips. Every bind then
 * colours the text and updates selectedLabel, which getLabelId returns.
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
import com.fz.healtharrive.bean.perfectuserlabel.PerfectUserLabelLabel;

import java.util.ArrayList;
import java.util.List;

/**
 * The selection flag lives on each label bean, so it survives scrolling and holder reuse. Binding
 * also updates the id string that getLabelId returns.
 */
public class PerfectUserLabelAdapter extends RecyclerView.Adapter<PerfectUserLabelAdapter.PerfectUserLabelViewHolder> {
    private List<PerfectUserLabelLabel> label = new ArrayList<>();
    private Context context;
    /**
     * -1 means no tap is pending. A click sets it, and the tapped row's rebind resets it, so each
     * tap toggles only once.
     */
    private int selectedPosition = -1;
    /**
     * Selected ids, each followed by a comma, for example "3,7,". It is empty when nothing is
     * selected.
     */
    private String selectedLabel = "";

    public PerfectUserLabelAdapter(Context context, List<PerfectUserLabelLabel> label) {
        this.context = context;
        this.label.addAll(label);
    }


    @Override
    public PerfectUserLabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_perfect_user_label, parent, false);
        return new PerfectUserLabelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PerfectUserLabelViewHolder holder, int position) {
        PerfectUserLabelLabel perfectUserLabelLabel = this.label.get(position);
        int id = perfectUserLabelLabel.getId();
        String name = perfectUserLabelLabel.getName();
        holder.tvPerfectUserLabel.setText(name);

        // Only the tapped row toggles here. Selecting appends its id, and deselecting leaves
        // removal to the unselected branch below.
        if (selectedPosition == position) {
            selectedPosition = -1;
            if (perfectUserLabelLabel.isSelected()) {
                perfectUserLabelLabel.setSelected(false);
            } else {
                perfectUserLabelLabel.setSelected(true);
                selectedLabel += id + ",";
            }
        }


        boolean isSelected = perfectUserLabelLabel.isSelected();
        // Mirrors the bean's flag on the view's own selected state as well as in the text colour.
        holder.tvPerfectUserLabel.setSelected(isSelected);

        if (isSelected) {
            holder.tvPerfectUserLabel.setTextColor(Color.parseColor("#F1A501"));
        } else {
            // Every bind of an unselected row strips its id, so the string holds no id of an
            // unselected label once that row has been bound.
            holder.tvPerfectUserLabel.setTextColor(Color.parseColor("#666666"));
            // Removes the whole "id," segment. For example, "3,7," with id 3 gives "7,".
            selectedLabel = ("," + selectedLabel).replace("," + id + ",", ",").substring(1);

        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records this holder's bound position and rebinds all rows so that the toggle
                // above runs for it.
                selectedPosition = position;
                notifyDataSetChanged();

            }
        });
    }

    /**
     * Returns ids in the order they were selected, each followed by a comma, or an empty string if
     * none are selected.
     */
    public String getLabelId() {
        return selectedLabel;

    }

    @Override
    public int getItemCount() {
        return label.size();
    }

    public class PerfectUserLabelViewHolder extends RecyclerView.ViewHolder {
        private TextView tvPerfectUserLabel;

        public PerfectUserLabelViewHolder(View itemView) {
            super(itemView);
            tvPerfectUserLabel = (TextView) itemView.findViewById(R.id.tvPerfectUserLabel);
        }
    }
}
