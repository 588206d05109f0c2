/*
 * Lists training-course search results, each with a rounded cover, a name and a view count. A tap
 * opens the training course details screen, passing only the item's id under "trainingCourseId".
 * The constructor copies the items, onBindViewHolder fills the row for each position, and
 * getItemCount reports the size of the copy.
 */
package com.fz.healtharrive.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.TrainingCourseDetailsActivity;
import com.fz.healtharrive.bean.search.SearchXXSXBean;
import com.fz.healtharrive.net.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchXXTrainingAdapter extends RecyclerView.Adapter<SearchXXTrainingAdapter.SearchTrainingViewHolder> {

    /**
     * The adapter's own copy of the caller's items. Later changes to the caller's list are not
     * shown.
     */
    private List<SearchXXSXBean>sx=new ArrayList<>();
    private Context context;

    public SearchXXTrainingAdapter(Context context,List<SearchXXSXBean>list){
        this.context=context;
        sx.addAll(list);
    }

    @Override
    public SearchTrainingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the same item_search_sx row layout that SearchTrainingAdapter uses, so the
        // holder looks up the same view ids.
        View view= LayoutInflater.from(context).inflate(R.layout.item_search_sx,parent,false);
        SearchTrainingViewHolder viewHolder=new SearchTrainingViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SearchTrainingViewHolder holder, final int position) {
        final SearchXXSXBean searchXXSXBean=sx.get(position);
        final String id=searchXXSXBean.getId();

        //名称
        String name=searchXXSXBean.getName();
        //图片
        String cover_url=searchXXSXBean.getCover_url();
        //被浏览量
        int view_num=searchXXSXBean.getView_num();
        //Banner
        ImageUtil.getInstance().loadRound6ImageView(context,cover_url,holder.imgSearchSx);
        //标题
        holder.tvSearchSxTitle.setText(name);
        //被浏览量
        String lookCount=view_num+"";
        // Concatenating with "" makes the int a String, so setText does not read it as a resource
        // id.
        holder.tvSearchSxLookCount.setText(lookCount);
        //点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads the id from the bean captured at bind time. Each bind sets a
                // new listener, so a recycled row always opens the item it currently shows.
                String trainingCourseId=searchXXSXBean.getId();
                Bundle bundle=new Bundle();
                bundle.putString("trainingCourseId",trainingCourseId);
                Intent intent=new Intent(context, TrainingCourseDetailsActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return sx.size();
    }

    /**
     * Caches the row's views once per inflated item layout.
     */
    public class SearchTrainingViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgSearchSx;
        private TextView tvSearchSxTitle;
        private TextView tvSearchSxLookCount;
        private TextView tvSearchSxSource;

        public SearchTrainingViewHolder(View itemView) {
            super(itemView);
            imgSearchSx=itemView.findViewById(R.id.imgSearchSx);
            tvSearchSxTitle=itemView.findViewById(R.id.tvSearchSxTitle);
            tvSearchSxLookCount=itemView.findViewById(R.id.tvSearchSxLookCount);
            tvSearchSxSource=itemView.findViewById(R.id.tvSearchSxSource);
        }
    }
}
