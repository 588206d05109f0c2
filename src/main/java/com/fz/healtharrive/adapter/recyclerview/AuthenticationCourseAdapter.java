/*
 * Shows course groups as rows that can be expanded. A group's header shows its name, and when it
 * is open a nested vertical list shows the group's items through AuthenticationCourseListAdapter.
 * selectedPosition records the last tapped row. Each bean's selected flag says whether that row is
 * open. Every other row is bound closed and has its flag cleared, so at most one group is open at
 * a time. The flags are written straight into the caller's beans.
 */
package com.fz.healtharrive.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.bean.courserz.CourseRZDataBean;
import com.fz.healtharrive.bean.courserz.CourseRZListDataBean;
import com.fz.healtharrive.net.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class AuthenticationCourseAdapter extends RecyclerView.Adapter<AuthenticationCourseAdapter.AuthenticationCourseViewHolder> {
    private Context context;
    private List<CourseRZDataBean> data = new ArrayList<>();
    /**
     * -1 means no row has been tapped yet, so every row binds closed at first.
     */
    private int selectedPosition = -1;

    public AuthenticationCourseAdapter(Context context, List<CourseRZDataBean> data) {
        this.context = context;
        // The list is kept by reference, and binding writes each bean's selected flag into it.
        this.data = data;
    }

    @Override
    public AuthenticationCourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_authentication_course, parent, false);
        return new AuthenticationCourseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AuthenticationCourseViewHolder holder, int position) {
        final CourseRZDataBean bean = data.get(position);
        final String name = bean.getName();
        holder.tvNameAuthenticationCourseClass.setText(name);
        final List<CourseRZListDataBean> dykc = bean.getDykc();
        // A new layout manager and nested adapter are built on each bind. A group with a null or
        // empty item list gets a null adapter, so a recycled row does not keep another group's
        // items.
        if (dykc != null && dykc.size() != 0) {
            holder.recyclerAuthenticationCourseClass.setOverScrollMode(View.OVER_SCROLL_NEVER);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            holder.recyclerAuthenticationCourseClass.setLayoutManager(manager);
            AuthenticationCourseListAdapter adapter = new AuthenticationCourseListAdapter(context, dykc);
            holder.recyclerAuthenticationCourseClass.setAdapter(adapter);
        } else {
            holder.recyclerAuthenticationCourseClass.setAdapter(null);
        }
        // Tapping a row flips its bean's selected flag, so a second tap on the same row
        // collapses it. Opening a row saves its group id under "authenticationCourseTypeId".
        if (selectedPosition == position) {
            holder.imgAuthenticationCourseClass.isSelected();
            if (!bean.isSelected()) {
                holder.imgAuthenticationCourseClass.setSelected(false);
                holder.recyclerAuthenticationCourseClass.setVisibility(View.GONE);
            } else {
                holder.imgAuthenticationCourseClass.setSelected(true);
                holder.recyclerAuthenticationCourseClass.setVisibility(View.VISIBLE);
                int id = bean.getId();
                // The id is saved every time the open row is bound, such as after scrolling back
                // to it, and not only when it is tapped.
                SpUtil.getInstance().saveInt("authenticationCourseTypeId", id);
            }
        } else {
            // Clearing the flag lets a row open on its first tap later. For example, with row 2
            // open, tapping row 4 rebinds row 2 here with its flag set to false; a later tap on
            // row 2 flips the flag to true and opens it.
            bean.setSelected(false);
            holder.imgAuthenticationCourseClass.setSelected(false);
            holder.recyclerAuthenticationCourseClass.setVisibility(View.GONE);
        }
        holder.linearAuthenticationCourseClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redrawing every row lets the branch above close the previously open row and
                // show the tapped one's new state.
                selectedPosition = position;
                // position is the value captured when this row was bound, so the click records
                // that index.
                bean.setSelected(!bean.isSelected());
                notifyDataSetChanged();

            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts groups only. Each nested adapter counts its own items.
        return data.size();
    }

    public class AuthenticationCourseViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout linearAuthenticationCourseClass;
        private TextView tvNameAuthenticationCourseClass;
        private ImageView imgAuthenticationCourseClass;
        private RecyclerView recyclerAuthenticationCourseClass;

        public AuthenticationCourseViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per inflated row and reused on every bind of that holder.
            linearAuthenticationCourseClass = (LinearLayout) itemView.findViewById(R.id.linearAuthenticationCourseClass);
            tvNameAuthenticationCourseClass = (TextView) itemView.findViewById(R.id.tvNameAuthenticationCourseClass);
            imgAuthenticationCourseClass = (ImageView) itemView.findViewById(R.id.imgAuthenticationCourseClass);
            recyclerAuthenticationCourseClass = (RecyclerView) itemView.findViewById(R.id.recyclerAuthenticationCourseClass);
        }
    }
}
