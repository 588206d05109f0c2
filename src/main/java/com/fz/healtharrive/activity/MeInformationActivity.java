/*
 * Shows and edits the signed-in user's profile: avatar, name, phone, WeChat binding, region,
 * interests and specialty fields. initData fills the views from values saved in SpUtil and asks
 * the presenter for a Qiniu upload token. Clicks open other screens, the image picker, WeChat
 * authorization through Umeng, or a three-column region picker. Sticky EventBus events sent back
 * from those screens update the labels, and the shared field addressLevel decides which picker
 * column each address response fills. Saving sends the name, avatar URL, region and phone to the
 * presenter, and a successful save closes the screen and posts a sticky refresh event.
 */
package com.fz.healtharrive.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.address.RecyclerViewAddressAdapter1;
import com.fz.healtharrive.adapter.address.RecyclerViewAddressAdapter2;
import com.fz.healtharrive.adapter.address.RecyclerViewAddressAdapter3;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.EventAddressBean;
import com.fz.healtharrive.bean.EventBean;
import com.fz.healtharrive.bean.EventLabelBean;
import com.fz.healtharrive.bean.EventLabelBean2;
import com.fz.healtharrive.bean.EventRefreshBean;
import com.fz.healtharrive.bean.findprovince.FindProvince;
import com.fz.healtharrive.bean.findprovince.FindProvinceResult;
import com.fz.healtharrive.bean.qiniuyuntoken.QiNiuYunTokenBean;
import com.fz.healtharrive.bean.qiniuyuntoken.QiNiuYunTokenData;
import com.fz.healtharrive.bean.wxbind.WXBindBean;
import com.fz.healtharrive.mvp.contract.PersonPostPhotoContract;
import com.fz.healtharrive.mvp.presenter.PersonPostPhotoPresenter;
import com.fz.healtharrive.net.ImageUtil;
import com.fz.healtharrive.net.NetUtil;
import com.fz.healtharrive.net.SpUtil;
import com.fz.healtharrive.util.Check;
import com.fz.healtharrive.util.pictureadd.PictureUtil2;
import com.fz.healtharrive.weight.MyDialog;
import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the View of PersonPostPhotoPresenter: every network result comes back through the
 * on...Success and on...Error callbacks below, and the presenter is reached through the inherited
 * presenter field.
 */
public class MeInformationActivity extends BaseActivity<PersonPostPhotoPresenter> implements PersonPostPhotoContract.View {

    private ImageView imgBackInformation, imgHeadMeInformation;
    private TextView tvSaveInformation;
    private LinearLayout linearInformationHead, linearInformationPhone, linearInformationWeChat, linearInformationAddress, linearInformationInterested,
            linearInformationSpecial, linearInformation;
    private EditText etInformationName;
    private TextView tvInformationPhone, tvInformationAddress, tvBindWeChat, tvInformationInterested, tvInformationSpecial;
    private PopupWindow popupWindow;
    private RecyclerView recyclerAddress1, recyclerAddress2, recyclerAddress3;
    private RecyclerViewAddressAdapter1 recyclerViewAddressAdapter;
    private RecyclerViewAddressAdapter2 recyclerViewAddressAdapter2;
    private RecyclerViewAddressAdapter3 recyclerViewAddressAdapter3;
    /**
     * Names of the chosen province, city and district. They are kept between separate event
     * deliveries and joined with spaces when the third level is chosen.
     */
    private String text, text2, text3;
    private UploadManager uploadManager;
    /**
     * Qiniu upload token. It stays null until onQiNiuFileTokenSuccess runs, and every avatar
     * upload in onActivityResult passes it.
     */
    private String token;
    private String qiniuUrl;//七牛云的地址
    /**
     * Avatar URL sent on save. initData copies the stored pic into it, and a successful upload
     * replaces it. If neither happens, the empty string is sent.
     */
    private String bigUrl = "";
    /**
     * Picker level that the next address response fills: 0 is the first column, 1 the second, 2
     * the third. It must be set before presenter.getAddress is called, because the response
     * handlers read it when the response arrives.
     */
    private int addressLevel = 0;

    @Override
    public int initLayout() {
        return R.layout.activity_me_information;
    }

