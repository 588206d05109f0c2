/*
 * Shows one course order with buttons to cancel it or to continue to payment, looked up by the
 * courseId extra. initData fetches the order JSON with OkHttp and posts parsing to the static
 * handler. The handler fills the cover, name and pay price, and stores id, cover_url, name and
 * price in fields that the two click handlers read later. Cancel sends the id to the presenter,
 * and a success with code 200 shows the server message and closes the page. Pay saves the course
 * info in SpUtil and opens BuyCourseActivity with the order id.
 */
package com.fz.healtharrive.activity;

import android.content.Intent;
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
import com.fz.healtharrive.mvp.contract.CourseOrderCancelContract;
import com.fz.healtharrive.mvp.presenter.CourseOrderCancelPresenter;
import com.fz.healtharrive.net.ImageUtil;
import com.fz.healtharrive.net.NetUtil;
import com.fz.healtharrive.net.SpUtil;
import com.fz.healtharrive.weight.MyTitleView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class OtherCourseOrderPayDetailsActivity extends BaseActivity<CourseOrderCancelPresenter> implements CourseOrderCancelContract.View {

    private LinearLayout linearOtherCourseOrderPayDetails;
    private MyTitleView myTitleOtherCourseOrderPayDetails;
    private ImageView imgOtherCourseOrderPayDetails;
    private TextView tvOtherCourseStatusOrderPayDetails;
    private TextView tvCourseNameOtherCourseOrderPayDetails;
    private TextView tvPriceOtherCourseOrderPayDetails;
    private TextView tvCourseMoneyOtherCourseOrderPayDetails;
    private LinearLayout linearIsPaidOther;
    private TextView tvCancelOtherCourseOrderPayDetails;
    private TextView tvPayOtherCourseOrderPayDetails;

    @Override
    public int initLayout() {
        return R.layout.activity_other_course_order_pay_details;
    }

    @Override
    public void initView() {
        linearOtherCourseOrderPayDetails = (LinearLayout) findViewById(R.id.linearOtherCourseOrderPayDetails);
        // 获取手机的状态栏高度
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        linearOtherCourseOrderPayDetails.setPadding(0, statusBarHeight, 0, 0);
        myTitleOtherCourseOrderPayDetails = (MyTitleView) findViewById(R.id.myTitleOtherCourseOrderPayDetails);
        imgOtherCourseOrderPayDetails = (ImageView) findViewById(R.id.imgOtherCourseOrderPayDetails);
        tvOtherCourseStatusOrderPayDetails = (TextView) findViewById(R.id.tvOtherCourseStatusOrderPayDetails);
        tvCourseNameOtherCourseOrderPayDetails = (TextView) findViewById(R.id.tvCourseNameOtherCourseOrderPayDetails);
        tvPriceOtherCourseOrderPayDetails = (TextView) findViewById(R.id.tvPriceOtherCourseOrderPayDetails);
        tvCourseMoneyOtherCourseOrderPayDetails = (TextView) findViewById(R.id.tvCourseMoneyOtherCourseOrderPayDetails);
        linearIsPaidOther = (LinearLayout) findViewById(R.id.linearIsPaidOther);
        tvCancelOtherCourseOrderPayDetails = (TextView) findViewById(R.id.tvCancelOtherCourseOrderPayDetails);
        tvPayOtherCourseOrderPayDetails = (TextView) findViewById(R.id.tvPayOtherCourseOrderPayDetails);
        myTitleOtherCourseOrderPayDetails.SetTxt("订单详情页");

    }

    /**
     * Order id from the detail response; it is null until that response is handled, and both
     * button handlers read it at click time.
     */
    private String id;

    @Override
    public void initListener() {
        tvCancelOtherCourseOrderPayDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the order id and an empty second argument. The result comes back through
                // onCourseOrderCancelSuccess or onCourseOrderCancelError.
                presenter.getCourseOrderCancel(id, "");
            }
        });

        tvPayOtherCourseOrderPayDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the cover, name and price under fixed keys, so they are in SpUtil before
                // BuyCourseActivity starts. The price saved is the pay price, not the list price.
                SpUtil instance = SpUtil.getInstance();
                instance.saveString("courseCoverUrl", cover_url);
                instance.saveString("courseName", name);
                instance.saveString("coursePrice", price);

                Bundle bundle = new Bundle();
                bundle.putString("orderId", id);
                Intent intent = new Intent(OtherCourseOrderPayDetailsActivity.this, BuyCourseActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    /**
     * Set together with id from the detail response and saved to SpUtil by the pay button.
     */
    private String cover_url;
    private String name;
    private String price;

    @Override
    public void initData() {
        Bundle extras = getIntent().getExtras();
        String courseId = extras.getString("courseId");
        // A null or empty courseId skips the request, and the fields stay null.
        if (courseId != null && !"".equals(courseId)) {
            String url = "https://sys.courses.example/api/purchased/course/detail/" + courseId;
            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            NetUtil.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String body = response.body().string();
                    Log.d("ddd", "onResponse: " + body);
                    // Parsing and view updates run on the handler's looper rather than on OkHttp's
                    // callback thread, since the views belong to that thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            CourseOrderPayDetailsBean courseOrderPayDetailsBean;
                            // A malformed body is dropped without touching the views. fromJson can
                            // also return null, for example for an empty body, and the next check
                            // covers that.
                            try {
                                courseOrderPayDetailsBean = new Gson().fromJson(body, CourseOrderPayDetailsBean.class);
                            } catch (JsonParseException e) {
                                return;
                            }
                            if (courseOrderPayDetailsBean != null && courseOrderPayDetailsBean.getCode() == 200) {
                                CourseOrderPayDetailsData data = courseOrderPayDetailsBean.getData();
                                id = data.getId();
                                int paid = data.getPaid();
                                cover_url = data.getCover_url();
                                if (cover_url != null) {
                                    ImageUtil.getInstance().loadRound6ImageView(OtherCourseOrderPayDetailsActivity.this, cover_url, imgOtherCourseOrderPayDetails);
                                }

                                name = data.getName();
                                tvCourseNameOtherCourseOrderPayDetails.setText(name);

                                // price holds pay_price; for example, "99.00" shows plain here and
                                // as "¥99.00" in the money view.
                                price = data.getPay_price();
                                tvPriceOtherCourseOrderPayDetails.setText(price);

                                tvCourseMoneyOtherCourseOrderPayDetails.setText("¥" + price);

                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Shared across instances and bound to the looper of the thread that initialises the class.
     */
    private static Handler handler = new Handler();

    @Override
    public CourseOrderCancelPresenter initPresenter() {
        return new CourseOrderCancelPresenter();
    }

    @Override
    public void onCourseOrderCancelSuccess(CommonData commonData) {
        if (commonData.getCode() == 200) {
            Toast.makeText(this, commonData.getMessage(), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onCourseOrderCancelError(String errorMsg) {

    }
}
