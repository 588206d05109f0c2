/*
 * Shows entrepreneurship search results as cards, each with a cover image, a name and a view
 * count, and closes the hosting activity when any card is tapped. The constructor copies the given
 * items into the adapter's own list. onCreateViewHolder inflates one card per row,
 * onBindViewHolder fills it from the item at that position, and getItemCount reports the size of
 * the copied list. A tap posts the same sticky event no matter which row was tapped, and then
 * finishes the activity.
 */
package com.fz.healtharrive.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.bean.EventMainClassBean;
import com.fz.healtharrive.bean.search.OtherEntrepreneurship;
import com.fz.healtharrive.net.ImageUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchStartUpBusinessAdapter extends RecyclerView.Adapter<SearchStartUpBusinessAdapter.SearchStartUpBusinessViewHolder> {

    /**
     * The adapter owns this list. addAll copies the references, so adding to or removing from the
     * caller's list later does not change what is shown here.
     */
    private List<OtherEntrepreneurship>entrepreneurship=new ArrayList<>();
    /**
     * This is kept as an Activity rather than a plain Context because the click handler calls
     * finish() on it.
     */
    private Activity context;

    /**
     * The list must not be null, or addAll throws a NullPointerException.
     */
    public SearchStartUpBusinessAdapter(Activity context,List<OtherEntrepreneurship>list){
        this.context=context;
        entrepreneurship.addAll(list);
    }

    @Override
    public SearchStartUpBusinessAdapter.SearchStartUpBusinessViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the RecyclerView's layout params but
        // leaves attaching the view to the RecyclerView itself.
        View view= LayoutInflater.from(context).inflate(R.layout.item_search_start_up_business,parent,false);
        SearchStartUpBusinessViewHolder viewHolder=new SearchStartUpBusinessViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SearchStartUpBusinessAdapter.SearchStartUpBusinessViewHolder holder, final int position) {
        final OtherEntrepreneurship otherEntrepreneurship=entrepreneurship.get(position);
        final String id=otherEntrepreneurship.getId();

        //Banner
        String cover_url=otherEntrepreneurship.getCover_url();
        ImageUtil.getInstance().loadImageView(context,cover_url,holder.imgSearchStartUpBusiness);
        //标题
        String name=otherEntrepreneurship.getName();
        holder.tvSearchStartUpBusinessBody.setText(name);
        //被浏览量
        int view_num=otherEntrepreneurship.getView_num();
        // The count is turned into a String first because TextView.setText(int) would treat the
        // number as a string resource id.
        String lookCount=view_num+"";
        holder.tvSearchStartUpBusinessLooked.setText(lookCount);
        //点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //切换UI
                EventMainClassBean eventMainClassBean=new EventMainClassBean();
                // Codes 202 and 200 are fixed, so every row posts an identical event.
                eventMainClassBean.setCode(202);
                eventMainClassBean.setaCode(200);
                // A sticky post keeps the event in the bus, so a subscriber that registers after
                // this activity finishes still receives it. The finish() that follows returns to
                // the previous screen.
                EventBus.getDefault().postSticky(eventMainClassBean);
                context.finish();
            }
        });

    }

    @Override
    public int getItemCount() {
        return entrepreneurship.size();
    }

    /**
     * Looks up the card's child views once per inflated row, so later binds reuse them without
     * calling findViewById again.
     */
    public class SearchStartUpBusinessViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgSearchStartUpBusiness;
        private TextView tvSearchStartUpBusinessStudy;
        private TextView tvSearchStartUpBusinessBody;
        private TextView tvSearchStartUpBusinessLooked;

        public SearchStartUpBusinessViewHolder(View itemView) {
            super(itemView);
            imgSearchStartUpBusiness=itemView.findViewById(R.id.imgSearchStartUpBusiness);
            tvSearchStartUpBusinessStudy=itemView.findViewById(R.id.tvSearchStartUpBusinessStudy);
            tvSearchStartUpBusinessBody=itemView.findViewById(R.id.tvSearchStartUpBusinessBody);
            tvSearchStartUpBusinessLooked=itemView.findViewById(R.id.tvSearchStartUpBusinessLooked);
        }
    }

}
