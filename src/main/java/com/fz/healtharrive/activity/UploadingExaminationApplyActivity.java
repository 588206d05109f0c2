/*
 * Lets the user upload application documents for an exam and then moves them on to a purchase
 * screen. initData reads the exam bean and the personal fields from the intent extras, shows the
 * end date's month and day digits, fetches the exam's signup requirements and template list over
 * OkHttp, and asks the presenter for an upload token. A file picked through the system chooser
 * comes back in onActivityResult, which uploads it with the Qiniu UploadManager and appends its
 * public URL to bigUrl. Uploads rely on token and qiniuUrl, which are set by
 * onQiNiuFileTokenSuccess. The next button requires a non-empty bigUrl and passes everything on,
 * choosing the target screen by the stored "Category".
 */
package com.fz.healtharrive.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.recyclerview.UploadingExaminationAdapter;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.bean.examinationapplylist.ExaminationApplyListBean;
import com.fz.healtharrive.bean.qiniuyuntoken.QiNiuYunTokenBean;
import com.fz.healtharrive.bean.qiniuyuntoken.QiNiuYunTokenData;
import com.fz.healtharrive.bean.uploadingexaminationapply.UploadingExaminationApplyBean;
import com.fz.healtharrive.bean.uploadingexaminationapply.UploadingExaminationApplyData;
import com.fz.healtharrive.mvp.contract.UploadingExaminationApplyContract;
import com.fz.healtharrive.mvp.presenter.UploadingExaminationApplyPresenter;
import com.fz.healtharrive.net.NetUtil;
import com.fz.healtharrive.net.SpUtil;
import com.fz.healtharrive.util.Check;
import com.fz.healtharrive.util.downfile.DownLoadFile;
import com.fz.healtharrive.util.downfile.PickUtils;
import com.fz.healtharrive.weight.MyDialog;
import com.fz.healtharrive.weight.MyTitleView;
import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the contract's View so that the presenter's token callbacks, onQiNiuFileTokenSuccess
 * and onQiNiuFileTokenError, arrive here.
 */
public class UploadingExaminationApplyActivity extends BaseActivity<UploadingExaminationApplyPresenter> implements UploadingExaminationApplyContract.View {
    private LinearLayout linearUploadingExaminationApply;
    private MyTitleView myTitleUploadingExaminationApply;
    private TextView tvTimeUploadingExamination2;
    private TextView tvTimeUploadingExamination3;
    private TextView tvTimeUploadingExamination4;
    private TextView tvUploadingRequire;
    private TextView tvUploadingDownload;
    private TextView tvUploadingData;
    private TextView tvTimeUploadingExamination1;
    private TextView tvNextUploading;
    private RecyclerView recyclerUploading;

    private UploadingExaminationAdapter uploadingExaminationAdapter;
    private ExaminationApplyListBean examinationApplyListBean;
    private UploadManager uploadManager;
    /**
     * Stays null until onQiNiuFileTokenSuccess runs; an upload started before then passes a null
     * token to UploadManager.put.
     */
    private String token;
    /**
     * Host part of each uploaded file's public URL, also set by onQiNiuFileTokenSuccess.
     */
    private String qiniuUrl;
    private String bigUrl = "";

    //上传的参数
    private String examName;
    private String examSex;
    private String examIdCard;
    private String examEducation;
    private String examSchool;
    private String examPhone;
    private String examMajor;
    /**
     * Counts successful uploads only, and is shown in tvUploadingCount.
     */
    private int uploadingCount = 0;
    /**
     * Template download URLs from the detail response; null until that response is handled, and
     * the download button treats null and empty alike.
     */
    private List<String> template;
    /**
     * The no-argument Handler binds to the Looper of the thread that initialises the class; the
     * OkHttp response handling is posted through it so the views are updated off the network
     * thread.
     */
    private static Handler handler = new Handler();
    private TextView tvUploadingDownloadCount;
    private TextView tvUploadingCount;

