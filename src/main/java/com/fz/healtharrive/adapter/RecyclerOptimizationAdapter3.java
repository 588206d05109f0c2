/*
 * Shows course cards in a RecyclerView, one per CourseListData, and opens a detail screen when a
 * card is tapped. The adapter keeps its own list. The constructor fills it and loadMore extends
 * it. RecyclerView calls onCreateViewHolder to inflate a card and cache its views in the holder,
 * then onBindViewHolder to fill them for a position. A purchased course shows the days left until
 * its end term, and that count travels with the tap to OptimizationDetailsActivity. Any other
 * course saves status through SpUtil and opens CourseDetailsActivity.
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
import com.fz.healtharrive.activity.CourseDetailsActivity;
import com.fz.healtharrive.activity.OptimizationDetailsActivity;
import com.fz.healtharrive.bean.courselist.CourseListData;
import com.fz.healtharrive.net.ImageUtil;
import com.fz.healtharrive.net.SpUtil;
import com.fz.healtharrive.util.number.FormatBigNum;
import com.fz.healtharrive.util.time.CalendarUtil;
import com.fz.healtharrive.util.time.StringToLong;
import com.fz.healtharrive.util.time.TimePoor;

import java.util.ArrayList;
import java.util.List;

//在线提升--专题课程 适配器
public class RecyclerOptimizationAdapter3 extends RecyclerView.Adapter<RecyclerOptimizationAdapter3.OptimizationViewHolder3> {

    /**
     * Used to inflate cards, to load cover images and to start the detail activities from the
     * click handler.
     */
    private Context context;
    /**
     * Owned by the adapter. The constructor and loadMore only append to it, so the position given
     * to onBindViewHolder indexes straight into this list.
     */
    private List<CourseListData> data = new ArrayList<>();

    /**
     * Course type that is saved under the key course_type_id just before the details screen of an
     * unpurchased course is opened.
     */
    private int status;
    /**
     * Overwritten by each bind of a purchased course with a non-empty end term, so it holds the
     * value of whichever such row was bound last. The click handler uses a per-row copy instead.
     */
    private String dayCount = "0";

    /**
     * Copies the caller's elements into the adapter's own list, so later changes to the caller's
     * list are not seen here. A null list makes addAll throw NullPointerException.
     */
    public RecyclerOptimizationAdapter3(Context context, List<CourseListData> data, int status) {
        this.context = context;
        this.data.addAll(data);
        this.status = status;
    }

    /**
     * attachToRoot is false because RecyclerView attaches the card itself. The parent is still
     * passed so that the layout's size parameters are applied.
     */
    @Override
    public OptimizationViewHolder3 onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_optimization3, parent, false);

        return new OptimizationViewHolder3(view);
    }

    /**
     * The holder may be recycled from another row, so every view whose content or visibility
     * depends on the item is set on each path.
     */
    @Override
    public void onBindViewHolder(OptimizationViewHolder3 holder, int position) {
        CourseListData courseData = data.get(position);
        String id = courseData.getId();
        String cover_url = courseData.getCover_url();
        if (cover_url != null) {
            ImageUtil.getInstance().loadRound12ImageView(context, cover_url, holder.imgOptimization3);
        } else {
            // Without this, a recycled holder would keep showing the previous course's cover.
            holder.imgOptimization3.setImageDrawable(null);
        }

        String name = courseData.getName();
        holder.tvNameOptimization3.setText(name);
        String description = courseData.getDescription();
        holder.tvBodyOptimization3.setText(description);
        String price = courseData.getPrice();
        // String concatenation turns a null price into the text "null" instead of throwing.
        holder.tvMoneyOptimization3.setText(price + "");
        String sales = courseData.getSales() + "";
        // The numeric total is turned into a string before FormatBigNum shortens it for display.
        String studyCount = FormatBigNum.formatBigNum(courseData.getStudy_num_total() + "");
        holder.tvDoingOptimization3.setText(studyCount + "人加入学习");

        // remaining days of this item, passed on when it is clicked
        String itemDayCount = "0";
        // Purchased courses hide the buy area and show the remaining days; other courses do the
        // reverse. Both visibilities are set each time so a recycled card never keeps a stale
        // state.
        boolean isBuy = courseData.is_buy();
        if (isBuy) {
            //隐藏立即学习
            holder.linearMessageOptimization3.setVisibility(View.GONE);
            //显示有效期
            holder.tvStudyOptimization3.setVisibility(View.VISIBLE);

            String validity = courseData.getValidity();
            String endTerm = courseData.getEnd_term();
            if (!(endTerm == null || "".equals(endTerm))) {
                String dateTime = "yyyy-MM-dd HH:mm:ss";
                // The end term is parsed with this exact pattern. TimePoor then renders the gap to
                // the current time as text.
                Long endTermTime = StringToLong.stringToLong(endTerm, dateTime);
                Long nowTime = CalendarUtil.getSystemTimeLong2();
                String datePoor = TimePoor.getDatePoor(endTermTime, nowTime);

                // Keeps only the text before the first 天. A result beginning "12天" gives "12", and
                // the label reads 还剩：12天. If 天 does not occur, split returns the whole string.
                String days = datePoor.split("天")[0];
                dayCount = days;
                itemDayCount = days;

                holder.tvStudyOptimization3.setText("还剩：" + datePoor.split("天")[0] + "天");
            } else {
                // A missing or empty end term shows zero days, and itemDayCount stays "0" for the
                // click.
                holder.tvStudyOptimization3.setText("还剩：" + 0 + "天");
            }

        } else {
            //显示立即学习
            holder.linearMessageOptimization3.setVisibility(View.VISIBLE);
            //隐藏有效期
            holder.tvStudyOptimization3.setVisibility(View.GONE);
        }
        // The listener captures this final copy, so each card's tap sends its own day count rather
        // than the shared field.
        final String clickDayCount = itemDayCount;

        // Setting a new listener replaces any listener left by an earlier bind of this recycled
        // view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isBuy and courseData are captured at bind time, so the branch always matches the
                // item this card currently shows.
                if (isBuy) {
                    String name = "专题课程";
                    String courseId = courseData.getId();
                    Bundle bundle = new Bundle();
                    bundle.putString("courseId", courseId);
                    bundle.putString("courseType", name);
                    bundle.putString("courseDayCount", clickDayCount);
                    Intent intent = new Intent(context, OptimizationDetailsActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else {
                    // status is stored before startActivity is called, so the value is already
                    // saved when the details screen is created.
                    SpUtil.getInstance().saveInt("course_type_id", status);
                    String courseId = courseData.getId();
                    Bundle bundle = new Bundle();
                    bundle.putString("courseId", courseId);
                    Intent intent = new Intent(context, CourseDetailsActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Appends a page of items and redraws every card, since no changed range of positions is
     * reported.
     */
    public void loadMore(List<CourseListData> courseListData) {
        data.addAll(courseListData);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up each card view once per inflation, so later binds do not search the view hierarchy
     * again.
     */
    public class OptimizationViewHolder3 extends RecyclerView.ViewHolder {

        private ImageView imgOptimization3;
        private TextView tvNameOptimization3;
        private TextView tvBodyOptimization3;
        private TextView tvMoneyOptimization3;
        private TextView tvStudyOptimization3;
        private TextView tvDoingOptimization3;
        private LinearLayout linearMessageOptimization3;
        private TextView tvValidTimeOptimization3;

        public OptimizationViewHolder3(View view) {
            super(view);

            imgOptimization3 = view.findViewById(R.id.imgOptimization3);
            tvNameOptimization3 = view.findViewById(R.id.tvNameOptimization3);
            tvBodyOptimization3 = view.findViewById(R.id.tvBodyOptimization3);
            tvStudyOptimization3 = view.findViewById(R.id.tvStudyOptimization3);
            linearMessageOptimization3 = view.findViewById(R.id.linearMessageOptimization3);
            tvMoneyOptimization3 = view.findViewById(R.id.tvMoneyOptimization3);
            tvDoingOptimization3 = view.findViewById(R.id.tvDoingOptimization3);
            tvValidTimeOptimization3 = view.findViewById(R.id.tvValidTimeOptimization3);
        }
    }

}
