/*
 * Turns a list of training class sessions into rows that show class dates, city, a status label
 * and a remaining-seats label. The status is chosen in order from the sign-up flag, then whether
 * both sign-up times exist, then where the current time falls between them, then whether seats
 * remain. Only the open-with-seats case leaves the status view selected. That flag is what the tap
 * listener checks before posting a sticky EventBus event carrying the session's id, class dates,
 * city and seat count. The value given to setSize decides whether getItemCount caps the list at
 * three rows.
 */
package com.fz.healtharrive.adapter.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.bean.EventTrainingBean2;
import com.fz.healtharrive.bean.trainingcourse.TrainingCourseSXClassBean;
import com.fz.healtharrive.util.time.CalendarUtil;
import com.fz.healtharrive.util.time.StringToLong;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RecyclerTrainingCourseSXAdapter extends RecyclerView.Adapter<RecyclerTrainingCourseSXAdapter.TrainingCourseSXViewHolder> {
    private Context context;
    /**
     * Filled once in the constructor by adding the caller's elements to this adapter's own list,
     * so later structural changes to the caller's list are not seen here.
     */
    private List<TrainingCourseSXClassBean> sx_class = new ArrayList<>();
    /**
     * Written on every bind with the seats left of the row bound most recently, and also by
     * setSize.
     */
    private int remainingSeats = 0;
    /** Last value passed to setSize; getItemCount reads this field. */
    private int lastSetSize = 0;

    public RecyclerTrainingCourseSXAdapter(Context context, List<TrainingCourseSXClassBean> sx_class) {
        this.context = context;
        this.sx_class.addAll(sx_class);
    }

    @NonNull
    @Override
    public RecyclerTrainingCourseSXAdapter.TrainingCourseSXViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_training_course, parent, false);

        return new TrainingCourseSXViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerTrainingCourseSXAdapter.TrainingCourseSXViewHolder holder, int position) {
        // getItemCount never returns more than the list size, so position is always a valid index
        // here.
        TrainingCourseSXClassBean trainingCourseSXClassBean = sx_class.get(position);

        String start_time = trainingCourseSXClassBean.getStart_time();
        String end_time = trainingCourseSXClassBean.getEnd_time();

        int num = trainingCourseSXClassBean.getNum();
        int apply_num = trainingCourseSXClassBean.getApply_num();
        // Seats left is capacity minus sign-ups, e.g. num 30 and apply_num 28 gives 2. If
        // apply_num reaches or exceeds num the result is 0 or negative, and the open branch then
        // treats the class as sold out.
        int size = num - apply_num;
        remainingSeats = size;

        int is_signup = trainingCourseSXClassBean.getIs_signup();
        // Any non-zero is_signup skips all time checks and goes to the already-signed-up branch at
        // the end.
        if (is_signup == 0) {
            if (start_time != null && end_time != null){
                // Both strings are parsed with the same pattern, so they must be in "yyyy-MM-dd
                // HH:mm:ss" form.
                long start_time_long = StringToLong.stringToLong(start_time, "yyyy-MM-dd HH:mm:ss");
                long end_time_long = StringToLong.stringToLong(end_time, "yyyy-MM-dd HH:mm:ss");

                long systemTimeLong2 = CalendarUtil.getSystemTimeLong2();
                // Both comparisons are strict. A current time equal to the start falls into the
                // not-started branch, and one equal to the end falls into the ended branch.
                if (systemTimeLong2 > start_time_long) {
                    if (systemTimeLong2 < end_time_long) {
                        holder.tvSizeTrainingCourseSX.setText("剩余" + size);

                        holder.imgLocationTrainingCourseSX.setSelected(true);

                        // Selecting the status view is what enables the tap below. With size 0 or
                        // less the view is left unselected, so a tap only shows the toast.
                        if (size > 0){
                            holder.tvStatusTrainingCourseSX.setSelected(true);
                            holder.tvStatusTrainingCourseSX.setText("报名");
                            holder.tvStatusTrainingCourseSX.setTextColor(Color.parseColor("#ffffff"));

                            // When seats remain, the count is hidden and only the sign-up label
                            // shows. The sold-out branch makes the count visible instead.
                            holder.tvSizeTrainingCourseSX.setVisibility(View.GONE);
                        } else {
                            holder.tvStatusTrainingCourseSX.setSelected(false);
                            holder.tvStatusTrainingCourseSX.setText("已售完");
                            holder.tvStatusTrainingCourseSX.setTextColor(Color.parseColor("#747474"));

                            holder.tvSizeTrainingCourseSX.setVisibility(View.VISIBLE);
                        }

                    } else {
                        holder.imgLocationTrainingCourseSX.setSelected(false);
                        holder.tvSizeTrainingCourseSX.setText("截止报名");
                        holder.tvSizeTrainingCourseSX.setVisibility(View.VISIBLE);

                        holder.tvStatusTrainingCourseSX.setSelected(false);
                        holder.tvStatusTrainingCourseSX.setText("已结束");
                        holder.tvStatusTrainingCourseSX.setTextColor(Color.parseColor("#747474"));
                    }

                } else {
                    holder.tvSizeTrainingCourseSX.setText("剩余" + size);
                    holder.imgLocationTrainingCourseSX.setSelected(false);

                    holder.tvStatusTrainingCourseSX.setSelected(false);
                    holder.tvStatusTrainingCourseSX.setText("未开始");
                    holder.tvStatusTrainingCourseSX.setTextColor(Color.parseColor("#747474"));

                    holder.tvSizeTrainingCourseSX.setVisibility(View.VISIBLE);
                }
            } else {
                // With either sign-up time missing, the status text is cleared and left
                // unselected, and the seat label is hidden.
                holder.imgLocationTrainingCourseSX.setSelected(false);
                holder.tvStatusTrainingCourseSX.setSelected(false);
                holder.tvStatusTrainingCourseSX.setText("");
                holder.tvSizeTrainingCourseSX.setVisibility(View.GONE);
            }

        } else {
            // Each branch sets selection, text and visibility again because holders are recycled.
            // A view a branch does not touch keeps the previous row's value.
            holder.imgLocationTrainingCourseSX.setSelected(false);

            holder.tvStatusTrainingCourseSX.setSelected(false);
            holder.tvStatusTrainingCourseSX.setText("已报名");
            holder.tvStatusTrainingCourseSX.setTextColor(Color.parseColor("#747474"));
            holder.tvSizeTrainingCourseSX.setVisibility(View.GONE);
        }


        String class_start_time = trainingCourseSXClassBean.getClass_start_time();
        if (class_start_time != null){
            // Keeps the text before the first space, which is the date part of a "date time"
            // string. A string with no space is shown whole. A null value leaves the view's
            // earlier text in place.
            String[] split_class_start_time = class_start_time.split(" ");
            holder.tvStartTimeTrainingCourseSX.setText(split_class_start_time[0]);
        }

        String class_end_time = trainingCourseSXClassBean.getClass_end_time();
        if (class_end_time != null){
            String[] split_class_end_time = class_end_time.split(" ");
            holder.tvEndTimeTrainingCourseSX.setText(split_class_end_time[0]);
        }

        String city = trainingCourseSXClassBean.getCity();
        holder.tvLocationTrainingCourseSX.setText(city);

        // A new listener is set on each bind, replacing the one from any earlier row bound to this
        // holder. It captures this row's bean and size, and reads isSelected at tap time.
        holder.tvStatusTrainingCourseSX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.tvStatusTrainingCourseSX.isSelected()) {
                    String id = trainingCourseSXClassBean.getId();
                    String class_start_time = trainingCourseSXClassBean.getClass_start_time();
                    String class_end_time = trainingCourseSXClassBean.getClass_end_time();
                    String city = trainingCourseSXClassBean.getCity();

                    EventTrainingBean2 eventTrainingBean2 = new EventTrainingBean2();
                    eventTrainingBean2.setMessage(id);
                    eventTrainingBean2.setSecondMessage(class_start_time);
                    eventTrainingBean2.setThirdMessage(class_end_time);
                    eventTrainingBean2.setFourthMessage(city);
                    eventTrainingBean2.setCode(size);
                    // A sticky post keeps the latest event on the default bus, so a subscriber
                    // that registers after the tap still receives it. The code field carries the
                    // seat count computed in this bind.
                    EventBus.getDefault().postSticky(eventTrainingBean2);
                } else {
                    Toast.makeText(context, "抱歉，无法报名", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Shows at most three rows when the value last passed to setSize is 1 and there are three
        // or more classes; otherwise every class is shown.
        if (lastSetSize == 1 && sx_class.size() >= 3) {
            return 3;
        } else {
            return sx_class.size();
        }
    }

    /**
     * Looks up each child view once when a row is inflated, so binding does not search the layout
     * again.
     */
    public class TrainingCourseSXViewHolder extends RecyclerView.ViewHolder {

        private View viewLineTrainingCourseSX;
        private ImageView imgCircleTrainingCourseSX;
        private TextView tvStartTimeTrainingCourseSX;
        private TextView tvEndTimeTrainingCourseSX;
        private ImageView imgLocationTrainingCourseSX;
        private TextView tvLocationTrainingCourseSX;
        private TextView tvStatusTrainingCourseSX;
        private TextView tvSizeTrainingCourseSX;

        public TrainingCourseSXViewHolder(@NonNull View itemView) {
            super(itemView);
            viewLineTrainingCourseSX = itemView.findViewById(R.id.viewLineTrainingCourseSX);
            imgCircleTrainingCourseSX = itemView.findViewById(R.id.imgCircleTrainingCourseSX);

            tvStartTimeTrainingCourseSX = itemView.findViewById(R.id.tvStartTimeTrainingCourseSX);
            tvEndTimeTrainingCourseSX = itemView.findViewById(R.id.tvEndTimeTrainingCourseSX);

            imgLocationTrainingCourseSX = itemView.findViewById(R.id.imgLocationTrainingCourseSX);
            tvLocationTrainingCourseSX = itemView.findViewById(R.id.tvLocationTrainingCourseSX);

            tvStatusTrainingCourseSX = itemView.findViewById(R.id.tvStatusTrainingCourseSX);
            tvSizeTrainingCourseSX = itemView.findViewById(R.id.tvSizeTrainingCourseSX);
        }
    }

    /**
     * Replaces remainingSeats and the value getItemCount checks, and rebinds every row; each bind
     * then overwrites remainingSeats again with that row's seats.
     */
    public void setSize(int size) {
        remainingSeats = size;
        lastSetSize = size;
        notifyDataSetChanged();
    }
}
