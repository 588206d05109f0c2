/*
 * Shows a fixed number of rows, each of which opens the explained-video detail screen when its
 * inner layout is tapped. No data list is kept. Rows take whatever the inflated layout holds,
 * because binding only attaches the click listener.
 */
package com.fz.healtharrive.adapter.recyclerview;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.ExplainVideoDetailsActivity;
import com.fz.healtharrive.util.radiusimage.RadiusImageView;

public class MeAssistAdapter extends RecyclerView.Adapter<MeAssistAdapter.MeAssistViewHolder> {
    private Context context;

    /**
     * Only the context is stored. It is used both to inflate rows and to start the detail
     * activity.
     */
    public MeAssistAdapter(Context context) {
        this.context = context;
    }

    public class MeAssistViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linearVideoExplain;
        private RadiusImageView radiusImageExplain;
        private TextView tvNameExplain, tvTimeExplain;

        public MeAssistViewHolder(@NonNull View itemView) {
            super(itemView);

            linearVideoExplain = (LinearLayout) itemView.findViewById(R.id.linearVideoExplain);
            radiusImageExplain = (RadiusImageView) itemView.findViewById(R.id.radiusImageExplain);
            tvNameExplain = (TextView) itemView.findViewById(R.id.tvNameExplain);
            tvTimeExplain = (TextView) itemView.findViewById(R.id.tvTimeExplain);
        }
    }

    @NonNull
    @Override
    public MeAssistViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_me_assist, parent, false);
        return new MeAssistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MeAssistViewHolder holder, int position) {
        // The listener is set on the inner linear layout, not on itemView, so only taps inside
        // that layout react. The intent carries no extras, so the detail screen cannot tell which
        // row was tapped.
        holder.linearVideoExplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到视频讲解详情
                Intent intent = new Intent(context, ExplainVideoDetailsActivity.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count stays at 8 no matter what, since the adapter holds no data to size it
        // from.
        return 8;
    }
}
