/*
 * Collects a problem report made of text typed in an EditText and pictures held by a
 * PictureAddAdapter grid. initData requests a Qiniu upload token, and onQiNiuFileTokenSuccess
 * stores that token and the download host, which each later upload in onActivityResult uses. A
 * successful upload adds the built download address to the adapter. Two sticky EventBus
 * subscriptions react to the adapter's delete and show-large-image events. The submit button sends
 * the text and the adapter's address list as JSON through the presenter, and a 200 answer closes
 * the screen.
 */
package com.fz.healtharrive.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.PictureAddAdapter;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.EventImageDelete;
import com.fz.healtharrive.bean.EventImageShow;
import com.fz.healtharrive.bean.qiniuyuntoken.QiNiuYunTokenBean;
import com.fz.healtharrive.bean.qiniuyuntoken.QiNiuYunTokenData;
import com.fz.healtharrive.mvp.contract.ProblemFeedbackContract;
import com.fz.healtharrive.mvp.presenter.ProblemFeedbackPresenter;
import com.fz.healtharrive.net.ImageUtil;
import com.fz.healtharrive.net.NetUtil;
import com.fz.healtharrive.util.pictureadd.PictureUtil;
import com.fz.healtharrive.weight.MyDialog;
import com.fz.healtharrive.weight.MyTitleView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * 问题反馈
 * The user writes the problem and may add pictures. Each picked picture is uploaded to Qiniu at
 * once with the token fetched on open, and its address joins the grid; submitting posts the text
 * and those addresses to question/feedback.
 */
public class ProblemFeedbackActivity extends BaseActivity<ProblemFeedbackPresenter> implements ProblemFeedbackContract.View {

    private FrameLayout frameProblemFeedback;   //根布局
    private MyTitleView myTitleProblemFeedback;
    private EditText etProblemFeedback;     //反馈内容
    private RecyclerView recyclerProblemFeedback;   //图片列表
    private TextView tvProblemFeedbackCommit;   //提交按钮
    private RelativeLayout relativeImageProblemFeedback;    //查看大图布局
    private ImageView imgImageProblemFeedback;  //大图
    private ImageView imgImageXProblemFeedback; //关闭按钮

    /**
     * Holds the addresses of the uploaded pictures; its list is what gets submitted.
     */
    private PictureAddAdapter pictureAddAdapter;

    private String qiniuUrl;    //七牛云获取的时候返回的拼接地址
    private String token;   //七牛云获取的token值
    /**
     * Built when the first picture is picked and reused for every later upload.
     */
    private UploadManager uploadManager;

    @Override
    public int initLayout() {
        return R.layout.activity_problem_feedback;
    }

    @Override
    public void initView() {
        // The isRegistered check keeps a second registration from throwing; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        frameProblemFeedback = findViewById(R.id.frameProblemFeedback);
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        frameProblemFeedback.setPadding(0, statusBarHeight, 0, 0);
        myTitleProblemFeedback = findViewById(R.id.myTitleProblemFeedback);
        etProblemFeedback = findViewById(R.id.etProblemFeedback);
        recyclerProblemFeedback = findViewById(R.id.recyclerProblemFeedback);
        tvProblemFeedbackCommit = findViewById(R.id.tvProblemFeedbackCommit);
        relativeImageProblemFeedback = findViewById(R.id.relativeImageProblemFeedback);
        imgImageProblemFeedback = findViewById(R.id.imgImageProblemFeedback);
        imgImageXProblemFeedback = findViewById(R.id.imgImageXProblemFeedback);
        myTitleProblemFeedback.SetTxt("问题反馈");

        //添加图片列表
        recyclerProblemFeedback.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Pictures are laid out three per row.
        recyclerProblemFeedback.setLayoutManager(new GridLayoutManager(this, 3));
        pictureAddAdapter = new PictureAddAdapter(this);
        recyclerProblemFeedback.setAdapter(pictureAddAdapter);
    }

