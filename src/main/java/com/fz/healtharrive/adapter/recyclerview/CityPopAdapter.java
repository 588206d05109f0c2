/*
 * Lists city names in a popup. Tapping a city posts its CityArrBean as a sticky EventBus event and
 * does not call anything directly, so the screen that receives the choice must subscribe to that
 * type. The adapter keeps its own copy of the cities it was given.
 */
package com.fz.healtharrive.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.bean.examinationapplylist.CityArrBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CityPopAdapter extends RecyclerView.Adapter<CityPopAdapter.CityPopViewHolder> {
    private List<CityArrBean> city_arr = new ArrayList<>();
    private Context context;

    public CityPopAdapter(Context context, List<CityArrBean> city_arr) {
        this.context = context;
        // The items are copied into the adapter's own list, so city_arr must not be null, and
        // later changes to the caller's list are not shown.
        this.city_arr.addAll(city_arr);
    }

    @Override
    public CityPopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pop_city_name, parent, false);
        return new CityPopViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CityPopViewHolder holder, int position) {
        // The bean is final so the click listener can post this exact row's object.
        final CityArrBean cityArrBean = city_arr.get(position);
        String city_name = cityArrBean.getCity_name();
        holder.tvCityName.setText(city_name);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // EventBus keeps only the latest sticky CityArrBean. Each tap replaces the earlier
                // one, and subscribers that register later still receive it.
                EventBus.getDefault().postSticky(cityArrBean);

            }
        });
    }

    @Override
    public int getItemCount() {
        // The size comes from the copy made in the constructor, and no method here changes that
        // copy.
        return city_arr.size();
    }

    public class CityPopViewHolder extends RecyclerView.ViewHolder {

        private TextView tvCityName;

        public CityPopViewHolder(View itemView) {
            super(itemView);
            tvCityName= (TextView) itemView.findViewById(R.id.tvCityName);
        }
    }
}
