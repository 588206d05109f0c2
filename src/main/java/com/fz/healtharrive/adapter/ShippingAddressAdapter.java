/*
 * Lists saved shipping addresses, each row showing the name, the phone and the joined address,
 * with delete, edit and select actions. Delete posts a sticky event carrying the address id and
 * leaves the removal to whoever subscribes. Edit passes the whole bean as a Serializable to the
 * update screen. Selecting a row posts a sticky event with the id, name, phone and address and
 * then finishes the activity, but only when the adapter was built with addressSelectDigit equal to
 * 1.
 */
package com.fz.healtharrive.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.UpdateShippingAddressActivity;
import com.fz.healtharrive.bean.EventAddressBean;
import com.fz.healtharrive.bean.EventAddressDeleteBean;
import com.fz.healtharrive.bean.shippingaddressbean.ShippingAddressBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShippingAddressAdapter extends RecyclerView.Adapter<ShippingAddressAdapter.ShippingAddressViewHolder> {

    /**
     * The adapter's copy of the addresses. The adapter itself never adds to it or removes from it.
     */
    private List<ShippingAddressBean>list=new ArrayList<>();
    private Activity context;
    /**
     * Selection mode flag. Only the value 1 makes a row tap select the address. Any other value
     * makes row taps do nothing, while delete and edit still work.
     */
    private int addressSelectDigit;
    public ShippingAddressAdapter(Activity context, List<ShippingAddressBean>list,int addressSelectDigit){
        this.context=context;
        this.list.addAll(list);
        this.addressSelectDigit=addressSelectDigit;
    }

    @Override
    public ShippingAddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_shipping_address,parent,false);
        ShippingAddressViewHolder viewHolder=new ShippingAddressViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ShippingAddressViewHolder holder, final int position) {
        final ShippingAddressBean shippingAddressBean=list.get(position);
        //id
        final String id=shippingAddressBean.getId();
        //姓名
        final String name=shippingAddressBean.getName();
        holder.tvShippingAddressName.setText(name);
        //联系方式(电话)
        final String phone=shippingAddressBean.getPhone();
        holder.tvShippingAddressPhone.setText(phone);
        //地址
        final String address=shippingAddressBean.getAddress();
        final String detail_address=shippingAddressBean.getDetail_address();
        // Province-level address and detail address are joined with one space. A null part prints
        // as "null" through Java string concatenation.
        holder.tvShippingAddressLocation.setText(address+" "+detail_address);
        //地址删除监听
        holder.imgShippingAddressDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发送一条粘性事件
                EventAddressDeleteBean eventAddressDeleteBean=new EventAddressDeleteBean();
                // The address id travels in the event's message field.
                eventAddressDeleteBean.setMessage(id);
                // Sticky, so the event survives until a subscriber handles it. The row is not
                // removed from this adapter's list here.
                EventBus.getDefault().postSticky(eventAddressDeleteBean);
            }
        });
        //地址点击编辑监听
        holder.imgShippingAddressUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到修改界面
                Intent intent=new Intent(context, UpdateShippingAddressActivity.class);
                Bundle bundle=new Bundle();
                // The whole bean goes through the Bundle as a Serializable, so the update screen
                // gets every field without another lookup.
                bundle.putSerializable("shippingAddressBean",shippingAddressBean);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        //地址点击选择监听
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(addressSelectDigit==1){
                    EventAddressBean eventAddressBean=new EventAddressBean();
                    eventAddressBean.setId(id);
                    eventAddressBean.setMessage(name);
                    eventAddressBean.setSecondMessage(phone);
                    // The same joined text that the row displays, so the receiver shows exactly
                    // what the user picked.
                    eventAddressBean.setThirdMessage(address+" "+detail_address);
                    EventBus.getDefault().postSticky(eventAddressBean);
                    // Finishing after the sticky post returns the user to the screen that asked
                    // for an address, and the event is still delivered there.
                    context.finish();
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the row's text and icon views once per inflated item layout.
     */
    public class ShippingAddressViewHolder extends RecyclerView.ViewHolder {

        private TextView tvShippingAddressName;
        private TextView tvShippingAddressPhone;
        private ImageView imgShippingAddressDelete;
        private ImageView imgShippingAddressUpdate;
        private TextView tvShippingAddressLocation;

        public ShippingAddressViewHolder(View itemView) {
            super(itemView);

            tvShippingAddressName=itemView.findViewById(R.id.tvShippingAddressName);
            tvShippingAddressPhone=itemView.findViewById(R.id.tvShippingAddressPhone);
            imgShippingAddressDelete=itemView.findViewById(R.id.imgShippingAddressDelete);
            imgShippingAddressUpdate=itemView.findViewById(R.id.imgShippingAddressUpdate);
            tvShippingAddressLocation=itemView.findViewById(R.id.tvShippingAddressLocation);

        }
    }
}
