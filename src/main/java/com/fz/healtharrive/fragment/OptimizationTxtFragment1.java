/*
 * Fills a course detail screen from the "id" extra of the host activity's intent: title, cover
 * image, duration, view count and an HTML description shown in a read-only RichEditor. Each OkHttp
 * call is enqueued from inside the previous call's response callback, so it starts only after the
 * earlier one has answered. Parsing and view updates are posted to the shared handler rather than
 * done on the OkHttp callback thread. If the intent has no extras, no dialog opens and no request
 * is sent.
 */
package com.fz.healtharrive.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.base.BaseFragment;
import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.addcountbean.AddCountBean;
import com.fz.healtharrive.bean.coursestudy.CourseStudyBean;
import com.fz.healtharrive.bean.optimizationbean.OptimizationDYCourseDetailsBean;
import com.fz.healtharrive.bean.optimizationbean.OptimizationDYCourseDetailsDataBean;
import com.fz.healtharrive.net.ImageUtil;
import com.fz.healtharrive.net.NetUtil;
import com.fz.healtharrive.weight.MyDialog;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import jp.wasabeef.richeditor.RichEditor;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;

/**
 * Text detail page for a course item. Loading runs as a chain: post the study status, then fetch
 * the details, then count a page view. The loading dialog closes when the chain ends or when a call
 * fails.
 */
public class OptimizationTxtFragment1 extends BaseFragment {

    private ImageView imgOptimizationTxt1;
    private TextView tvTitleOptimizationTxt1;
    private TextView tvNormalTimeOptimizationTxt1;
    private TextView tvNormalLookCountOptimizationTxt1;
    private RichEditor richEditorOptimizationTxt1;
    private LinearLayout linearOptimizationStartVideo;
    private TextView tvNoDataOptimizationTxt1;
    /**
     * Loading dialog, created on the first load and reused later; the failure callbacks and the
     * final count callback dismiss it.
     */
    private MyDialog myDialog;
    /**
     * Shared by all instances and built with the no-argument constructor, so it runs posted work
     * on the looper of the thread that first loads this class.
     */
    private static Handler handler=new Handler();

    @Override
    public void initView() {
        imgOptimizationTxt1 = (ImageView)view. findViewById(R.id.imgOptimizationTxt1);
        tvTitleOptimizationTxt1 = (TextView) view .findViewById(R.id.tvTitleOptimizationTxt1);
        tvNormalTimeOptimizationTxt1 = (TextView)view. findViewById(R.id.tvNormalTimeOptimizationTxt1);
        tvNormalLookCountOptimizationTxt1 = (TextView) view.findViewById(R.id.tvNormalLookCountOptimizationTxt1);
        richEditorOptimizationTxt1 = (RichEditor)view. findViewById(R.id.richEditorOptimizationTxt1);
        linearOptimizationStartVideo = (LinearLayout) view .findViewById(R.id.linearOptimizationStartVideo);
        tvNoDataOptimizationTxt1 = (TextView) view .findViewById(R.id.tvNoDataOptimizationTxt1);
        // Disables editing so the RichEditor only displays the course description.
        richEditorOptimizationTxt1.setInputEnabled(false);
    }

