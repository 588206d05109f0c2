/*
 * Shows the details of a purchased course order and lets the user pay or cancel it. initData
 * fetches the order by the id passed in the launch intent. The result is applied on the static
 * handler's thread: it fills the course, schedule, attendee and fee views, and it sets the id,
 * times and city fields. The pay click passes those fields to the payment screen as extras, and
 * the name, pay price and cover go into SpUtil. Cancelling asks for confirmation in a popup, then
 * calls the presenter with the order id; a success reply with code 200 closes the page.
 */
package com.fz.healtharrive.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.fz.healtharrive.R;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.courseorderpaydetails.CourseOrderPayDetailsBean;
import com.fz.healtharrive.bean.courseorderpaydetails.CourseOrderPayDetailsData;
import com.fz.healtharrive.bean.courseorderpaydetails.CourseOrderPayDetailsDataSxInfo;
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

/**
 * 功能:   课程订单详情页
 */


public class CourseOrderPayDetailsActivity extends BaseActivity<CourseOrderCancelPresenter> implements CourseOrderCancelContract.View {

    // region 变量
    private static Handler handler = new Handler();

    /**
     * Set from the order response and used by both the pay click and the cancel call, so both see
     * null until a successful load.
     */
    private String id;//订单id
    private int courseNum;//报名人数
    private String class_start_time;//上课时间1
    private String class_end_time;//上课时间2

    /**
     * Set from the response's sx_info city and passed to the payment screen; the province is only
     * shown, never stored.
     */
    private String city;//省市  //下来专用
    // endregion

    private LinearLayout linearCourseOrderPayDetails;
    private MyTitleView myTitleCourseOrderPayDetails;
    private ImageView imgCourseOrderPayDetails;
    private TextView tvCourseStatusOrderPayDetails;
    private TextView tvCourseNameCourseOrderPayDetails;
    private TextView tvPriceCourseOrderPayDetails;

    private TextView tvStartTimeCourseOrderPayDetails;//开课时间
    private TextView tvEndTimeCourseOrderPayDetails;//上课时间
    private TextView tvAddressCourseOrderPayDetails;//地址

    private TextView tvUserCourseOrderPayDetails;//姓名
    private TextView tvPhoneCourseOrderPayDetails;//电话
    private TextView tvIdCardCourseOrderPayDetails;//身份证
    private ImageView imgUserCourseOrderPayDetails;

    private TextView tvCourseMoneyCourseOrderPayDetails;//课程金额

    /**
     * Container of the on-site service fee row; the fee text inside it is filled from
     * service_price.
     */
    private LinearLayout linearFieldServiceFeeCourseOrderPayDetails;//现场服务费---现场
    private TextView tvFieldServiceFeeCourseOrderPayDetails;//现场服务费---现场

    private LinearLayout linearIsPaid;//是否已支付
    private TextView tvCancelCourseOrderPayDetails;//取消订单
    private TextView tvPayCourseOrderPayDetails;//立即支付
    private TextView tvPayPriceCourseOrderPayDetails;//实付款

    @Override
    public void initView() {
        linearCourseOrderPayDetails = findViewById(R.id.linearCourseOrderPayDetails);
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        //根据资源ID获取响应的尺寸值
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        //按状态栏高度留出顶部间距
        linearCourseOrderPayDetails.setPadding(0, statusBarHeight, 0, 0);

        myTitleCourseOrderPayDetails = findViewById(R.id.myTitleCourseOrderPayDetails);
        imgCourseOrderPayDetails = findViewById(R.id.imgCourseOrderPayDetails);
        tvCourseStatusOrderPayDetails = findViewById(R.id.tvCourseStatusOrderPayDetails);
        tvCourseNameCourseOrderPayDetails = findViewById(R.id.tvCourseNameCourseOrderPayDetails);
        tvPriceCourseOrderPayDetails = findViewById(R.id.tvPriceCourseOrderPayDetails);
        tvStartTimeCourseOrderPayDetails = findViewById(R.id.tvStartTimeCourseOrderPayDetails);
        tvEndTimeCourseOrderPayDetails = findViewById(R.id.tvEndTimeCourseOrderPayDetails);
        tvAddressCourseOrderPayDetails = findViewById(R.id.tvAddressCourseOrderPayDetails);
        tvUserCourseOrderPayDetails = findViewById(R.id.tvUserCourseOrderPayDetails);
        tvPhoneCourseOrderPayDetails = findViewById(R.id.tvPhoneCourseOrderPayDetails);
        tvIdCardCourseOrderPayDetails = findViewById(R.id.tvIdCardCourseOrderPayDetails);
        imgUserCourseOrderPayDetails = findViewById(R.id.imgUserCourseOrderPayDetails);
        tvCourseMoneyCourseOrderPayDetails = findViewById(R.id.tvCourseMoneyCourseOrderPayDetails);
        linearFieldServiceFeeCourseOrderPayDetails = findViewById(R.id.linearFieldServiceFeeCourseOrderPayDetails);
        tvFieldServiceFeeCourseOrderPayDetails = findViewById(R.id.tvFieldServiceFeeCourseOrderPayDetails);
        tvCancelCourseOrderPayDetails = findViewById(R.id.tvCancelCourseOrderPayDetails);
        tvPayCourseOrderPayDetails = findViewById(R.id.tvPayCourseOrderPayDetails);
        tvPayPriceCourseOrderPayDetails = findViewById(R.id.tvPayPriceCourseOrderPayDetails);
        linearIsPaid = findViewById(R.id.linearIsPaid);

        // The title is fixed here rather than taken from the loaded order.
        myTitleCourseOrderPayDetails.SetTxt("订单详情页");
    }