    @Override
    public void initView() {

        linearInformation = findViewById(R.id.linearInformation);
        //设置沉浸式状态栏
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The status bar height comes from the system dimen resource; the padding falls back to 0
        // when the lookup returns no id, so the layout still works on such devices.
        int dimensionPixelSize = resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
        linearInformation.setPadding(0, dimensionPixelSize, 0, 0);
        imgBackInformation = findViewById(R.id.imgBackInformation);
        imgHeadMeInformation = findViewById(R.id.imgHeadMeInformation);
        tvSaveInformation = findViewById(R.id.tvSaveInformation);
        linearInformationHead = findViewById(R.id.linearInformationHead);
        etInformationName = findViewById(R.id.etInformationName);
        tvInformationPhone = findViewById(R.id.tvInformationPhone);
        linearInformationWeChat = findViewById(R.id.linearInformationWeChat);
        linearInformationAddress = findViewById(R.id.linearInformationAddress);
        tvInformationAddress = findViewById(R.id.tvInformationAddress);
        tvBindWeChat = findViewById(R.id.tvBindWeChat);
        linearInformationInterested = findViewById(R.id.linearInformationInterested);
        tvInformationInterested = findViewById(R.id.tvInformationInterested);
        linearInformationSpecial = findViewById(R.id.linearInformationSpecial);
        tvInformationSpecial = findViewById(R.id.tvInformationSpecial);
        linearInformationPhone = findViewById(R.id.linearInformationPhone);
        // EventBus throws if the same subscriber registers twice, hence the guard. Sticky events
        // already posted are delivered during this call, so it comes after the views are found.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initListener() {
        //返回
        imgBackInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //修改头像
        linearInformationHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureUtil2.open(MeInformationActivity.this, 1);
            }
        });
        //修改手机号
        linearInformationPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text doubles as state: the placeholder "绑定手机号" means no phone is
                // bound.
                String trim = tvInformationPhone.getText().toString().trim();
                // Only an unbound phone opens BindPhoneActivity, with bindPhone set to 2. Once a
                // number is shown the row ignores clicks. The new number comes back through
                // getEvent.
                if (trim.equals("绑定手机号")) {
                    Intent intent=new Intent(MeInformationActivity.this, BindPhoneActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putInt("bindPhone",2);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        //绑定微信
        linearInformationWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String trim = tvBindWeChat.getText().toString().trim();
                // Authorization starts only while the row shows the unbound placeholder. The
                // result arrives in authListener, which forwards the token and openid to the
                // presenter.
                if ("绑定微信账号".equals(trim)) {
                    UMShareConfig config = new UMShareConfig();
                    config.isNeedAuthOnGetUserInfo(true);
                    UMShareAPI.get(MeInformationActivity.this).setShareConfig(config);
                    UMShareAPI.get(MeInformationActivity.this).getPlatformInfo(MeInformationActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                }
            }
        });
        linearInformationAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取第一级的地址信息
                addressLevel = 0;
                // An empty parent code asks for the top level. addressLevel is reset to 0 first,
                // so the response fills the first column even if an earlier selection was left
                // unfinished.
                presenter.getAddress("");
                //弹出选择地区窗口
                initPopAddressWindow();
            }
        });
        linearInformationInterested.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到感兴趣页面
                Intent intent = new Intent(MeInformationActivity.this, InterestedActivity.class);
                startActivity(intent);
            }
        });
        linearInformationSpecial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到特长领域页面
                Intent intent = new Intent(MeInformationActivity.this, SpecialActivity.class);
                startActivity(intent);
            }
        });
        //修改保存
        tvSaveInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps are dropped whenever Check.isFastClick returns false, so a double
                // tap does not send two update requests.
                if (!Check.isFastClick(MeInformationActivity.this)) {
                    return;
                }
                String newName = etInformationName.getText().toString().trim();
                String phone = tvInformationPhone.getText().toString().trim();
                // A phone is required. The placeholder text means none is bound, so the save stops
                // with a toast.
                if (phone.equals("绑定手机号")) {
                    Toast.makeText(MeInformationActivity.this, "请绑定手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                String region = tvInformationAddress.getText().toString().trim();
                // The placeholder means no region was picked, so an empty string is sent instead
                // of the prompt text.
                if (region.equals("请选择地区")) {
                    region = "";
                }
                // bigUrl is either the stored avatar or the newly uploaded one, so the avatar is
                // resent unchanged when the user picked no new image.
                presenter.getUpdateUserInfo(newName, bigUrl, region, phone);
            }
        });
    }

    //刷新感兴趣内容
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void getEventData(EventLabelBean mLabelBean) {
        // Sticky delivery means this also runs at registration if InterestedActivity posted an
        // event earlier.
        String secondMessage = mLabelBean.getSecondMessage();
        if (secondMessage != null && !"".equals(secondMessage)) {
            // Drops the last character of the joined text. For example, a value "x,y," is shown as
            // "x,y".
            String message = secondMessage.substring(0, secondMessage.length() - 1);
            tvInformationInterested.setText(message);
            tvInformationInterested.setTextColor(Color.parseColor("#333333"));
            // Blanking the message marks the sticky event as consumed. A later delivery of the
            // same object takes the else branch and shows the placeholder.
            mLabelBean.setSecondMessage("");
        } else {
            tvInformationInterested.setText("请选择感兴趣内容");
            tvInformationInterested.setTextColor(Color.parseColor("#999999"));
        }

    }

    //刷新特长领域
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void getEventData2(EventLabelBean2 mLabelBean) {
        // Works like getEventData, except an empty message leaves the current text untouched
        // because there is no else branch.
        String fourthMessage = mLabelBean.getFourthMessage();
        if (fourthMessage != null && !"".equals(fourthMessage)) {
            // Removes the trailing character the same way, so "a,b," becomes "a,b".
            String message = fourthMessage.substring(0, fourthMessage.length() - 1);
            tvInformationSpecial.setText(message);
            tvInformationSpecial.setTextColor(Color.parseColor("#333333"));
            mLabelBean.setFourthMessage("");
        }
    }

    //地区选择：加载下一级或显示选中结果
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void getEvent2Data(EventAddressBean addresssBean) {
        // One delivery can run all three steps below. A first-level choice loads the second
        // column, a second-level choice loads the third, and aCode 100 means the third level was
        // chosen.
        String message2 = addresssBean.getMessage();
        if (message2 != null && !"".equals(message2)) {
            // Choosing a new first level empties both lower columns, so cities and districts from
            // the previous province are not left visible.
            if (recyclerViewAddressAdapter2 != null) {
                recyclerViewAddressAdapter2.clearData();
            }
            if (recyclerViewAddressAdapter3 != null) {
                recyclerViewAddressAdapter3.clearData();
            }

            text = addresssBean.getText();
            addressLevel = 1;
            // message2 is used as the parent code, and addressLevel 1 makes onGetAddressSuccess
            // place the result in the second column.
            presenter.getAddress(message2);
            //清楚前一次的数据格式，否则会刷新重复
            addresssBean.setMessage("");
            addresssBean.setSecondMessage("");
        }
        String message3 = addresssBean.getThirdMessage();
        if (message3 != null && !"".equals(message3)) {
            // Only the third column is cleared here, because the second column still holds the
            // siblings of the chosen city.
            if (recyclerViewAddressAdapter3 != null) {
                recyclerViewAddressAdapter3.clearData();
            }
            text2 = addresssBean.getText2();
            addressLevel = 2;
            // addressLevel 2 makes the reply fill the third column.
            presenter.getAddress(message3);
            //清楚前一次的数据格式，否则会刷新重复
            addresssBean.setThirdMessage("");
            addresssBean.setFourthMessage("");
        }
        int aCode = addresssBean.getaCode();
        if (aCode == 100) {
            text3 = addresssBean.getText3();
            // The three names are joined with spaces. For example, text "A", text2 "B" and text3
            // "C" show as "A B C". This string is later sent as region on save.
            tvInformationAddress.setText(text + " " + text2 + " " + text3);
            tvInformationAddress.setTextColor(Color.parseColor("#333333"));
            popupWindow.dismiss();
            addressLevel = 0;
            // Resetting aCode means a redelivered sticky event does not apply the selection again
            // or dismiss the popup again.
            addresssBean.setaCode(-1);
        }

    }

    //刷新手机号
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void getEvent(EventBean mBean) {
        // Code 200 only signals that the binding screen finished. The number itself is read back
        // from SpUtil, not from the event.
        int code = mBean.getCode();
        if (code == 200) {
            String phone = SpUtil.getInstance().getSpString("phone");
            if (phone != null && !"".equals(phone)) {
                tvInformationPhone.setText(phone);
                tvInformationPhone.setTextColor(Color.parseColor("#333333"));
            } else {
                tvInformationPhone.setText("绑定手机号");
                tvInformationPhone.setTextColor(Color.parseColor("#999999"));
            }
            // Marks the event consumed so a re-registration does not process it twice.
            mBean.setCode(-1);
        }

    }


    @Override
    public void initData() {
        // Values that are missing or empty leave the layout's placeholder text and grey colour in
        // place.
        SpUtil spUtil = SpUtil.getInstance();
        //用户头像，用户真实姓名，手机号，感兴趣内容，特长领域，地区
        String name = spUtil.getSpString("name");
        String phone = spUtil.getSpString("phone");
        String pic = spUtil.getSpString("pic");
        String label = spUtil.getSpString("label");
        String jtkdCategory = spUtil.getSpString("jtkdCategory");
        String region = spUtil.getSpString("region");
        boolean bindWeChat = spUtil.getSpBoolean("bind_wechat");

        // Only a null check guards pic, so an empty stored value still replaces bigUrl's initial
        // empty string with an equal value.
        if (pic != null) {
            bigUrl = pic;
            ImageUtil.getInstance().loadCircleImageView(this, pic, imgHeadMeInformation);
        }
        if (name != null) {
            etInformationName.setText(name);
        }
        if (phone != null && !"".equals(phone)) {
            tvInformationPhone.setText(phone);
            tvInformationPhone.setTextColor(Color.parseColor("#333333"));
        }
        if (bindWeChat) {
            tvBindWeChat.setText("已绑定微信");
            tvBindWeChat.setTextColor(Color.parseColor("#333333"));
        } else {
            tvBindWeChat.setText("绑定微信账号");
            tvBindWeChat.setTextColor(Color.parseColor("#999999"));
        }
        if (label != null && !"".equals(label)) {
            // Stored labels carry the same trailing character as the event text and are trimmed
            // the same way.
            String label1 = label.substring(0, label.length() - 1);
            tvInformationInterested.setText(label1);
            tvInformationInterested.setTextColor(Color.parseColor("#333333"));
        }
        if (jtkdCategory != null && !"".equals(jtkdCategory)) {
            String jtkdCategory1 = jtkdCategory.substring(0, jtkdCategory.length() - 1);
            tvInformationSpecial.setText(jtkdCategory1);
            tvInformationSpecial.setTextColor(Color.parseColor("#333333"));
        }
        if (region != null && !"".equals(region)) {
            tvInformationAddress.setText(region);
            tvInformationAddress.setTextColor(Color.parseColor("#333333"));
        }
        // The token and host from this request are needed by the avatar upload in
        // onActivityResult.
        presenter.getQiNiuFileToken();
    }

    public void initPopAddressWindow() {
        // A new content view and a new PopupWindow are built on every open, replacing the
        // popupWindow field. Adapters from earlier opens remain in their fields until they are
        // cleared or replaced.
        View view = LayoutInflater.from(this).inflate(R.layout.item_pop_address, null, false);
        LinearLayout linearAddressGone = view.findViewById(R.id.linearAddressGone);
        recyclerAddress1 = view.findViewById(R.id.recyclerAddress1);
        recyclerAddress2 = view.findViewById(R.id.recyclerAddress2);
        recyclerAddress3 = view.findViewById(R.id.recyclerAddress3);
        // Each RecyclerView needs its own LayoutManager, because a LayoutManager instance cannot
        // be attached to two RecyclerViews.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerAddress1.setLayoutManager(linearLayoutManager);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(RecyclerView.VERTICAL);
        recyclerAddress2.setLayoutManager(linearLayoutManager2);

        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(this);
        linearLayoutManager3.setOrientation(RecyclerView.VERTICAL);
        recyclerAddress3.setLayoutManager(linearLayoutManager3);

        popupWindow = new PopupWindow(this);
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.anim.anim_pop);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable lets touches outside the popup dismiss it. Transparent keeps the
        // popup's own layout as the only visible backdrop.
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.showAtLocation(linearAddressGone, Gravity.CENTER, 0, 0);


        // Tapping the blank area closes the picker and resets the level, so the next open starts
        // from the first column.
        linearAddressGone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressLevel = 0;
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public PersonPostPhotoPresenter initPresenter() {
        return new PersonPostPhotoPresenter();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 is handled as a picker result. Other results pass through to the
        // superclass only.
        if (requestCode == 100) {
            //图片或视频选择结果回调
            List<String> imagePaths = (ArrayList<String>) PictureUtil2.getImagePaths(requestCode, resultCode, data);
            //进度对话框
            MyDialog myDialog = MyDialog.showDialog(this);
            myDialog.show();
            if (imagePaths == null || imagePaths.size() == 0) {
                myDialog.dismiss();
                return;
            }
            //获取照片完毕
            Configuration config = new Configuration.Builder().connectTimeout(10).responseTimeout(60).zone(NetUtil.uploadZone()).useHttps(false).build();
            // The UploadManager is created once and reused, so the Configuration built on later
            // picks is not applied.
            if (uploadManager == null) {
                uploadManager = new UploadManager(config);
            }
            // Arguments in order: no custom params, no MIME type, CRC check on, a progress handler
            // that only logs, and no cancellation signal.
            UploadOptions uploadOptions = new UploadOptions(null, null, true, new UpProgressHandler() {
                //上传进度
                @Override
                public void progress(String key, double percent) {
                    Log.i("qiniutest", "percent:" + percent);
                }
            }, null);
            //本地文件路径
            String path = imagePaths.get(0);
            File file = new File(path);
            //指定要上传的key
            String key = UUID.randomUUID().toString();
            uploadManager.put(file, key + ".png", token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject res) {
                    //res包含hash、key等信息，具体字段取决于上传策略的设置。
                    if (info.isOK()) {
                        //进度对话框
                        if (myDialog != null) {
                            // The dialog is dismissed on both outcomes, so a failed upload does
                            // not leave it showing.
                            myDialog.dismiss();
                        }
                        try {
                            String key2 = res.getString("key");
                            String et = res.getString("hash");
                            bigUrl = "http://" + qiniuUrl + "/" + key2;
                            ImageUtil.getInstance().loadCircleImageView(MeInformationActivity.this, bigUrl, imgHeadMeInformation);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        //进度对话框
                        if (myDialog != null) {
                            myDialog.dismiss();
                        }
                        // On failure bigUrl keeps its previous value, so saving still sends the
                        // old avatar.
                        Toast.makeText(MeInformationActivity.this, "该图片上传失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }, uploadOptions);
        }
    }

    /**
     * Receives the result of the Umeng WeChat authorization started from the WeChat row. Only
     * onComplete contacts the server.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            Log.d("aa==", map.keySet().toString());
            WXBindBean mWXBindBean = new WXBindBean();
            mWXBindBean.setType("wechat");
            // Only the access_token and openid entries are copied. Other keys are just logged, and
            // a missing key leaves that field unset in the JSON.
            map.forEach((k, v) -> {
                Log.d("k===", k);
                if (k.equals("access_token")) {
                    mWXBindBean.setAccess_token(v);
                }
                if (k.equals("openid")) {
                    mWXBindBean.setOpenid(v);
                }
            });
            String json = new Gson().toJson(mWXBindBean);
            // The bean is sent as a JSON body with a UTF-8 content type. The server's reply comes
            // back in onBindWeChatSuccess or onBindWeChatError.
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
            presenter.getBindWeChat(body);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Log.d("aa", throwable.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Log.d("aa", "取消了");
        }
    };

    @Override
    public void onQiNiuFileTokenSuccess(QiNiuYunTokenBean mQiNiuYunTokenBean) {
        QiNiuYunTokenData qnData = mQiNiuYunTokenBean.getData();
        // These two values are read by every later avatar upload.
        qiniuUrl = qnData.getQiniuUrl();
        token = qnData.getToken();
    }

    @Override
    public void onQiNiuFileTokenError(String error) {

    }

    @Override
    public void onSuccess(CommonData mCommonData) {
        String message = mCommonData.getMessage();
    }

    @Override
    public void onError(String error) {
        Log.d("ddd", "onError: " + error);
    }

    /**
     * The server message is toasted for any code. Only code 200 saves the binding flag and closes
     * the screen, and that flag is what initData reads to show "已绑定微信" next time.
     */
    @Override
    public void onBindWeChatSuccess(CommonData mCommonData) {
        int code = mCommonData.getCode();
        Toast.makeText(MeInformationActivity.this, mCommonData.getMessage(), Toast.LENGTH_SHORT).show();
        if (code == 200) {
            SpUtil.getInstance().saveBoolean("bind_wechat", true);
            finish();
        }
    }

    @Override
    public void onBindWeChatError(String error) {
        // Only errors whose text contains "500" are shown, as "already bound to another account".
        // Any other bind error is silent.
        if (error.contains("500")) {
            Toast.makeText(MeInformationActivity.this, "该微信已绑定账户，请联系管理员", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGetAddressSuccess(FindProvince mFindProvince) {
        // Null or empty data leaves all three columns unchanged.
        List<FindProvinceResult> data = mFindProvince.getData();
        if (data != null && data.size() != 0) {
            // addressLevel, set just before the request, selects the column. A new adapter is
            // built on each response instead of updating the old one.
            if (addressLevel == 2) {
                recyclerViewAddressAdapter3 = new RecyclerViewAddressAdapter3(MeInformationActivity.this, data);
                recyclerAddress3.setAdapter(recyclerViewAddressAdapter3);
            } else if (addressLevel == 1) {
                recyclerViewAddressAdapter2 = new RecyclerViewAddressAdapter2(MeInformationActivity.this, data);
                recyclerAddress2.setAdapter(recyclerViewAddressAdapter2);
            } else {
                recyclerViewAddressAdapter = new RecyclerViewAddressAdapter1(MeInformationActivity.this, data);
                recyclerAddress1.setAdapter(recyclerViewAddressAdapter);
            }
        }
    }

    @Override
    public void onGetAddressError(String error) {

    }

    @Override
    public void onFindProvinceSuccess(FindProvince mFindProvince) {
        // The same column choice by addressLevel as in onGetAddressSuccess.
        List<FindProvinceResult> data = mFindProvince.getData();
        if (data != null && data.size() != 0) {
            if (addressLevel == 2) {
                recyclerViewAddressAdapter3 = new RecyclerViewAddressAdapter3(MeInformationActivity.this, data);
                recyclerAddress3.setAdapter(recyclerViewAddressAdapter3);
            } else if (addressLevel == 1) {
                recyclerViewAddressAdapter2 = new RecyclerViewAddressAdapter2(MeInformationActivity.this, data);
                recyclerAddress2.setAdapter(recyclerViewAddressAdapter2);
            } else {
                recyclerViewAddressAdapter = new RecyclerViewAddressAdapter1(MeInformationActivity.this, data);
                recyclerAddress1.setAdapter(recyclerViewAddressAdapter);
            }
        }
    }

    @Override
    public void onFindProvinceError(String error) {

    }

    @Override
    public void onUpdateUserInfoSuccess(CommonData mCommonData) {
        // Only code 200 counts as saved. Other codes leave the screen open without a message.
        if (mCommonData.getCode() == 200) {
            Toast.makeText(MeInformationActivity.this, mCommonData.getMessage(), Toast.LENGTH_SHORT).show();
            finish();
            // The sticky refresh event with code 201 is posted after finish(). It is still
            // delivered, because the event is kept by EventBus and not tied to this activity, and
            // sticky posting lets a subscriber that registers later still receive it.
            EventRefreshBean refreshBean = new EventRefreshBean();
            refreshBean.setCode(201);
            EventBus.getDefault().postSticky(refreshBean);

        }
    }

    @Override
    public void onUpdateUserInfoError(String error) {
        // The presenter's error text is shown as it is.
        Toast.makeText(MeInformationActivity.this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This matches the guarded register in initView. Unregistering stops sticky events from
        // reaching views of a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
