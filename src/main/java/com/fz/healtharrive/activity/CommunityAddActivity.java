/*
 * Runs the screen for writing and publishing a community post. The user picks a classification and
 * topics on other screens, types the text, and attaches images that are uploaded one at a time to
 * Qiniu cloud storage. Selections arrive as sticky EventBus events. Their handlers copy the data
 * into fields and then blank the cached event so it is not applied again. initData asks the
 * presenter for the upload token and URL host that onActivityResult needs before it uploads an
 * image picked with request code 100. The publish button combines the uploaded URLs in bigUrl with
 * the classification ID, trimmed text and topic IDs, and sends them through the presenter.
 */
package com.fz.healtharrive.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.PictureAddAdapter;
import com.fz.healtharrive.adapter.recyclerview.AddTopicAdapter;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.EventCommunityClassificationBean;
import com.fz.healtharrive.bean.EventCommunityConversationBean;
import com.fz.healtharrive.bean.EventImageDelete;
import com.fz.healtharrive.bean.EventImageShow;
import com.fz.healtharrive.bean.community.CommunityBean;
import com.fz.healtharrive.bean.qiniuyuntoken.QiNiuYunTokenBean;
import com.fz.healtharrive.bean.qiniuyuntoken.QiNiuYunTokenData;
import com.fz.healtharrive.mvp.contract.CommunityAddContract;
import com.fz.healtharrive.mvp.presenter.CommunityAddPresenter;
import com.fz.healtharrive.net.ImageUtil;
import com.fz.healtharrive.net.NetUtil;
import com.fz.healtharrive.util.pictureadd.PictureUtil2;
import com.fz.healtharrive.weight.MyDialog;
import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * 社区帖子发布页面
 */
public class CommunityAddActivity extends BaseActivity<CommunityAddPresenter> implements CommunityAddContract.View {
    private LinearLayout linearCommunity;   //根布局
    private ImageView imgBackCommunity;     //返回按钮
    private LinearLayout linearCommunityClass;  //选择分类
    private TextView tvCommunityClass;     //分类类型
    private EditText etCommunity;   //发布内容
    private RecyclerView recyclerAddTopic;  //添加的话题列表
    private RecyclerView recyclerCommunityPhotoAdd; //图片列表
    private TextView tvCommunityRelease;    //发布按钮
    private RelativeLayout relativeImageView;   //查看大图布局
    private ImageView imgImageView; //大图
    private ImageView imgImageViewX;    //关闭按钮

    /**
     * Taken from each classification event, even one whose name is blank. While it is null or
     * empty, publishing is refused.
     */
    private String messageClassificationId;  //分类的ID
    private AddTopicAdapter addTopicAdapter;    //添加话题的recyclerview的适配器
    /**
     * Null until the first non-empty topic event. Each such event replaces it whole, in the same
     * order as topicTitle, and publishing is refused while it is null or empty.
     */
    private String[] topicId; //添加话题返回的ID
    private List<String> topicTitle = new ArrayList<>();    //添加话题返回的Title

    private PictureAddAdapter pictureAddAdapter;//图片适配器

    /**
     * Holds one slot per attached image. Each pick grows the array by one, and its last slot stays
     * null until that upload completes and fills it. Null slots are dropped when publishing.
     */
    private String[] bigUrl = new String[1]; //图片的七牛拼接的URL
    /**
     * One more than the number of slots carried over on the next pick. Starting at 1, the first
     * pick makes a one-slot array and sets it to 2. The second pick copies that slot into a
     * two-slot array and sets it to 3.
     */
    private int bigUrlCount = 1;    //图片的七牛拼接URL的数量

    /**
     * Both this and token are set by onQiNiuFileTokenSuccess. An upload uses whatever values are
     * held here when the image is picked.
     */
    private String qiniuUrl;    //七牛云获取的时候返回的拼接地址
    private String token;   //七牛云获取的token值

    /**
     * Created on the first upload and then reused, so the Configuration built for later uploads is
     * not applied.
     */
    private UploadManager uploadManager; //七牛云创建方法


