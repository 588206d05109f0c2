/*
 * Lets the user resubmit an exam registration. It shows the remark and template count from the
 * ExaminationApplyListBean passed in the intent, and downloads the template files on request. It
 * uploads picked files through the Qiniu UploadManager and sends the collected file URLs with the
 * order id back through the presenter. initData asks the presenter for an upload token, and
 * onQiNiuFileTokenSuccess stores the token and host that later uploads in onActivityResult read.
 * Each successful upload appends a URL to bigUrl, bumps uploadingCount and adds the file name to
 * the adapter list. A 200 reply to the resubmit request moves on to PayExaminationFinishActivity.
 */
package com.fz.healtharrive.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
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
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.examinationapplylist.ExaminationApplyListBean;
import com.fz.healtharrive.bean.qiniuyuntoken.QiNiuYunTokenBean;
import com.fz.healtharrive.bean.qiniuyuntoken.QiNiuYunTokenData;
import com.fz.healtharrive.mvp.contract.ExaminationResubmitContract;
import com.fz.healtharrive.mvp.presenter.ExaminationResubmitPresenter;
import com.fz.healtharrive.util.downfile.DownLoadFile;
import com.fz.healtharrive.net.NetUtil;
import com.fz.healtharrive.util.downfile.PickUtils;
import com.fz.healtharrive.weight.MyDialog;
import com.fz.healtharrive.weight.MyTitleView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ExaminationResubmitActivity extends BaseActivity<ExaminationResubmitPresenter> implements ExaminationResubmitContract.View {

    private LinearLayout linearExaminationResubmit;
    private MyTitleView myTitleExaminationResubmit;
    private TextView tvRemarkExaminationResubmit,tvUploadingDownload,tvUploadingData,tvExaminationResubmit,tvUploadingDownloadCount,tvUploadingCount;
    private RecyclerView recyclerUploadingResubmit;
    /**
     * token and qiniuUrl stay null until onQiNiuFileTokenSuccess runs; examinationOrderId comes
     * from the intent bean in initData.
     */
    private String token,qiniuUrl,examinationOrderId;
    /**
     * Created on the first picked file and reused for later uploads, so a Configuration built on a
     * later pick is not applied to the existing manager.
     */
    private UploadManager uploadManager;
    private String bigUrl ="";
    /**
     * Number of successful uploads, shown in tvUploadingCount.
     */
    private int uploadingCount = 0;
    private List<String> examinationOrderTemplate;
    private UploadingExaminationAdapter uploadingExaminationAdapter;

    @Override
    public int initLayout() {
        return R.layout.activity_examination_resubmit;
    }

    @Override
    public void initView() {
        linearExaminationResubmit = findViewById(R.id.linearExaminationResubmit);
        // The status bar height is looked up by resource name; getIdentifier returns 0 when the
        // resource is absent, so the top padding then stays 0.
        int statusBarHeight1 = 0;
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight1 = getResources().getDimensionPixelSize(resourceId);
        }
        linearExaminationResubmit.setPadding(0,statusBarHeight1,0,0);
        myTitleExaminationResubmit = findViewById(R.id.myTitleExaminationResubmit);
        tvRemarkExaminationResubmit = findViewById(R.id.tvRemarkExaminationResubmit);
        tvUploadingDownload = findViewById(R.id.tvUploadingDownload);
        tvUploadingData = findViewById(R.id.tvUploadingData);
        tvExaminationResubmit = findViewById(R.id.tvExaminationResubmit);
        tvUploadingDownloadCount = findViewById(R.id.tvUploadingDownloadCount);
        tvUploadingCount = findViewById(R.id.tvUploadingCount);
        recyclerUploadingResubmit = findViewById(R.id.recyclerUploadingResubmit);
        recyclerUploadingResubmit.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerUploadingResubmit.setLayoutManager(linearLayoutManager);
        myTitleExaminationResubmit.SetTxt("考试报名");
    }

    @Override
    public void initListener() {
        tvUploadingDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty template list shows a toast instead of downloading; otherwise
                // each entry is handed to DownLoadFile separately, so three templates start three
                // downloads.
                if (examinationOrderTemplate!=null && examinationOrderTemplate.size()!=0){
                    Toast.makeText(ExaminationResubmitActivity.this,"后台下载中，请在文件管理中查看。",Toast.LENGTH_SHORT).show();
                    for (int i=0;i<examinationOrderTemplate.size();i++){
                        DownLoadFile.downLoadFile(ExaminationResubmitActivity.this,examinationOrderTemplate.get(i));
                    }
                }else {
                    Toast.makeText(ExaminationResubmitActivity.this,"本考试暂未设置报名资料",Toast.LENGTH_SHORT).show();
                }
            }
        });
        tvUploadingData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On API 23 and above without write permission, isGrantExternalRW shows the
                // permission prompt and returns false, so that tap opens nothing and the user must
                // tap again after granting.
                if (isGrantExternalRW(ExaminationResubmitActivity.this)){
                    // The picker opens only while the label equals the fixed pick text; any other
                    // label just shows a toast.
                    if (tvUploadingData.getText().toString().trim().equals("选择资料")){
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("*/*")
                                .addCategory(Intent.CATEGORY_OPENABLE);
                        try {
                            // Request code 100 is what onActivityResult matches to handle the
                            // chosen file; a device with no app for ACTION_GET_CONTENT lands in
                            // the catch.
                            startActivityForResult(
                                    Intent.createChooser(intent, "Choose File"),100);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(ExaminationResubmitActivity.this, "亲，木有文件管理器啊-_-!!", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(ExaminationResubmitActivity.this,"已选择文件",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        tvExaminationResubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bigUrl becomes non-empty only after an upload completed with an OK response and
                // a readable key, so resubmitting with no uploaded file is blocked here.
                if (bigUrl!=null && !"".equals(bigUrl)){
                    presenter.getResubmitExamination(bigUrl,examinationOrderId);
                }else {
                    Toast.makeText(ExaminationResubmitActivity.this,"请重新选择上传文件",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void initData() {
        uploadingExaminationAdapter = new UploadingExaminationAdapter(this);
        recyclerUploadingResubmit.setAdapter(uploadingExaminationAdapter);
        // The token fetch is asynchronous; its result arrives in onQiNiuFileTokenSuccess.
        presenter.getQiNiuFileToken();
        Bundle bundleExtra = getIntent().getExtras();
        // Expects the launching intent to carry extras holding a serializable
        // ExaminationApplyListBean under this key; without them the calls below throw.
        ExaminationApplyListBean examinationApplyListBean = (ExaminationApplyListBean) bundleExtra.getSerializable("examinationApplyListBean");
        examinationOrderId = examinationApplyListBean.getOrder_id();
        String remark = examinationApplyListBean.getRemark();
        tvRemarkExaminationResubmit.setText(remark);
        examinationOrderTemplate = examinationApplyListBean.getTemplate();
        // Shows the template count, falling back to 0 for a null or empty list.
        if (examinationOrderTemplate!=null && examinationOrderTemplate.size()!=0){
            tvUploadingDownloadCount.setText("(检测到报名资料"+examinationOrderTemplate.size()+"份)");
        }else {
            tvUploadingDownloadCount.setText("(检测到报名资料0份)");
        }
    }

    @Override
    public ExaminationResubmitPresenter initPresenter() {
        return new ExaminationResubmitPresenter();
    }

    /**
     * Below API 23 this returns true. On newer versions, if write access is missing, it asks for
     * read and write together with request code 1 and returns false at once, without waiting for
     * the answer.
     */
    public static boolean isGrantExternalRW(Activity activity) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.checkSelfPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
            return false;
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==100 && resultCode==RESULT_OK){
            if (data != null){
                // The progress dialog is shown before the path is resolved and is dismissed on
                // each outcome: empty path, upload success or upload failure.
                final MyDialog myDialog = MyDialog.showDialog(this);
                myDialog.show();
                // PickUtils turns the content Uri into a file system path; a null or empty result
                // skips the upload.
                String realPathFromUri = PickUtils.getPath(ExaminationResubmitActivity.this, data.getData());
                if (realPathFromUri!=null && !realPathFromUri.equals("")){
                    // Keeps the text after the last slash as the display name, e.g.
                    // /storage/emulated/0/Download/form.pdf gives form.pdf.
                    String name = realPathFromUri.substring(realPathFromUri.lastIndexOf("/") + 1,realPathFromUri.length());
                    Configuration config = new Configuration.Builder()
                            //设置链接超时
                            .connectTimeout(10)
                            //设置等待响应超时
                            .responseTimeout(60).zone(NetUtil.uploadZone()).useHttps(false)
                            .build();
                    if (uploadManager == null){
                        uploadManager = new UploadManager(config);
                    }
                    // Upload progress is only logged; nothing on screen reflects it.
                    UploadOptions uploadOptions = new UploadOptions(null, null, true
                            , new UpProgressHandler() {
                        @Override
                        public void progress(String key, double percent) {
                            Log.i("qiniutest","percent:"+percent);

                        }
                    }, null);
                    File file = new File(realPathFromUri);
                    // A random UUID is put directly in front of the name, so two picks of form.pdf
                    // get different storage keys.
                    String fileName = UUID.randomUUID().toString()+name;
                    // Uses the token stored by onQiNiuFileTokenSuccess; the completion handler
                    // runs later and updates the fields and views.
                    uploadManager.put(file, fileName, token,
                            new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject response) {
                                    if (info.isOK()){
                                        if (myDialog!=null) {
                                            myDialog.dismiss();
                                        }
                                        try {
                                            // The public URL is built from the key in the response
                                            // and the host from the token reply, not from the
                                            // local file name.
                                            String key1 = response.getString("key");
                                            String hash = response.getString("hash");
                                            bigUrl = bigUrl+"http://"+qiniuUrl+"/"+key1+",";
                                            Toast.makeText(ExaminationResubmitActivity.this,"资料上传成功",Toast.LENGTH_SHORT).show();
                                            // The count and the adapter update only after both
                                            // fields were read. A JSONException skips them and
                                            // leaves bigUrl unchanged, although the dialog is
                                            // already gone.
                                            uploadingCount = uploadingCount+1;
                                            tvUploadingCount.setText("(检测到已上传报名资料"+uploadingCount+"份)");
                                            uploadingExaminationAdapter.loadMore(name);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }else {
                                        if (myDialog!=null) {
                                            myDialog.dismiss();
                                        }
                                        Toast.makeText(ExaminationResubmitActivity.this,"该文件上传失败",Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }, uploadOptions);
                }else {
                    myDialog.dismiss();
                }
            }
        }
    }

    @Override
    public void onQiNiuFileTokenSuccess(QiNiuYunTokenBean qiNiuYunTokenBean) {
        QiNiuYunTokenData data = qiNiuYunTokenBean.getData();
        qiniuUrl = data.getQiniuUrl();
        token = data.getToken();
    }

    @Override
    public void onQiNiuFileTokenError(String msg) {

    }

    @Override
    public void onResubmitExaminationSuccess(CommonData commonData) {
        // Shows the server message for any code; only 200 opens PayExaminationFinishActivity and
        // finishes this screen so Back does not return to it.
        int code = commonData.getCode();
        Toast.makeText(this,commonData.getMessage(),Toast.LENGTH_SHORT).show();
        if (code==200){
            Intent intent = new Intent(ExaminationResubmitActivity.this,PayExaminationFinishActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onResubmitExaminationError(String msg) {

    }
}
