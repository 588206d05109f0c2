/*
 * Shows one course's details and starts buying, coupon, trial or study flows from it. initData
 * reads "courseId" and "Present" from the launching intent. It switches between the bought and
 * not-bought bars, shows a loading dialog and fetches the course detail JSON. A successful answer
 * fills the header, saves several course fields under fixed keys in SpUtil, then builds the tab
 * pager. The share, study and share-result handlers use name, description and id, which stay null
 * until that answer arrives.
 */
package com.fz.healtharrive.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.fragmentpager.CourseDetailsFragmentPagerAdapter;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.coursedetails.CourseDetailsBean;
import com.fz.healtharrive.bean.coursedetails.CourseDetailsDataBean;
import com.fz.healtharrive.net.ImageUtil;
import com.fz.healtharrive.net.NetUtil;
import com.fz.healtharrive.net.SpUtil;
import com.fz.healtharrive.util.number.FormatBigNum;
import com.fz.healtharrive.util.share.ShareUniversalUtil;
import com.fz.healtharrive.weight.MyDialog2;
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

public class CourseDetailsActivity extends BaseActivity {
    private LinearLayout linearCourseDetails;
    private MyTitleShareView myTitleShareCourseDetails;
    private ImageView imgCourseDetails;
    private TextView tvNameCourseDetails;
    private TextView tvBodyCourseDetails;
    private TextView tvMoneyCourseDetails;
    private TextView tvSalesCourseDetails;
    private TextView tvPriceCourseDetails;
    private TabLayout tabCourseDetails;
    private ViewPager viewPagerCourseDetails;
    /**
     * Course id as returned by the server, set only by a successful answer. The study button sends
     * this, not courseId, so it is null before the load completes.
     */
    private String id;
    private String description;
    private String name;
    /**
     * Id from the launching intent. It is used to build the detail URL and the share link.
     */
    private String courseId;
    private TextView tvBuyPriceCourseDetails;
    private LinearLayout linearNoBuy;
    private LinearLayout linearBought;
    private LinearLayout linearBoughtCoupon;
    private MyDialog2 myDialog2;
    private CountTime countTime;
    private TextView tvStudyCourseDetails;
    private TextView tvTryAndSee;
    /**
     * Shared Handler that takes parsed responses off the OkHttp thread before widgets are touched.
     */
    private static Handler handler = new Handler();

    @Override
    public int initLayout() {
        return R.layout.activity_course_details;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void initView() {
        linearCourseDetails = findViewById(R.id.linearCourseDetails);
        int statusBarHeight1 = 0;
        // Same status-bar padding as other screens: the platform height is looked up by name, and
        // the padding is 0 when it is not found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight1 = getResources().getDimensionPixelSize(resourceId);
        }
        linearCourseDetails.setPadding(0, statusBarHeight1, 0, 0);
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
        linearNoBuy = findViewById(R.id.linearNoBuy);
        linearBought = findViewById(R.id.linearBought);
        linearBoughtCoupon = findViewById(R.id.linearBoughtCoupon);
        //学习
        tvStudyCourseDetails = findViewById(R.id.tvStudyCourseDetails);
        //试看
        tvTryAndSee = findViewById(R.id.tvTryAndSee);
        // Lets the tab ripple spread past the tab bounds.
        tabCourseDetails.setUnboundedRipple(true);

    }

