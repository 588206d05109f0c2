/*
 * Lets the user toggle interest labels on and off, recording each choice in the
 * PerfectUserLabelLabel's selected flag. It also keeps two comma-terminated strings, one of ids
 * and one of names, read through getLabelId and getLabelName. A tap only stores the tapped
 * position and refreshes all rows; the toggle happens when that row is rebound, and the stored
 * position is then cleared. Text color follows the bean's flag on every bind.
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

public class InterestedAdapter extends RecyclerView.Adapter<InterestedAdapter.InterestedViewHolder> {

    private Context context;

    private List<PerfectUserLabelLabel> label = new ArrayList<>();
    /**
     * Position tapped but not yet toggled; -1 means none is pending.
     */
    private int selectedPosition = -1;

    /**
     * Selected ids and names, each entry followed by a comma, such as "3,7," and the matching
     * names; empty when nothing is chosen.
     */
    private String selectedLabel = "";
    private String selectedBody = "";

    public InterestedAdapter(Context context, List<PerfectUserLabelLabel> label) {
        this.context = context;
        this.label.addAll(label);
    }

    @Override
    public InterestedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_interested, parent, false);

        return new InterestedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(InterestedViewHolder holder, final int position) {

        final PerfectUserLabelLabel perfectUserLabelLabel = label.get(position);

        final String name = perfectUserLabelLabel.getName();
        holder.tvNameInterested.setText(name);

        // Clearing selectedPosition first makes the toggle run once per tap; without it, every
        // later rebind of this row, for example on scroll, would flip it again.
        if (selectedPosition == position) {
            selectedPosition = -1;
            //选中状态下的监听
            final int id = perfectUserLabelLabel.getId();
            final String name1 = perfectUserLabelLabel.getName();

            holder.tvNameInterested.isSelected();
            if (perfectUserLabelLabel.isSelected()) {
                holder.tvNameInterested.setSelected(false);
                perfectUserLabelLabel.setSelected(false);
                holder.tvNameInterested.setTextColor(Color.parseColor("#333333"));

                if (selectedLabel != null && !"".equals(selectedLabel)) {
                    // The whole "id," segment is removed by matching it between commas.
                    // Removing 7 from "3,7," gives "3,".
                    String[] split = {("," + selectedLabel).replace("," + id + ",", ",").substring(1)};
                    selectedLabel = "";
                    // split holds one element, so after the loop selectedLabel equals the string
                    // with the segment removed.
                    for (int i = 0; i < split.length; i++) {
                        selectedLabel = selectedLabel + split[i];
                    }
                }

                if (selectedBody != null && !"".equals(selectedBody)) {
                    // The same segment removal as for ids, matched on the label's name instead.
                    String[] split = {("," + selectedBody).replace("," + name1 + ",", ",").substring(1)};
                    selectedBody = "";
                    for (int i = 0; i < split.length; i++) {
                        selectedBody = selectedBody + split[i];
                    }
                }
            } else {
                holder.tvNameInterested.setSelected(true);
                perfectUserLabelLabel.setSelected(true);
                holder.tvNameInterested.setTextColor(Color.parseColor("#D19B55"));
                // A trailing comma is added here, which the segment removal above relies on.
                selectedLabel = selectedLabel + id + ",";
                selectedBody = selectedBody + name + ",";
            }

        }

        // Color is reset from the flag on each bind because holders are reused for other labels.
        if (perfectUserLabelLabel.isSelected()) {
            holder.tvNameInterested.setTextColor(Color.parseColor("#D19B55"));
        } else {
            holder.tvNameInterested.setTextColor(Color.parseColor("#333333"));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured when this row was bound.
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns the comma-terminated id list, or an empty string when nothing is selected.
     */
    public String getLabelId(){
        return selectedLabel;
    }

    public String getLabelName(){
        return selectedBody;
    }

    @Override
    public int getItemCount() {
        return label.size();
    }

    public class InterestedViewHolder extends RecyclerView.ViewHolder {

        private TextView tvNameInterested;

        public InterestedViewHolder(View itemView) {
            super(itemView);

            tvNameInterested = (TextView) itemView.findViewById(R.id.tvNameInterested);

        }
    }
}
