/*
 * Shows entrepreneurship groups as an accordion: each row has a title header and a nested vertical
 * list of its courses. At most one row's nested list is visible at a time. Two adapter fields,
 * selectedPosition and selectedExpanded, decide which row is open, and the header click updates
 * them and redraws all rows. Every bind builds a fresh layout manager and a fresh
 * RecyclerStartUpBusinessDetailsAdapter for the nested list.
 */
package com.fz.healtharrive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.bean.homeentrepreneurship.CourseBaseBean;
import com.fz.healtharrive.bean.homeentrepreneurship.EntrepreneurshipList;

import java.util.ArrayList;
import java.util.List;

public class RecyclerStartUpBusinessAdapter extends RecyclerView.Adapter<RecyclerStartUpBusinessAdapter.StartUpBusinessViewHolder> {

    private Context context;
    private List<EntrepreneurshipList> list = new ArrayList<>();
    /**
     * -1 means no header has been tapped yet, so every row starts collapsed.
     */
    private int selectedPosition = -1;
    /**
     * Only meaningful for the row at selectedPosition; every other row is always drawn collapsed.
     */
    private boolean selectedExpanded = false;

    public RecyclerStartUpBusinessAdapter(Context context, List<EntrepreneurshipList> data) {
        this.context = context;
        this.list.addAll(data);
    }

    @NonNull
    @Override
    public StartUpBusinessViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_start_up_business,parent,false);
        return new StartUpBusinessViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StartUpBusinessViewHolder holder, int position) {
        EntrepreneurshipList entrepreneurshipList = list.get(position);
        String name = entrepreneurshipList.getName();
        holder.tvStartUpBusinessTitle.setText(name);
        List<CourseBaseBean> course_base = entrepreneurshipList.getCourse_base();

        holder.recyclerStartUpBusinessDetails.setOverScrollMode(View.OVER_SCROLL_NEVER);    //关闭边缘蓝光
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(context);
        ((LinearLayoutManager) linearLayoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        holder.recyclerStartUpBusinessDetails.setLayoutManager(linearLayoutManager);
        // A new nested adapter is made on each bind, so any highlighted course inside it starts
        // unselected again whenever the outer list redraws, for example after a header tap.
        RecyclerStartUpBusinessDetailsAdapter adapter = new RecyclerStartUpBusinessDetailsAdapter(context, course_base);
        holder.recyclerStartUpBusinessDetails.setAdapter(adapter);

        // The arrow image's selected state mirrors whether the nested list is shown, so both are
        // always set together.
        if (selectedPosition == position) {
            // 被点击
            if (!selectedExpanded) {
                holder.imgStartUpBusiness.setSelected(false);
                holder.recyclerStartUpBusinessDetails.setVisibility(View.GONE);
            }else {
                holder.imgStartUpBusiness.setSelected(true);
                holder.recyclerStartUpBusinessDetails.setVisibility(View.VISIBLE);
            }
        }else {
            // 未被点击
            holder.imgStartUpBusiness.setSelected(false);
            holder.recyclerStartUpBusinessDetails.setVisibility(View.GONE);
        }

        holder.linearStartUpBusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Tapping a different header opens it, and tapping the same header toggles it.
                    // Example: with row 2 open, tapping row 2 gives false || !true = false and it
                    // closes. Tapping row 4 next gives true, so row 4 opens.
                    selectedExpanded = selectedPosition != position || !selectedExpanded;
                    selectedPosition = position;
                    // A full redraw is needed so the previously open row also rebinds and
                    // collapses.
                    notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class StartUpBusinessViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout linearStartUpBusiness;
        private TextView tvStartUpBusinessTitle;
        private ImageView imgStartUpBusiness;
        private RecyclerView recyclerStartUpBusinessDetails;

        public StartUpBusinessViewHolder(@NonNull View itemView) {
            super(itemView);
            linearStartUpBusiness = itemView.findViewById(R.id.linearStartUpBusiness);
            tvStartUpBusinessTitle = itemView.findViewById(R.id.tvStartUpBusinessTitle);
            imgStartUpBusiness = itemView.findViewById(R.id.imgStartUpBusiness);
            recyclerStartUpBusinessDetails = itemView.findViewById(R.id.recyclerStartUpBusinessDetails);
        }
    }
}
