/*
 * Renders a single row inflated from item_input_work with no data bound; the item count is fixed
 * at one and the holder keeps no view references.
 */
package com.fz.healtharrive.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;

public class InputSelectAdapter extends RecyclerView.Adapter<InputSelectAdapter.InputSelectViewHolder> {

    private Context context;

    public InputSelectAdapter(Context context) {
        this.context = context;
    }

    @Override
    public InputSelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_input_work, parent, false);

        return new InputSelectViewHolder(view);
    }

    /**
     * Nothing is bound, so the row shows only what its layout defines.
     */
    @Override
    public void onBindViewHolder(InputSelectViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The count does not depend on any data, so exactly one row always appears.
        return 1;
    }

    public class InputSelectViewHolder extends RecyclerView.ViewHolder {

        public InputSelectViewHolder(View itemView) {
            super(itemView);

        }

    }
}
