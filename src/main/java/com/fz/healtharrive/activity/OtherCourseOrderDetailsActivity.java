/*
 * Shows the details of one purchased course order, looked up by the courseId extra of the
 * launching intent. initView binds the views and pads the root below the status bar, and
 * initListener wires the copy button. initData fetches the order JSON with OkHttp, then posts
 * parsing and view filling to the static handler. Once an order with code 200 is shown, it asks
 * the presenter for the teacher QR code using that order's course base id and type id.
 * onCourseTeacherQRCodeSuccess then shows or hides the QR image and its label from that reply.
 */
package com.fz.healtharrive.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fz.healtharrive.R;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.courseorderpaydetails.CourseOrderPayDetailsBean;
import com.fz.healtharrive.bean.courseorderpaydetails.CourseOrderPayDetailsData;
import com.fz.healtharrive.bean.courseteacherqrcode.CourseTeacherQRCodeBean;
import com.fz.healtharrive.mvp.contract.CourseTeacherQRCodeContract;
import com.fz.healtharrive.mvp.presenter.CourseTeacherQRCodePresenter;
import com.fz.healtharrive.net.ImageUtil;
import com.fz.healtharrive.net.NetUtil;
import com.fz.healtharrive.weight.MyTitleView;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class OtherCourseOrderDetailsActivity extends BaseActivity<CourseTeacherQRCodePresenter> implements CourseTeacherQRCodeContract.View {

    private LinearLayout linearOtherCourseOrderDetails;
    private MyTitleView myTitleOtherCourseOrderDetails;
    private ImageView imgOtherCourseOrderDetails;
    private TextView tvCourseNameOtherCourseOrderDetails;
    private TextView tvPriceOtherCourseOrderDetails;
    private TextView tvStatusOtherCourseOrderDetails;
    private TextView tvCourseBodyOtherCourseOrderDetails;
    private TextView tvJoinedOtherCourseOrderDetails;
    private TextView tvNumOtherCourseOrderDetails;
    private TextView tvPayTimeOtherCourseOrderDetails;
    private TextView tvPayTypeOtherCourseOrderDetails;
    private TextView tvcouponOtherCourseOrderDetails;
    private TextView tvSumMoneyOtherCourseOrderDetails;
    private TextView tvTrackingNumOtherCourseOrderDetails;
    private TextView tvCopyOtherCourseOrderDetails;
    /**
     * Row that holds the tracking number; it is VISIBLE only when the order carries a non-empty
     * tracking number, otherwise GONE so it takes no space.
     */
    private LinearLayout linearTrackingNumOtherCourseOrderDetails;
    private TextView tvPayPriceOtherCourseOrderDetails;
    /**
     * Label and image for the teacher QR code; their visibility changes only after the QR request
     * answers with code 200.
     */
    private TextView tvPayFinishWeChat;
    private ImageView imgPayFinishWeChat;


    @Override
    public int initLayout() {
        return R.layout.activity_other_course_order_details;
    }

    @Override
    public void initView() {
        linearOtherCourseOrderDetails = (LinearLayout) findViewById(R.id.linearOtherCourseOrderDetails);
        // 获取手机的状态栏高度
        int statusBarHeight = 0;
        // getIdentifier returns 0 when the platform has no such dimen, so the padding then stays 0
        // instead of failing.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // Top padding equal to the status bar height pushes the content below the status bar; for
        // example, a reported height of 72 px gives 72 px of top padding.
        linearOtherCourseOrderDetails.setPadding(0, statusBarHeight, 0, 0);
        myTitleOtherCourseOrderDetails = (MyTitleView) findViewById(R.id.myTitleOtherCourseOrderDetails);
        imgOtherCourseOrderDetails = (ImageView) findViewById(R.id.imgOtherCourseOrderDetails);
        tvCourseNameOtherCourseOrderDetails = (TextView) findViewById(R.id.tvCourseNameOtherCourseOrderDetails);
        tvCourseBodyOtherCourseOrderDetails = (TextView) findViewById(R.id.tvCourseBodyOtherCourseOrderDetails);
        tvPriceOtherCourseOrderDetails = (TextView) findViewById(R.id.tvPriceOtherCourseOrderDetails);
        tvJoinedOtherCourseOrderDetails = (TextView) findViewById(R.id.tvJoinedOtherCourseOrderDetails);
        tvStatusOtherCourseOrderDetails = (TextView) findViewById(R.id.tvStatusOtherCourseOrderDetails);
        tvNumOtherCourseOrderDetails = (TextView) findViewById(R.id.tvNumOtherCourseOrderDetails);
        tvPayTimeOtherCourseOrderDetails = (TextView) findViewById(R.id.tvPayTimeOtherCourseOrderDetails);
        tvPayTypeOtherCourseOrderDetails = (TextView) findViewById(R.id.tvPayTypeOtherCourseOrderDetails);
        tvcouponOtherCourseOrderDetails = (TextView) findViewById(R.id.tvcouponOtherCourseOrderDetails);
        tvSumMoneyOtherCourseOrderDetails = (TextView) findViewById(R.id.tvSumMoneyOtherCourseOrderDetails);
        tvTrackingNumOtherCourseOrderDetails = (TextView) findViewById(R.id.tvTrackingNumOtherCourseOrderDetails);
        tvCopyOtherCourseOrderDetails = (TextView) findViewById(R.id.tvCopyOtherCourseOrderDetails);
        linearTrackingNumOtherCourseOrderDetails = (LinearLayout) findViewById(R.id.linearTrackingNumOtherCourseOrderDetails);
        tvPayPriceOtherCourseOrderDetails = (TextView) findViewById(R.id.tvPayPriceOtherCourseOrderDetails);
        tvPayFinishWeChat = (TextView) findViewById(R.id.tvPayFinishWeChat);
        imgPayFinishWeChat = (ImageView) findViewById(R.id.imgPayFinishWeChat);
        // The title text means "order details page".
        myTitleOtherCourseOrderDetails.SetTxt("订单详情页");

    }

    @Override
    public void initListener() {
        // Copies whatever the tracking number view currently shows, trimmed, and echoes it in the
        // toast after the dash; for example, " A123 " is copied and shown as "A123".
        tvCopyOtherCourseOrderDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String trim = tvTrackingNumOtherCourseOrderDetails.getText().toString().trim();
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // setText on this ClipboardManager stores plain text and replaces the current
                // clipboard contents.
                cmb.setText(trim);
                Toast.makeText(OtherCourseOrderDetailsActivity.this, "复制成功-" + trim, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void initData() {
        Bundle extras = getIntent().getExtras();
        String courseId = extras.getString("courseId");
        // A null or empty courseId skips the request, so every view keeps what the layout defines.
        if (courseId != null && !"".equals(courseId)) {
            String url = "https://sys.courses.example/api/purchased/course/detail/" + courseId;

            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            // enqueue runs the call off the calling thread, and both callbacks arrive on an OkHttp
            // worker thread.
            NetUtil.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A response body can be read only once, so it is read here into a string and
                    // then captured by the posted Runnable.
                    String body = response.body().string();
                    Log.d("ddd", "onResponse: " + body);
                    // Views may be changed only on the thread that owns them, so parsing and every
                    // view update are posted to the handler, which runs them on the looper it was
                    // created with.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            CourseOrderPayDetailsBean orderPayDetailsBean = new Gson().fromJson(body, CourseOrderPayDetailsBean.class);
                            // Any other code leaves the page untouched, and the QR request is made
                            // only from inside this branch.
                            if (orderPayDetailsBean.getCode() == 200) {
                                CourseOrderPayDetailsData data = orderPayDetailsBean.getData();

                                String id = data.getId();
                                int paid = data.getPaid();

                                String coverUrl = data.getCover_url();
                                if (coverUrl != null) {
                                    ImageUtil.getInstance().loadRound6ImageView(OtherCourseOrderDetailsActivity.this, coverUrl, imgOtherCourseOrderDetails);
                                }

                                String name = data.getName();
                                tvCourseNameOtherCourseOrderDetails.setText(name);

                                String price = data.getPrice();
                                String pay_price = data.getPay_price();
                                int dykc_count = data.getDykc_count();
                                tvPriceOtherCourseOrderDetails.setText(price);
                                tvPayPriceOtherCourseOrderDetails.setText(pay_price);

                                String type_name = data.getType_name();
                                tvStatusOtherCourseOrderDetails.setText(type_name);

                                String description = data.getDescription();
                                tvCourseBodyOtherCourseOrderDetails.setText(description);

                                int study_count = data.getStudy_count();
                                // Appends the "people joined learning" suffix to the count; for
                                // example, 12 shows as "12人加入学习".
                                tvJoinedOtherCourseOrderDetails.setText(study_count + "人加入学习");

                                String order_id = data.getOrder_id();
                                tvNumOtherCourseOrderDetails.setText(order_id);

                                String pay_time = data.getPay_time();
                                tvPayTimeOtherCourseOrderDetails.setText(pay_time);

                                String pay_type = data.getPay_type();
                                // Only the two payment codes tested here get their own label; any
                                // other value, including null, shows the balance label.
                                if ("zhifubao".equals(pay_type)) {
                                    tvPayTypeOtherCourseOrderDetails.setText("支付宝");
                                } else if ("weixin".equals(pay_type)) {
                                    tvPayTypeOtherCourseOrderDetails.setText("微信");
                                } else {
                                    tvPayTypeOtherCourseOrderDetails.setText("余额");
                                }
                                String couponPrice = data.getCoupon_price();
                                // A missing coupon price is shown as "0" rather than left blank.
                                if (couponPrice != null) {
                                    tvcouponOtherCourseOrderDetails.setText(couponPrice);
                                } else {
                                    tvcouponOtherCourseOrderDetails.setText("0");
                                }

                                String total_price = data.getTotal_price();
                                tvSumMoneyOtherCourseOrderDetails.setText(total_price);

                                String tracking_num = data.getTracking_num();
                                // Null and empty both hide the tracking row.
                                if (tracking_num != null && !"".equals(tracking_num)) {
                                    linearTrackingNumOtherCourseOrderDetails.setVisibility(View.VISIBLE);
                                    tvTrackingNumOtherCourseOrderDetails.setText(tracking_num);
                                } else {
                                    linearTrackingNumOtherCourseOrderDetails.setVisibility(View.GONE);
                                }


                                String course_base_id = data.getCourse_base_id();
                                int course_type_id = data.getCourse_type_id();
                                // The QR lookup starts only here because its arguments come from
                                // this order. The reply lands in onCourseTeacherQRCodeSuccess or
                                // onCourseTeacherQRCodeError.
                                presenter.getCourseTeacherQRCode(course_base_id, course_type_id);

                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Created when the class is initialised and shared by every instance; new Handler() binds it
     * to the looper of the thread that runs that initialisation.
     */
    private static Handler handler = new Handler();

    /**
     * Returns a new CourseTeacherQRCodePresenter, the type named by BaseActivity's type parameter
     * for the presenter field used in initData.
     */
    @Override
    public CourseTeacherQRCodePresenter initPresenter() {
        return new CourseTeacherQRCodePresenter();
    }

    /**
     * Acts only on code 200 with a decodable body. A non-empty qrcode URL then shows the label and
     * loads the image into it, while a null or empty one hides both views.
     */
    @Override
    public void onCourseTeacherQRCodeSuccess(CommonData commonData) {
        if (commonData.getCode() == 200) {
            CourseTeacherQRCodeBean courseTeacherQRCodeBean = commonData.getObject(CourseTeacherQRCodeBean.class);
            if (courseTeacherQRCodeBean != null) {
                String qrcode = courseTeacherQRCodeBean.getQrcode();

                if (qrcode != null && !"".equals(qrcode)) {
                    tvPayFinishWeChat.setVisibility(View.VISIBLE);
                    imgPayFinishWeChat.setVisibility(View.VISIBLE);
                    ImageUtil.getInstance().loadImageView(OtherCourseOrderDetailsActivity.this, qrcode, imgPayFinishWeChat);
                } else {
                    tvPayFinishWeChat.setVisibility(View.GONE);
                    imgPayFinishWeChat.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * Errors are ignored, so the QR views keep the visibility the layout gives them.
     */
    @Override
    public void onCourseTeacherQRCodeError(String errorMsg) {

    }
}
