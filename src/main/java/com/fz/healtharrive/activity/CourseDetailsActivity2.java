/*
 * Shows one course's details, fetched by the course id passed in the launch intent. initData sends
 * an asynchronous OkHttp GET. The response body is read on OkHttp's worker thread, then parsed and
 * applied through the static handler, which fills the header views. The same step saves the course
 * fields through SpUtil before it builds the tab pager. The name and description fields set there
 * are later read by the share click, so sharing before the response arrives sends a link with only
 * the thumbnail.
 */
package com.fz.healtharrive.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.fragmentpager.CourseDetailsFragmentPagerAdapter2;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.coursedetails.CourseDetailsBean;
import com.fz.healtharrive.bean.coursedetails.CourseDetailsDataBean;
import com.fz.healtharrive.net.ImageUtil;
import com.fz.healtharrive.net.NetUtil;
import com.fz.healtharrive.net.SpUtil;
import com.fz.healtharrive.util.number.FormatBigNum;
import com.fz.healtharrive.util.share.ShareUniversalUtil;
import com.fz.healtharrive.weight.MyTitleShareView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 功能:   课程详情
 */


public class CourseDetailsActivity2 extends BaseActivity {

    // region 变量
    private String id;//课程id
    /**
     * Set only by a successful detail response; until then the share click leaves the share title
     * unset.
     */
    private String name;//课程名称
    /**
     * Set from the response and shown in the summary text; the share click adds it as the share
     * description only when non-null and non-empty.
     */
    private String description;//分享的内容
    /**
     * Created with no Looper argument, so it binds to the looper of the thread that loads the
     * class; it is shared by every instance, and the network callback posts view updates through
     * it.
     */
    private static Handler handler = new Handler();
    // endregion

    // region 变量定义
    private TextView tvBodyCourseDetails;//课程简述
    private ImageView imgCourseDetails;//课程封面图
    private TextView tvMoneyCourseDetails;//现价
    private TextView tvSalesCourseDetails;//销量
    private TextView tvBuyPriceCourseDetails;//立即购买
    private TextView tvPriceCourseDetails;//课程价格
    private TextView tvNameCourseDetails;
    private TextView tvTryAndSee;

    private TabLayout tabCourseDetails;//tabLayout
    private ViewPager viewPagerCourseDetails;//viewPager

    private LinearLayout linearCourseDetails;
    private MyTitleShareView myTitleShareCourseDetails;
    // endregion

    @Override
    public void initView() {

        linearCourseDetails = findViewById(R.id.linearCourseDetails);

        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        //根据资源ID获取响应的尺寸值
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        //按状态栏高度留出顶部间距
        linearCourseDetails.setPadding(0, statusBarHeight, 0, 0);

        myTitleShareCourseDetails = findViewById(R.id.myTitleShareCourseDetails);

        imgCourseDetails = findViewById(R.id.imgCourseDetails);
        tvNameCourseDetails = findViewById(R.id.tvNameCourseDetails);
        tvBodyCourseDetails = findViewById(R.id.tvBodyCourseDetails);
        tvMoneyCourseDetails = findViewById(R.id.tvMoneyCourseDetails);
        tvSalesCourseDetails = findViewById(R.id.tvSalesCourseDetails);

        tabCourseDetails = findViewById(R.id.tabCourseDetails);
        viewPagerCourseDetails = findViewById(R.id.viewPagerCourseDetails);
        tvPriceCourseDetails = findViewById(R.id.tvPriceCourseDetails);
        tvBuyPriceCourseDetails = findViewById(R.id.tvBuyPriceCourseDetails);
        tvTryAndSee = findViewById(R.id.tvTryAndSee);

        // Lets each tab's touch ripple spread past the tab's own bounds.
        tabCourseDetails.setUnboundedRipple(true);

    }

