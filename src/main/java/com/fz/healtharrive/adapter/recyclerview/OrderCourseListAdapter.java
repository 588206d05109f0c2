/*
 * Binds course orders into rows showing the cover, "type：name", a status label, the order time,
 * the order number and the paid price. Status 0 marks an order awaiting payment and is the only
 * case that shows the pay button. At click time the details button makes two tests: whether the
 * type name is 实训课程 and whether status is 0. These give four target activities, each handed the
 * order bean's id under courseId. For types other than 实训课程, the pay button stores course details
 * in SpUtil and opens BuyCourseActivity with the id as orderId.
 */
package com.fz.healtharrive.adapter.recyclerview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.BuyCourseActivity;
import com.fz.healtharrive.activity.CourseOrderPayDetailsActivity;
import com.fz.healtharrive.activity.OtherCourseOrderDetailsActivity;
import com.fz.healtharrive.activity.OtherCourseOrderPayDetailsActivity;
import com.fz.healtharrive.activity.SxCourseOrderDetailsActivity;
import com.fz.healtharrive.bean.ordercourselist.OrderCourseListDataBean;
import com.fz.healtharrive.net.ImageUtil;
import com.fz.healtharrive.net.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderCourseListAdapter extends RecyclerView.Adapter<OrderCourseListAdapter.OrderCourseListViewHolder>{

    /**
     * The adapter's own list of rows. The constructor and loadMore only append to it.
     */
    private List<OrderCourseListDataBean> data = new ArrayList<>();
    private Context context;

    /**
     * list must not be null, since addAll is called on it.
     */
    public OrderCourseListAdapter(Context applicationContext, List<OrderCourseListDataBean> list) {
        this.context = applicationContext;
        this.data.addAll(list);
    }

    @NonNull
    @Override
    public OrderCourseListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_me_course_list, parent, false);
        return new OrderCourseListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final OrderCourseListViewHolder holder, int position) {

        // A recycled holder may still show the pay button from an unpaid order, so it is hidden
        // first. Only status 0 turns it back on.
        holder.tvPayOrderCourseList.setVisibility(View.GONE);

        final OrderCourseListDataBean orderCourseListDataBean = data.get(position);

        // cover_url is final so the pay listener can store it. A null URL clears the image, so the
        // previous row's picture is not left in place.
        final String cover_url = orderCourseListDataBean.getCover_url();
        if (cover_url != null){
            ImageUtil.getInstance().loadRound6ImageView(context,cover_url,holder.imgCourseList);
        }else {
            holder.imgCourseList.setImageDrawable(null);
        }

        String type_name = orderCourseListDataBean.getType_name();
        final String name = orderCourseListDataBean.getName();
        holder.tvNameCourseList.setText(type_name+"："+name);
        int status = orderCourseListDataBean.getStatus();
        // Status codes, by the labels set below: 0 awaiting payment, 1 awaiting refund, 2
        // refunded, 3 completed, 4 cancelled.
        switch (status){
            case 0:
                holder.tvStatusCourseList.setText("待支付");
                holder.tvPayOrderCourseList.setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.tvStatusCourseList.setText("待退款");
                break;
            case 2:
                holder.tvStatusCourseList.setText("已退款");
                break;
            case 3:
                holder.tvStatusCourseList.setText("已完成");
                break;
            case 4:
                holder.tvStatusCourseList.setText("已取消");
                break;
        }

        String pay_time = orderCourseListDataBean.getPay_time();
        String created_at = orderCourseListDataBean.getCreated_at();
        // A null or empty created_at hides the time line. The else branch must set VISIBLE again,
        // because a recycled holder may have hidden it.
        if (created_at == null || "".equals(created_at)){
            holder.tvTimeCourseList.setVisibility(View.GONE);
        }else {
            holder.tvTimeCourseList.setVisibility(View.VISIBLE);
            holder.tvTimeCourseList.setText("下单时间："+created_at);
        }
        String order_id = orderCourseListDataBean.getOrder_id();
        holder.tvNumCourseList.setText("订单号："+order_id);
        // The row shows pay_price, while price, the list price, is stored in SpUtil for the
        // purchase step.
        final String price = orderCourseListDataBean.getPrice();
        String pay_price = orderCourseListDataBean.getPay_price();
        holder.tvPriceCourseList.setText(pay_price);

        holder.tvPayOrderCourseList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String typeName = orderCourseListDataBean.getType_name();
                // typeName must not be null here, since equals is called on it.
                if (typeName.equals("实训课程")){
                    String id1 = orderCourseListDataBean.getId();
                }else {
                    String id = orderCourseListDataBean.getId();
                    String courseId = orderCourseListDataBean.getCourse_id();

                    // Cover, name, price and course id are saved under fixed keys before
                    // BuyCourseActivity starts. The order bean's id goes in the Intent as orderId;
                    // course id and order id are separate fields.
                    SpUtil spUtil = SpUtil.getInstance();
                    spUtil.saveString("courseCoverUrl",cover_url);
                    spUtil.saveString("courseName",name);
                    spUtil.saveString("coursePrice",price);
                    spUtil.saveString("courseId",courseId);

                    //跳转生成订单页面
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId",id);
                    Intent intent = new Intent(context, BuyCourseActivity.class);
                    intent.putExtras(bundle);
                    OrderCourseListAdapter.this.context.startActivity(intent);
                }
            }
        });
        holder.tvOrderCourseList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Status and type are read from the bean at click time, not taken from the values
                // used during binding.
                int status = orderCourseListDataBean.getStatus();
                String typeName = orderCourseListDataBean.getType_name();
                // For 实训课程 orders, status 0 opens CourseOrderPayDetailsActivity and any other
                // status opens SxCourseOrderDetailsActivity. Both receive the order id under the
                // key courseId.
                if (typeName.equals("实训课程")){
                    if (status == 0){
                        //跳转支付详情
                        Intent intent = new Intent(context, CourseOrderPayDetailsActivity.class);
                        String id1 = orderCourseListDataBean.getId();
                        Bundle bundle = new Bundle();
                        bundle.putString("courseId",id1);
                        intent.putExtras(bundle);
                        OrderCourseListAdapter.this.context.startActivity(intent);
                    }else {

                        //跳转订单详情
                        Intent intent = new Intent(context, SxCourseOrderDetailsActivity.class);
                        String id1 = orderCourseListDataBean.getId();
                        Bundle bundle = new Bundle();
                        bundle.putString("courseId",id1);
                        intent.putExtras(bundle);
                        OrderCourseListAdapter.this.context.startActivity(intent);
                    }

                }else {
                    // Other types follow the same rule: status 0 opens
                    // OtherCourseOrderPayDetailsActivity and any other status opens
                    // OtherCourseOrderDetailsActivity, again with the key courseId.
                    if (status == 0){
                        //跳转支付详情
                        Intent intent = new Intent(context, OtherCourseOrderPayDetailsActivity.class);
                        String id1 = orderCourseListDataBean.getId();
                        Bundle bundle = new Bundle();
                        bundle.putString("courseId",id1);
                        intent.putExtras(bundle);
                        OrderCourseListAdapter.this.context.startActivity(intent);
                    }else {

                        //跳转订单详情
                        Intent intent = new Intent(context, OtherCourseOrderDetailsActivity.class);
                        String id1 = orderCourseListDataBean.getId();
                        Bundle bundle = new Bundle();
                        bundle.putString("courseId",id1);
                        intent.putExtras(bundle);
                        OrderCourseListAdapter.this.context.startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.data.size();
    }

    /**
     * Appends the new rows, then rebinds every row. Existing rows are not replaced.
     */
    public void loadMore(List<OrderCourseListDataBean> newDatas) {
        data.addAll(newDatas);
        notifyDataSetChanged();
    }

    /**
     * Looks up each view once per inflated item, so binding does not search the view tree again.
     */
    public class OrderCourseListViewHolder extends RecyclerView.ViewHolder{
        private TextView tvNameCourseList;
        private TextView tvStatusCourseList;
        private ImageView imgCourseList;
        private TextView tvTimeCourseList;
        private TextView tvNumCourseList;
        private TextView tvPriceCourseList;
        private TextView tvOrderCourseList;
        private TextView tvPayOrderCourseList;
        private TextView tvDeleteOrderCourseList;

        public OrderCourseListViewHolder(View itemView) {
            super(itemView);
            tvNameCourseList = itemView.findViewById(R.id.tvNameCourseList);
            tvStatusCourseList = itemView.findViewById(R.id.tvStatusCourseList);
            imgCourseList = itemView.findViewById(R.id.imgCourseList);
            tvTimeCourseList = itemView.findViewById(R.id.tvTimeCourseList);
            tvNumCourseList = itemView.findViewById(R.id.tvNumCourseList);
            tvPriceCourseList = itemView.findViewById(R.id.tvPriceCourseList);
            tvOrderCourseList = itemView.findViewById(R.id.tvOrderCourseList);
            tvPayOrderCourseList = itemView.findViewById(R.id.tvPayOrderCourseList);
            tvDeleteOrderCourseList = itemView.findViewById(R.id.tvDeleteOrderCourseList);
        }
    }
}
