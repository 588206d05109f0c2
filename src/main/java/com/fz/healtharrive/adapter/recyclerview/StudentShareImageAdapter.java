/*
 * Shows a list of image URLs, each loaded through ImageUtil with rounded corners, and opens
 * CommunityDetailsActivity when any image is tapped. The adapter copies the URLs once in the
 * constructor and never changes them afterwards.
 */
package com.fz.healtharrive.adapter.recyclerview;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.CommunityDetailsActivity;
import com.fz.healtharrive.net.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器Adapter - 学员分享图片
 */
public class StudentShareImageAdapter extends RecyclerView.Adapter<StudentShareImageAdapter.StudentShareImageViewHolder> {
    private Context context;
    /**
     * The adapter keeps its own copy of the URL list, so adding to or removing from the caller's
     * list later does not change what is shown.
     */
    private List<String> file_url = new ArrayList<>();

    public StudentShareImageAdapter(Context context, List<String> file_url) {
        this.context = context;
        this.file_url.addAll(file_url);
    }

    @NonNull
    @Override
    public StudentShareImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_student_share_image, parent, false);
        StudentShareImageViewHolder viewHolder = new StudentShareImageViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull StudentShareImageViewHolder holder, int position) {
        String s = file_url.get(position);
        // Null or empty URLs skip loading, and the view is cleared.
        if (s != null && !"".equals(s)) {
            ImageUtil.getInstance().loadRound6ImageView(context, s, holder.imgStudentShareImage);
        } else {
            // Clearing matters because holders are recycled: without it, a row with no URL would
            // keep the image of the item last bound to it.
            holder.imgStudentShareImage.setImageDrawable(null);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入帖子详情
                Intent intent = new Intent(context, CommunityDetailsActivity.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero when the constructor got an empty list, in which case nothing is shown.
        return file_url.size();
    }


    public class StudentShareImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgStudentShareImage;

        public StudentShareImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imgStudentShareImage = itemView.findViewById(R.id.imgStudentShareImage);
        }
    }
}
