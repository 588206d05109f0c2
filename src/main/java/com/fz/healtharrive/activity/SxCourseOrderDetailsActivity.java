/*
 * Loads one purchased training-course order directly through OkHttp, not through the presenter,
 * using the order id from the courseId extra. The Gson-parsed answer fills the header, status,
 * sign-up and payment views on the handler's thread. The same answer sets the id and pay_price
 * fields and then asks the presenter for the teacher QR code with the course base and type ids, so
 * the QR request only follows a successful order load. Status 3 shows the refund button, whose
 * popup sends id and pay_price to the presenter; a 200 reply closes the screen.
 */
package com.fz.healtharrive.activity;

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
import com.fz.healtharrive.bean.courseteacherqrcode.CourseTeacherQRCodeBean;
import com.fz.healtharrive.mvp.contract.SxCourseOrderReturnContract;
import com.fz.healtharrive.mvp.presenter.SxCourseOrderReturnPresenter;
import com.fz.healtharrive.net.ImageUtil;
import com.fz.healtharrive.net.NetUtil;
import com.fz.healtharrive.weight.MyTitleView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 实训课程订单详情页
 * A paid 实训课程 order, fetched by the "courseId" extra (the order id, as OrderCourseListAdapter
 * sends it): the class, the signed-up student, the payment and the class's teacher QR code. A
 * completed order (status 3) can ask for a refund of what was paid.
 */
public class SxCourseOrderDetailsActivity extends BaseActivity<SxCourseOrderReturnPresenter> implements SxCourseOrderReturnContract.View {

    private LinearLayout linearSxCourseOrderDetails;
    private MyTitleView myTitleSxCourseOrderDetails;
    private ImageView imgSxCourseOrderDetails;
    private TextView tvNameSxCourseOrderDetails;
    private TextView tvPriceSxCourseOrderDetails;
    private TextView tvStatusSxCourseOrderDetails;
    private TextView tvStartTimeSxCourseOrderDetails;//开课时间
    private TextView tvEndTimeSxCourseOrderDetails;//结课时间
    private TextView tvAddressSxCourseOrderDetails;//地址
    private TextView tvUserSxCourseOrderDetails;//姓名
    private TextView tvPhoneSxCourseOrderDetails;//电话
    private TextView tvIdCardSxCourseOrderDetails;//身份证
    private TextView tvNumSxCourseOrderDetails;//订单号
    private TextView tvPayTimeSxCourseOrderDetails;//支付时间
    private TextView tvPayTypeSxCourseOrderDetails;//支付方式
    private TextView tvPayPriceSxCourseOrderDetails;//实付款
    private TextView tvPayFinishWeChat;
    private ImageView imgPayFinishWeChat;
    private TextView tvApplyRefundSxCourseOrderDetails;//申请退款

    /**
     * Null until the order answer arrives; the refund request sends it as its first argument.
     */
    private String id;//订单id
    /**
     * Kept as the text from the answer and parsed to a Float only when a refund is confirmed.
     */
    private String pay_price;//实付款，退款金额
    /**
     * The no-argument constructor binds it to the looper of the thread that runs the static
     * initializer; the OkHttp callbacks post through it before touching views.
     */
    private static Handler handler = new Handler();

    @Override
    public int initLayout() {
        return R.layout.activity_sx_course_order_details;
    }

    @Override
    public void initView() {
        // Pads the root below the status bar; with no such dimension resource the id is 0 and the
        // padding stays 0.
        linearSxCourseOrderDetails = findViewById(R.id.linearSxCourseOrderDetails);
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        linearSxCourseOrderDetails.setPadding(0, statusBarHeight, 0, 0);
        myTitleSxCourseOrderDetails = findViewById(R.id.myTitleSxCourseOrderDetails);
        imgSxCourseOrderDetails = findViewById(R.id.imgSxCourseOrderDetails);
        tvNameSxCourseOrderDetails = findViewById(R.id.tvNameSxCourseOrderDetails);
        tvPriceSxCourseOrderDetails = findViewById(R.id.tvPriceSxCourseOrderDetails);
        tvStatusSxCourseOrderDetails = findViewById(R.id.tvStatusSxCourseOrderDetails);
        tvStartTimeSxCourseOrderDetails = findViewById(R.id.tvStartTimeSxCourseOrderDetails);
        tvEndTimeSxCourseOrderDetails = findViewById(R.id.tvEndTimeSxCourseOrderDetails);
        tvAddressSxCourseOrderDetails = findViewById(R.id.tvAddressSxCourseOrderDetails);
        tvUserSxCourseOrderDetails = findViewById(R.id.tvUserSxCourseOrderDetails);
        tvPhoneSxCourseOrderDetails = findViewById(R.id.tvPhoneSxCourseOrderDetails);
        tvIdCardSxCourseOrderDetails = findViewById(R.id.tvIdCardSxCourseOrderDetails);
        tvNumSxCourseOrderDetails = findViewById(R.id.tvNumSxCourseOrderDetails);
        tvPayTimeSxCourseOrderDetails = findViewById(R.id.tvPayTimeSxCourseOrderDetails);
        tvPayTypeSxCourseOrderDetails = findViewById(R.id.tvPayTypeSxCourseOrderDetails);
        tvPayPriceSxCourseOrderDetails = findViewById(R.id.tvPayPriceSxCourseOrderDetails);
        tvPayFinishWeChat = findViewById(R.id.tvPayFinishWeChat);
        imgPayFinishWeChat = findViewById(R.id.imgPayFinishWeChat);
        tvApplyRefundSxCourseOrderDetails = findViewById(R.id.tvApplyRefundSxCourseOrderDetails);
        // The title text is fixed here and does not depend on the order.
        myTitleSxCourseOrderDetails.SetTxt("订单详情页");
    }

