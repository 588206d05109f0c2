/*
 * Shows examinations by title; a tap saves the row's id under examinationId through SpUtil and
 * opens TestRegistrationActivity. The Intent carries no extras, so the id is handed on only
 * through SpUtil.
 */
package com.fz.healtharrive.adapter.recyclerview;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.TestRegistrationActivity;
import com.fz.healtharrive.bean.examination.ExaminationBean;
import com.fz.healtharrive.net.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class ExaminationAdapter extends RecyclerView.Adapter<ExaminationAdapter.ExaminationViewHolder>{

    private Context context;
    /**
     * Copy of the caller's list taken in the constructor; nothing in the adapter changes it
     * afterwards.
     */
    private List<ExaminationBean> list = new ArrayList<ExaminationBean>();

    public ExaminationAdapter(Context context,List<ExaminationBean> list){
        this.context = context;
        this.list.addAll(list);
    }

    @Override
    public ExaminationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_examination_list,parent,false);
        return new ExaminationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ExaminationViewHolder holder, int position) {
        // The bean is captured here and read again by the click listener, so the tap uses the row
        // that was bound.
        ExaminationBean examinationBean = list.get(position);

        //标题
        String title = examinationBean.getTitle();
        holder.tvNameExamination.setText(title);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read at tap time and saved before the activity starts, so it is stored
                // by the time the next screen opens.
                String id = examinationBean.getId();
                Intent intent = new Intent(context, TestRegistrationActivity.class);
                SpUtil.getInstance().saveString("examinationId",id);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ExaminationViewHolder extends RecyclerView.ViewHolder{
        private TextView tvNameExamination;
        public ExaminationViewHolder(@NonNull View itemView) {
            super(itemView);
            // Only the title view is bound; the rest of item_examination_list is left as inflated.
            tvNameExamination = itemView.findViewById(R.id.tvNameExamination);
        }
    }
}
