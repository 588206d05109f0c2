/*
 * Lists the user's bank cards, showing bank name, card type and a masked number with only the last
 * four digits. Tapping a card posts a sticky EventBus event with the bank name, last four digits
 * and card id, then finishes the hosting Activity. Because the event is sticky, EventBus keeps it
 * and delivers it to matching subscribers registered now or later. A screen that subscribes after
 * this one closes can therefore still read the chosen card.
 */
package com.fz.healtharrive.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.bean.EventBankBean;
import com.fz.healtharrive.bean.bankcardlist.BankCardListBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * description : 用户银行卡列表的adapter
 */

public class UserBankListAdapter extends RecyclerView.Adapter<UserBankListAdapter.UserBankListViewHolder>{
    /**
     * Typed as Activity rather than Context because the click handler must call finish().
     */
    private Activity context;
    private List<BankCardListBean> list = new ArrayList<>();
    private int selectedPosition=0;
    public UserBankListAdapter(Activity context, List<BankCardListBean> list) {
        this.context=context;
        this.list.addAll(list);
    }

    /**
     * RecycleView创建时回调
     */
    @Override
    public UserBankListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_bank_list, parent, false);
        UserBankListViewHolder userBankListViewHolder = new UserBankListViewHolder(inflate);
        return userBankListViewHolder;
    }

    /**
     * 每个条目是回调的方法
     */
    @Override
    public void onBindViewHolder(UserBankListViewHolder holder, int position) {
        // The card number read below must not be null, since its length is read during bind and
        // again on click.
        final BankCardListBean bankCardListBean = list.get(position);
        //银行名字
        final String bankName = bankCardListBean.getBank();
        holder.imgBankListName.setText(bankName);
        //银行卡类型
        String card_type = bankCardListBean.getCard_type();
        holder.imgBankListClass.setText(card_type);
        //银行卡号
        final String bankNum = bankCardListBean.getCard();
        // The check is strictly greater than 4. A 16-digit number shows "**** **** **** " plus its
        // last 4 digits, while a number of exactly 4 digits is shown fully masked.
        if (bankNum.length()>4){
            String bankNum2 = bankNum.substring(bankNum.length() - 4, bankNum.length());
            holder.imgBankListNum.setText("**** **** **** "+bankNum2);
        }else{
            holder.imgBankListNum.setText("**** **** **** ****");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String bankNum2 = "";
                if (bankNum.length()>4){
                    bankNum2 = bankNum.substring(bankNum.length() - 4, bankNum.length());
                }else{
                    // Short card numbers send "0000" as the last four digits, mirroring the fully
                    // masked display.
                    bankNum2 = "0000";
                }
                //传递银行名字、银行卡的后四位以及银行卡id
                EventBankBean eventBankBean = new EventBankBean();
                eventBankBean.setMessage(bankName);
                eventBankBean.setSecondMessage(bankNum2);
                eventBankBean.setThirdMessage(bankCardListBean.getId());
                // A sticky post replaces any earlier sticky EventBankBean, so a subscriber
                // registering later receives only the most recent choice.
                EventBus.getDefault().postSticky(eventBankBean);
                // Finishing after the post closes the picker and returns the user to the previous
                // screen.
                context.finish();
            }
        });

    }

    /**
     * 当条数变化时回调
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * ViewHolder
     */
    public class UserBankListViewHolder extends RecyclerView.ViewHolder{
        //银行的名字
        private TextView imgBankListName;
        //银行卡类型
        private TextView imgBankListClass;
        //银行的尾数
        private TextView imgBankListNum;


        /**
         * Each id must exist in item_bank_list; a missing one leaves a null field and setText
         * fails during bind.
         */
        public UserBankListViewHolder(View view){
            super(view);
            //银行的名字
            imgBankListName=view.findViewById(R.id.imgBankListName);
            imgBankListClass=view.findViewById(R.id.imgBankListClass);
            //银行的尾数
            imgBankListNum=view.findViewById(R.id.imgBankListNum);
        }
    }

}