    @Override
    public void initListener() {
        //分享
        myTitleShareCourseDetails.setShareClick(new MyTitleShareView.ShareClick() {
            @Override
            public void onShareClick() {
                // The app's own bitmap serves as the share thumbnail. The share link is built from
                // the stored access token, the number 2 and courseId. Title and description are
                // only set once the detail has loaded and they are not empty.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.health_arrive);
                //最后一个参数是课程id
                String url = ShareUniversalUtil.getUrl(SpUtil.getInstance().getSpString("access_token"), 2, courseId);

                UMWeb web = new UMWeb(url);
                if (name != null && !"".equals(name)) {
                    web.setTitle(name);//标题
                }
                web.setThumb(new UMImage(CourseDetailsActivity.this, bitmap));  //缩略图
                if (description != null && !"".equals(description)) {
                    web.setDescription(description);//描述
                }

                // The share panel offers three WeChat targets: chat, moments and favourites. The
                // outcome is reported to shareListener, which only logs it.
                new ShareAction(CourseDetailsActivity.this)
                        .withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                        .setCallback(shareListener)
                        .open();
            }
        });
        //试看
        tvTryAndSee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the second pager page, index 1.
                viewPagerCourseDetails.setCurrentItem(1);
            }
        });
        //购买
        tvBuyPriceCourseDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buy screen is opened with no extras.
                Intent intent = new Intent(CourseDetailsActivity.this, BuyCourseActivity.class);
                startActivity(intent);
            }
        });
        //优惠券
        linearBoughtCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CourseDetailsActivity.this, DiscountCouponActivity.class);
                startActivity(intent);
            }
        });
        //学习
        tvStudyCourseDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // A null id here means the detail never loaded successfully.
                bundle.putString("courseId", id);
                bundle.putString("courseType", "优选课程");
                Intent intent = new Intent(CourseDetailsActivity.this, SpecialDetailsActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        // The loading dialog opens before the request. It is dismissed when the answer or a failure
        // arrives while the page is open.
        myDialog2 = MyDialog2.showDialog(this);
        // The loading dialog opens before the intent is read, so it is visible while the request
        // runs.
        myDialog2.show();
        //intent传过来的参数
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // getString gives null for a missing key, and then the check below sends no request.
        courseId = bundle.getString("courseId");
        // A missing "Present" reads as 0, which shows the not-bought bar; only 1 shows the bought
        // bar.
        int present = bundle.getInt("Present");
        if (present == 1) {
            //购买后
            linearNoBuy.setVisibility(View.GONE);
            linearBought.setVisibility(View.VISIBLE);
        } else {
            //未购买
            linearBought.setVisibility(View.GONE);
            linearNoBuy.setVisibility(View.VISIBLE);
        }

        if (courseId != null && !"".equals(courseId)) {
            String url = "https://sys.service.example/api/course/detail/" + courseId;

            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();

            NetUtil.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // On failure the dialog is only closed if the screen still exists; no message
                    // is shown.
                    if (!isDestroyed()) {
                        myDialog2.dismiss();
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read on the OkHttp thread; parsing and display happen in the
                    // posted Runnable.
                    String string = response.body().string();
                    Log.d("ddd", "onResponse: " + string);
                    //主线程执行
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A page already left stores and shows nothing of this answer.
                            if (isDestroyed()) {
                                return;
                            }
                            Gson gson = new Gson();
                            CourseDetailsBean courseDetailsBean = null;
                            try {
                                // A parse error is only logged and the bean stays null, so the
                                // code below closes the dialog and changes nothing else.
                                courseDetailsBean = gson.fromJson(string, CourseDetailsBean.class);
                            } catch (JsonParseException e) {
                                Log.d("ddd", "onResponse: " + e.getMessage());
                            }
                            //关闭dialog
                            myDialog2.dismiss();
                            // Any answer code other than 200 just closes the dialog and leaves the
                            // page empty.
                            if (courseDetailsBean != null && courseDetailsBean.getCode() == 200) {
                                CourseDetailsDataBean data = courseDetailsBean.getData();
                                //id
                                id = data.getId();
                                // finish() only asks for the screen to close, so after the "course
                                // deleted" toast the rest of this block still runs and stores the
                                // values.
                                if (id == null || id.equals("")) {
                                    Toast.makeText(CourseDetailsActivity.this, "该课程已被删除", Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                                //名字
                                name = data.getName();
                                myTitleShareCourseDetails.SetTxt(name);
                                tvNameCourseDetails.setText(name);
                                //封面
                                String cover_url = data.getCover_url();
                                // A null cover hides the image; any other value, even an empty
                                // string, keeps it visible and hands it to the image loader.
                                if (cover_url != null) {
                                    imgCourseDetails.setVisibility(View.VISIBLE);
                                    ImageUtil.getInstance().loadImageView(CourseDetailsActivity.this, cover_url, imgCourseDetails);
                                } else {
                                    imgCourseDetails.setVisibility(View.GONE);
                                }
                                //描述
                                description = data.getDescription();
                                tvBodyCourseDetails.setText(description);
                                //金额
                                String price = data.getPrice();
                                // A null price leaves both price texts as they were in the layout.
                                if (price != null) {
                                    tvMoneyCourseDetails.setText(price);
                                    tvPriceCourseDetails.setText(price);
                                }
                                //销量
                                data.getSales();
                                // The study count is turned into a string by appending "" and then
                                // formatted by FormatBigNum for the sales text.
                                String sales = FormatBigNum.formatBigNum(data.getStudy_num_total() + "");
                                tvSalesCourseDetails.setText(sales);
                                //详情
                                String details = data.getDetails();
                                //闪光点
                                data.getLightspot();
                                //课程页签类型
                                int course_type_id = data.getCourse_type_id();
                                // These values are written under fixed keys before the pager
                                // adapter below is created, so anything its pages read from those
                                // keys is already set. Null values are passed through as they are.
                                SpUtil spUtil = SpUtil.getInstance();
                                //保存商品details
                                spUtil.saveString("courseDetails", details);
                                //保存商品cover_url
                                spUtil.saveString("courseCoverUrl", cover_url);
                                //保存商品courseName
                                spUtil.saveString("courseName", name);
                                //保存商品price
                                spUtil.saveString("coursePrice", price);
                                //保存商品courseId
                                spUtil.saveString("courseId", id);
                                spUtil.saveInt("course_type_id", course_type_id);
                                //ViewPager适配器
                                CourseDetailsFragmentPagerAdapter courseDetailsFragmentPagerAdapter = new CourseDetailsFragmentPagerAdapter(getSupportFragmentManager());
                                viewPagerCourseDetails.setAdapter(courseDetailsFragmentPagerAdapter);
                                //设置滑动到指定页面
                                viewPagerCourseDetails.setCurrentItem(0);
                                //设置保留的页数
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

    /**
     * A countdown whose only effect is closing the loading dialog when time runs out; each tick
     * does nothing.
     */
    private class CountTime extends CountDownTimer {
        public CountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            myDialog2.dismiss();
        }
    }

    /**
     * 分享监听
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        // Success, failure and cancel are only logged; the user gets no feedback from this
        // listener.
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("yes", "分享成功了");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.d("yes", "分享失败了");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.d("yes", "分享取消了");
        }
    };
}