    @Override
    public void initView() {
        linearUploadingExaminationApply = (LinearLayout) findViewById(R.id.linearUploadingExaminationApply);
        // Stays 0 if the platform dimen is missing, which leaves the layout without top padding.
        int statusBarHeight = 0;
        //获取status_bar_height资源的ID
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = this.getResources().getDimensionPixelSize(resourceId);
        }
        // Pads the root by the status bar height so content is not drawn under the status bar.
        linearUploadingExaminationApply.setPadding(0, statusBarHeight, 0, 0);
        myTitleUploadingExaminationApply = (MyTitleView) findViewById(R.id.myTitleUploadingExaminationApply);
        tvTimeUploadingExamination1 = (TextView) findViewById(R.id.tvTimeUploadingExamination1);
        tvTimeUploadingExamination2 = (TextView) findViewById(R.id.tvTimeUploadingExamination2);
        tvTimeUploadingExamination3 = (TextView) findViewById(R.id.tvTimeUploadingExamination3);
        tvTimeUploadingExamination4 = (TextView) findViewById(R.id.tvTimeUploadingExamination4);
        tvUploadingRequire = (TextView) findViewById(R.id.tvUploadingRequire);
        tvUploadingDownload = (TextView) findViewById(R.id.tvUploadingDownload);
        tvUploadingData = (TextView) findViewById(R.id.tvUploadingData);
        tvNextUploading = (TextView) findViewById(R.id.tvNextUploading);
        tvUploadingDownloadCount = (TextView) findViewById(R.id.tvUploadingDownloadCount);
        tvUploadingCount = (TextView) findViewById(R.id.tvUploadingCount);

        recyclerUploading = (RecyclerView) findViewById(R.id.recyclerUploading);
        recyclerUploading.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerUploading.setLayoutManager(layoutManager);

