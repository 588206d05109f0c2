/*
 * Supplies a RecyclerView with a fixed eight rows of the item_me_health_beans layout, without any
 * data source.
 */
package com.fz.healtharrive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;

public class RecyclerHealthBeansAdapter extends RecyclerView.Adapter<RecyclerHealthBeansAdapter.RecyclerHealthBeansViewHolder> {
    
    private Context context;

    public RecyclerHealthBeansAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerHealthBeansViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_me_health_beans, parent, false);
        RecyclerHealthBeansViewHolder holder = new RecyclerHealthBeansViewHolder(view);
        return holder;
    }

    /**
     * Binding sets nothing, so each row shows the layout exactly as inflated, and reused rows need
     * no reset.
     */
    @Override
    public void onBindViewHolder(RecyclerHealthBeansViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The count is a constant, so the list always has eight rows whatever the screen shows
        // around it.
        return 8;
    }

    public class RecyclerHealthBeansViewHolder extends RecyclerView.ViewHolder {


        public RecyclerHealthBeansViewHolder(View itemView) {
            super(itemView);

        }
    }
}