    /**
     * The registration check matters because EventBus rejects registering the same subscriber
     * twice. onDestroy undoes it with a matching check.
     */
    @Override
    public void initView() {
        //事件总线
        if (!EventBus.getDefault().isRegistered(this)) {
            //加上判断
            EventBus.getDefault().register(this);
        }
        //初始化控件
        linearCommunity = findViewById(R.id.linearCommunity);
        // Looks up the platform status bar height by resource name. When the lookup returns 0, the
        // padding stays 0; otherwise the root is pushed down by that many pixels.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = 0;
        if (resourceId > 0) {
            height = getResources().getDimensionPixelSize(resourceId);
        }
        linearCommunity.setPadding(0, height, 0, 0);
        imgBackCommunity = findViewById(R.id.imgBackCommunity);
        linearCommunityClass = findViewById(R.id.linearCommunityClass);
        tvCommunityClass = findViewById(R.id.tvCommunityClass);
        etCommunity = findViewById(R.id.etCommunity);
        recyclerAddTopic = findViewById(R.id.recyclerAddTopic);
        recyclerCommunityPhotoAdd = findViewById(R.id.recyclerCommunityPhotoAdd);
        tvCommunityRelease = findViewById(R.id.tvCommunityRelease);
        relativeImageView = findViewById(R.id.relativeImageView);
        imgImageView = findViewById(R.id.imgImageView);
        imgImageViewX = findViewById(R.id.imgImageViewX);

        //添加话题列表
        recyclerAddTopic.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Topics scroll in a single horizontal row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CommunityAddActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerAddTopic.setLayoutManager(linearLayoutManager);
        addTopicAdapter = new AddTopicAdapter(CommunityAddActivity.this);
        recyclerAddTopic.setAdapter(addTopicAdapter);

        //添加图片列表
        recyclerCommunityPhotoAdd.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Attached images are laid out three per row.
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(CommunityAddActivity.this, 3);
        recyclerCommunityPhotoAdd.setLayoutManager(gridLayoutManager2);
        pictureAddAdapter = new PictureAddAdapter(CommunityAddActivity.this);
        recyclerCommunityPhotoAdd.setAdapter(pictureAddAdapter);
    }