        myTitleUploadingExaminationApply.SetTxt("上传资料");
    }

    @Override
    public void initListener() {
        // 下载报名资料模板
        tvUploadingDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both a null list (response not handled yet) and an empty list show the "no
                // material set" toast.
                if (template != null && template.size() != 0) {
                    Toast.makeText(UploadingExaminationApplyActivity.this, "后台下载中，请在文件管理中查看。", Toast.LENGTH_SHORT).show();
                    for (int i = 0; i < template.size(); i++) {
                        // Each template URL is handed to DownLoadFile as a separate download.
                        DownLoadFile.downLoadFile(UploadingExaminationApplyActivity.this, template.get(i));
                    }
                } else {
                    Toast.makeText(UploadingExaminationApplyActivity.this, "本考试暂未设置报名资料", Toast.LENGTH_SHORT).show();

                }
            }
        });

        // 选择资料
        tvUploadingData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without permission the request dialog is shown and this tap is dropped, so the
                // user has to tap again after granting.
                if (!isGrantExternalRW(UploadingExaminationApplyActivity.this)) {
                    return;
                }
                // The button's own text decides whether the chooser opens; any other text only
                // shows the "file already chosen" toast.
                if (tvUploadingData.getText().toString().trim().equals("选择资料")) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*").addCategory(Intent.CATEGORY_OPENABLE);
                    try {
                        // Request code 100 is the one onActivityResult matches to start an upload.
                        startActivityForResult(Intent.createChooser(intent, "Choose File"), 100);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(UploadingExaminationApplyActivity.this, "亲，木有文件管理器啊-_-!!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(UploadingExaminationApplyActivity.this, "已选择文件", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // 下一步
        tvNextUploading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 防连点
                if (!Check.isFastClick(UploadingExaminationApplyActivity.this)) {
                    return;
                }
                // An empty bigUrl means no upload has succeeded yet.
                if (bigUrl == null || "".equals(bigUrl)) {
                    Toast.makeText(UploadingExaminationApplyActivity.this, "请上传考试所需资料", Toast.LENGTH_SHORT).show();
                } else {
                    // Category 2 goes to BuyExaminationApplyNeedActivity and 1 to
                    // BuyExaminationApplyActivity; any other value does nothing and the screen
                    // stays open.
                    int spCategory = SpUtil.getInstance().getSpInt("Category");
                    if (spCategory == 2) {
                        Intent intent = new Intent(UploadingExaminationApplyActivity.this, BuyExaminationApplyNeedActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("examinationApplyListBean", examinationApplyListBean);
                        bundle.putString("bigUrl", bigUrl);
                        bundle.putString("examName", examName);
                        bundle.putString("examSex", examSex);
                        bundle.putString("examIdCard", examIdCard);
                        bundle.putString("examEducation", examEducation);
                        bundle.putString("examSchool", examSchool);
                        bundle.putString("examPhone", examPhone);
                        bundle.putString("examMajor", examMajor);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // Finishing removes this screen from the back stack, so Back from the
                        // purchase screen does not return here.
                        finish();
                    } else if (spCategory == 1) {
                        Intent intent = new Intent(UploadingExaminationApplyActivity.this, BuyExaminationApplyActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("examinationApplyListBean", examinationApplyListBean);
                        bundle.putString("bigUrl", bigUrl);
                        bundle.putString("examName", examName);
                        bundle.putString("examSex", examSex);
                        bundle.putString("examIdCard", examIdCard);
                        bundle.putString("examEducation", examEducation);
                        bundle.putString("examSchool", examSchool);
                        bundle.putString("examPhone", examPhone);
                        bundle.putString("examMajor", examMajor);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        uploadingExaminationAdapter = new UploadingExaminationAdapter(this);
        recyclerUploading.setAdapter(uploadingExaminationAdapter);

        // The extras must contain examinationApplyListBean, or the calls below throw.
        Bundle bundle = getIntent().getExtras();
        examinationApplyListBean = (ExaminationApplyListBean) bundle.getSerializable("examinationApplyListBean");
        // End time is expected as "yyyy-MM-dd ..." with two-digit month and day; the date part
        // before the first space is split on "-", and month (index 1) and day (index 2) are
        // written digit by digit, so "yyyy-07-09" gives 0, 7, 0, 9. A one-digit month or day makes
        // substring throw.
        String date = examinationApplyListBean.getEnd_time();
        String[] split1 = date.split(" ");
        String time1 = split1[0];
        String[] split = time1.split("-");
        tvTimeUploadingExamination1.setText(split[1].substring(0, 1));
        tvTimeUploadingExamination2.setText(split[1].substring(1, 2));
        tvTimeUploadingExamination3.setText(split[2].substring(0, 1));
        tvTimeUploadingExamination4.setText(split[2].substring(1, 2));
        String test_course_id = examinationApplyListBean.getTest_course_id();
        int province = examinationApplyListBean.getProvince();
        // Without a course id no detail request is sent, so the requirement text and template list
        // are never filled in.
        if (test_course_id != null && !"".equals(test_course_id)) {
            final String url = "https://sys.app-server.example/api/course/rz/signedup/detail/" + test_course_id + "?province=" + province;
            final Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            Call call = NetUtil.getInstance().getHttpClient().newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    // A failure is only logged; the requirement text and template count stay as
                    // they were.
                    Log.d("ddd", "onFailure: " + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read on OkHttp's callback thread before posting, since it may be
                    // consumed only once.
                    final String s = response.body().string();
                    Log.d("ddd", "onResponse: " + s);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Parsing runs inside the posted Runnable, on the Handler's thread.
                            UploadingExaminationApplyBean uploadingExaminationApplyBean = new Gson().fromJson(s, UploadingExaminationApplyBean.class);
                            UploadingExaminationApplyData data = uploadingExaminationApplyBean == null ? null : uploadingExaminationApplyBean.getData();
                            // A body that parses to null or has no data leaves every view
                            // untouched.
                            if (data == null) {
                                return;
                            }
                            String sigin_up = data.getSigin_up();
                            tvUploadingRequire.setText(sigin_up);
                            template = data.getTemplate();
                            if (template == null || template.size() == 0) {
                                tvUploadingDownloadCount.setText("(检测到报名资料0份)");
                            } else {
                                tvUploadingDownloadCount.setText("(检测到报名资料" + template.size() + "份)");
                            }
                        }
                    });
                }
            });
        }
        // This token request runs independently of the detail request; uploads need its result.
        presenter.getQiNiuFileToken();

        // Personal fields from the previous screen are kept only to be forwarded by the next
        // button.
        examName = bundle.getString("examName");
        examSex = bundle.getString("examSex");
        examIdCard = bundle.getString("examIdCard");
        examEducation = bundle.getString("examEducation");
        examSchool = bundle.getString("examSchool");
        examPhone = bundle.getString("examPhone");
        examMajor = bundle.getString("examMajor");
    }

    @Override
    public int initLayout() {
        return R.layout.activity_uploading_examination_apply;
    }

    @Override
    public UploadingExaminationApplyPresenter initPresenter() {
        return new UploadingExaminationApplyPresenter();
    }

    /**
     * 获取sd卡读取权限
     */

    public static boolean isGrantExternalRW(Activity activity) {
        // The runtime check runs only on Android M and above and tests only the write permission,
        // though both read and write are requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.checkSelfPermission(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            activity.requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
            // Returns false at once rather than waiting for the user's answer, which arrives later
            // under request code 1.
            return false;
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the chooser started with code 100 are handled; a cancelled pick or
        // missing data does nothing.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // The dialog is shown before the path is resolved and is dismissed on each
                    // later exit: unresolved path, upload success or upload failure.
                    final MyDialog myDialog = MyDialog.showDialog(UploadingExaminationApplyActivity.this);
                    myDialog.show();
                    // PickUtils turns the returned content URI into a file path; a null or empty
                    // path ends the attempt silently.
                    String path = PickUtils.getPath(UploadingExaminationApplyActivity.this, data.getData());
                    if (path == null || path.equals("")) {
                        myDialog.dismiss();
                        return;
                    }
                    // Keeps the text after the last "/", so "/storage/docs/report.pdf" gives
                    // "report.pdf"; this name is shown in the list and used in the key.
                    final String name = path.substring(path.lastIndexOf("/") + 1, path.length());
                    // 10-second connect and 60-second response timeouts, with the upload zone
                    // taken from NetUtil and HTTPS turned off.
                    Configuration config = new Configuration.Builder().connectTimeout(10)
                            .responseTimeout(60).zone(NetUtil.uploadZone()).useHttps(false)
                            .build();
                    // The manager is built once and reused, so the config of the first pick
                    // applies to later uploads.
                    if (uploadManager == null)
                        uploadManager = new UploadManager(config);
                    // The progress handler only logs the upload percentage; nothing on screen
                    // shows progress.
                    UploadOptions optional = new UploadOptions(null, null, true, new UpProgressHandler() {
                        @Override
                        public void progress(String key, double percent) {
                            Log.i("qiniutest", "percent:" + percent);
                        }
                    }, null);
                    File file = new File(path);
                    // 以随机生成的uuid加文件名作为Key
                    String key = UUID.randomUUID().toString() + name;
                    uploadManager.put(file, key, token,
                            new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject res) {
                                    // A failed upload still dismisses the dialog but leaves
                                    // bigUrl, the counter and the list unchanged.
                                    if (info.isOK()) {
                                        if (myDialog != null) {
                                            myDialog.dismiss();
                                        }
                                        try {
                                            // The key returned by the server, rather than the
                                            // local key, is what goes into the public URL.
                                            String key1 = res.getString("key");
                                            String hash = res.getString("hash");
                                            // Appends to the existing string, so earlier uploads
                                            // stay in bigUrl alongside the new one.
                                            bigUrl = bigUrl + "http://" + qiniuUrl + "/" + key1 + ",";
                                            Toast.makeText(UploadingExaminationApplyActivity.this, "资料上传成功", Toast.LENGTH_SHORT).show();
                                            uploadingCount++;
                                            tvUploadingCount.setText("(检测到已上传报名资料" + uploadingCount + "份)");
                                            // Adds the file name as a new row in the
                                            // uploaded-files list.
                                            uploadingExaminationAdapter.loadMore(name);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        if (myDialog != null) {
                                            myDialog.dismiss();
                                        }
                                        Toast.makeText(UploadingExaminationApplyActivity.this, "该文件上传失败", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }, optional);
                }
            }
        }
    }

    @Override
    public void onQiNiuFileTokenSuccess(QiNiuYunTokenBean qiNiuYunTokenBean) {
        // Stores the host and token that later uploads in onActivityResult use.
        QiNiuYunTokenData data = qiNiuYunTokenBean.getData();
        qiniuUrl = data.getQiniuUrl();
        token = data.getToken();
    }

    @Override
    public void onQiNiuFileTokenError(String error) {

    }

    /**
     * Reads the DATA column of the first row the content resolver returns; it returns null when
     * the query gives no cursor or no rows, and closes the cursor in both cases.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (null != cursor && cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            res = cursor.getString(column_index);
        }
        if (null != cursor) {
            cursor.close();
        }
        return res;
    }
}
