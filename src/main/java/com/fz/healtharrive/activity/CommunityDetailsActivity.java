/*
 * Shows a single community post with its comments and lets the user comment on it, like it, like a
 * comment, or share it. initData reads the post id from SpUtil and sends two OkHttp GET requests,
 * one for the post detail and one for the comment list. Each callback reads the body on OkHttp's
 * thread and posts the parsing and view updates through the static handler. Sending a comment,
 * liking the post and liking a comment (which arrives as an EventBus event) go through the
 * presenter, whose view callbacks update the like state or fetch the comment list again and
 * dismiss the loading dialog. The click listeners read communityId only when clicked, so initData
 * must have set it first.
 */
package com.fz.healtharrive.activity;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.recyclerview.CommunityCommentAdapter;
import com.fz.healtharrive.adapter.recyclerview.CommunityDetailsAdapter;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.EventPraiseCommunityCommentBean;
import com.fz.healtharrive.bean.community.CommunityCommentBean;
import com.fz.healtharrive.bean.community.CommunityCommentDataBean;
import com.fz.healtharrive.bean.community.CommunityDetailsBean;
import com.fz.healtharrive.bean.community.CommunityDetailsDataBean;
import com.fz.healtharrive.bean.praisebean.DynamicLikeBean;
import com.fz.healtharrive.mvp.contract.CommunityDetailsContract;
import com.fz.healtharrive.mvp.presenter.CommunityDetailsPresenter;
import com.fz.healtharrive.net.ImageUtil;
import com.fz.healtharrive.net.NetUtil;
import com.fz.healtharrive.net.SpUtil;
import com.fz.healtharrive.util.GridSpaceItemDecoration;
import com.fz.healtharrive.util.share.ShareUtil;
import com.fz.healtharrive.util.time.CalendarUtil;
import com.fz.healtharrive.weight.MyDialog;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the contract's View for CommunityDetailsPresenter, which initPresenter creates, and
 * shows the layout that initLayout returns.
 */