    @Override
    public void initListener() {
        tvCancelCourseOrderPayDetails.setOnClickListener(new View.OnClickListener() {//取消订单
            @Override
            public void onClick(View v) {
                // Cancelling only shows a confirmation popup; the cancel request is sent from that
                // popup's confirm button.
                initOrderCancelPopWindow();
            }
        });

        tvPayCourseOrderPayDetails.setOnClickListener(new View.OnClickListener() {//立即支付
            @Override
            public void onClick(View v) {

                // Hands the fields filled by the last successful load to the payment screen;
                // pressing pay before the load finishes passes null strings.
                Intent intent = new Intent(CourseOrderPayDetailsActivity.this, BuyTrainingCourseSXActivity.class);

                Bundle bundle = new Bundle();
                //线下 接收id、人数、开始时间、结束时间、省市
                bundle.putString("SxCourseId", id);
                bundle.putInt("SxCourseNum", courseNum);
                bundle.putString("SxCourseStart", class_start_time);
                bundle.putString("SxCourseEnd", class_end_time);
                bundle.putString("SxCourseCity", city);

                intent.putExtras(bundle);

                startActivity(intent);
            }
        });

    }

    @Override
    public void initData() {
        String orderCourseId = getIntent().getExtras().getString("courseId");

        // A null or empty id skips the request entirely, leaving the page with its layout defaults
        // and no error toast.
        if (orderCourseId != null && !"".equals(orderCourseId)) {
            String url = "https://sys.app-server.example/api/purchased/course/detail/" + orderCourseId;
            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            NetUtil.getInstance().getHttpClient()
                    .newCall(request)
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // The error toast is shown through the handler rather than on OkHttp's
                            // worker thread, since a Toast needs a looper thread.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    showLoadError();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // A non-2xx reply is closed and routed through onFailure; for example
                            // a 404 becomes IOException("HTTP 404") and shows the same toast as a
                            // network error.
                            if (!response.isSuccessful()) {
                                response.close();
                                onFailure(call, new IOException("HTTP " + response.code()));
                                return;
                            }
                            // The body is read once here on the worker thread; the posted Runnable
                            // only parses and applies it.
                            String body = response.body().string();
                            Log.d("ddd", "onResponse: " + body);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {

                                    CourseOrderPayDetailsBean courseOrderPayDetailsBean;
                                    try {
                                        // Malformed JSON shows the error toast and stops; Gson
                                        // returns null for an empty body, which the next check
                                        // also turns into the toast.
                                        courseOrderPayDetailsBean = new Gson().fromJson(body, CourseOrderPayDetailsBean.class);
                                    } catch (JsonParseException e) {
                                        showLoadError();
                                        return;
                                    }
                                    if (courseOrderPayDetailsBean == null) {
                                        showLoadError();
                                        return;
                                    }

                                    int code = courseOrderPayDetailsBean.getCode();

                                    // A parsed reply whose code is not 200 leaves every view
                                    // untouched and shows no toast.
                                    if (code == 200) {
                                        CourseOrderPayDetailsData courseOrderPayDetailsData = courseOrderPayDetailsBean.getData();

                                        //课程id
                                        id = courseOrderPayDetailsData.getId();

                                        courseOrderPayDetailsData.getPaid();

                                        String cover_url = courseOrderPayDetailsData.getCover_url();
                                        if (cover_url != null) {
                                            // A null cover URL skips the load, and the layout's
                                            // image stays in place.
                                            ImageUtil.getInstance().loadRound6ImageView(CourseOrderPayDetailsActivity.this, cover_url, imgCourseOrderPayDetails);
                                        }

                                        String name = courseOrderPayDetailsData.getName();
                                        tvCourseNameCourseOrderPayDetails.setText(name);

                                        String price = courseOrderPayDetailsData.getPrice();
                                        tvPriceCourseOrderPayDetails.setText(price);

                                        //下来
                                        CourseOrderPayDetailsDataSxInfo courseOrderPayDetailsDataSxInfo = courseOrderPayDetailsData.getSx_info();

                                        class_start_time = courseOrderPayDetailsDataSxInfo.getClass_start_time();
                                        tvStartTimeCourseOrderPayDetails.setText(class_start_time);

                                        class_end_time = courseOrderPayDetailsDataSxInfo.getClass_end_time();
                                        tvEndTimeCourseOrderPayDetails.setText(class_end_time);

                                        String province = courseOrderPayDetailsDataSxInfo.getProvince();
                                        city = courseOrderPayDetailsDataSxInfo.getCity();
                                        // Province and city are joined with a bar, so "A" and "B"
                                        // show as "A|B".
                                        tvAddressCourseOrderPayDetails.setText(province + "|" + city);

                                        String pic = courseOrderPayDetailsDataSxInfo.getPic();
                                        if (pic != null) {
                                            ImageUtil.getInstance().loadCircleImageView(CourseOrderPayDetailsActivity.this, pic, imgUserCourseOrderPayDetails);
                                        }

                                        String real_name = courseOrderPayDetailsDataSxInfo.getReal_name();
                                        tvUserCourseOrderPayDetails.setText(real_name);

                                        String phone = courseOrderPayDetailsDataSxInfo.getPhone();
                                        tvPhoneCourseOrderPayDetails.setText(phone);

                                        String card_id = courseOrderPayDetailsDataSxInfo.getCard_id();
                                        tvIdCardCourseOrderPayDetails.setText(card_id);
                                        //下来

                                        tvCourseMoneyCourseOrderPayDetails.setText("¥" + price);
                                        // Course price, service fee and paid amount are each shown
                                        // with a ¥ prefix; for example a price of "99.00" shows as
                                        // "¥99.00".
                                        String service_price = courseOrderPayDetailsData.getService_price();
                                        tvFieldServiceFeeCourseOrderPayDetails.setText("¥" + service_price);

                                        String pay_price = courseOrderPayDetailsData.getPay_price();
                                        tvPayPriceCourseOrderPayDetails.setText("¥" + pay_price);

                                        //立即支付的页面从sp读取名字、价格、图片
                                        SpUtil spUtil = SpUtil.getInstance();
                                        spUtil.saveString("SxCourseName", name);
                                        spUtil.saveString("SxCoursePrice", pay_price);
                                        spUtil.saveString("SxCoursePic", cover_url);


                                    }

                                }
                            });
                        }
                    });
        }

    }

    @Override
    public CourseOrderCancelPresenter initPresenter() {
        // Supplies the presenter that the cancel confirmation calls through presenter.
        return new CourseOrderCancelPresenter();
    }

    private void showLoadError() {
        // Shared by every load failure path: network error, non-2xx status, bad JSON and an empty
        // body.
        Toast.makeText(this, "加载失败,请稍后重试", Toast.LENGTH_SHORT).show();
    }

    // region 取消订单
    private void initOrderCancelPopWindow() {

        //View 来源
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_pop_order_cancel, null, false);

        ImageView imgPopOrderCancel = contentView.findViewById(R.id.imgPopOrderCancel);//关闭
        TextView tvPopOrderCancel = contentView.findViewById(R.id.tvPopOrderCancel);//在想想
        TextView tvPopOrderCancelOk = contentView.findViewById(R.id.tvPopOrderCancelOk);//确定取消

        PopupWindow popupWindow = new PopupWindow(this);

        popupWindow.setContentView(contentView);
        //设置宽高
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        popupWindow.setAnimationStyle(R.anim.anim_pop);

        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Setting a background drawable lets outside touches and the back key dismiss the
        // focusable popup; transparent keeps the layout's own look.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The popup is anchored on the root layout and centred, with no offset.
        popupWindow.showAtLocation(linearCourseOrderPayDetails, Gravity.CENTER, 0, 0);


        imgPopOrderCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon and the think-again button both only dismiss the popup.
                popupWindow.dismiss();
            }
        });

        tvPopOrderCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        tvPopOrderCancelOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // The popup closes before the request is sent; the reply comes back through
                // onCourseOrderCancelSuccess or onCourseOrderCancelError.
                presenter.getCourseOrderCancel(id, "");
            }
        });

    }

    @Override
    public void onCourseOrderCancelSuccess(CommonData commonData) {
        // Only code 200 shows the server message and closes the page; any other code leaves the
        // page open with no feedback.
        int code = commonData.getCode();
        if (code == 200) {
            Toast.makeText(this, commonData.getMessage(), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onCourseOrderCancelError(String errStr) {

    }
    // endregion

    @Override
    public int initLayout() {
        // Layout inflated for this screen.
        return R.layout.activity_course_order_pay_details;
    }
}
