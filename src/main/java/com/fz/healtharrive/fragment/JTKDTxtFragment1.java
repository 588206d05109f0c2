/*
 * Shows the detail page of one course whose id arrives in the fragment arguments. initData shows a
 * loading dialog and posts a study record with status 0 for that id. Only when that post answers
 * does it fetch the course detail. The parsed detail fills the title, cover, play row, duration,
 * view count and HTML description, with view updates posted through the shared handler. A complete
 * load then calls finishStudy, which posts status 1, and every detail response that arrives also
 * calls addPageView, whose callbacks close the dialog.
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
import com.fz.healtharrive.bean.coursedetails.JTKDCourseDetailsBean;
import com.fz.healtharrive.bean.coursedetails.JTKDCourseDetailsDataBean;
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

public class JTKDTxtFragment1 extends BaseFragment {

    private RichEditor richJTKDDescription;
    private TextView tvNoCourseDetails;

    /**
     * Course id copied from the arguments in initData; the network callbacks read it through
     * JTKDTxtFragment1.this.id, so every request in the sequence uses the same value.
     */
    private String id;

    /**
     * Loading dialog created once and then reused; the failure callbacks and both addPageView
     * callbacks dismiss it.
     */
    private MyDialog myDialog;
    private LinearLayout linearJTKDStartVideo;
    private ImageView imgJTKDTxt1;
    private TextView tvTitleJTKDTxt1;
    private TextView tvNormalTimeJTKDTxt1;
    private TextView tvNormalLookCountJTKDTxt1;

    /**
     * OkHttp runs its callbacks on its own threads, so view updates are posted through this
     * handler. Being static, it is shared by every instance.
     */
    private static Handler handler = new Handler();

    private int jtkdType;

    //newInstance(String: String)方法，这是一个静态方法，用于创建JTKDTxtFragment1的新实例并传递参数给它
    public static JTKDTxtFragment1 newInstance(String id) {

        //创建一个新的Bundle对象并将参数"id"放入Bundle中
        Bundle args = new Bundle();
        // The key must match the args.getString("id") call in initData.
        args.putString("id", id);

        //创建一个新的JTKDTxtFragment1实例，并将参数bundle添加到其中
        JTKDTxtFragment1 fragment = new JTKDTxtFragment1();
        fragment.setArguments(args);
        return fragment;

    }

    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        richJTKDDescription = (RichEditor) view.findViewById(R.id.richJTKDDescription);
        tvNoCourseDetails = (TextView) view.findViewById(R.id.tvNoCourseDetails);
        imgJTKDTxt1 = (ImageView) view.findViewById(R.id.imgJTKDTxt1);
        linearJTKDStartVideo = (LinearLayout) view.findViewById(R.id.linearJTKDStartVideo);
        tvTitleJTKDTxt1 = (TextView) view.findViewById(R.id.tvTitleJTKDTxt1);
        tvNormalTimeJTKDTxt1 = (TextView) view.findViewById(R.id.tvNormalTimeJTKDTxt1);
        tvNormalLookCountJTKDTxt1 = (TextView) view.findViewById(R.id.tvNormalLookCountJTKDTxt1);
        // Turns off input, so the RichEditor only displays the HTML passed later to setHtml.
        richJTKDDescription.setInputEnabled(false);
    }

    /**
     * 初始化监听
     */
    @Override
    public void initListener() {
        // Tapping the play row only finishes the host activity; nothing in this fragment starts
        // playback.
        linearJTKDStartVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // If initData runs again on the same instance, the existing dialog is shown again instead
        // of a second one being created.
        if (null != myDialog) {
            myDialog.show();
        } else {
            myDialog = MyDialog.showDialog(getActivity());
            myDialog.show();
        }


        Bundle args = getArguments();
        // Without arguments, no request is made.
        if (args != null) {

            String id = args.getString("id");

            this.id = id;

            // jtkdType comes from the activity's intent extras, not from the fragment arguments;
            // when there are no extras it keeps its default of 0.
            Bundle bundle = getActivity().getIntent().getExtras();
            if (null != bundle) {
                jtkdType = bundle.getInt("jtkdType");
            }

            CourseStudyBean courseStudyBean = new CourseStudyBean();
            // Type 0 with status 0 is sent first. finishStudy later sends the same body with
            // status 1 once the detail has loaded.
            courseStudyBean.setType(0);
            courseStudyBean.setStatus(0);
            String json = new Gson().toJson(courseStudyBean);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);

            String url = "https://api.courses.example/api/course/study/" + id;
            Request request = new Request.Builder().url(url).post(requestBody).build();
            // The detail request is started only inside this success callback, so it never begins
            // before the server has answered the study post. On failure the dialog is closed and
            // nothing else loads.
            NetUtil.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("MotionScene", "onFailure: ");
                    if (null != myDialog) {
                        myDialog.dismiss();
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Log.d("MotionScene", "onResponse: ");
                    // The study response is closed without being read, which releases its
                    // connection before the next call.
                    response.close();
                    String url = "https://api.courses.example/api/course/jtkd/detail/" + JTKDTxtFragment1.this.id;
                    Request request = new Request.Builder().url(url).get().build();
                    NetUtil.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.d("MotionScene", "onFailure: " + e.getMessage());
                            if (null != myDialog) {
                                myDialog.dismiss();
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The body is read here on the OkHttp thread, because a response body
                            // can be consumed only once. The resulting string is captured by the
                            // runnable for the handler's thread.
                            String responseBody = response.body().string();
                            Log.d("ddd", "onResponse: " + responseBody);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    JTKDCourseDetailsBean jtkdCourseDetailsBean = null;
                                    try {
                                        // Gson throws a JsonParseException subtype on malformed
                                        // JSON. That leaves the bean null, which skips the view
                                        // updates but still reaches addPageView below.
                                        jtkdCourseDetailsBean = new Gson().fromJson(responseBody, JTKDCourseDetailsBean.class);
                                    } catch (JsonParseException e) {
                                        Log.d("ddd", "onResponse: " + e.getMessage());
                                    }
                                    // Only a parsed bean with code 200 and non-null data fills the
                                    // views and marks the study finished.
                                    if (jtkdCourseDetailsBean != null && jtkdCourseDetailsBean.getCode() == 200) {
                                        //取出数据
                                        JTKDCourseDetailsDataBean data = jtkdCourseDetailsBean.getData();
                                        if (null != data) {
                                            //名称
                                            String name = data.getName();
                                            tvTitleJTKDTxt1.setText(name);

                                            //图片
                                            String cover_url = data.getCover_url();
                                            // With no cover URL, the image view keeps whatever the
                                            // layout gives it.
                                            if (null != cover_url) {
                                                ImageUtil.getInstance().loadImageView(getActivity(), cover_url, imgJTKDTxt1);
                                            }

                                            //显示隐藏音频
                                            String video_url = data.getVideo_url();
                                            String audio_url = data.getAudio_url();
                                            // The video URL is checked first, and either non-empty
                                            // URL shows the play row. For example, an empty video
                                            // URL with a set audio URL still shows it, and two
                                            // null or empty URLs hide it.
                                            if (null != video_url && !"".equals(video_url)) {
                                                //显示
                                                linearJTKDStartVideo.setVisibility(View.VISIBLE);
                                            } else if (null != audio_url && !"".equals(audio_url)) {
                                                //显示
                                                linearJTKDStartVideo.setVisibility(View.VISIBLE);
                                            } else {
                                                //隐藏
                                                linearJTKDStartVideo.setVisibility(View.GONE);
                                            }

                                            //音频或者视频时长  video_duration  audio_duration
                                            String video_duration = data.getVideo_duration();
                                            String audio_duration = data.getAudio_duration();
                                            // Video duration takes priority over audio duration;
                                            // when both are null or empty, the label falls back to
                                            // 00:00.
                                            if (null != video_duration && !"".equals(video_duration)) {
                                                tvNormalTimeJTKDTxt1.setText(video_duration);
                                            } else if (null != audio_duration && !"".equals(audio_duration)) {
                                                tvNormalTimeJTKDTxt1.setText(audio_duration);
                                            } else {
                                                //默认00:00
                                                tvNormalTimeJTKDTxt1.setText("00:00");
                                            }

                                            //浏览次数
                                            int view_num = data.getView_num();
                                            // Appending an empty string turns the int into text.
                                            // That way setText(CharSequence) is called, not the
                                            // setText(int) overload that looks up a string
                                            // resource.
                                            tvNormalLookCountJTKDTxt1.setText(view_num + "");

                                            //详情
                                            String details = data.getDetails();
                                            // A null or empty description swaps the editor for the
                                            // no-details text.
                                            if (null != details && !"".equals(details)) {
                                                tvNoCourseDetails.setVisibility(View.GONE);
                                                richJTKDDescription.setVisibility(View.VISIBLE);
                                                // Inserts an inline style right after every "<img",
                                                // so images scale down to the editor width. For
                                                // example, <img src=a.png> becomes <img
                                                // style=max-width:100%;height:auto src=a.png>.
                                                String html = details.replace("<img", "<img style=max-width:100%;height:auto");
                                                richJTKDDescription.setHtml(html);
                                            } else {
                                                richJTKDDescription.setVisibility(View.GONE);
                                                tvNoCourseDetails.setVisibility(View.VISIBLE);
                                            }

                                            // The study is marked finished only after a complete
                                            // successful load.
                                            finishStudy(JTKDTxtFragment1.this.id);
                                        }
                                    }
                                    // This call sits outside both checks, so the view count is
                                    // bumped and the dialog later closed even when parsing failed
                                    // or the code was not 200.
                                    addPageView(JTKDTxtFragment1.this.id);
                                }
                            });
                        }
                    });
                }
            });
        }
    }

    //每次进入课程浏览数+1
    public void addPageView(String id) {
        // The course id goes in the path and type 0 in the query string.
        String url = "https://api.courses.example/api/course/view/count/" + id + "?type=0";
        // OkHttp requires a body for PUT, so this anonymous RequestBody writes nothing and
        // declares no content type.
        RequestBody requestBody = new RequestBody() {
            @Override
            public MediaType contentType() {
                return null;
            }

            @Override
            public void writeTo(BufferedSink bufferedSink) throws IOException {

            }
        };
        Request request = new Request.Builder().url(url).put(requestBody).build();
        // Both outcomes dismiss the loading dialog, making this request the last step of the load
        // sequence.
        NetUtil.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (null != myDialog) {
                    myDialog.dismiss();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (null != myDialog) {
                    myDialog.dismiss();
                }
                // The body is read on the OkHttp thread before parsing is handed to the handler.
                String responseBody = response.body().string();
                Log.d("ddd", "onResponse: " + responseBody);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Parsing runs on the handler's thread; a JsonParseException is only
                        // logged.
                        try {
                            AddCountBean addCountBean = new Gson().fromJson(responseBody, AddCountBean.class);
                            if (addCountBean != null) {
                                int code = addCountBean.getCode();
                            }
                        } catch (JsonParseException e) {
                            Log.d("ddd", "onResponse: " + e.getMessage());
                        }
                    }
                });
            }
        });
    }

    /**
     * 完成学习
     */
    public void finishStudy(String id) {
        CourseStudyBean courseStudyBean = new CourseStudyBean();
        courseStudyBean.setType(0);
        // Same body as the first study post, except that status is 1.
        courseStudyBean.setStatus(1);
        String json = new Gson().toJson(courseStudyBean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);

        String url = "https://api.courses.example/api/course/study/" + id;
        Request request = new Request.Builder().url(url).post(requestBody).build();
        // A failure is ignored, and a response is closed unread, so the result reaches neither the
        // views nor the dialog.
        NetUtil.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.close();
            }
        });
    }

    /**
     * 初始化布局
     */
    @Override
    public int initLayout() {
        return R.layout.fragment_jtkd_txt;
    }

    /**
     * 初始化presenter
     */
    @Override
    public BasePresenter initPresenter() {
        // There is no presenter; this fragment makes its own OkHttp calls through NetUtil.
        return null;
    }
}
