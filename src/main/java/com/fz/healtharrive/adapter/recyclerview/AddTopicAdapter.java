/*
 * Shows topic strings in a RecyclerView, each with a "#" in front, and always reports at least one
 * row, so an empty list still shows one placeholder row. Tapping any row, the placeholder
 * included, opens AddTopicActivity. setTopic, getClear and addImage change the list and each calls
 * notifyDataSetChanged so the row count is recomputed.
 */
package com.fz.healtharrive.adapter.recyclerview;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.AddTopicActivity;

import java.util.ArrayList;
import java.util.List;

public class AddTopicAdapter extends RecyclerView.Adapter<AddTopicAdapter.AddTopicViewHolder> {
    private Context context;
    /**
     * Starts empty rather than null, so getItemCount can call size() before setTopic is ever
     * called.
     */
    private List<String> stringList = new ArrayList<>();

    public AddTopicAdapter(Context context) {
        this.context = context;
    }


    @Override
    public AddTopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_add_topic, parent, false);
        return new AddTopicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AddTopicViewHolder holder, int position) {
        // With an empty list getItemCount reports one row, so position 0 is bound with no data.
        // This guard skips get() there and shows the layout's own text.
        if (stringList != null && stringList.size()!=0) {
            String data = stringList.get(position);
            holder.tvAddTopic.setText("#" + data);
        } else {
            holder.tvAddTopic.setText(holder.placeholder);
        }
        // The listener is set again on every bind, replacing the one a recycled holder already
        // had.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddTopicActivity.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row to carry the placeholder. For example, 0 topics gives
        // 1 row and 3 topics give 3 rows.
        if (stringList.size()==0){
            return 1;
        }else {
            return stringList.size();
        }

    }

    public void setTopic(List<String> stringList) {
        // Keeps the caller's list object itself, so getClear and addImage later change that same
        // list.
        this.stringList = stringList;
        notifyDataSetChanged();
    }

    public List<String> getTopic(){
        // Returns the live list, so changes made through it show after the next notify.
        return stringList;
    }
    public void getClear(){
        stringList.clear();
        notifyDataSetChanged();
    }
    public void addImage(String path) {
        // Appends the given string as the last topic. With an empty list, the single placeholder
        // row becomes that one topic.
        stringList.add(path);
        notifyDataSetChanged();
    }
    public class AddTopicViewHolder extends RecyclerView.ViewHolder {

        private TextView tvAddTopic;
        /**
         * Text the row layout had when it was inflated, before any binding. It is used to reset a
         * recycled row that last showed a "#" topic.
         */
        private CharSequence placeholder;

        public AddTopicViewHolder(View itemView) {
            super(itemView);
            tvAddTopic = (TextView) itemView.findViewById(R.id.tvAddTopic);
            placeholder = tvAddTopic.getText();
        }
    }
}
