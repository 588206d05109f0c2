/*
 * Shows question bank entries, each row a title above a nested list of answer controls. On every
 * bind, the nested RecyclerView gets a new vertical LinearLayoutManager and one of four option
 * adapters, chosen by the question's type. The option list is passed to the adapters for types 1
 * to 3. The constructor copies the questions once, and no method adds to them later.
 */
package com.fz.healtharrive.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.bean.workbean.QuestionBankBean;
import com.fz.healtharrive.bean.workbean.QuestionBankOptionBean;

import java.util.ArrayList;
import java.util.List;

public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.QuestionViewHolder> {
    private List<QuestionBankBean> list = new ArrayList<>();
    private Context context;

    public QuestionAdapter(Context context, List<QuestionBankBean> list) {
        this.context = context;
        this.list.addAll(list);
    }

    @Override
    public QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_question, parent, false);
        return new QuestionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(QuestionViewHolder holder, int position) {
        QuestionBankBean questionBankBean = list.get(position);
        String title = questionBankBean.getTitle();
        holder.tvWorkBody.setText(title);

        // Turns off the overscroll effect on the nested list.
        holder.recyclerWork.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        //设置为垂直布局，这也是默认的
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // A new layout manager on every bind replaces the one left by the holder's previous
        // question.
        holder.recyclerWork.setLayoutManager(layoutManager);

        int type = questionBankBean.getType();
        List<QuestionBankOptionBean> option = questionBankBean.getOption();

        // Clears the previous question's adapter first, so a reused holder shows no stale options
        // when the switch sets none.
        holder.recyclerWork.setAdapter(null);
        // Type 1 uses MoreSelectAdapter, type 2 OneSelectAdapter and type 3 JudgeSelectAdapter,
        // each given the option list as it is. A new adapter is built on each bind, so anything
        // held in the old one is dropped when the row is rebound.
        switch (type) {
            case 1://选择题型
                // With a null option list no adapter is set. The nested list is then left
                // empty.
                if(option!=null && !"".equals(option)){
                    MoreSelectAdapter moreSelectAdapter = new MoreSelectAdapter(context, option);
                    holder.recyclerWork.setAdapter(moreSelectAdapter);

                }

                break;
            case 2:
                if(option!=null && !"".equals(option)) {
                    OneSelectAdapter oneSelectAdapter = new OneSelectAdapter(context, option);
                    holder.recyclerWork.setAdapter(oneSelectAdapter);
                }
                break;
            case 3:
                if(option!=null && !"".equals(option)) {
                    JudgeSelectAdapter judgeSelectAdapter = new JudgeSelectAdapter(context, option);
                    holder.recyclerWork.setAdapter(judgeSelectAdapter);
                }
                break;
            // Any type outside 1 to 4 also leaves the nested list empty.
            case 4:
                // Type 4 ignores the option list and builds its adapter from the context alone.
                InputSelectAdapter inputSelectAdapter = new InputSelectAdapter(context);
                holder.recyclerWork.setAdapter(inputSelectAdapter);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class QuestionViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerWork;
        private TextView tvWorkBody;

        public QuestionViewHolder(View itemView) {
            super(itemView);

            tvWorkBody = (TextView) itemView.findViewById(R.id.tvWorkBody);


            recyclerWork = (RecyclerView) itemView.findViewById(R.id.recyclerWork);
        }
    }
}