    @Override
    public void initListener() {
        // Tapping the start area just closes the host activity.
        linearOptimizationStartVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    @Override
    public void initData() {
        /**
         * 接收Intent
         * */
        Intent intent=getActivity().getIntent();
        Bundle extras = intent.getExtras();
        // Without extras nothing loads, and the views keep their layout defaults.
        if (extras!=null){

            // Reuses an existing dialog so repeated loads show one dialog instead of stacking new
            // ones.
            if (myDialog!=null){
                myDialog.show();
            }else{
                myDialog=MyDialog.showDialog(getActivity());
                myDialog.show();
            }
            String id=extras.getString("id");
            String courseId=extras.getString("courseId");
            /**
             * 接口1：设置学习情况
             * */
            CourseStudyBean studyBean=new CourseStudyBean();
            // Sends type 1 and status 1 as the JSON body, posted to the study endpoint for this
            // id.
            studyBean.setType(1);
            studyBean.setStatus(1);
            String json = new Gson().toJson(studyBean);
            MediaType JSON=MediaType.parse("application/json;charset=UTF-8");
            RequestBody requestBody=RequestBody.create(JSON,json);
            String url="https://server.example/api/course/study/"+id;
            Request build = new Request.Builder().url(url).post(requestBody).build();
            NetUtil.getInstance().getHttpClient().newCall(build).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("MotionScene", "onFailure: ");

                    // A failed first call ends the chain here, so the details are never fetched
                    // and the dialog has to be closed.
                    if (myDialog!=null){
                        myDialog.dismiss();
                    }

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Log.d("MotionScene", "onResponse: ");
                    // The study response body is never read; closing it releases the connection
                    // before the next request starts.
                    response.close();

                    // The details request is sent once the study call has answered, whatever its
                    // HTTP status.
                    String url="https://server.example/api/course/yxdykc/detail/"+id;
                    Request build = new Request.Builder().url(url).get().build();
                    NetUtil.getInstance().getHttpClient().newCall(build).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            if (myDialog!=null){
                                myDialog.dismiss();
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // Reads the body on the worker thread; string() consumes it, so it can
                            // be read only once.
                            String json=response.body().string();
                            Log.d("ddd", "onResponse: "+json);

                            // Views may only be changed on the thread that owns them, so parsing
                            // and display move to the handler.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {

                                    OptimizationDYCourseDetailsBean detailsBean=null;
                                    // Malformed JSON is only logged and leaves detailsBean null,
                                    // which skips every view update below.
                                    try {
                                        detailsBean=new Gson().fromJson(json,OptimizationDYCourseDetailsBean.class);
                                    } catch (JsonParseException e) {
                                        Log.d("ddd", "onResponse: "+e.getMessage());
                                    }

                                    // addPageView runs outside this check, so a view is counted
                                    // even when parsing failed or the code is not 200.
                                    if (detailsBean!=null&&detailsBean.getCode()==200){

                                        OptimizationDYCourseDetailsDataBean data = detailsBean.getData();
                                        if (data!=null){
                                            //优质讲座名称
                                            String name = data.getName();
                                            tvTitleOptimizationTxt1.setText(name);
                                            //封面
                                            String cover_url = data.getCover_url();
                                            if (cover_url!=null){
                                                ImageUtil.getInstance().loadImageView(getActivity(),cover_url,imgOptimizationTxt1);
                                            }
                                            //视频地址
                                            String video_url = data.getVideo_url();

                                            String audio_url = data.getAudio_url();

                                            // The start area shows when either media URL is
                                            // non-empty; for example, an empty video_url with an
                                            // audio_url set still shows it.
                                            if (video_url!=null&&!"".equals(video_url)){
                                                linearOptimizationStartVideo.setVisibility(View.VISIBLE);
                                            }else if (audio_url!=null&&!"".equals(audio_url)){
                                                linearOptimizationStartVideo.setVisibility(View.VISIBLE);
                                            }else{
                                                linearOptimizationStartVideo.setVisibility(View.GONE);
                                            }

                                            //视频长度
                                            String video_duration = data.getVideo_duration();
                                            String audio_duration =data.getAudio_duration();
                                            // Video duration takes priority over audio duration;
                                            // when both are null or empty the label reads 00:00.
                                            if (video_duration!=null&&!"".equals(video_duration)){
                                                tvNormalTimeOptimizationTxt1.setText(video_duration);
                                            }else  if (audio_duration!=null&&!"".equals(audio_duration)){
                                                tvNormalTimeOptimizationTxt1.setText(audio_duration);
                                            }else{
                                                tvNormalTimeOptimizationTxt1.setText("00:00");
                                            }
                                            //观看次数
                                            int view_num = data.getView_num();
                                            // Concatenating with an empty string passes a
                                            // CharSequence, because setText(int) would treat the
                                            // number as a string resource id.
                                            tvNormalLookCountOptimizationTxt1.setText("" + view_num);
                                            //优质讲座信息
                                            String details = data.getDetails();
                                            if (details!=null&&!"".equals(details)){
                                                richEditorOptimizationTxt1.setVisibility(View.VISIBLE);
                                                tvNoDataOptimizationTxt1.setVisibility(View.GONE);
                                                // Adds a style to each img tag so pictures shrink to
                                                // the editor width; for example, <img src=a> becomes
                                                // <img style=max-width:100%;height:auto src=a>.
                                                String s = details.replace("<img", "<img style=max-width:100%;height:auto");
                                                richEditorOptimizationTxt1.setHtml(s);
                                            }else{
                                                // An empty or missing description hides the editor
                                                // and shows the no-data text instead.
                                                richEditorOptimizationTxt1.setVisibility(View.GONE);
                                                tvNoDataOptimizationTxt1.setVisibility(View.VISIBLE);
                                            }

                                        }

                                    }
                                    /**
                                     * 调用添加PV浏览接口
                                     * */
                                    addPageView(id);
                                }
                            });
                        }
                    });
                }
            });
        }
    }

    /**
     * 添加PV浏览
     * */
    public void addPageView(String id){
        // Sends a PUT for this id with type=1, and both of its callbacks dismiss the dialog;
        // initData calls it from the details handler after the screen is filled.
        String url="https://server.example/api/course/view/count/"+id+"?type=1";
        // OkHttp requires a body for PUT, so an empty one is supplied: writeTo writes nothing, and
        // the null contentType means no Content-Type header is added.
        RequestBody requestBody = new RequestBody() {
            @Override
            public MediaType contentType() {
                return null;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {

            }
        };
        Request build = new Request.Builder().url(url).put(requestBody).build();
        NetUtil.getInstance().getHttpClient().newCall(build).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (myDialog!=null){
                    myDialog.dismiss();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The dialog closes as soon as the count call answers, before its body is read.
                if (myDialog!=null){
                    myDialog.dismiss();
                }
                String json = response.body().string();
                Log.d("ddd", "onResponse: "+json);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A parse failure is only logged, and nothing on screen depends on this
                        // response.
                        try {
                            AddCountBean countBean = new Gson().fromJson(json, AddCountBean.class);
                            if (countBean != null) {
                                countBean.getCode();
                            }
                        } catch (JsonParseException e) {
                            Log.d("ddd", "onResponse: "+e.getMessage());
                        }

                    }
                });
            }
        });

    }

    @Override
    public int initLayout() {
        return R.layout.fragment_optimization_txt1;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is used; every request in this fragment goes directly through NetUtil's
        // OkHttp client.
        return null;
    }
}
