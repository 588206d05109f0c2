/*
 * Shows one page of transfer records at a time: amount, time, counterpart name and a status label.
 * loadMore appends further pages. A single direction string, given once to the constructor,
 * applies to every row. Direction 1 (incoming) shows the sender's name and "转入成功". Direction 2
 * (outgoing) shows the recipient's name and "转出成功".
 */
package com.fz.healtharrive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.bean.transferbean.TransferDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * description : 转账明细的adapter
 */

public class TransferDetailsAdapter extends RecyclerView.Adapter<TransferDetailsAdapter.TransferDetailsViewHolder>{
    private Context context;
    /**
     * Starts as a copy of the constructor's list and only grows through loadMore.
     */
    private List<TransferDataBean> data = new ArrayList<>();
    /**
     * Held as a string and parsed on every bind. It must be a decimal integer, or Integer.valueOf
     * throws NumberFormatException when the first row binds.
     */
    private String transferStatus;
    public TransferDetailsAdapter(Context context, List<TransferDataBean> data, String transferStatus) {
        this.context=context;
        this.data.addAll(data);
        this.transferStatus = transferStatus;
    }

    /**
     * RecycleView创建时回调
     */
    @Override
    public TransferDetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_transfer_details,parent,false);
        return new TransferDetailsViewHolder(view);
    }

    /**
     * 每个条目是回调的方法
     */
    @Override
    public void onBindViewHolder(TransferDetailsViewHolder holder, int position) {
        // Amount and time are shown exactly as the bean returns them, with no formatting.
        final TransferDataBean transferDataBean = data.get(position);
        //转账金额
        String money = transferDataBean.getMoney();
        holder.tvTransferDetailsMoney.setText(money);
        //时间
        String created_at = transferDataBean.getCreated_at();
        holder.tvTimeTransferDetails.setText(created_at);
        //根据转账方向设置名字（1转入 2转出）
        int tS = Integer.valueOf(transferStatus);
        // Only 1 and 2 write a name. Any other direction leaves the name view as the recycled
        // holder last set it.
        if(tS==1){
            //转入
            String from_user_name = transferDataBean.getFrom_user_name();
            holder.tvNameTransferDetails.setText(from_user_name);
        }else if (tS==2){
            //转出
            String user_name = transferDataBean.getUser_name();
            holder.tvNameTransferDetails.setText(user_name);
        }

        //转账状态
        int status = transferDataBean.getStatus();
        // Only status 1 writes a label, and the wording depends on the direction. Other statuses
        // clear the status view.
        holder.tvStatusTransferDetails.setText("");
        if (status==1){
            if (tS==1){
                holder.tvStatusTransferDetails.setText("转入成功");
            }else if (tS==2){
                holder.tvStatusTransferDetails.setText("转出成功");
            }
        }
    }

    /**
     * 当条数变化时回调
     */
    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * 加载更多
     */
    public  void  loadMore(List<TransferDataBean> data){
        // Appends without removing duplicates. notifyDataSetChanged rebinds every row, not just
        // the new ones.
        this.data.addAll(data);
        this.notifyDataSetChanged();
    }
    /**
     * ViewHolder
     */
    public class TransferDetailsViewHolder extends RecyclerView.ViewHolder{
        //转账金额
        private TextView tvTransferDetailsMoney;
        //转入名字
        private TextView tvNameTransferDetails;
        //转入银行卡号
        private TextView tvNumTransferDetails;
        //转账时间
        private TextView tvTimeTransferDetails;
        //转账状态
        private TextView tvStatusTransferDetails;
        /**
         * The ids must exist in item_transfer_details or the setText calls in onBindViewHolder
         * fail on a null view.
         */
        public TransferDetailsViewHolder(View view){
            super(view);
            //转账金额
            tvTransferDetailsMoney=view.findViewById(R.id.tvTransferDetailsMoney);
            //转入名字
            tvNameTransferDetails=view.findViewById(R.id.tvNameTransferDetails);
            //转入银行卡号
            tvNumTransferDetails=view.findViewById(R.id.tvNumTransferDetails);
            //转账时间
            tvTimeTransferDetails=view.findViewById(R.id.tvTimeTransferDetails);
            //转账状态
            tvStatusTransferDetails=view.findViewById(R.id.tvStatusTransferDetails);
        }
    }

}
