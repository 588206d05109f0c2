/*
 * Lists the lessons of a course, and each row shows one of three layouts: normal, currently
 * studied, or already studied / last studied. dyId names the lesson being studied; its row shows
 * the "doing" layout and records its neighbours in bData and cData, which getBData and getCData
 * return after findNeighbours scans the list again. A click only stores the position and calls
 * notifyDataSetChanged; the save and post happen when that row is bound again. That bind saves
 * courseId and jtkdType in SpUtil and posts a sticky EventCoursePlayBean on EventBus, carrying
 * dyId, the lesson id, its URLs, its audio duration and its name. loadMore appends rows and
 * rebinds the whole list.
 */
package com.fz.healtharrive.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.bean.EventCoursePlayBean;
import com.fz.healtharrive.bean.jtkdsort.JTKDSortBean;
import com.fz.healtharrive.net.SpUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 自定义进团课堂适配器界面中的选择列表区域
 *
 */
public class RecyclerJTKDAdapter extends RecyclerView.Adapter<RecyclerJTKDAdapter.RecyclerJTKDViewHolder> {

    /**
     * The adapter's own rows; the constructor fills it and loadMore adds to it.
     */
    private List<JTKDSortBean> list = new ArrayList<>();
    /**
     * The course type given to the constructor, saved under "jtkdType" when a row is chosen.
     */
    private int course_type_id = -1;
    /**
     * -1 matches no position, so nothing is saved or posted until a row has been clicked.
     */
    private int selectedPosition = -1;
    /**
     * getBData returns this field only when it holds a bean whose id is neither null nor empty;
     * until a previous lesson is found, it shows a toast instead.
     */
    private JTKDSortBean bData = new JTKDSortBean();
    ;        //1.记录正在学习条目的前一个对象 即bData
    private JTKDSortBean cData = new JTKDSortBean();
    ;        //2.记录正在学习条目的后一个对象 即cData

    //1.自定义构造方法
    public RecyclerJTKDAdapter(Context context, List<JTKDSortBean> list, int course_type_id, String dyId) {
        this.context = context;
        // Copies the caller's rows, so later changes to the caller's list do not reach this
        // adapter.
        this.list.addAll(list);
        this.course_type_id = course_type_id;
        // dyId.equals is called on every bind and in findNeighbours, so dyId must not be null.
        this.dyId = dyId;
    }

