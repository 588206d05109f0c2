/*
 * Shows a list of JTKDBean course items as a cover image and a name, and opens a course screen
 * when an item is tapped. The constructor copies the given beans into the adapter's own list,
 * which sets the row count and feeds each bind. Each bind fills a holder's views and attaches a
 * click listener. The listener picks both a course type code and the target activity from which of
 * the video, audio and details fields hold non-empty text.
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

import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.FreeJTKDNewActivity;
import com.fz.healtharrive.activity.JTKDTxtActivity;
import com.fz.healtharrive.bean.homepagerecommendation.JTKDBean;
import com.fz.healtharrive.net.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class FreeAdapter extends RecyclerView.Adapter<FreeAdapter.FreeViewHolder> {

    /**
     * Filled once by the constructor, so later changes to the caller's list are not seen here.
     */
    private List<JTKDBean> jtkd = new ArrayList<>();
    private Context context;

    public FreeAdapter(Context context, List<JTKDBean> jtkd) {
        this.context = context;
        // Copies the references into this adapter's list; passing a null list throws a
        // NullPointerException.
        this.jtkd.addAll(jtkd);
    }

    @Override
    public FreeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, since RecyclerView adds the row view to the parent
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_free, parent, false);
        FreeViewHolder holder = new FreeViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(FreeViewHolder holder, int position) {
        JTKDBean jtkdBean = jtkd.get(position);
        String cover_url = jtkdBean.getCover_url();
        // With a null cover the image view is cleared, with no placeholder set.
        if (cover_url!=null){
            ImageUtil.getInstance().loadRound6ImageView(context,cover_url,holder.imgFree);
        }else{
            holder.imgFree.setImageDrawable(null);
        }
        String name = jtkdBean.getName();
        if (name!=null){
            holder.tvFree.setText(name);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean captured at bind time is read when the tap happens, so the id and URLs
                // are those of the item bound to this row.
                String id = jtkdBean.getId();
                Bundle bundle = new Bundle();
                bundle.putString("courseId",id);
                String details = jtkdBean.getDetails();
                String audio_url = jtkdBean.getAudio_url();
                String video_url = jtkdBean.getVideo_url();
                // Priority is video, then audio, then text, so a bean with both a video and an
                // audio URL gets courseType 3. A null or empty string counts as absent, and with
                // none of the three set no courseType is stored.
                if (video_url!=null&&!"".equals(video_url)){
                    //视频课程
                    bundle.putInt("courseType",3);
                }else if (audio_url!=null&&!"".equals(audio_url)){
                    //音频课程
                    bundle.putInt("courseType",2);
                }else if (details!=null&&!"".equals(details)){
                    //文字课程
                    bundle.putInt("courseType",1);
                }
                bundle.putInt("jtkdType",jtkdBean.getCourse_type_id());
                // Video and audio courses both open FreeJTKDNewActivity, and only a text-only
                // course opens JTKDTxtActivity. A bean with none of the three fields starts
                // nothing.
                if ((video_url!=null&&!"".equals(video_url))||(audio_url!=null&&!"".equals(audio_url))){
                    Intent intent = new Intent(context, FreeJTKDNewActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }else if (details!=null&&!"".equals(details)){
                    //文字课程
                    Intent intent = new Intent(context, JTKDTxtActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return jtkd.size();
    }

    public class FreeViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgFree;
        private TextView tvFree;
        public FreeViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder, so each bind reuses them without another
            // search.
            imgFree = itemView.findViewById(R.id.imgFree);
            tvFree = itemView.findViewById(R.id.tvFree);
        }
    }

}