    @Override
    public void initListener() {
        //返回按钮
        imgBackCommunity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //点击选择分类
        linearCommunityClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is requested from this screen. The chosen classification reaches this
                // activity only through getEvent.
                Intent intent = new Intent(CommunityAddActivity.this, CommunitySignActivity.class);
                startActivity(intent);
            }
        });

        //关闭大图
        imgImageViewX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the preview overlay without clearing imgImageView; the next getEventData4
                // loads a new image over it.
                relativeImageView.setVisibility(View.GONE);
            }
        });

        //点击大图
        imgImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        //发布
        tvCommunityRelease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in this order and stop at the first failure, so at most one toast
                // shows: classification, then non-blank text, then at least one topic.
                if(messageClassificationId == null || "".equals(messageClassificationId)){
                    Toast.makeText(CommunityAddActivity.this, "请选择分类", Toast.LENGTH_SHORT).show();
                }else {
                    String stringTrim = etCommunity.getText().toString().trim();
                    if(stringTrim == null || "".equals(stringTrim)){
                        Toast.makeText(CommunityAddActivity.this, "请填写内容", Toast.LENGTH_SHORT).show();
                    }else {
                        if(topicId == null || topicId.length == 0){
                            Toast.makeText(CommunityAddActivity.this, "请选择话题", Toast.LENGTH_SHORT).show();
                        }else {
                            // Gson writes the map as a JSON object, and topicId, a String array,
                            // becomes a JSON array of IDs.
                            Gson gson = new Gson();
                            JSONObject jsonDown = new JSONObject();
                            jsonDown.put("classification_id", messageClassificationId);
                            jsonDown.put("content", stringTrim);
                            // Empty slots in bigUrl are skipped, and file_url is sent only when at
                            // least one image URL is present.
                            List<String> fileUrl = new ArrayList<>();
                            for (String u : bigUrl) {
                                if (u != null) fileUrl.add(u);
                            }
                            if(fileUrl.size() > 0){
                                jsonDown.put("file_url", fileUrl);
                            }
                            jsonDown.put("conversation_id", topicId);
                            // getCommunityRelease posts this body, and its outcome comes back
                            // through onCommunityReleaseSuccess or onCommunityReleaseError.
                            String s = gson.toJson(jsonDown);
                            //通过RequestBody.create 创建requestBody对象
                            RequestBody requestBodyDown = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), s);
                            //发布帖子
                            presenter.getCommunityRelease(requestBodyDown);
                        }
                    }
                }
            }
        });
    }

    /**
     * 选择分类之后返回的数据
     *
     * @param sendValue
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.POSTING)
    public void getEvent(EventCommunityClassificationBean sendValue) {
        // The ID is stored before the check. An event with an ID but no name therefore still sets
        // it while leaving the label unchanged.
        messageClassificationId = sendValue.getMessage();
        String secondMessage = sendValue.getSecondMessage();
        if(messageClassificationId != null && !"".equals(messageClassificationId) && secondMessage != null && !"".equals(secondMessage)){
            tvCommunityClass.setText(secondMessage);

            // EventBus keeps this sticky event object and delivers it again on the next
            // registration. Blanking its fields makes that delivery fail the check above.
            sendValue.setMessage("");
            sendValue.setSecondMessage("");
        }
    }

    /**
     * 选择添加话题后返回的数据
     *
     * @param sendValue
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.POSTING)
    public void getEvent2(EventCommunityConversationBean sendValue) {
        // A non-empty list replaces both topicId and topicTitle instead of appending, while a null
        // or empty list keeps the earlier topics. For example, topics A and B give topicId {idA,
        // idB} and titles [A, B].
        List<CommunityBean> message = sendValue.getMessage();
        if (message != null && message.size() != 0) {
            topicId = new String[message.size()];
            topicTitle = new ArrayList<>();
            for (int i = 0; i < message.size(); i++) {
                CommunityBean communityBean = message.get(i);
                String id = communityBean.getId();
                topicId[i] = id;
                String title = communityBean.getTitle();
                topicTitle.add(title);
            }
            //适配数据
            addTopicAdapter.setTopic(topicTitle);

            // Nulling the list makes the cached event pass through on later deliveries without
            // changing the topics. The same holds for the refresh event posted after a release,
            // which has no list.
            sendValue.setMessage(null);
        }
    }

    /**
     * The token and host are requested once per screen. The reply arrives in
     * onQiNiuFileTokenSuccess or onQiNiuFileTokenError.
     */
    @Override
    public void initData() {
        //获取七牛云上传的token
        presenter.getQiNiuFileToken();
    }

    /**
     * 删除图片后返回的数据
     *
     * @param imageDelete EventBus的对象
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.POSTING)
    public void getEventData3(EventImageDelete imageDelete) {
        // This replaces the URL list with the adapter's remaining images and resets bigUrlCount to
        // one more than its size. An empty list clears the URL list.
        List<String> imageUrl = imageDelete.getImageUrl();
        // Example: three images are attached and one is deleted, leaving two. bigUrl becomes their
        // two URLs and bigUrlCount becomes 3, so the next pick copies both into a three-slot
        // array.
        if (imageUrl != null && !"".equals(imageUrl)) {
            bigUrl = new String[imageUrl.size()];
            bigUrlCount = imageUrl.size() + 1;
            for (int i = 0; i < imageUrl.size(); i++) {
                bigUrl[i] = imageUrl.get(i);
            }
            // Cleared so that a later delivery of the cached sticky event is ignored.
            imageDelete.setImageUrl(null);
        }
    }

    /**
     * 点击查看大图的时候返回的数据
     *
     * @param imageShow
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void getEventData4(EventImageShow imageShow) {
        String showImageUrl = imageShow.getShowImageUrl();
        // An empty URL hides the overlay instead of showing it. This includes the blanked value
        // left behind after a previous show.
        if (showImageUrl != null && !"".equals(showImageUrl)) {
            relativeImageView.setVisibility(View.VISIBLE);

            //加载图片
            ImageUtil.getInstance().loadImageView(CommunityAddActivity.this, showImageUrl, imgImageView);

            // Blanked after loading so the cached event does not reopen the preview on a later
            // delivery.
            imageShow.setShowImageUrl("");
        } else {
            relativeImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public CommunityAddPresenter initPresenter() {
        return new CommunityAddPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择图片的回调
        if (requestCode == 100) {
            // PictureUtil2 turns the picker result into local file paths. A null or empty result
            // just dismisses the progress dialog opened below.
            List<String> compressPath = PictureUtil2.getImagePaths(requestCode, resultCode, data);

            //开启进度条
            MyDialog myDialog = MyDialog.showDialog(CommunityAddActivity.this);
            myDialog.show();

            //上传至七牛云
            if (compressPath == null || compressPath.size() == 0) {
                myDialog.dismiss();
            } else {
                //定义一个数组，将之前的数据取出来
                String[] url = new String[0];
                // Earlier URLs are copied only when a previous pick or delete left bigUrlCount
                // above 1. At 1 the new array starts with every slot empty.
                if (bigUrlCount > 1) {
                    url = new String[bigUrl.length];
                    if(bigUrl.length > 0){
                        for (int i = 0; i < bigUrl.length; i++) {
                            url[i] = bigUrl[i];
                        }
                    }
                }
                //定义新的数组
                bigUrl = new String[bigUrlCount];
                //再将之前数据赋值给新的数组
                if(url.length > 0){
                    for (int i = 0; i < url.length; i++) {
                        bigUrl[i] = url[i];
                    }
                }
                //图片数量加一
                bigUrlCount += 1;


                //七牛云上传配置
                Configuration conf = new Configuration.Builder()
                        .connectTimeout(10) //秒位单位
                        .responseTimeout(60).zone(NetUtil.uploadZone()).useHttps(false)
                        .build();

                // The Configuration above is built on every pick, but only the first one reaches
                // the manager.
                if (uploadManager == null) {
                    uploadManager = new UploadManager(conf);
                }

                // Upload progress is only written to the log.
                UploadOptions options = new UploadOptions(null, null, true, new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                        Log.i("qiniutest", "percent:" + percent);
                    }
                }, null);//设置上传监控器


                // Only the first selected path is uploaded. It is stored under a random UUID name
                // ending in .png, whatever the file's format, and signed with the token stored
                // earlier.
                File file = new File(compressPath.get(0));
                String uuid = UUID.randomUUID().toString();
                uploadManager.put(file, uuid+ ".png", token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, org.json.JSONObject response) {
                        //response包含hash 、key等信息，具体字段取决于上传策略的设置。
                        if (info.isOK()) {
                            //关闭Dialog
                            if (myDialog != null) myDialog.dismiss();

                            // The hash is read only so that a reply lacking it throws and skips
                            // adding the image. A missing key has the same effect.
                            try {
                                String key1 = response.getString("key");
                                response.getString("hash");
                                //可以根据key和规则，直接组装下载地址也可
                                String imageUrl = "http://" + qiniuUrl + "/" + key1;
                                int count = bigUrl.length;
                                bigUrl[count-1] = imageUrl;
                                //界面适配图片
                                pictureAddAdapter.addImage(imageUrl);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // On failure the reserved slot stays null and publishing skips it, but
                            // bigUrlCount has already grown by one.
                            if (myDialog != null) myDialog.dismiss();
                            Toast.makeText(CommunityAddActivity.this, "该图片上传失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, options);
            }

        }
    }

    @Override
    public void onQiNiuFileTokenSuccess(QiNiuYunTokenBean qiNiuYunTokenBean) {
        // A later reply overwrites both values, and uploads started afterwards use the new ones.
        QiNiuYunTokenData data = qiNiuYunTokenBean.getData();
        qiniuUrl = data.getQiniuUrl();
        token = data.getToken();
    }

    @Override
    public void onQiNiuFileTokenError(String errorMessage) {
        Toast.makeText(CommunityAddActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCommunityReleaseSuccess(CommonData commonData) {
        // Only code 200 does anything. Any other code returns without a message and leaves the
        // screen open.
        int code = commonData.getCode();
        if(code == 200){
            Toast.makeText(CommunityAddActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
            //成功发布之后，主动调用刷新界面
            EventCommunityConversationBean bean = new EventCommunityConversationBean();
            bean.setCode(200);
            EventBus.getDefault().postSticky(bean);
            finish();
        }
    }

    @Override
    public void onCommunityReleaseError(String errorMessage) {
        Toast.makeText(CommunityAddActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only while still registered, matching the check in initView.
        if (EventBus.getDefault().isRegistered(this)) {
            //加上判断
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public int initLayout() {
        return R.layout.activity_community_add;
    }
}