public class CommunityDetailsActivity extends BaseActivity<CommunityDetailsPresenter>
        implements CommunityDetailsContract.View {
    private ImageView imgBackCommunityDetails, imgAvatarCommunity;
    private RecyclerView recyclerMessageList;
    private LinearLayout linearComment;
    private ImageView imgShareCommunityDetails, imgCommunityLevel;
    private TextView tvNameCommunity, tvCommunityTime, tvBodyCommunity, tvMessageCountCommunity,
            tvCommunityPraiseCount;
    private RecyclerView recyclerCommunityUrl;
    private SmartRefreshLayout smartMessageList;
    /**
     * Placeholder shown instead of the comment list when that request fails, returns a non-200
     * code, or returns an empty list.
     */
    private LinearLayout linearNoDataMessage;
    /**
     * This view and imgPraiseCommunityDetails send the same like request and are always set to the
     * same selected state.
     */
    private ImageView imgPraiseCommunity;
    private EditText etCommunityComment;
    private ImageView imgPraiseCommunityDetails;
    private RelativeLayout relativeCommunityDetails;
    /**
     * Loading dialog shown before presenter requests and dismissed in their success or error
     * callbacks; each new request replaces it with a fresh instance.
     */
    private MyDialog myDialog;

    /**
     * Set from SpUtil in initData and then used in every request URL and presenter call on this
     * screen.
     */
    private String communityId;
    // the comment list adapter is only set while this is 3
    private int commentListType = 3;
    private int page = 1;
    /**
     * Post body from the detail response, reused as the share description; it stays null until
     * that response arrives.
     */
    private String content;
    /**
     * Static, so all instances share it; OkHttp calls its callbacks off the handler's thread, so
     * every view update here is posted through it.
     */
    private static Handler handler = new Handler();

    private boolean isRefresh = false;

    @Override
    public void initView() {
        // EventBus throws if the same subscriber registers twice, so registration only happens
        // when it is not registered already.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        relativeCommunityDetails = (RelativeLayout) findViewById(R.id.relativeCommunityDetails);
        //获取状态栏高度
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // Pushes the layout below the status bar; when the platform defines no such dimension,
        // resourceId is 0 and the padding stays 0.
        relativeCommunityDetails.setPadding(0, statusBarHeight, 0, 0);

        imgBackCommunityDetails = findViewById(R.id.imgBackCommunityDetails);
        imgAvatarCommunity = findViewById(R.id.imgAvatarCommunity);
        recyclerMessageList = findViewById(R.id.recyclerMessageList);
        linearComment = findViewById(R.id.linearComment);
        imgShareCommunityDetails = findViewById(R.id.imgShareCommunityDetails);
        imgCommunityLevel = findViewById(R.id.imgCommunityLevel);
        tvNameCommunity = findViewById(R.id.tvNameCommunity);
        tvCommunityTime = findViewById(R.id.tvCommunityTime);
        tvBodyCommunity = findViewById(R.id.tvBodyCommunity);
        tvMessageCountCommunity = findViewById(R.id.tvMessageCountCommunity);
        tvCommunityPraiseCount = findViewById(R.id.tvCommunityPraiseCount);
        recyclerCommunityUrl = findViewById(R.id.recyclerCommunityUrl);
        smartMessageList = findViewById(R.id.smartMessageList);
        linearNoDataMessage = findViewById(R.id.linearNoDataMessage);
        imgPraiseCommunity = findViewById(R.id.imgPraiseCommunity);
        etCommunityComment = findViewById(R.id.etCommunityComment);
        imgPraiseCommunityDetails = findViewById(R.id.imgPraiseCommunityDetails);

        recyclerCommunityUrl.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Three-column grid for the post's images; the decoration's first argument matches this
        // span count of 3.
        GridLayoutManager mGrid = new GridLayoutManager(this, 3);
        recyclerCommunityUrl.setLayoutManager(mGrid);
        recyclerCommunityUrl.addItemDecoration(new GridSpaceItemDecoration(3, 30, 15));

        recyclerMessageList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The comment list scrolls vertically, one comment per row.
        LinearLayoutManager mLinear = new LinearLayoutManager(this);
        mLinear.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerMessageList.setLayoutManager(mLinear);
    }

    @Override
    public void initListener() {
        imgBackCommunityDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imgShareCommunityDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //bitmap为本地图片资源
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.health_arrive);
                SpUtil spUtil = SpUtil.getInstance();
                // Reads the post id from SpUtil again rather than from the field, using the same
                // key that initData uses.
                String communityId = spUtil.getSpString("communityId");
                // The share link carries the stored access token and the post id as query
                // parameters after the '#' fragment marker.
                String url = ShareUtil
                        .getUrl("shareDynamicDetails/index.html#/?accessToken=" + spUtil.getSpString("access_token") + "&id=" + communityId);
                UMWeb web = new UMWeb(url);
                Log.d("url====", url);
                web.setTitle("悦活社区帖子");
                web.setThumb(new UMImage(CommunityDetailsActivity.this, bitmap));
                // The description is only added once the detail response has filled content with
                // non-empty text, so sharing earlier sends just the title and thumbnail.
                if (content != null && !"".equals(content)) {
                    web.setDescription(content);
                }

                // Opens the share panel with only the three WeChat targets; shareListener receives
                // the outcome and only logs it.
                new ShareAction(CommunityDetailsActivity.this).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                        .setCallback(shareListener).open();
            }
        });

        // 发布评论
        etCommunityComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's Send action posts a comment; every other action is still
                // consumed, because the method returns true.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String commentText = etCommunityComment.getText().toString().trim();
                    // After trimming, a blank entry shows a toast and sends nothing.
                    if (commentText != null && !"".equals(commentText)) {
                        // The dialog stays up until onCommentReleaseSuccess or
                        // onCommentReleaseError dismisses it.
                        myDialog = MyDialog.showDialog(CommunityDetailsActivity.this);
                        myDialog.show();
                        presenter.getCommentRelease(communityId, commentText, "", "");
                        // The input is cleared as soon as the request is sent, before the result
                        // is known, so the text is not kept if posting fails.
                        etCommunityComment.setText("");
                    } else {
                        Toast.makeText(CommunityDetailsActivity.this, "请填写评论", Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            }
        });

        // 点赞
        imgPraiseCommunityDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Likes the post; onDynamicLikeSuccess then applies the returned state and count
                // to both like icons.
                presenter.getDynamicLike(communityId);
            }
        });

        imgPraiseCommunity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does the same as the other like icon, so both paths stay in sync.
                presenter.getDynamicLike(communityId);
            }
        });
    }

    /**
     * Sticky delivery means an event posted before this activity registered is still handed over
     * at registration, and POSTING runs this on the posting thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void getEvent(EventPraiseCommunityCommentBean bean) {
        // The event's message carries the id of the comment to like; a null or empty id does
        // nothing.
        String commentId = bean.getMessage();
        if (commentId != null && !"".equals(commentId)) {
            myDialog = MyDialog.showDialog(CommunityDetailsActivity.this);
            myDialog.show();
            presenter.getGiveLike(commentId);
            // The message is blanked after use so that if the same sticky event object is
            // delivered again, the empty-id check skips it and no second like is sent.
            bean.setMessage("");
        }
    }

    @Override
    public void initData() {
        SpUtil spUtil = SpUtil.getInstance();
        // Post id chosen elsewhere and stored under "communityId"; both requests below append it
        // to their endpoint paths.
        communityId = spUtil.getSpString("communityId");
        String urlInterface =
                "https://sys.healthapp.example/api/community/dynamic/detail/" + communityId;
        final Request request = new Request.Builder().url(urlInterface).get().build();
        // Sends the detail request asynchronously; the comment request below runs in parallel,
        // with no set order between their replies.
        NetUtil.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure the view keeps its initial state and only a toast is shown.
                Log.d("===aaa", "onFailure: " + e.getMessage());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CommunityDetailsActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on OkHttp's thread, because this blocking read may only be
                // done once per response.
                final String responseBody = response.body().string();
                Log.d("ddd", "onResponse: " + responseBody);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Parsing runs on the handler's thread; any code other than 200 leaves
                        // every header view as it was.
                        CommunityDetailsBean communityDetailsBean = new Gson().fromJson(responseBody, CommunityDetailsBean.class);
                        if (communityDetailsBean.getCode() == 200) {
                            CommunityDetailsDataBean communityDetailsDataBean = communityDetailsBean.getData();
                            String pic = communityDetailsDataBean.getPic();
                            // The avatar is loaded as a circular image only when the response has
                            // a pic value.
                            if (pic != null) {
                                ImageUtil.getInstance().loadCircleImageView(CommunityDetailsActivity.this, pic, imgAvatarCommunity);
                            }
                            String name = communityDetailsDataBean.getName();
                            tvNameCommunity.setText(name);
                            int level_id = communityDetailsDataBean.getLevel_id();
                            Resources res = getResources();
                            Drawable drawable = null;
                            // Each level id with a case shows the badge view with its own
                            // drawable; any other id leaves the badge view's visibility and image
                            // untouched.
                            switch (level_id) {
                                case 1:
                                    imgCommunityLevel.setVisibility(View.VISIBLE);
                                    drawable = res.getDrawable(R.mipmap.health_member_vip);
                                    imgCommunityLevel.setImageDrawable(drawable);
                                    break;
                                case 2:
                                    imgCommunityLevel.setVisibility(View.VISIBLE);
                                    drawable = res.getDrawable(R.mipmap.health_member_consultant);
                                    imgCommunityLevel.setImageDrawable(drawable);
                                    break;
                                case 3:
                                    imgCommunityLevel.setVisibility(View.VISIBLE);
                                    drawable = res.getDrawable(R.mipmap.health_member_health_supervisor);
                                    imgCommunityLevel.setImageDrawable(drawable);
                                    break;
                                case 4:
                                    imgCommunityLevel.setVisibility(View.VISIBLE);
                                    drawable = res.getDrawable(R.mipmap.health_member_learning_center);
                                    imgCommunityLevel.setImageDrawable(drawable);
                                    break;
                                case 7:
                                    imgCommunityLevel.setVisibility(View.VISIBLE);
                                    drawable = res.getDrawable(R.mipmap.health_member_optimization);
                                    imgCommunityLevel.setImageDrawable(drawable);
                                    break;
                                case 8:
                                    imgCommunityLevel.setVisibility(View.VISIBLE);
                                    drawable = res.getDrawable(R.mipmap.health_member_partner);
                                    imgCommunityLevel.setImageDrawable(drawable);
                                    res.getDrawable(R.drawable.round_yellow_topleft_bottomright_8);
                                    break;
                            }
                            // created_at is parsed with the pattern yyyy-MM-dd HH:mm:ss and turned
                            // into relative text such as "5 minutes ago".
                            String stringToDate = DateUtils.getRelativeTimeSpanString(CalendarUtil.getStringToDate(communityDetailsDataBean.getCreated_at(),
                                    "yyyy-MM-dd HH:mm:ss")).toString();
                            // If that text is only digits or empty, a fixed label is shown
                            // instead.
                            if (stringToDate.matches("\\d*")) {
                                tvCommunityTime.setText("刚刚");
                            } else {
                                tvCommunityTime.setText(stringToDate);
                            }
                            content = communityDetailsDataBean.getContent();
                            tvBodyCommunity.setText(content);
                            List<String> url = communityDetailsDataBean.getFile_url();
                            // An image adapter is set only when the post has file URLs; otherwise
                            // the grid stays empty.
                            if (url != null && url.size() != 0) {
                                CommunityDetailsAdapter communityDetailsAdapter = new CommunityDetailsAdapter(CommunityDetailsActivity.this,
                                        url);
                                recyclerCommunityUrl.setAdapter(communityDetailsAdapter);
                            }

                            int comment_num = communityDetailsDataBean.getComment_num();
                            // The count is turned into a String, because setText(int) would treat
                            // the number as a string resource id.
                            tvMessageCountCommunity.setText("" + comment_num);
                            int likenum = communityDetailsDataBean.getLikenum();
                            tvCommunityPraiseCount.setText("" + likenum);
                            int like_status = communityDetailsDataBean.getLike_status();
                            // A like_status of 1 marks both like icons as selected; any other
                            // value clears them.
                            if (like_status == 1) {
                                imgPraiseCommunity.setSelected(true);
                                imgPraiseCommunityDetails.setSelected(true);
                            } else {
                                imgPraiseCommunity.setSelected(false);
                                imgPraiseCommunityDetails.setSelected(false);
                            }
                        }
                    }
                });
            }
        });

        // 获取评论列表
        String urlInterface2 = "https://sys.healthapp.example/api/comment/" + communityId;
        // Fetches the comment list for the same post; the same request is sent again after a
        // comment is posted or a comment is liked.
        final Request request2 = new Request.Builder()
                .url(urlInterface2).get().build();
        NetUtil.getInstance().getHttpClient().newCall(request2).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed comment request shows the no-data placeholder.
                        linearNoDataMessage.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseBody = response.body().string();
                Log.d("ddd", "onResponse: " + responseBody);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        CommunityCommentBean communityCommentBean = new Gson().fromJson(responseBody, CommunityCommentBean.class);
                        if (communityCommentBean.getCode() == 200) {
                            List<CommunityCommentDataBean> communityCommentDataBeanList = communityCommentBean.getData();
                            // A null or empty list falls through to the placeholder; a non-empty
                            // list hides it.
                            if (null != communityCommentDataBeanList && communityCommentDataBeanList.size() != 0) {
                                linearNoDataMessage.setVisibility(View.GONE);
                                if (commentListType == 3) {
                                    CommunityCommentAdapter communityCommentAdapter = new CommunityCommentAdapter(CommunityDetailsActivity.this,
                                            communityCommentDataBeanList);
                                    // A new adapter is built for each response, so the whole list
                                    // is replaced rather than merged.
                                    recyclerMessageList.setAdapter(communityCommentAdapter);
                                }
                            } else {
                                linearNoDataMessage.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A non-200 code is treated the same as an empty list.
                            linearNoDataMessage.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
    }

    /**
     * Receives the share outcome from the share panel; start is ignored, and success, error and
     * cancel are only logged.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Log.d("yes", "分享成功了");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Log.d("yes", "分享失败了");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Log.d("yes", "分享取消了");
        }
    };

    @Override
    public CommunityDetailsPresenter initPresenter() {
        return new CommunityDetailsPresenter();
    }

    @Override
    public int initLayout() {
        return R.layout.activity_community_details;
    }

    @Override
    public void onDynamicLikeSuccess(CommonData data) {
        // Only a 200 code updates the views; any other code leaves the icons and count unchanged.
        if (data.getCode() == 200) {
            isRefresh = true;
            // The response payload is read as a DynamicLikeBean holding the new like state and the
            // total count.
            DynamicLikeBean dynamicLikeBean = data.getObject(DynamicLikeBean.class);
            int like_status = dynamicLikeBean.getLike_status();
            int count = dynamicLikeBean.getCount();
            // The count is taken from the server, not adjusted locally, so repeated taps show
            // whatever total the server reports.
            tvCommunityPraiseCount.setText("" + count);
            if (like_status == 1) {
                imgPraiseCommunity.setSelected(true);
                imgPraiseCommunityDetails.setSelected(true);
            } else {
                imgPraiseCommunity.setSelected(false);
                imgPraiseCommunityDetails.setSelected(false);
            }
        }
    }

    @Override
    public void onDynamicLikeError(String message) {

    }

    @Override
    public void onCommentReleaseSuccess(CommonData data) {
        // The toast only appears for a 200 code, but the comment list below is fetched again
        // whatever the code is.
        if (data.getCode() == 200) {
            Toast.makeText(this, "评论发布成功", Toast.LENGTH_SHORT).show();
        }
        // Same request and handling as in initData, so the new comment shows up once the server
        // includes it.
        final String urlInterface2 = "https://sys.healthapp.example/api/comment/" + communityId;
        final Request request2 = new Request.Builder()
                .url(urlInterface2).get().build();
        NetUtil.getInstance().getHttpClient().newCall(request2).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        linearNoDataMessage.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseBody = response.body().string();
                Log.d("ddd", "onResponse: " + responseBody);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        CommunityCommentBean communityCommentBean = new Gson().fromJson(responseBody, CommunityCommentBean.class);
                        if (communityCommentBean.getCode() == 200) {
                            List<CommunityCommentDataBean> communityCommentDataBeanList = communityCommentBean.getData();
                            if (null != communityCommentDataBeanList && communityCommentDataBeanList.size() != 0) {
                                linearNoDataMessage.setVisibility(View.GONE);
                                if (commentListType == 3) {
                                    CommunityCommentAdapter communityCommentAdapter = new CommunityCommentAdapter(CommunityDetailsActivity.this,
                                            communityCommentDataBeanList);
                                    recyclerMessageList.setAdapter(communityCommentAdapter);

                                }
                            } else {
                                linearNoDataMessage.setVisibility(View.VISIBLE);
                            }
                        } else {
                            linearNoDataMessage.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
        // If no dialog has been created yet, one is created and dismissed right away, so myDialog
        // is non-null after any callback.
        if (myDialog != null) {
            myDialog.dismiss();
        } else {
            myDialog = MyDialog.showDialog(CommunityDetailsActivity.this);
            myDialog.dismiss();
        }
    }

    @Override
    public void onCommentReleaseError(String message) {
        // Dismisses the dialog in the same way as the success path before showing the failure
        // toast.
        if (myDialog != null) {
            myDialog.dismiss();
        } else {
            myDialog = MyDialog.showDialog(CommunityDetailsActivity.this);
            myDialog.dismiss();
        }
        Toast.makeText(this, "评论发布失败，请稍后重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGiveLikeSuccess(CommonData data) {
        // The comment list is fetched again only on a 200 code, so the liked comment's updated
        // data comes from the server.
        if (data.getCode() == 200) {
            isRefresh = true;
            final String urlInterface2 = "https://sys.healthapp.example/api/comment/" + communityId;
            final Request request2 = new Request.Builder()
                    .url(urlInterface2).get().build();
            NetUtil.getInstance().getHttpClient().newCall(request2).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            linearNoDataMessage.setVisibility(View.VISIBLE);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String responseBody = response.body().string();
                    Log.d("ddd", "onResponse: " + responseBody);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            CommunityCommentBean communityCommentBean = new Gson().fromJson(responseBody, CommunityCommentBean.class);
                            if (communityCommentBean.getCode() == 200) {
                                List<CommunityCommentDataBean> communityCommentDataBeanList = communityCommentBean.getData();
                                if (null != communityCommentDataBeanList && communityCommentDataBeanList.size() != 0) {
                                    linearNoDataMessage.setVisibility(View.GONE);
                                    if (commentListType == 3) {
                                        CommunityCommentAdapter communityCommentAdapter = new CommunityCommentAdapter(CommunityDetailsActivity.this,
                                                communityCommentDataBeanList);
                                        recyclerMessageList.setAdapter(communityCommentAdapter);
                                    }
                                } else {
                                    linearNoDataMessage.setVisibility(View.VISIBLE);
                                }
                            } else {
                                linearNoDataMessage.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            });
        }
        // The dialog is dismissed whatever the code was, including when no new fetch was started.
        if (myDialog != null) {
            myDialog.dismiss();
        } else {
            myDialog = MyDialog.showDialog(CommunityDetailsActivity.this);
            myDialog.dismiss();
        }
    }

    @Override
    public void onGiveLikeError(String message) {
        // A failed comment like only dismisses the dialog; the list is left as it was.
        if (myDialog != null) {
            myDialog.dismiss();
        } else {
            myDialog = MyDialog.showDialog(CommunityDetailsActivity.this);
            myDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView, so EventBus no longer delivers events to this
        // activity after it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
