/*
 * Shows a list of withdrawal records in a RecyclerView, one row per WithdrawDepositDetailsData,
 * filling in amount, bank, card, a shortened creation time and a colored status label. The adapter
 * keeps its own list, which the constructor seeds, loadMore grows and getClear empties. Both
 * mutators call notifyDataSetChanged, so every visible row is rebound from the new list. View
 * lookups happen once per row view in the view holder and are reused on each bind.
 */
package com.fz.healtharrive.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.bean.withdrawdepositdetails.WithdrawDepositDetailsData;

import java.util.ArrayList;
import java.util.List;

public class WithdrawDepositDetailsAdapter extends RecyclerView.Adapter<WithdrawDepositDetailsAdapter.WithdrawDepositDetailsViewHolder> {

    private Context context;
    /**
     * Owned by the adapter: the constructor and loadMore copy elements into it, so later changes
     * to a caller's list do not change what is shown.
     */
    private List<WithdrawDepositDetailsData> data = new ArrayList<>();

    public WithdrawDepositDetailsAdapter(Context context, List<WithdrawDepositDetailsData> data) {
        this.context = context;
        // Passing null throws NullPointerException from addAll, and an empty list gives an empty
        // RecyclerView.
        this.data.addAll(data);
    }

    @NonNull
    @Override
    public WithdrawDepositDetailsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_withdraw_deposit_details, parent, false);
        return new WithdrawDepositDetailsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WithdrawDepositDetailsViewHolder holder, int position) {
        WithdrawDepositDetailsData data = this.data.get(position);
        data.getId();
        String money = data.getMoney();
        holder.tvWithdrawDepositDetailsMoney.setText(money);
        String bank = data.getBank();
        holder.tvBankWithdrawDepositDetails.setText(bank);
        String card = data.getCard();
        holder.tvNumWithdrawDepositDetails.setText(card);
        String created_at = data.getCreated_at();
        // Drops the last three characters, so a time ending in "12:30:45" becomes "12:30". The
        // string needs at least three characters or substring throws.
        String substring = created_at.substring(0, created_at.length() - 3);
        holder.tvTimeWithdrawDepositDetails.setText(substring);
        int status = data.getStatus();
        // Only the values -1, 0 and 1 set the label. Both -1 and 0 use the same color, 1 uses
        // another, and any other value sets nothing here.
        switch (status) {
            case -1://提现失败
                holder.tvStatusWithdrawDepositDetails.setText("提现失败");
                holder.tvStatusWithdrawDepositDetails.setTextColor(Color.parseColor("#FD5730"));
                break;
            case 0://待审核
                holder.tvStatusWithdrawDepositDetails.setText("待审核");
                holder.tvStatusWithdrawDepositDetails.setTextColor(Color.parseColor("#FD5730"));
                break;
            case 1://提现成功
                holder.tvStatusWithdrawDepositDetails.setText("提现成功");
                holder.tvStatusWithdrawDepositDetails.setTextColor(Color.parseColor("#F1A501"));
                break;
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class WithdrawDepositDetailsViewHolder extends RecyclerView.ViewHolder {

        private TextView tvWithdrawDepositDetailsMoney;
        private TextView tvBankWithdrawDepositDetails;
        private TextView tvNumWithdrawDepositDetails;
        private TextView tvTimeWithdrawDepositDetails;
        private TextView tvStatusWithdrawDepositDetails;

        public WithdrawDepositDetailsViewHolder(View itemView) {
            super(itemView);
            tvWithdrawDepositDetailsMoney = itemView.findViewById(R.id.tvWithdrawDepositDetailsMoney);
            tvBankWithdrawDepositDetails = itemView.findViewById(R.id.tvBankWithdrawDepositDetails);
            tvNumWithdrawDepositDetails = itemView.findViewById(R.id.tvNumWithdrawDepositDetails);
            tvTimeWithdrawDepositDetails = itemView.findViewById(R.id.tvTimeWithdrawDepositDetails);
            tvStatusWithdrawDepositDetails = itemView.findViewById(R.id.tvStatusWithdrawDepositDetails);
        }
    }

    /**
     * Appends after the current items and rebinds every row, not just the inserted range.
     */
    public void loadMore(List<WithdrawDepositDetailsData> elements) {
        data.addAll(elements);
        notifyDataSetChanged();
    }

    /**
     * Empties the list so getItemCount returns 0. A later loadMore shows a fresh set.
     */
    public void getClear() {
        data.clear();
        notifyDataSetChanged();
    }
}
