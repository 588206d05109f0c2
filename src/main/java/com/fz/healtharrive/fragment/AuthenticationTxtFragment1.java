/*
 * Shows the text-and-picture details of one lesson whose id comes from the hosting activity's
 * intent extras. initData chains three requests. It posts a study record, and only once that call
 * gets a response does it fetch the lesson details. It then fills the title, cover, time, view
 * count and HTML body on the shared handler, and calls addPageView to PUT a view count. A loading
 * dialog opens at the start and closes on the failure paths of each request, or when the
 * view-count call answers.
 */
package com.fz.healtharrive.fragment;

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
import com.fz.healtharrive.bean.authenticationbean.AuthenticationDYCourseDetailsBean;
import com.fz.healtharrive.bean.authenticationbean.AuthenticationDYCourseDetailsDataBean;
import com.fz.healtharrive.bean.authenticationbean.AuthenticationDYCourseStudyBean;
import com.fz.healtharrive.bean.coursestudy.CourseStudyBean;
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
 * 课程图文详情
 * */
public class AuthenticationTxtFragment1 extends BaseFragment{
    private ImageView imgOptimizationTxt1;
    private TextView tvTitleOptimizationTxt1;
    private TextView tvNormalTimeOptimizationTxt1;
    private TextView tvNormalLookCountOptimizationTxt1;
    private RichEditor richEditorOptimizationTxt1;
    /**
     * Visible only when the lesson has a video or audio URL.
     */
    private LinearLayout linearOptimizationStartVideo;
    /**
     * Shown instead of the rich editor when the lesson has no HTML details.
     */
    private TextView tvNoDataOptimizationTxt1;

    /**
     * Static and shared by all instances; network callbacks post their view updates through it.
     */
    private static Handler handler = new Handler();
    /**
     * Created by the first initData that finds extras and reused after that; the network callbacks
     * dismiss it.
     */
    private MyDialog myDialog;

    @Override
    public int initLayout() {
        return R.layout.fragment_optimization_txt1;
    }


    @Override
    public void initView() {
        imgOptimizationTxt1 = view.findViewById(R.id.imgOptimizationTxt1);
        tvTitleOptimizationTxt1 = view.findViewById(R.id.tvTitleOptimizationTxt1);
        tvNormalTimeOptimizationTxt1 = view.findViewById(R.id.tvNormalTimeOptimizationTxt1);
        tvNormalLookCountOptimizationTxt1 = view.findViewById(R.id.tvNormalLookCountOptimizationTxt1);
        richEditorOptimizationTxt1 = view.findViewById(R.id.richEditorOptimizationTxt1);
        linearOptimizationStartVideo = view.findViewById(R.id.linearOptimizationStartVideo);
        tvNoDataOptimizationTxt1 = view.findViewById(R.id.tvNoDataOptimizationTxt1);
        // Input is disabled because the editor only renders the lesson HTML.
        richEditorOptimizationTxt1.setInputEnabled(false);
    }