    //2.创建ViewHolder(相当于BaseAdapter中的getVIew)
    @Override
    public RecyclerJTKDViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_optimization_course2, viewGroup, false);
        return new RecyclerJTKDViewHolder(inflate);
    }

    //3.绑定数据(相当于BaseAdapter中的getVIew中加载到条目中)
    @Override
    public void onBindViewHolder(RecyclerJTKDViewHolder holder, int i) {
        //设置默认显示和隐藏的界面
        holder.linearNormalOptimizationCourse.setVisibility(View.VISIBLE);
        // Every bind starts from the normal layout, so a recycled holder does not keep the layout
        // of the row it showed before.
        holder.linearDoingOptimizationCourse.setVisibility(View.GONE);
        holder.linearReadOptimizationCourse.setVisibility(View.GONE);
        //获取当前位置的条目数据
        final int position = i;
        final JTKDSortBean jtkdSortBean = list.get(i);
        //1.名字
        final String name = jtkdSortBean.getName();
        // The name is written into all three layouts, so whichever one ends up visible shows it.
        holder.tvOptimizationCourseNameNormal.setText(name);
        holder.tvOptimizationCourseName.setText(name);
        holder.tvDoingTitleOptimizationCourse.setText(name);
        //2.时间时长
        String videoDuration = jtkdSortBean.getVideo_duration();
        // The video duration is used first, then the audio duration, then "无". For example, a null
        // video duration and an audio duration of "05:30" put "05:30" in all three layouts.
        if (videoDuration == null || "".equals(videoDuration)) {
            String audioDuration = jtkdSortBean.getAudio_duration();
            if (audioDuration == null || "".equals(audioDuration)) {
                holder.tvOptimizationCourseTimeNormal.setText("无");
                holder.tvOptimizationCourseTime.setText("无");
                holder.tvDoingTimeOptimizationCourse.setText("无");
            } else {
                holder.tvOptimizationCourseTimeNormal.setText(audioDuration);
                holder.tvOptimizationCourseTime.setText(audioDuration);
                holder.tvDoingTimeOptimizationCourse.setText(audioDuration);
            }
        } else {
            holder.tvOptimizationCourseTimeNormal.setText(videoDuration);
            holder.tvOptimizationCourseTime.setText(videoDuration);
            holder.tvDoingTimeOptimizationCourse.setText(videoDuration);
        }
        //3.浏览数
        int viewNum = jtkdSortBean.getView_num();
        // Concatenation passes text, not an int that setText would treat as a resource id.
        holder.tvOptimizationCourseCountNormal.setText(viewNum + "");
        holder.tvOptimizationCourseCount.setText(viewNum + "");
        holder.tvDoingLookCountOptimizationCourse.setText(viewNum + "");
        //4.当前条目的id
        final String id = jtkdSortBean.getId();
        //判断哪个界面展示正在学习的那个子条目
        if (dyId.equals(id)) {
            //当前条目正在学习
            holder.linearReadOptimizationCourse.setVisibility(View.GONE);
            // This row is the lesson named by dyId, so it shows the "doing" layout whatever its
            // status is.
            holder.linearDoingOptimizationCourse.setVisibility(View.VISIBLE);
            holder.linearNormalOptimizationCourse.setVisibility(View.GONE);
            //1.记录前一个对象 即bData
            if (position > 0) {
                // Neighbours are captured when the studied row is bound, and again when read. At
                // position 0 bData keeps its earlier value, and at the last position cData does.
                bData = list.get(position - 1);
            }
            //2.记录后一个对象 即cData
            if (position < list.size() - 1) {
                cData = list.get(position + 1);
            }
        } else {
            //根据status的不同的状态去确定当前条目的隐藏
            Integer status = jtkdSortBean.getStatus();
            // Status 1 shows the read layout with "已学". Status 0 shows the same layout with "上次学到"
            // when is_last_study is 1, and with "已学" otherwise. A null or any other status keeps
            // the normal layout set at the start of the bind.
            if (status != null && status == 1) {  //为1的话，该子条目已学过
                holder.linearReadOptimizationCourse.setVisibility(View.VISIBLE);
                holder.linearDoingOptimizationCourse.setVisibility(View.GONE);
                holder.linearNormalOptimizationCourse.setVisibility(View.GONE);
                holder.tvOptimizationCourseStatus.setText("已学");
            } else if (status != null && status == 0) {    //为0的话，显示文字 上次学到 或 已学
                //根据is_last_study的值去判断是否上次学到
                int is_last_study = jtkdSortBean.getIs_last_study();
                if (is_last_study == 1) {//为1上次学到
                    holder.linearNormalOptimizationCourse.setVisibility(View.GONE);
                    holder.linearDoingOptimizationCourse.setVisibility(View.GONE);
                    holder.linearReadOptimizationCourse.setVisibility(View.VISIBLE);
                    holder.tvOptimizationCourseStatus.setText("上次学到");
                } else {//否则显示已学
                    holder.linearNormalOptimizationCourse.setVisibility(View.GONE);
                    holder.linearDoingOptimizationCourse.setVisibility(View.GONE);
                    holder.linearReadOptimizationCourse.setVisibility(View.VISIBLE);
                    holder.tvOptimizationCourseStatus.setText("已学");
                }
            }
        }
        //被点击选中的条目
        if (selectedPosition == position) {
            // Runs on every bind of the selected position, including rebinds after scrolling or
            // loadMore, so the values are saved and the event is posted again each time. Because
            // the event is sticky, a subscriber that registers later still receives the last one
            // posted.
            EventCoursePlayBean eventCoursePlayBean = new EventCoursePlayBean();
            //1.存储一级界面中的内容
            eventCoursePlayBean.setMessage(dyId);
            //2.存储当前正在播放视频的内容
            eventCoursePlayBean.setSecondMessage(id);
            //存储要播放课程的id
            SpUtil sp1 = SpUtil.getInstance();
            // The lesson id is saved under "courseId" alongside the event.
            sp1.saveString("courseId", id);
            //在点击的时候存储type
            sp1.saveInt("jtkdType", course_type_id);
            //优化课程的视频链接
            String videoUrl = jtkdSortBean.getVideo_url();
            String audioUrl = jtkdSortBean.getAudio_url();
            // An empty or null video URL leaves the third message as the bean's default; the audio
            // URL below is handled the same way.
            if (videoUrl == null || "".equals(videoUrl)) {

            } else {
                eventCoursePlayBean.setThirdMessage(videoUrl);
            }
            if (audioUrl == null || "".equals(audioUrl)) {

            } else {
                eventCoursePlayBean.setFourthMessage(audioUrl);
            }
            // The audio duration is passed as it is, even when it is null or empty.
            eventCoursePlayBean.setSevenMessage(jtkdSortBean.getAudio_duration());
            //优化课程的名字
            eventCoursePlayBean.setFiveMessage(name);
            //将上面章节的所有数据用粘性事件提交到视频播放页面
            EventBus.getDefault().postSticky(eventCoursePlayBean);
        }
        //普通状态的条目的单击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the row is bound; loadMore only appends, so
                // earlier positions stay valid.
                selectedPosition = position;
                // A full refresh makes the clicked row bind again, and that bind does the saving
                // and posting.
                notifyDataSetChanged();
            }
        });
    }

    //4.添加适配器的个数
    @Override
    public int getItemCount() {
        return list.size();
    }

    //1.自定义内部ViewHolder类，用来存储id，相当于getItemViewType中的ViewHolder类的作用
    public class RecyclerJTKDViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout linearNormalOptimizationCourse;    //默认显示的界面
        //普通状态的条目中的控件
        private TextView tvOptimizationCourseNameNormal;
        private TextView tvOptimizationCourseTimeNormal;
        private TextView tvOptimizationCourseCountNormal;

        private LinearLayout linearReadOptimizationCourse;     //未点开的学习(学过)界面
        //学过的条目中的控件
        private TextView tvOptimizationCourseName;            //名称
        private TextView tvOptimizationCourseTime;            //学习的时间
        private TextView tvOptimizationCourseCount;           //浏览次数
        private TextView tvOptimizationCourseStatus;          //(上次学到，已学)

        private LinearLayout linearDoingOptimizationCourse;    //正在学习的界面
        //正在学习的条目中的控件
        private TextView tvDoingTitleOptimizationCourse;
        private TextView tvDoingTimeOptimizationCourse;
        private TextView tvDoingLookCountOptimizationCourse;

        /**
         * Looks up the views of all three layouts once per holder.
         */
        public RecyclerJTKDViewHolder(View inflate) {
            super(inflate);
            linearNormalOptimizationCourse = inflate.findViewById(R.id.linearNormalOptimizationCourse);
            tvOptimizationCourseNameNormal = inflate.findViewById(R.id.tvOptimizationCourseNameNormal);
            tvOptimizationCourseTimeNormal = inflate.findViewById(R.id.tvOptimizationCourseTimeNormal);
            tvOptimizationCourseCountNormal = inflate.findViewById(R.id.tvOptimizationCourseCountNormal);
            linearReadOptimizationCourse = inflate.findViewById(R.id.linearReadOptimizationCourse);
            tvOptimizationCourseName = inflate.findViewById(R.id.tvOptimizationCourseName);
            tvOptimizationCourseTime = inflate.findViewById(R.id.tvOptimizationCourseTime);
            tvOptimizationCourseCount = inflate.findViewById(R.id.tvOptimizationCourseCount);
            tvOptimizationCourseStatus = inflate.findViewById(R.id.tvOptimizationCourseStatus);
            linearDoingOptimizationCourse = inflate.findViewById(R.id.linearDoingOptimizationCourse);
            tvDoingTitleOptimizationCourse = inflate.findViewById(R.id.tvDoingTitleOptimizationCourse);
            tvDoingTimeOptimizationCourse = inflate.findViewById(R.id.tvDoingTimeOptimizationCourse);
            tvDoingLookCountOptimizationCourse = inflate.findViewById(R.id.tvDoingLookCountOptimizationCourse);
        }
    }

    /**
     * 2.获取正在学习条目的前一个对象 即bData
     * 需要处理空的情况
     *
     * @return 前一个对象，没有时返回null
     */
    public JTKDSortBean getBData() {
        // Scans the list again first, so the neighbours are correct even when the studied row has
        // not been bound or loadMore has added rows.
        findNeighbours();
        String id = bData.getId();
        // A null or empty id means no previous lesson was found; the method shows a toast and
        // returns null.
        if (id != null && !"".equals(id)) {
            return bData;
        } else {
            Toast.makeText(context, "抱歉，列表已无上一首", Toast.LENGTH_SHORT).show();
        }
        return null;
    }

    /**
     * 3.获取正在学习条目的后一个对象 即cData
     *
     * @return 后一个对象，没有时返回null
     */
    public JTKDSortBean getCData() {
        // Same scan as in getBData; a null or empty id for the next lesson shows a toast and
        // returns null.
        findNeighbours();
        String id = cData.getId();
        if (id != null && !"".equals(id)) {
            return cData;
        } else {
            Toast.makeText(context, "抱歉，列表已无下一首", Toast.LENGTH_SHORT).show();
        }
        return null;
    }

    /**
     * 3.添加加载更多的方法
     *
     * @param loadMore 要追加的条目
     */
    public void loadMore(List<JTKDSortBean> loadMore) {
        // After appending, a studied lesson that used to be last can gain a next lesson, which
        // findNeighbours picks up on the next getCData call.
        list.addAll(loadMore);
        notifyDataSetChanged();
    }

    /**
     * Assigned only in the constructor, even though it is declared here.
     */
    private Context context;
    private String dyId;

    /**
     * Stops at the first row whose id equals dyId. For ids [a, b, c] and dyId b, bData becomes a
     * and cData becomes c. For dyId a, cData becomes b and bData keeps its earlier value. If no
     * row matches, neither field changes.
     */
    private void findNeighbours() {
        for (int k = 0; k < list.size(); k++) {
            if (dyId.equals(list.get(k).getId())) {
                if (k > 0) {
                    bData = list.get(k - 1);
                }
                if (k < list.size() - 1) {
                    cData = list.get(k + 1);
                }
                return;
            }
        }
    }
}
