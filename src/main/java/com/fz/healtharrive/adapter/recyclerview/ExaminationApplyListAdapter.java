/*
 * Lists exam sittings with the user's application for each, turning an order status and, for
 * status 0, a review status into a status label, an action button text and a deadline line. The
 * same order status, captured at bind time, then picks what a tap does: open the score or
 * logistics screen with the order id, reopen a rejected application for resubmission, or, for a
 * sitting not yet applied to, check the deadline again and open the application screen. The
 * context must be an Activity because the resubmit and apply paths finish it after starting the
 * next screen.
 */
package com.fz.healtharrive.adapter.recyclerview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.ExaminationApplyActivity;
import com.fz.healtharrive.activity.ExaminationCheckLogisticsActivity;
import com.fz.healtharrive.activity.ExaminationCheckTheScoreActivity;
import com.fz.healtharrive.activity.ExaminationResubmitActivity;
import com.fz.healtharrive.bean.examinationapplylist.ExaminationApplyListBean;
import com.fz.healtharrive.net.SpUtil;
import com.fz.healtharrive.util.time.CalendarUtil;

import java.util.ArrayList;
import java.util.List;

public class ExaminationApplyListAdapter extends RecyclerView.Adapter<ExaminationApplyListAdapter.ExaminationApplyListViewHolder>{
    /**
     * An Activity rather than a plain Context, since the click handler calls finish() on it.
     */
    private Activity context;
    private List<ExaminationApplyListBean> list = new ArrayList<ExaminationApplyListBean>();

    public ExaminationApplyListAdapter(Activity context,List<ExaminationApplyListBean> list){
        this.context = context;
        this.list.addAll(list);
    }