    @Override
    public void initListener() {
        // The button is shown only for a completed order, so the popup is reachable only then.
        tvApplyRefundSxCourseOrderDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initSxOrderReturnPopWindow();
            }
        });
    }

    @Override
    public void initData() {
        Bundle extras = getIntent().getExtras();
        // The extra named courseId carries the order id. A null or empty value skips the request
        // and leaves every view as the layout has it.
        String orderCourseId = extras.getString("courseId");
        if (orderCourseId != null && !"".equals(orderCourseId)) {
            // The order id is appended as the last path segment of the request URL.
            String url = "https://sys.courses.example/api/purchased/course/detail/" + orderCourseId;
            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            // enqueue runs the call on OkHttp's own threads, so both callbacks arrive off the main
            // thread and hand their work to handler.
            NetUtil.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure only shows a toast; the screen stays empty and nothing is
                    // retried.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(SxCourseOrderDetailsActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read here on the worker thread; parsing and views are posted.
                    String body = response.body().string();
                    Log.d("ddd", "onResponse: " + body);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            CourseOrderPayDetailsBean orderPayDetailsBean;
                            try {
                                // Malformed JSON makes Gson throw JsonParseException; the screen
                                // then stays blank with no message.
                                orderPayDetailsBean = new Gson().fromJson(body, CourseOrderPayDetailsBean.class);
                            } catch (JsonParseException e) {
                                return;
                            }
                            if (orderPayDetailsBean != null && orderPayDetailsBean.getCode() == 200) {
                                CourseOrderPayDetailsData data = orderPayDetailsBean.getData();
                                // Stored for the refund request, which can only be made after this
                                // answer has arrived.
                                id = data.getId();

                                String cover_url = data.getCover_url();
                                // The cover image is loaded only when a URL is present; otherwise
                                // the image view keeps its layout content.
                                if (cover_url != null) {
                                    ImageUtil.getInstance().loadRound6ImageView(SxCourseOrderDetailsActivity.this, cover_url, imgSxCourseOrderDetails);
                                }
                                tvNameSxCourseOrderDetails.setText(data.getName());
                                tvPriceSxCourseOrderDetails.setText(data.getPrice());

                                // Same status codes as the order list: 0 to 4.
                                int status = data.getStatus();
                                // A status outside 0 to 4 leaves the status text unchanged. Only
                                // case 3 touches the refund button, and it only makes it visible,
                                // never hides it.
                                switch (status) {
                                    case 0:
                                        tvStatusSxCourseOrderDetails.setText("待支付");
                                        break;
                                    case 1:
                                        tvStatusSxCourseOrderDetails.setText("待退款");
                                        break;
                                    case 2:
                                        tvStatusSxCourseOrderDetails.setText("已退款");
                                        break;
                                    case 3:
                                        tvStatusSxCourseOrderDetails.setText("已完成");
                                        //申请退款
                                        tvApplyRefundSxCourseOrderDetails.setVisibility(View.VISIBLE);
                                        break;
                                    case 4:
                                        tvStatusSxCourseOrderDetails.setText("已取消");
                                        break;
                                }

                                //报名信息
                                CourseOrderPayDetailsDataSxInfo sx_info = data.getSx_info();
                                // Without sign-up info these six fields keep their layout text.
                                // The address joins province and city with a bar, so Guangdong and
                                // Shenzhen show as Guangdong|Shenzhen.
                                if (sx_info != null) {
                                    tvStartTimeSxCourseOrderDetails.setText(sx_info.getClass_start_time());
                                    tvEndTimeSxCourseOrderDetails.setText(sx_info.getClass_end_time());
                                    tvAddressSxCourseOrderDetails.setText(sx_info.getProvince() + "|" + sx_info.getCity());
                                    tvUserSxCourseOrderDetails.setText(sx_info.getReal_name());
                                    tvPhoneSxCourseOrderDetails.setText(sx_info.getPhone());
                                    tvIdCardSxCourseOrderDetails.setText(sx_info.getCard_id());
                                }

                                tvNumSxCourseOrderDetails.setText(data.getOrder_id());
                                tvPayTimeSxCourseOrderDetails.setText(data.getPay_time());
                                String pay_type = data.getPay_type();
                                // "zhifubao" is 支付宝 and "weixin" 微信; anything else is 余额.
                                if ("zhifubao".equals(pay_type)) {
                                    tvPayTypeSxCourseOrderDetails.setText("支付宝");
                                } else if ("weixin".equals(pay_type)) {
                                    tvPayTypeSxCourseOrderDetails.setText("微信");
                                } else {
                                    tvPayTypeSxCourseOrderDetails.setText("余额");
                                }
                                pay_price = data.getPay_price();
                                // Example: a pay_price of "99.00" shows as ¥99.00, and a confirmed
                                // refund later sends it as the float 99.0.
                                tvPayPriceSxCourseOrderDetails.setText("¥" + pay_price);

                                // The QR code needs the package and type from this answer.
                                presenter.getCourseTeacherQRCode(data.getCourse_base_id(), data.getCourse_type_id());
                            }
                        }
                    });
                }
            });
        }
    }

    //申请退款(实训)
    private void initSxOrderReturnPopWindow() {
        // Each tap inflates and shows a new full-screen popup centred over the root layout. The
        // transparent background, outside touches and focus together let a touch outside the popup
        // or the back key dismiss it.
        View popupView = LayoutInflater.from(this).inflate(R.layout.item_pop_other_order_return, null, false);
        ImageView imgCancel = popupView.findViewById(R.id.imgPopOtherOrderReturnCancel);
        TextView tvCancel = popupView.findViewById(R.id.tvCancelOtherOrderReturn);
        TextView tvOk = popupView.findViewById(R.id.tvOKOtherOrderReturn);

        //创建PopupWindow实例
        final PopupWindow popupWindow = new PopupWindow(this);
        popupWindow.setContentView(popupView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.anim.anim_pop);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The root layout is only the anchor that gives the window; with full-screen size and
        // centre gravity the offsets are 0.
        popupWindow.showAtLocation(linearSxCourseOrderDetails, Gravity.CENTER, 0, 0);

        // The close icon and the cancel text both only dismiss; nothing is sent.
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Confirm reads id and pay_price as the order answer set them; that answer has arrived by
        // the time the button is visible.
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the request, so a failed refund leaves no popup on
                // screen.
                popupWindow.dismiss();
                //申请退款，通知后台
                // The whole paid amount is asked back. The first argument is sent as
                // course_order_id.
                Float f = Float.valueOf(pay_price);
                // Of the five arguments only the id, the fixed reason text and the amount are
                // filled; the other two are empty strings.
                presenter.getSxCourseOrderReturn(id, "", "实训课程订单申请退款", "", f);
            }
        });
    }

    @Override
    public SxCourseOrderReturnPresenter initPresenter() {
        return new SxCourseOrderReturnPresenter();
    }

    @Override
    public void onSxCourseOrderReturnSuccess(CommonData data) {
        // Only code 200 shows the message and closes the screen.
        if (data.getCode() == 200) {
            // The server's own message is the toast text, and finishing returns the user to the
            // previous screen.
            Toast.makeText(SxCourseOrderDetailsActivity.this, data.getMessage(), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * A failed refund leaves the screen open and shows no message.
     */
    @Override
    public void onSxCourseOrderReturnError(String errorText) {

    }

    @Override
    public void onCourseTeacherQRCodeSuccess(CommonData commonData) {
        // Only a 200 answer with a body changes the QR views; any other answer leaves them as the
        // layout has them.
        if (commonData.getCode() == 200) {
            CourseTeacherQRCodeBean courseTeacherQRCodeBean = commonData.getObject(CourseTeacherQRCodeBean.class);
            if (courseTeacherQRCodeBean != null) {
                String qrcode = courseTeacherQRCodeBean.getQrcode();
                // The text and the image are shown or hidden together.
                if (qrcode != null && !"".equals(qrcode)) {
                    tvPayFinishWeChat.setVisibility(View.VISIBLE);
                    imgPayFinishWeChat.setVisibility(View.VISIBLE);
                    // The QR string is handed to the image loader as the image source.
                    ImageUtil.getInstance().loadImageView(SxCourseOrderDetailsActivity.this, qrcode, imgPayFinishWeChat);
                } else {
                    tvPayFinishWeChat.setVisibility(View.GONE);
                    imgPayFinishWeChat.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * A failed QR request leaves the QR text and image as they were.
     */
    @Override
    public void onCourseTeacherQRCodeError(String errorText) {

    }
}