    @Override
    public void initListener() {

        myTitleShareCourseDetails.setShareClick(new MyTitleShareView.ShareClick() {
            @Override
            public void onShareClick() {

                // The app icon is decoded again on every share click and used only as the link
                // thumbnail.
                Bitmap bmp = BitmapFactory.decodeResource(getResources(),
                        R.mipmap.health_arrive);

                String token = SpUtil.getInstance().getSpString("access_token");

                // Builds the link from the saved access token and the courseId taken from the
                // intent, not the id returned by the server; 2 is passed through as given.
                String url = ShareUniversalUtil.getUrl(token,2,courseId);

                UMWeb web = new UMWeb(url);

                Log.d("url====",url);

                // A null or empty name leaves the share title unset rather than setting a blank
                // one.
                if (name != null && !"".equals(name)) {
                    web.setTitle(name);//标题
                }

                web.setThumb(new UMImage(CourseDetailsActivity2.this, bmp));  //缩略图

                if (description != null && !"".equals(description)) {
                    web.setDescription(description);//描述
                }

                // Opens the share panel limited to the three WEIXIN targets; the outcome is
                // reported to shareListener.
                new ShareAction(CourseDetailsActivity2.this)
                        .withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                        .setCallback(shareListener)
                        .open();
            }
        });

        tvTryAndSee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the pager to its second page (index 1); before the response has set an
                // adapter, ViewPager ignores this call.
                viewPagerCourseDetails.setCurrentItem(1);
            }
        });

        tvBuyPriceCourseDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the purchase screen without attaching any extras.
                Intent intent = new Intent(CourseDetailsActivity2.this,BuyCourseActivity2.class);
                startActivity(intent);

            }
        });

    }

    /**
     * Only logs the share outcome; onStart does nothing.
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

    /**
     * Read from the intent in initData and reused by the share click to build the link.
     */
    private String courseId;//传递过来的课程id

    @Override
    public void initData() {

        // The request is skipped when the extra is missing, and the page then keeps its initial
        // views.
        courseId = getIntent().getExtras().getString("courseId");

        if (null != courseId) {
            String url = "https://sys.app-server.example/api/course/detail/" + courseId;

            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();

            NetUtil.getInstance().getHttpClient()
                    .newCall(request)
                    .enqueue(new Callback() {
                        // On a network failure nothing is shown or changed.
                        @Override
                        public void onFailure(Call call, IOException e) {

                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {

                            // The body can be read only once, so it is read here on the worker
                            // thread and then handed to the handler as a final local.
                            final String body = response.body().string();
                            Log.d("ddd", "onResponse: " + body);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A page already left stores and shows nothing of this answer.
                                    if (isDestroyed()) {
                                        return;
                                    }

                                    // A parse error is logged and leaves the bean null, so the
                                    // check below skips every view update.
                                    CourseDetailsBean courseDetailsBean = null;
                                    try {
                                        courseDetailsBean = new Gson().fromJson(body, CourseDetailsBean.class);
                                    } catch (JsonParseException e) {
                                        Log.d("ddd", "onResponse: " + e.getMessage());
                                    }
                                    // Only a parsed response with code 200 updates the page; any
                                    // other code is ignored silently.
                                    if (courseDetailsBean != null && courseDetailsBean.getCode() == 200) {
                                        CourseDetailsDataBean courseDetailsDataBean = courseDetailsBean.getData();

                                        //课程id
                                        id = courseDetailsDataBean.getId();

                                        //课程名称
                                        name = courseDetailsDataBean.getName();
                                        myTitleShareCourseDetails.SetTxt(name);
                                        tvNameCourseDetails.setText(name);

                                        String cover_url = courseDetailsDataBean.getCover_url();
                                        // A null cover URL hides the image view instead of leaving
                                        // an empty placeholder.
                                        if (cover_url != null) {
                                            imgCourseDetails.setVisibility(View.VISIBLE);

                                            ImageUtil.getInstance().loadImageView(CourseDetailsActivity2.this,cover_url,imgCourseDetails);
                                        } else {
                                            imgCourseDetails.setVisibility(View.GONE);
                                        }

                                        //分享的内容
                                        description = courseDetailsDataBean.getDescription();
                                        tvBodyCourseDetails.setText(description);

                                        //现价
                                        String price = courseDetailsDataBean.getPrice();
                                        // A null price leaves both price views at their layout
                                        // text.
                                        if (price != null) {
                                            tvMoneyCourseDetails.setText(price);
                                            tvPriceCourseDetails.setText(price);
                                        }

                                        //销量
                                        courseDetailsDataBean.getSales();

                                        int study_num_total = courseDetailsDataBean.getStudy_num_total();//学习数量
                                        // The count is turned into a string (for example 12345
                                        // becomes "12345") before FormatBigNum formats it for
                                        // display.
                                        String sSalesCourseDetails = FormatBigNum.formatBigNum(study_num_total + "");
                                        tvSalesCourseDetails.setText(sSalesCourseDetails);

                                        //课程详情的内容
                                        String details = courseDetailsDataBean.getDetails();

                                        //课程亮点
                                        String lightspot = courseDetailsDataBean.getLightspot();

                                        //课程类型
                                        int course_type_id = courseDetailsDataBean.getCourse_type_id();

                                        //保存在sp中
                                        SpUtil spUtil = SpUtil.getInstance();
                                        // These keys are written before the pager adapter is
                                        // created a few lines below.
                                        spUtil.saveString("courseDetails", details);
                                        spUtil.saveString("courseLightSpot", lightspot);
                                        spUtil.saveString("courseCoverUrl", cover_url);
                                        spUtil.saveString("courseName", name);
                                        spUtil.saveString("coursePrice", price);
                                        spUtil.saveString("courseId", id);
                                        spUtil.saveInt("course_type_id", course_type_id);

                                        //课程详情的页面
                                        CourseDetailsFragmentPagerAdapter2 courseDetailsFragmentPagerAdapter = new CourseDetailsFragmentPagerAdapter2(getSupportFragmentManager());
                                        // The adapter is attached only after a successful
                                        // response, so the pager has no pages before that.
                                        viewPagerCourseDetails.setAdapter(courseDetailsFragmentPagerAdapter);
                                        viewPagerCourseDetails.setCurrentItem(0);

                                        // Keeps up to ten pages on each side of the current one
                                        // alive, so switching tabs does not recreate their
                                        // fragments.
                                        viewPagerCourseDetails.setOffscreenPageLimit(10);

                                        //绑定
                                        tabCourseDetails.setupWithViewPager(viewPagerCourseDetails);

                                    }

                                }
                            });

                        }
                    });
        }

    }

    @Override
    public BasePresenter initPresenter() {
        // This screen has no presenter; all loading happens in initData.
        return null;
    }

    @Override
    public int initLayout() {
        // Layout inflated for this screen.
        return R.layout.activity_course_details;
    }
}
