/*
 * Binds offline training courses to item_training rows showing a cover, a title and a start-date
 * excerpt. Rows also show an applicant count, price, city and an optional remaining-seat badge.
 * The constructor copies the caller's items; nothing here changes them afterwards. A tap opens
 * TrainingCourseDetailsActivity with only the course id. Cover, title, price and city are written
 * only when non-null. For those four views a recycled holder keeps its old content when the new
 * item has null there.
 */
package com.fz.healtharrive.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.TrainingCourseDetailsActivity;
import com.fz.healtharrive.bean.homepagerecommendation.SXBean;
import com.fz.healtharrive.net.ImageUtil;
import com.fz.healtharrive.util.number.FormatBigNum;

import java.util.ArrayList;
import java.util.List;

/**
 * description : 培训课程的adapter
 */

public class TrainingAdapter extends RecyclerView.Adapter<TrainingAdapter.AuthenticationViewHolder>{
    private Context context;
    /**
     * Filled once by the constructor from a copy of the caller's list; getItemCount reports its
     * size.
     */
    private List<SXBean> trainings = new ArrayList<>();
    public TrainingAdapter(Context context, List<SXBean> trainings) {
        this.context=context;
        this.trainings.addAll(trainings);
    }

    /**
     * RecycleView创建时回调
     */
    @Override
    public AuthenticationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_training,parent,false);
        return new AuthenticationViewHolder(view);
    }

    /**
     * 每个条目是回调的方法
     */
    @Override
    public void onBindViewHolder(AuthenticationViewHolder holder, int position) {
        final SXBean immersionBean = trainings.get(position);
        //图片
        String trainingImg = immersionBean.getCover_url();
        // There is no else branch, so a null cover leaves whatever image the holder last
        // displayed.
        if (trainingImg!=null) {
            ImageUtil.getInstance().loadRound6ImageView(context, trainingImg, holder.imgTraining);
        }
        //标题
        String trainingTitle = immersionBean.getName();
        if (trainingTitle!=null){
            holder.tvTrainingTitle.setText(trainingTitle);
        }
        //开课时间
        final String classTime = immersionBean.getClass_start_time();
        if (classTime!=null && !"".equals(classTime)){
            // The start time must be at least 11 characters or substring throws. For text shaped
            // like yyyy-MM-dd HH:mm:ss, indices 5 to 10 give the month, a dash, the day and the
            // trailing space.
            String classTime2 = classTime.substring(5, 11);
            holder.tvTrainingStartClass.setText("最近开课："+classTime2);
        }else{
            holder.tvTrainingStartClass.setText("最近开课：未设置");
        }
        //报名人数
        final int buyPeople = immersionBean.getApply_num();
        // -1 means the applicant count is not set. Any other value goes through FormatBigNum
        // before display, with the prefix 已报名人数：.
        if (buyPeople!=-1){
            String num = ""+buyPeople;
            String peopleNum = FormatBigNum.formatBigNum(num);
            holder.tvTrainingApplyCount.setText("已报名人数："+peopleNum);
        }else{
            holder.tvTrainingApplyCount.setText("已报名人数：未设置");
        }
        //购买现价
        String trainingMoney = immersionBean.getPrice();
        if (trainingMoney!=null){
            // Concatenating with "" leaves the String price unchanged apart from the type.
            holder.tvTrainingMoney.setText(""+trainingMoney);
        }
        //城市
        String trainingAddress = immersionBean.getCity();
        if (trainingAddress!=null){
            holder.tvTrainingAddress.setText(trainingAddress);
        }
        int spare = immersionBean.getSpare();
        // -1 means no remaining-seat count, and in that case the seat view is hidden.
        if (spare!=-1){
            holder.tvSpareSize.setVisibility(View.VISIBLE);
            holder.tvSpareSize.setText("仅剩"+spare+"个名额");
        }else{
            holder.tvSpareSize.setVisibility(View.GONE);
        }

        // The listener captures this bind's bean, so a recycled holder opens the course it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //课程ID
                final String courseId = immersionBean.getId();
                Bundle bundle=new Bundle();
                // The details page receives the id under trainingCourseId, not courseId as the
                // other adapters use.
                bundle.putString("trainingCourseId",courseId);
                Intent intent = new Intent(context, TrainingCourseDetailsActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    /**
     * 当条数变化时回调
     */
    @Override
    public int getItemCount() {
        // Constant after construction, since the list is never changed here.
        return trainings.size();
    }

    /**
     * ViewHolder
     */
    public class AuthenticationViewHolder extends RecyclerView.ViewHolder{
        //图片
        private ImageView imgTraining;
        //剩余名额
        private TextView tvSpareSize;
        //培训的标题
        private TextView tvTrainingTitle;
        //培训的开课时间
        private TextView tvTrainingStartClass;
        //培训的报名人数
        private TextView tvTrainingApplyCount;
        private LinearLayout linearTrainingMoney;
        //培训的现价
        private TextView tvTrainingMoney;
        //培训的城市
        private TextView tvTrainingAddress;
        //报名状态
        private TextView tvBuyOptimization;
        /**
         * The ids must exist in item_training; every view read in onBindViewHolder must resolve or
         * its setter call fails.
         */
        public AuthenticationViewHolder(View view){
            super(view);
            imgTraining=view.findViewById(R.id.imgTraining);
            tvSpareSize = view.findViewById(R.id.tvSpareSize);

            //培训的标题
            tvTrainingTitle=view.findViewById(R.id.tvTrainingTitle);
            //培训的开课时间
            tvTrainingStartClass=view.findViewById(R.id.tvTrainingStartClass);
            //培训的报名人数
            tvTrainingApplyCount=view.findViewById(R.id.tvTrainingApplyCount);
            linearTrainingMoney = view.findViewById(R.id.linearTrainingMoney);
            //培训的现价
            tvTrainingMoney=view.findViewById(R.id.tvTrainingMoney);
            //培训的城市
            tvTrainingAddress=view.findViewById(R.id.tvTrainingAddress);
            tvBuyOptimization = view.findViewById(R.id.tvBuyOptimization);
        }
    }

}
