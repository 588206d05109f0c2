/*
 * Shows a list of category names in which exactly one row is drawn as selected, starting with the
 * first. Tapping a row stores its position and redraws every row. Whenever the selected row is
 * bound, it posts a sticky EventBus event carrying that item's id, so any subscriber learns the
 * current category. This includes a subscriber that registers after the post.
 */
package com.fz.healtharrive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.bean.EventJTKDBean;
import com.fz.healtharrive.bean.jtkdtype.JTKDTypeBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RecyclerStudyHearAdapter extends RecyclerView.Adapter<RecyclerStudyHearAdapter.StudyHearViewHolder> {

    private Context context;
    /**
     * The adapter keeps its own list, filled from the constructor argument, so later changes to
     * the caller's list do not change the rows. A null argument makes addAll throw
     * NullPointerException.
     */
    private List<JTKDTypeBean> list = new ArrayList<>();

    /**
     * This is the index of the highlighted row. Because it starts at 0, row 0 is highlighted and
     * its event is posted as soon as that row is first bound.
     */
    private int selectedPosition = 0;

    public RecyclerStudyHearAdapter(Context context, List<JTKDTypeBean> list) {
        this.context = context;
        this.list.addAll(list);
    }

    @NonNull
    @Override
    public StudyHearViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_study_hear, parent, false);
        return new StudyHearViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StudyHearViewHolder holder, int position) {
        JTKDTypeBean jtkdTypeBean = list.get(position);
        int id = jtkdTypeBean.getId();
        String name = jtkdTypeBean.getName();
        holder.tvNameNormal.setText(name);
        holder.tvNameSelected.setText(name);

        // The listener captures the position from bind time. Redrawing the whole list is what
        // turns the old highlight off and the new one on. For example, tapping row 2 while row 0
        // is selected rebinds both rows with the new index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });

        // The event is posted on every bind of the selected row, not only after a tap, so
        // scrolling it back into view posts the same id again.
        if (selectedPosition == position) {
            holder.linearSelected.setVisibility(View.VISIBLE);
            holder.viewSelected.setVisibility(View.VISIBLE);
            holder.linearNormal.setVisibility(View.GONE);

            EventJTKDBean eventJTKDBean = new EventJTKDBean();
            eventJTKDBean.setaCode(id);
            EventBus.getDefault().postSticky(eventJTKDBean);
        } else {
            holder.linearNormal.setVisibility(View.VISIBLE);
            holder.linearSelected.setVisibility(View.GONE);
            holder.viewSelected.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Each row holds two alternative layouts, each with its own copy of the name; binding makes
     * one visible and hides the other.
     */
    public class StudyHearViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout linearNormal, linearSelected;
        private View viewSelected;
        private TextView tvNameNormal, tvNameSelected;

        public StudyHearViewHolder(@NonNull View itemView) {
            super(itemView);
            linearNormal = (LinearLayout) itemView.findViewById(R.id.linearNormal);
            tvNameNormal = (TextView) itemView.findViewById(R.id.tvNameNormal);
            linearSelected = (LinearLayout) itemView.findViewById(R.id.linearSelected);
            tvNameSelected = (TextView) itemView.findViewById(R.id.tvNameSelected);
            viewSelected = (View) itemView.findViewById(R.id.viewSelected);
        }
    }
}
