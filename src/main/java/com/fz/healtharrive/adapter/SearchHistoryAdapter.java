/*
 * Lists past search terms as RecyclerView rows and reports taps through EventBus instead of
 * handling them. Tapping a term posts a sticky EventSendSearchBean carrying it. Tapping the icon
 * posts a sticky EventDeleteHistoryBean with the term and code 200. Neither tap changes the
 * adapter's list, and getClear is the only method that empties it.
 */
package com.fz.healtharrive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.bean.EventDeleteHistoryBean;
import com.fz.healtharrive.bean.EventSendSearchBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.SearchHistoryViewHolder> {

    private Context context;
    private List<String> data = new ArrayList<>();

    public SearchHistoryAdapter(Context context, List<String> data) {
        this.context = context;
        // The terms are copied, so the caller's list and this one change independently after
        // construction.
        this.data.addAll(data);
    }

    @NonNull
    @Override
    public SearchHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false);
        return new SearchHistoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchHistoryViewHolder holder, int position) {
        String s = data.get(position);
        // A null or empty term shows the placeholder "空", but both events below still carry the
        // original s, null or empty.
        if (s == null || s.equals("")) {
            holder.tvSearchHistory.setText("空");
        } else {
            holder.tvSearchHistory.setText(s);
        }

        holder.tvSearchHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventSendSearchBean eventSendSearchBean = new EventSendSearchBean();
                eventSendSearchBean.setMessage(s);
                // postSticky keeps the latest event of this type in EventBus, so a subscriber that
                // registers after the tap still receives it.
                EventBus.getDefault().postSticky(eventSendSearchBean);
            }
        });

        holder.imgSearchHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventDeleteHistoryBean eventDeleteHistoryBean = new EventDeleteHistoryBean();
                eventDeleteHistoryBean.setMessage(s);
                // The delete event always carries code 200 together with the term to remove.
                eventDeleteHistoryBean.setCode(200);
                EventBus.getDefault().postSticky(eventDeleteHistoryBean);

            }
        });
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    public class SearchHistoryViewHolder extends RecyclerView.ViewHolder {

        private TextView tvSearchHistory;
        private ImageView imgSearchHistory;

        public SearchHistoryViewHolder(@NonNull View itemView) {
            super(itemView);

            tvSearchHistory = (TextView) itemView.findViewById(R.id.tvSearchHistory);
            imgSearchHistory = (ImageView) itemView.findViewById(R.id.imgSearchHistory);
        }
    }

    /**
     * Empties the adapter's own copy and redraws every row. The caller's original list is
     * untouched.
     */
    public void getClear() {
        data.clear();
        notifyDataSetChanged();
    }

}
