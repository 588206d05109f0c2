/*
 * Lists course units found by search, each with a cover, title, view count, duration and parent
 * course name. A tap is decided from two flags on the bean, read at click time. A viewable unit
 * opens the module course screen. A purchased unit opens a video or text screen depending on its
 * content. Any other unit only shows a toast asking the user to buy first. Both navigating
 * branches build the same bundle keys, so the target screens read one set of extras.
 */
package com.fz.healtharrive.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.AuthenticationTxtActivity;
import com.fz.healtharrive.activity.AuthenticationVideoActivity;
import com.fz.healtharrive.activity.ModularCourseActivity;
import com.fz.healtharrive.bean.search.SearchRZBean;
import com.fz.healtharrive.net.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchAuthenticationAdapter extends RecyclerView.Adapter<SearchAuthenticationAdapter.SearchAuthenticationViewHolder> {

    private Context context;

    /**
     * This is the adapter's own copy of the search results, filled once in the constructor;
     * nothing in this class changes it afterwards.
     */
    private List<SearchRZBean> rz = new ArrayList<>();

    public SearchAuthenticationAdapter(Context context, List<SearchRZBean> rz) {
        this.context = context;
        this.rz.addAll(rz);
    }

    @Override
    public SearchAuthenticationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_rz, parent, false);
        return new SearchAuthenticationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchAuthenticationViewHolder holder, int position) {
        SearchRZBean searchRZBean = rz.get(position);
        String id = searchRZBean.getId();
        String name = searchRZBean.getName();
        int view_num = searchRZBean.getView_num();
        String cover_url = searchRZBean.getCover_url();
        String course_base_name = searchRZBean.getCourse_base_name();
        String audio_duration = searchRZBean.getAudio_duration();
        String video_duration = searchRZBean.getVideo_duration();

        // The loader instance is fetched once per bind. Clearing the image in the else branch
        // stops a recycled row from showing another unit's cover.
        ImageUtil instance = ImageUtil.getInstance();
        // Without a cover URL the image is cleared.
        if (cover_url != null) {
            instance.loadRound6ImageView(context, cover_url, holder.imgSearchRz);
        } else {
            holder.imgSearchRz.setImageDrawable(null);
        }
        holder.tvSearchRzTitle.setText(name);
        holder.tvSearchRzLookCount.setText(view_num + "");
        // The row picks its duration from the duration strings, video first, falling back to
        // "00:00". The click handler decides the content kind from the URLs instead, so the two
        // can disagree for the same unit.
        if (video_duration != null && !"".equals(video_duration)) {
            holder.tvSearchRzTime.setText(video_duration);
        } else if (audio_duration != null && !"".equals(audio_duration)) {
            holder.tvSearchRzTime.setText(audio_duration);
        } else {
            holder.tvSearchRzTime.setText("00:00");
        }

        // The parent course name is inserted between the book-title marks after the fixed prefix.
        holder.tvSearchRzSource.setText("来自课程: 《" + course_base_name + "》");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // is_see is checked before is_buy, so a viewable unit goes to
                // ModularCourseActivity whether or not it was bought.
                int is_see = searchRZBean.getIs_see();
                Bundle bundle = new Bundle();
                if (is_see == 1) {
                    String course_base_id = searchRZBean.getCourse_base_id();
                    String jId = searchRZBean.getId();
                    String jName = searchRZBean.getName();

                    String details = searchRZBean.getDetails();
                    String audio_url = searchRZBean.getAudio_url();
                    String video_url = searchRZBean.getVideo_url();
                    // "courseTypeInt" is 3 for video, 2 for audio and 1 for text, in that order of
                    // priority. If all are empty, nothing is put, yet ModularCourseActivity is
                    // still started.
                    if (video_url != null&&!"".equals(video_url)) {
                        bundle.putInt("courseTypeInt", 3);
                    } else if (audio_url != null&&!"".equals(audio_url)) {
                        bundle.putInt("courseTypeInt", 2);
                    } else if (details != null&&!"".equals(details)) {
                        bundle.putInt("courseTypeInt", 1);
                    }

                    // "courseId" holds the parent course id, while "courseUnitId" and "id" both
                    // hold the unit id. "courseType" carries the unit name as a string; the
                    // numeric kind is only in "courseTypeInt".
                    bundle.putString("courseId", course_base_id);
                    bundle.putString("courseUnitId", jId);
                    bundle.putString("courseType", jName);
                    bundle.putString("id", jId);


                    Intent intent = new Intent(context, ModularCourseActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else {
                    // A purchased unit gets the same bundle as a viewable one; only the
                    // destination differs.
                    int is_buy = searchRZBean.getIs_buy();
                    if (is_buy == 1) {
                        String course_base_id = searchRZBean.getCourse_base_id();
                        String jId = searchRZBean.getId();
                        String jName = searchRZBean.getName();

                        String details = searchRZBean.getDetails();
                        String audio_url = searchRZBean.getAudio_url();
                        String video_url = searchRZBean.getVideo_url();
                        if (video_url != null&&!"".equals(video_url)) {
                            bundle.putInt("courseTypeInt", 3);
                        } else if (audio_url != null&&!"".equals(audio_url)) {
                            bundle.putInt("courseTypeInt", 2);
                        } else if (details != null&&!"".equals(details)) {
                            bundle.putInt("courseTypeInt", 1);
                        }

                        bundle.putString("courseId", course_base_id);
                        bundle.putString("courseUnitId", jId);
                        bundle.putString("courseType", jName);
                        bundle.putString("id", jId);


                        // Video and audio both open AuthenticationVideoActivity, text alone opens
                        // AuthenticationTxtActivity, and a unit with none of the three opens
                        // nothing.
                        if (video_url != null&&!"".equals(video_url)) {
                            Intent intent = new Intent(context, AuthenticationVideoActivity.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if (audio_url != null&&!"".equals(audio_url)) {
                            Intent intent = new Intent(context, AuthenticationVideoActivity.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if (details != null&&!"".equals(details)) {
                            Intent intent = new Intent(context, AuthenticationTxtActivity.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }

                    } else {
                        // A unit that is neither viewable nor bought only gets a short toast; no
                        // screen is started.
                        Toast.makeText(context, "您未购买此课程，请先购买", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return rz.size();
    }

    /**
     * The row's views are looked up once per inflated item and reused on every bind.
     */
    public class SearchAuthenticationViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgSearchRz;
        private TextView tvSearchRzTitle, tvSearchRzTime, tvSearchRzLookCount, tvSearchRzSource;

        public SearchAuthenticationViewHolder(View itemView) {
            super(itemView);
            imgSearchRz = (ImageView) itemView.findViewById(R.id.imgSearchRz);
            tvSearchRzTitle = (TextView) itemView.findViewById(R.id.tvSearchRzTitle);
            tvSearchRzTime = (TextView) itemView.findViewById(R.id.tvSearchRzTime);
            tvSearchRzLookCount = (TextView) itemView.findViewById(R.id.tvSearchRzLookCount);
            tvSearchRzSource = (TextView) itemView.findViewById(R.id.tvSearchRzSource);
        }
    }
}