    @Override
    public ExaminationApplyListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_examination_apply_list,parent,false);
        return new ExaminationApplyListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ExaminationApplyListViewHolder holder, int position) {
        ExaminationApplyListBean examinationBean = list.get(position);
        //标题
        String title = examinationBean.getTitle();
        holder.tvNameExaminationApplyList.setText(title);

        //考试时间
        String examTime = examinationBean.getExam_time();
        // Shows only the text before the first space, such as the date of a "date time" value; a
        // value without a space is shown whole, and a null exam time throws here.
        String[] splitExamTime = examTime.split(" ");
        holder.tvExamTimeExaminationApplyList.setText(splitExamTime[0]);

        //报名时间及状态
        int end_time_switch = examinationBean.getOrder_status();
        // Holders are reused, so the button is shown and the deadline hidden first, and each case
        // hides or reveals them. The status text, its colour and the button text are not reset, so
        // each case that shows them sets them.
        holder.tvGoExaminationApplyList.setVisibility(View.VISIBLE);
        holder.tvCutOffTime1.setVisibility(View.GONE);
        holder.tvCutOffTimeExaminationApplyList.setVisibility(View.GONE);
        // Order status 0 is split further on the review status, 1 to 6 are fixed labels, and 100
        // means no application yet; any other value keeps the defaults above and whatever texts
        // the reused holder had.
        switch (end_time_switch){
            case 0:
                int apply_status = examinationBean.getApply_status();
                switch (apply_status){
                    // A pending review shows the deadline in place of the button; review status 1
                    // does the same in orange, and 2 adds the resubmit button.
                    case 0:
                        holder.tvStatusExaminationApplyList.setText("待审核");
                        holder.tvStatusExaminationApplyList.setTextColor(Color.parseColor("#999999"));
                        holder.tvGoExaminationApplyList.setVisibility(View.GONE);
                        
                        holder.tvCutOffTime1.setVisibility(View.VISIBLE);
                        holder.tvCutOffTimeExaminationApplyList.setVisibility(View.VISIBLE);
                        String endTime = examinationBean.getEnd_time();
                        String[] endTimeSplits = endTime.split(" ");
                        // Only the date part of end_time is shown; end_time must not be null in
                        // any branch that shows the deadline.
                        holder.tvCutOffTimeExaminationApplyList.setText(endTimeSplits[0]);
                        break;
                    case 1:
                        holder.tvStatusExaminationApplyList.setText("审核已过");
                        holder.tvStatusExaminationApplyList.setTextColor(Color.parseColor("#F1A501"));
                        holder.tvGoExaminationApplyList.setVisibility(View.GONE);

                        holder.tvCutOffTime1.setVisibility(View.VISIBLE);
                        holder.tvCutOffTimeExaminationApplyList.setVisibility(View.VISIBLE);
                        String endTime1 = examinationBean.getEnd_time();
                        String[] endTimeSplits1 = endTime1.split(" ");
                        holder.tvCutOffTimeExaminationApplyList.setText(endTimeSplits1[0]);
                        break;
                    case 2:
                        holder.tvStatusExaminationApplyList.setText("审核未过");
                        holder.tvStatusExaminationApplyList.setTextColor(Color.parseColor("#FF4A00"));
                        holder.tvGoExaminationApplyList.setVisibility(View.VISIBLE);
                        holder.tvGoExaminationApplyList.setText("重新提交");

                        holder.tvCutOffTime1.setVisibility(View.VISIBLE);
                        holder.tvCutOffTimeExaminationApplyList.setVisibility(View.VISIBLE);
                        String endTime2 = examinationBean.getEnd_time();
                        String[] endTimeSplits2 = endTime2.split(" ");
                        holder.tvCutOffTimeExaminationApplyList.setText(endTimeSplits2[0]);
                        break;
                }
                break;
            // Statuses 1 and 2 keep the button visible with their action text; the tap handler
            // below opens the matching screen.
            case 1:
                holder.tvStatusExaminationApplyList.setText("已出分");
                holder.tvStatusExaminationApplyList.setTextColor(Color.parseColor("#999999"));
                holder.tvGoExaminationApplyList.setText("去查分");
                break;
            case 2:
                holder.tvStatusExaminationApplyList.setText("待收证");
                holder.tvStatusExaminationApplyList.setTextColor(Color.parseColor("#999999"));
                holder.tvGoExaminationApplyList.setText("查物流");
                break;
            // Statuses 3 to 6 hide the button, and a tap on these rows does nothing.
            case 3:
                holder.tvStatusExaminationApplyList.setText("已完成");
                holder.tvStatusExaminationApplyList.setTextColor(Color.parseColor("#999999"));
                holder.tvGoExaminationApplyList.setVisibility(View.GONE);
                break;
            case 4:
                holder.tvStatusExaminationApplyList.setText("已取消");
                holder.tvStatusExaminationApplyList.setTextColor(Color.parseColor("#999999"));
                holder.tvGoExaminationApplyList.setVisibility(View.GONE);
                break;
            case 5:
                holder.tvStatusExaminationApplyList.setText("待确认地址");
                holder.tvStatusExaminationApplyList.setTextColor(Color.parseColor("#999999"));
                holder.tvGoExaminationApplyList.setVisibility(View.GONE);
                break;
            case 6:
                holder.tvStatusExaminationApplyList.setText("已确认地址");
                holder.tvStatusExaminationApplyList.setTextColor(Color.parseColor("#999999"));
                holder.tvGoExaminationApplyList.setVisibility(View.GONE);
                break;
            case 100:
                //尚未报名
                holder.tvCutOffTime1.setVisibility(View.VISIBLE);
                holder.tvCutOffTimeExaminationApplyList.setVisibility(View.VISIBLE);

                String end_time = examinationBean.getEnd_time();
                String[] splitEndTIme = end_time.split(" ");
                //获取当前时间
                String realTime = CalendarUtil.getSystemTime() + " " + CalendarUtil.getDetailsTime();
                int compareResult = CalendarUtil.timeCompare(realTime, end_time);
                if (compareResult == 2 || compareResult == 3){
                    //2或3未结束
                    holder.tvStatusExaminationApplyList.setText("");
                    holder.tvGoExaminationApplyList.setText("去报名");
                }else {
                    //已结束
                    holder.tvStatusExaminationApplyList.setText("已结束报名");
                    holder.tvStatusExaminationApplyList.setTextColor(Color.parseColor("#999999"));
                    holder.tvGoExaminationApplyList.setVisibility(View.GONE);
                }
                // The deadline date is shown whether sign-up is open or closed.
                holder.tvCutOffTimeExaminationApplyList.setText(splitEndTIme[0]);
                break;
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the order status captured when the row was bound, so the tap follows what
                // the row shows.
                switch (end_time_switch){
                    case 1:
                        // The score and logistics screens both get the order id in a Bundle under
                        // examinationOrderId.
                        String order_id = examinationBean.getOrder_id();
                        Intent intent = new Intent(context,ExaminationCheckTheScoreActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("examinationOrderId",order_id);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        break;
                    case 2:
                        String order_id1 = examinationBean.getOrder_id();
                        Intent intent1 = new Intent(context, ExaminationCheckLogisticsActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("examinationOrderId",order_id1);
                        intent1.putExtras(bundle1);
                        context.startActivity(intent1);
                        break;
                    case 0:
                        // Only a rejected application (review status 2, the row that shows the
                        // resubmit button) reacts; the whole bean is passed as a Serializable
                        // extra and the list activity is finished.
                        if (examinationBean.getApply_status() == 2){
                            String order_id2 = examinationBean.getOrder_id();
                            String remark = examinationBean.getRemark();
                            String template = examinationBean.getTemplate() + "";

                            Intent intent2 = new Intent(context, ExaminationResubmitActivity.class);
                            Bundle bundle2 = new Bundle();
                            bundle2.putSerializable("examinationApplyListBean",examinationBean);
                            intent2.putExtras(bundle2);
                            context.startActivity(intent2);
                            context.finish();
                        }
                        break;
                    case 100:
                        // The deadline is checked again at tap time, because end_time may have
                        // passed while the list stayed open after the row was bound.
                        String end_time3 = examinationBean.getEnd_time();
                        //拆分结束日期
                        String[] splitEndTIme3 = end_time3.split(" ");
                        //获取当前时间
                        String realTime3 = CalendarUtil.getSystemTime() + " " + CalendarUtil.getDetailsTime();
                        int compareResult3 = CalendarUtil.timeCompare(realTime3, end_time3);
                        if (compareResult3 == 2 || compareResult3 == 3){
                            //2或3未结束
                            // The tapped row's sitting and kind, not the keys of the tab that
                            // loaded last, decide the pay screen and the categories sent.
                            SpUtil.getInstance().saveInt("Category", examinationBean.getOne_category() == 1 ? 1 : 2);
                            SpUtil.getInstance().saveInt("OneCategory", examinationBean.getOne_category());
                            SpUtil.getInstance().saveInt("TwoCategory", examinationBean.getTwo_category());
                            // The bean travels as a Serializable extra, and finishing the list
                            // activity removes it from the back stack.
                            Intent intent3 = new Intent(context, ExaminationApplyActivity.class);
                            Bundle bundle3 = new Bundle();
                            bundle3.putSerializable("examinationApplyListBean",examinationBean);
                            intent3.putExtras(bundle3);
                            context.startActivity(intent3);
                            context.finish();

                        }else {
                            //已结束
                            Toast.makeText(context, "抱歉，已停止报名", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ExaminationApplyListViewHolder extends RecyclerView.ViewHolder{
        private TextView tvNameExaminationApplyList;
        private TextView tvStatusExaminationApplyList;
        private TextView tvCutOffTimeExaminationApplyList;
        private TextView tvExamTimeExaminationApplyList;
        private TextView tvGoExaminationApplyList;
        private TextView tvCutOffTime1;
        /**
         * Looks up the six views once per holder, so each bind only sets their text and
         * visibility.
         */
        public ExaminationApplyListViewHolder(@NonNull View itemView) {
            super(itemView);
            tvNameExaminationApplyList = itemView.findViewById(R.id.tvNameExaminationApplyList);
            tvStatusExaminationApplyList = itemView.findViewById(R.id.tvStatusExaminationApplyList);
            tvCutOffTimeExaminationApplyList = itemView.findViewById(R.id.tvCutOffTimeExaminationApplyList);
            tvExamTimeExaminationApplyList = itemView.findViewById(R.id.tvExamTimeExaminationApplyList);
            tvGoExaminationApplyList = itemView.findViewById(R.id.tvGoExaminationApplyList);
            tvCutOffTime1 = itemView.findViewById(R.id.tvCutOffTime1);
        }
    }
}
