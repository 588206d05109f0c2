/*
 * Shows a list of strings as text rows. The list starts empty and grows only through loadMore, one
 * string per call, with no way to remove entries.
 */
package com.fz.healtharrive.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器Adapter - 用户考试图片上传
 */
public class UploadingExaminationAdapter extends RecyclerView.Adapter<UploadingExaminationAdapter.UploadingExaminationViewHolder> {
    private Context context;
    /**
     * Starts empty, so no rows show until the first loadMore call.
     */
    private List<String> stringList = new ArrayList<>();

    public UploadingExaminationAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public UploadingExaminationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_uploading_examination, parent, false);
        UploadingExaminationViewHolder viewHolder = new UploadingExaminationViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull UploadingExaminationViewHolder holder, int position) {
        String s = stringList.get(position);
        // The string is shown as-is, with no formatting or placeholder for empty values.
        holder.tvNameUploading.setText(s);
    }

    @Override
    public int getItemCount() {
        return stringList.size();
    }

    //追加一条并刷新列表
    public void loadMore(String s) {
        // New strings go at the end, so rows keep the order of the loadMore calls;
        // notifyDataSetChanged then rebinds every row, not only the new one.
        stringList.add(s);
        notifyDataSetChanged();
    }


    public class UploadingExaminationViewHolder extends RecyclerView.ViewHolder {
        private TextView tvNameUploading;

        public UploadingExaminationViewHolder(@NonNull View itemView) {
            super(itemView);
            tvNameUploading = itemView.findViewById(R.id.tvNameUploading);
        }
    }
}