    @Override
    public void initListener() {
        // The click closes the hosting activity; it does not start playback here.
        linearOptimizationStartVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //返回
                getActivity().finish();
            }
        });
    }

    @Override
    public void initData() {
        Bundle bundle = getActivity().getIntent().getExtras();
        // Without intent extras nothing is requested and no dialog appears.
        if(bundle!=null) {
            // Reuses the dialog created by an earlier initData.
            if(myDialog!=null){
                myDialog.show();
            }else {
                myDialog = MyDialog.showDialog(getActivity());
                myDialog.show();
            }

            // The lesson id goes into all three request URLs; a missing extra gives null, which
            // string concatenation writes as the text null.
            String id = bundle.getString("id");
            bundle.getString("courseId");//该课程的id
            //请求，记录访问课程
            CourseStudyBean courseStudyBean = new CourseStudyBean();
            // The study record is sent as a JSON body with type 1 and status 1 to the lesson's
            // study URL.
            courseStudyBean.setType(1);
            courseStudyBean.setStatus(1);
            String courseJson = new Gson().toJson(courseStudyBean);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),courseJson);
            String url = "https://sys.example/api/course/study/"+id;
            Request request = new Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .build();
            // The detail request starts only from onResponse, so a failed study POST ends the
            // chain with the dialog dismissed and no details shown.
            NetUtil.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("MotionScene", "onFailure: ");
                    if(myDialog!=null) {
                        myDialog.dismiss();
                    }
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Log.d("MotionScene", "onResponse: ");
                    // The study response is closed unread, so any HTTP status, including an error,
                    // moves on to the detail request.
                    response.close();
                    String url = "https://sys.example/api/course/open/dykc/detail/" + id;
                    Request request = new Request.Builder()
                            .url(url)
                            .get()
                            .build();

                    NetUtil.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            if(myDialog!=null) {
                                myDialog.dismiss();
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The body is read on the worker thread; only the string is handed to
                            // the handler.
                            String s = response.body().string();
                            Log.d("ddd", "onResponse: " + s);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    AuthenticationDYCourseDetailsBean authenticationDYCourseDetailsBean;
                                    try {
                                        authenticationDYCourseDetailsBean = new Gson().fromJson(s, AuthenticationDYCourseDetailsBean.class);
                                    } catch (JsonParseException e) {
                                        authenticationDYCourseDetailsBean = null;
                                    }
                                    // An unparsable body stops here: the dialog is dismissed and
                                    // addPageView is skipped.
                                    if (authenticationDYCourseDetailsBean == null) {
                                        if (myDialog != null) {
                                            myDialog.dismiss();
                                        }
                                        return;
                                    }
                                    int code = authenticationDYCourseDetailsBean.getCode();
                                    // A non-200 code leaves the views untouched, but control still
                                    // falls through to addPageView, which closes the dialog.
                                    if (code == 200) {
                                        AuthenticationDYCourseDetailsDataBean data = authenticationDYCourseDetailsBean.getData();
                                        if (data != null) {
                                            String name = data.getName();
                                            tvTitleOptimizationTxt1.setText(name);
                                            String cover_url = data.getCover_url();
                                            // Only null skips the cover; an empty string is still
                                            // passed to ImageUtil.
                                            if (cover_url != null) {
                                                ImageUtil.getInstance().loadImageView(getActivity(), cover_url, imgOptimizationTxt1);
                                            }
                                            String video_url = data.getVideo_url();
                                            String audio_url = data.getAudio_url();
                                            // Video and audio count as alternatives: the button
                                            // shows if either URL is non-empty.
                                            if (video_url != null && !"".equals(video_url)) {
                                                linearOptimizationStartVideo.setVisibility(View.VISIBLE);
                                            } else if (audio_url != null && !"".equals(audio_url)) {
                                                linearOptimizationStartVideo.setVisibility(View.VISIBLE);
                                            } else {
                                                linearOptimizationStartVideo.setVisibility(View.GONE);
                                            }
                                            AuthenticationDYCourseStudyBean study = data.getStudy();
                                            // Video progress takes priority over audio progress,
                                            // and 00:00 is used when both are empty; with no study
                                            // data the time text keeps its layout value.
                                            if (study != null) {
                                                String video_curve = study.getVideo_curve();
                                                String audio_curve = study.getAudio_curve();
                                                if (video_curve != null && !"".equals(video_curve)) {
                                                    tvNormalTimeOptimizationTxt1.setText(video_curve);
                                                } else if (audio_curve != null && !"".equals(audio_curve)) {
                                                    tvNormalTimeOptimizationTxt1.setText(audio_curve);
                                                } else {
                                                    tvNormalTimeOptimizationTxt1.setText("00:00");
                                                }
                                            }
                                            int view_num = data.getView_num();
                                            // The int is joined to an empty string so setText gets
                                            // a String; an int passed directly would be read as a
                                            // resource id.
                                            tvNormalLookCountOptimizationTxt1.setText("" + view_num);

                                            String details = data.getDetails();
                                            if (details != null && !"".equals(details)) {
                                                richEditorOptimizationTxt1.setVisibility(View.VISIBLE);
                                                tvNoDataOptimizationTxt1.setVisibility(View.GONE);
                                                // Makes inline images scale to the editor width.
                                                // Example: <img src=a> becomes <img
                                                // style=max-width:100%;height:auto src=a>.
                                                String replace = details.replace("<img", "<img " + "style=max-width:100%;height:auto");
                                                richEditorOptimizationTxt1.setHtml(replace);

                                            } else {
                                                richEditorOptimizationTxt1.setVisibility(View.GONE);
                                                tvNoDataOptimizationTxt1.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                    // Runs after the details are drawn, even for a non-200 code.
                                    addPageView(id);
                                }
                            });
                        }
                    });

                }
            });
        }
    }

    // 增加页面浏览量
    public void addPageView(String id) {
        // Sends a PUT to the lesson's view counter with type=1. OkHttp requires a body for PUT, so
        // an empty one with no content type is built here.
        String url = "https://sys.example/api/course/view/count/"+ id +"?type=1";
        RequestBody requestBody = new RequestBody() {
            @Override
            public MediaType contentType() {
                return null;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {

            }
        };
        Request request = new Request.Builder()
                .url(url)
                .put(requestBody)
                .build();
        NetUtil.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure the count is simply not recorded; the dialog still closes.
                if(myDialog!=null) {
                    myDialog.dismiss();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The dialog closes as soon as any response arrives, before the body is read; this
                // ends the normal path started in initData.
                if(myDialog!=null) {
                    myDialog.dismiss();
                }
                String s = response.body().string();
                Log.d("ddd", "onResponse: " + s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The result is only parsed and its code is not acted on; a malformed body
                        // is logged and nothing else changes.
                        try {
                            AddCountBean addCountBean = new Gson().fromJson(s, AddCountBean.class);
                            if (addCountBean != null) {
                                addCountBean.getCode();
                            }
                        } catch (JsonParseException e) {
                            Log.d("ddd", "onResponse: " + e.getMessage());
                        }
                    }
                });

            }
        });

    }


    @Override
    public BasePresenter initPresenter() {
        // No presenter; this fragment does its networking directly.
        return null;
    }
}