    @Override
    public void initListener() {
        //关闭大图
        imgImageXProblemFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relativeImageProblemFeedback.setVisibility(View.GONE);
            }
        });

        //提交
        tvProblemFeedbackCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes text of only spaces count as empty, so it is refused with a toast
                // and nothing is sent.
                String content = etProblemFeedback.getText().toString().trim();
                if ("".equals(content)) {
                    Toast.makeText(ProblemFeedbackActivity.this, "请填写反馈内容", Toast.LENGTH_SHORT).show();
                } else {
                    JSONObject json = new JSONObject();
                    json.put("content", content);
                    // file_url holds the adapter's current address list, which already lacks
                    // deleted pictures, sent as the adapter returns it.
                    json.put("file_url", pictureAddAdapter.getImagePaths());
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json.toJSONString());
                    // The JSON string is the whole request body; the answer arrives in
                    // onProblemFeedbackSuccess or onProblemFeedbackError.
                    presenter.getProblemFeedback(requestBody);
                }
            }
        });
    }

    @Override
    public void initData() {
        //获取七牛云上传的token
        presenter.getQiNiuFileToken();
    }

    /**
     * 删除图片后返回的数据. The adapter has already dropped the address from its own list, which
     * is what gets submitted. The sticky event is emptied so the post screen, which reads the same
     * event, does not take this list when it next opens.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void getEventData(EventImageDelete imageDelete) {
        imageDelete.setImageUrl(null);
    }

    /**
     * 点击查看大图的时候返回的数据
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void getEventData2(EventImageShow imageShow) {
        String showImageUrl = imageShow.getShowImageUrl();
        // Only a non-empty address opens the overlay. The url is then set to an empty string, so
        // the same sticky event, still held by the bus, opens nothing when a subscriber registers
        // again.
        if (showImageUrl != null && !"".equals(showImageUrl)) {
            relativeImageProblemFeedback.setVisibility(View.VISIBLE);
            ImageUtil.getInstance().loadImageView(ProblemFeedbackActivity.this, showImageUrl, imgImageProblemFeedback);
            imageShow.setShowImageUrl("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择图片的回调 (PictureAddAdapter's add tile opens the picker with request code 100)
        List<String> paths = PictureUtil.getImagePaths(requestCode, resultCode, data);
        // An empty list means nothing was picked for this request, so no dialog is shown and
        // nothing is uploaded.
        if (paths.size() != 0) {
            //开启进度条
            MyDialog myDialog = MyDialog.showDialog(ProblemFeedbackActivity.this);
            myDialog.show();
            if (uploadManager == null) {
                // The upload zone comes from NetUtil and HTTPS is off, which matches the http
                // download address built below.
                uploadManager = new UploadManager(new Configuration.Builder()
                        .zone(NetUtil.uploadZone()).useHttps(false).build());
            }
            // The picker allows one picture, so only the first path is uploaded. A random key
            // keeps uploads from overwriting each other.
            File file = new File(paths.get(0));
            String uuid = UUID.randomUUID().toString();
            // The stored token authorizes the upload under the key uuid plus .png; the final null
            // passes no upload options.
            uploadManager.put(file, uuid + ".png", token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, org.json.JSONObject response) {
                    // Dismissed first, so it closes on success, on failure and on the parse error
                    // below alike.
                    myDialog.dismiss();
                    if (info.isOK()) {
                        try {
                            //根据key和规则，组装下载地址
                            String url = "http://" + qiniuUrl + "/" + response.getString("key");
                            // The address joins both the grid and the list that is submitted with
                            // the feedback.
                            pictureAddAdapter.addImage(url);
                        } catch (JSONException e) {
                            // If the response has no key, the picture is not added and the user is
                            // not told.
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(ProblemFeedbackActivity.this, "该图片上传失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }, null);
        }
    }

    @Override
    public ProblemFeedbackPresenter initPresenter() {
        return new ProblemFeedbackPresenter();
    }

    @Override
    public void onProblemFeedbackSuccess(CommonData data) {
        // Only code 200 counts as submitted and closes the screen; any other code shows the server
        // message and keeps the text and pictures for another try.
        if (data.getCode() == 200) {
            Toast.makeText(ProblemFeedbackActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(ProblemFeedbackActivity.this, data.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Transport errors show nothing, and the screen stays as it was.
     */
    @Override
    public void onProblemFeedbackError(String errorText) {

    }

    @Override
    public void onQiNiuFileTokenSuccess(QiNiuYunTokenBean qiNiuYunTokenBean) {
        // Until this runs, token and qiniuUrl are null; each success replaces both.
        QiNiuYunTokenData data = qiNiuYunTokenBean.getData();
        qiniuUrl = data.getQiniuUrl();
        token = data.getToken();
    }

    /**
     * On failure both fields stay as they were.
     */
    @Override
    public void onQiNiuFileTokenError(String errorText) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in initView, so the destroyed activity gets no more events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
