/*
 * Shows one exam sign-up order: initData fetches its details with OkHttp, parses the JSON with
 * Gson, and fills the screen, choosing icon, texts and visible rows by the order's numeric status.
 * The stored status also decides what the single bottom button does: open the address picker,
 * confirm receipt of the certificate, or confirm the shipping address. A new address arrives as a
 * sticky EventBus event and goes to the presenter. The presenter's success callbacks then either
 * re-fetch the details to refresh the address rows, or hide the button. The class registers with
 * EventBus in initView and unregisters in onDestroy.
 */
package com.fz.healtharrive.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import com.fz.healtharrive.bean.EventAddressBean;
import com.fz.healtharrive.bean.examorderdetails.ExamOrderDetailsAddress;
import com.fz.healtharrive.bean.examorderdetails.ExamOrderDetailsBean;
import com.fz.healtharrive.bean.examorderdetails.ExamOrderDetailsData;
import com.fz.healtharrive.mvp.contract.OrderExamContract;
import com.fz.healtharrive.mvp.presenter.OrderExamPresenter;
import com.fz.healtharrive.net.ImageUtil;
import com.fz.healtharrive.net.NetUtil;
import com.fz.healtharrive.weight.MyTitleView;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the View of OrderExamContract, so OrderExamPresenter reports the results of the address
 * update, address confirmation and receipt confirmation through the on*Success and on*Error
 * methods below.
 */
public class OrderExamDetailsActivity extends BaseActivity<OrderExamPresenter> implements OrderExamContract.View {
    private MyTitleView myTitleOrderExamDetails;
    private ImageView imgOrderExamDetails;
    private TextView tvStatusOrderExamDetails, tvBodyOrderExamDetails, tvExamNameOrderExamDetails, tvExamAddressOrderExamDetails;
    private TextView tvExanTimeOrderExamDetails, tvPriceOrderExamDetails, tvUserNameOrderExamDetails, tvUserPhoneOrderExamDetails;
    private TextView tvUserAddressOrderExamDetails, tvOrderIdOrderExamDetails, tvPayTimeOrderExamDetails, tvPayStatusOrderExamDetails;
    private TextView tvCouponOrderExamDetails, tvAllMoneyOrderExamDetails, tvWaybillNoOrderExamDetails, tvExamResultOrderExamDetails;
    private TextView tvMakeSureTheGoodsOrderExamDetails, tvButtonOrderExamDetails, tvCopyWaybillNoExamDetails;
    private ImageView imgPicOrderExamDetails;
    private LinearLayout linearOrderExamDetails;


    private LinearLayout linearOrderIdOrderExamDetails, linearPayTimeOrderExamDetails, linearPayStatusOrderExamDetails;
    private LinearLayout linearCouponOrderExamDetails, linearAllMoneyOrderExamDetails, linearWaybillNoOrderExamDetails;
    private LinearLayout linearExamResultOrderExamDetails, linearMakeSureTheGoodsOrderExamDetails, linearButtonOrderExamDetails;
    /**
     * Read from the launching Intent in initData; both detail requests append it to the same
     * endpoint path, and no request is made while it is null.
     */
    private String examOrderId;
    /**
     * id holds the order id from the latest detail response, not examOrderId; every presenter call
     * in this class sends it.
     */
    private String id, addressId = "";
    /**
     * Static and built with the no-argument constructor, so it posts to the Looper of the thread
     * that first loaded this class; the OkHttp callbacks rely on it to move UI updates off the
     * network thread.
     */
    private static Handler handler = new Handler();
    /**
     * Copied from the detail response before the button is used; until that response arrives it is
     * 0, so a tap then takes the same path as status 0.
     */
    private int status;

    @Override
    public int initLayout() {
        return R.layout.activity_order_exam_details;
    }

    @Override
    public void initView() {
        // The check avoids the exception EventBus throws when an already registered subscriber
        // registers again.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        linearOrderExamDetails = findViewById(R.id.linearOrderExamDetails);
        //动态设置与状态栏同高度
        int statusBarHeight = 0;
        // Looks up the platform's own status_bar_height dimension by name; a lookup miss returns
        // 0, which the check below turns into no top padding.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");//获取status_bar_height资源的ID
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // The top padding pushes content below the status bar, for layouts that draw behind it.
        linearOrderExamDetails.setPadding(0, statusBarHeight, 0, 0);
        myTitleOrderExamDetails = findViewById(R.id.myTitleOrderExamDetails);
        imgOrderExamDetails = findViewById(R.id.imgOrderExamDetails);
        tvStatusOrderExamDetails = findViewById(R.id.tvStatusOrderExamDetails);
        tvBodyOrderExamDetails = findViewById(R.id.tvBodyOrderExamDetails);
        imgPicOrderExamDetails = findViewById(R.id.imgPicOrderExamDetails);
        tvExamNameOrderExamDetails = findViewById(R.id.tvExamNameOrderExamDetails);
        tvExamAddressOrderExamDetails = findViewById(R.id.tvExamAddressOrderExamDetails);
        tvExanTimeOrderExamDetails = findViewById(R.id.tvExanTimeOrderExamDetails);
        tvPriceOrderExamDetails = findViewById(R.id.tvPriceOrderExamDetails);
        tvUserNameOrderExamDetails = findViewById(R.id.tvUserNameOrderExamDetails);
        tvUserPhoneOrderExamDetails = findViewById(R.id.tvUserPhoneOrderExamDetails);
        tvUserAddressOrderExamDetails = findViewById(R.id.tvUserAddressOrderExamDetails);
        linearOrderIdOrderExamDetails = findViewById(R.id.linearOrderIdOrderExamDetails);
        tvOrderIdOrderExamDetails = findViewById(R.id.tvOrderIdOrderExamDetails);
        linearPayTimeOrderExamDetails = findViewById(R.id.linearPayTimeOrderExamDetails);
        tvPayTimeOrderExamDetails = findViewById(R.id.tvPayTimeOrderExamDetails);
        linearPayStatusOrderExamDetails = findViewById(R.id.linearPayStatusOrderExamDetails);
        tvPayStatusOrderExamDetails = findViewById(R.id.tvPayStatusOrderExamDetails);
        linearCouponOrderExamDetails = findViewById(R.id.linearCouponOrderExamDetails);
        tvCouponOrderExamDetails = findViewById(R.id.tvCouponOrderExamDetails);
        linearAllMoneyOrderExamDetails = findViewById(R.id.linearAllMoneyOrderExamDetails);
        tvAllMoneyOrderExamDetails = findViewById(R.id.tvAllMoneyOrderExamDetails);
        linearWaybillNoOrderExamDetails = findViewById(R.id.linearWaybillNoOrderExamDetails);
        tvWaybillNoOrderExamDetails = findViewById(R.id.tvWaybillNoOrderExamDetails);
        tvCopyWaybillNoExamDetails = findViewById(R.id.tvCopyWaybillNoExamDetails);
        linearExamResultOrderExamDetails = findViewById(R.id.linearExamResultOrderExamDetails);
        tvExamResultOrderExamDetails = findViewById(R.id.tvExamResultOrderExamDetails);
        linearMakeSureTheGoodsOrderExamDetails = findViewById(R.id.linearMakeSureTheGoodsOrderExamDetails);
        tvMakeSureTheGoodsOrderExamDetails = findViewById(R.id.tvMakeSureTheGoodsOrderExamDetails);
        linearButtonOrderExamDetails = findViewById(R.id.linearButtonOrderExamDetails);
        tvButtonOrderExamDetails = findViewById(R.id.tvButtonOrderExamDetails);

        // The title text is set once here; the rest of the screen stays as laid out until the
        // detail response arrives.
        myTitleOrderExamDetails.SetTxt("订单详情页");

    }

    @Override
    public void initListener() {
        tvCopyWaybillNoExamDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 点击文本实现复制，并显示文本中的文字
                String dan = tvWaybillNoOrderExamDetails.getText().toString().trim();

                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(dan);
                Toast.makeText(OrderExamDetailsActivity.this, "复制成功-" + dan, Toast.LENGTH_SHORT).show();
            }
        });

        tvButtonOrderExamDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing by status: 0 or 1 opens the address picker, 2 asks to confirm receipt, 5
                // asks to confirm the address. Any other value, such as 3, 4 or 6, does nothing on
                // a tap.
                if (status == 0 ||status == 1){
                    //修改收货地址
                    Intent intent = new Intent(OrderExamDetailsActivity.this, ShippingAddressActivity.class);
                    Bundle bundle = new Bundle();
                    // Sends addressSelectDigit 1 to ShippingAddressActivity. The update itself is
                    // not read from an activity result here; it happens when an EventAddressBean
                    // reaches getEventAddressRefresh.
                    bundle.putInt("addressSelectDigit", 1);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else if (status == 2){
                    //确认收货
                    initExamOrderPopWindow();
                }else if (status == 5){
                    //确认修改地址
                    initAddressPopWindow();
                }
            }
        });
    }

    /**
     * Sticky delivery means an event posted before this screen registered is still handed over
     * during register in initView. POSTING runs the method on the thread that posted it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void getEventAddressRefresh(EventAddressBean eventAddressBean) {
        String newAddressId = eventAddressBean.getId();
        eventAddressBean.getMessage();
        eventAddressBean.getSecondMessage();
        eventAddressBean.getThirdMessage();
        // Only a non-empty id triggers an update; null or "" is ignored, so a cleared event does
        // nothing.
        if (newAddressId != null && !"".equals(newAddressId)) {
            //修改订单收货地址
            presenter.getUpdateOrderAddress(newAddressId,"",id,"");
            // Clearing the id on the delivered object means that, if the same sticky instance is
            // handed over again, the check above skips it and the address is not updated twice.
            eventAddressBean.setId("");
        }
    }

    @Override
    public void initData() {
        //获取订单详情
        Intent intent = getIntent();
        // The launcher must put extras with the key examOrderId; a missing key gives null and the
        // screen stays unfilled.
        examOrderId = intent.getExtras().getString("examOrderId");
        if (examOrderId != null) {
            // The order detail endpoint with the order id as the last path segment;
            // onUpdateOrderAddressSuccess builds the same URL to refresh the address.
            String url = "https://sys.exam-orders.example/api/signup/order/detail/" + examOrderId;
            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            // Uses the shared client from NetUtil, so any interceptors or headers configured there
            // apply to this request as well.
            Call call = NetUtil.getInstance().getHttpClient().newCall(request);
            // Asynchronous. On failure a short message is shown and nothing is retried.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(OrderExamDetailsActivity.this, "获取订单详情失败，请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read here on OkHttp's worker thread, because string() does
                    // blocking I/O; only the finished text is handed to the main thread.
                    final String string = response.body().string();
                    Log.d("ddd", "onResponse: " + string);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Parsing and all view updates run inside the posted Runnable, since
                            // views may only be touched from the thread that created them.
                            ExamOrderDetailsBean examOrderDetailsBean = new Gson().fromJson(string, ExamOrderDetailsBean.class);
                            if (examOrderDetailsBean.getCode() == 200) {
                                ExamOrderDetailsData data = examOrderDetailsBean.getData();
                                // The local status shadows the field; the next line copies it to
                                // the field so the button listener can use it later.
                                int status = data.getStatus();
                                OrderExamDetailsActivity.this.status = status;
                                id = data.getId();
                                String waybill_no = data.getWaybill_no();
                                String confirm_time = data.getConfirm_time();
                                Resources resources = getResources();
                                // Each case sets only the views it needs; whatever a case does not
                                // touch keeps its layout default visibility and text.
                                switch (status) {
                                    case 0:
                                        //已报名
                                        Drawable drawable = resources.getDrawable(R.drawable.health_big_checked_yellow);
                                        imgOrderExamDetails.setImageDrawable(drawable);
                                        tvStatusOrderExamDetails.setText("已报名");
                                        tvBodyOrderExamDetails.setText("您已报名该场考试，祝您考试顺利！");
                                        linearButtonOrderExamDetails.setVisibility(View.VISIBLE);
                                        tvButtonOrderExamDetails.setText("修改收货地址");
                                        break;
                                    case 1:
                                        //已出成绩
                                        Drawable drawable1 = resources.getDrawable(R.drawable.health_big_exam_yellow);
                                        imgOrderExamDetails.setImageDrawable(drawable1);
                                        tvStatusOrderExamDetails.setText("已出成绩，请查询");
                                        tvBodyOrderExamDetails.setText("考试结果文本，由后台录入。考试结果文本，由后台录 入。考试结果文本，由后台录入。");
                                        linearButtonOrderExamDetails.setVisibility(View.VISIBLE);
                                        tvButtonOrderExamDetails.setText("修改收货地址");
                                        break;
                                    case 2:
                                        //证书寄出,运单号
                                        Drawable drawable2 = resources.getDrawable(R.drawable.health_big_certificate_yellow);
                                        imgOrderExamDetails.setImageDrawable(drawable2);
                                        tvStatusOrderExamDetails.setText("证书寄出");
                                        tvBodyOrderExamDetails.setText("恭喜您通过考试，证书已通过邮寄的方式寄出，请耐心等待!");
                                        // The waybill row and its copy action appear only for
                                        // status 2 and 3.
                                        linearWaybillNoOrderExamDetails.setVisibility(View.VISIBLE);
                                        tvWaybillNoOrderExamDetails.setText(waybill_no);
                                        linearButtonOrderExamDetails.setVisibility(View.VISIBLE);
                                        tvButtonOrderExamDetails.setText("确认收到证书");
                                        break;
                                    case 3:
                                        //已完成,运单号,考试结果
                                        Drawable drawable3 = resources.getDrawable(R.drawable.health_big_certificate_yellow);
                                        imgOrderExamDetails.setImageDrawable(drawable3);
                                        tvStatusOrderExamDetails.setText("已完成");
                                        tvBodyOrderExamDetails.setText("恭喜您通过考试获取证书!");
                                        linearWaybillNoOrderExamDetails.setVisibility(View.VISIBLE);
                                        tvWaybillNoOrderExamDetails.setText(waybill_no);
                                        linearExamResultOrderExamDetails.setVisibility(View.VISIBLE);
                                        linearMakeSureTheGoodsOrderExamDetails.setVisibility(View.VISIBLE);
                                        tvMakeSureTheGoodsOrderExamDetails.setText(confirm_time);
                                        // A finished order has no further action, so the button
                                        // row is hidden.
                                        linearButtonOrderExamDetails.setVisibility(View.GONE);
                                        break;
                                    case 4:
                                        //已取消
                                        tvStatusOrderExamDetails.setText("已取消");
                                        // Cancelled orders show just the status text, with the
                                        // icon and the body text hidden.
                                        imgOrderExamDetails.setVisibility(View.GONE);
                                        tvBodyOrderExamDetails.setVisibility(View.GONE);
                                        break;
                                    case 5:
                                        //待确认收货地址
                                        linearButtonOrderExamDetails.setVisibility(View.VISIBLE);
                                        tvButtonOrderExamDetails.setText("待确认地址");
                                        imgOrderExamDetails.setVisibility(View.GONE);
                                        tvStatusOrderExamDetails.setVisibility(View.GONE);
                                        tvBodyOrderExamDetails.setVisibility(View.GONE);
                                        break;
                                    case 6:
                                        //已确认收货地址
                                        tvStatusOrderExamDetails.setText("已确认地址");
                                        imgOrderExamDetails.setVisibility(View.GONE);
                                        tvBodyOrderExamDetails.setVisibility(View.GONE);
                                        break;
                                    // Any status outside 0 to 6 hides the icon and both texts.
                                    default:
                                        //除了上面的几种情况都需要隐藏以下几项
                                        imgOrderExamDetails.setVisibility(View.GONE);
                                        tvStatusOrderExamDetails.setVisibility(View.GONE);
                                        tvBodyOrderExamDetails.setVisibility(View.GONE);
                                        break;
                                }

                                //考试图片
                                String pic = data.getPic();
                                // A null picture URL skips loading and leaves the image view as
                                // laid out.
                                if (pic != null) {
                                    ImageUtil.getInstance().loadRound6ImageView(OrderExamDetailsActivity.this, pic, imgPicOrderExamDetails);
                                }

                                //考试名称
                                String title = data.getTitle();
                                tvExamNameOrderExamDetails.setText(title);

                                //考试报考省份
                                String province = data.getProvince();
                                // A null or empty province shows a placeholder after the same
                                // prefix instead of the value.
                                if (province != null && !"".equals(province)) {
                                    tvExamAddressOrderExamDetails.setText("报考省份: " + province);
                                } else {
                                    tvExamAddressOrderExamDetails.setText("报考省份: 暂未设置省份");
                                }

                                //考试时间
                                String exam_time = data.getExam_time();
                                if (exam_time != null) {
                                    // Shows only the text before the first space; for example, "D
                                    // T" is shown as "D". A value with no space is shown whole.
                                    String[] split = exam_time.split(" ");
                                    tvExanTimeOrderExamDetails.setText("报考时间: " + split[0]);
                                } else {
                                    tvExanTimeOrderExamDetails.setText("报考时间: -");
                                }

                                //商品
                                data.getPrice();
                                String pay_price = data.getPay_price();
                                // The price row shows pay_price as it arrives, with no currency
                                // sign added, unlike the coupon row.
                                tvPriceOrderExamDetails.setText(pay_price);

                                //考试用户信息
                                ExamOrderDetailsAddress address = data.getAddress();
                                // The address object is read without a null check, so the response
                                // is expected to include it.
                                String name = address.getName();
                                tvUserNameOrderExamDetails.setText(name);
                                String phone = address.getPhone();
                                tvUserPhoneOrderExamDetails.setText(phone);
                                String s = address.getAddress();
                                tvUserAddressOrderExamDetails.setText(s);

                                //订单号
                                String order_id = data.getOrder_id();
                                tvOrderIdOrderExamDetails.setText(order_id);

                                //支付时间
                                String created_at = data.getCreated_at();
                                tvPayTimeOrderExamDetails.setText(created_at);

                                //支付方式
                                String pay_type = data.getPay_type();
                                // Any value other than "zhifubao" or "weixin", null included, is
                                // shown as balance (余额).
                                if ("zhifubao".equals(pay_type)) {
                                    tvPayStatusOrderExamDetails.setText("支付宝");
                                } else if ("weixin".equals(pay_type)) {
                                    tvPayStatusOrderExamDetails.setText("微信");
                                } else {
                                    tvPayStatusOrderExamDetails.setText("余额");
                                }

                                //优惠券
                                String coupon_price = data.getCoupon_price();
                                // The currency sign is prefixed here only; the total below is
                                // shown as it arrives.
                                tvCouponOrderExamDetails.setText("¥" + coupon_price);

                                //实付款
                                String total_price = data.getTotal_price();
                                tvAllMoneyOrderExamDetails.setText(total_price);
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public OrderExamPresenter initPresenter() {
        return new OrderExamPresenter();
    }

    /**
     * Builds a new confirm dialog on every tap. The close icon and the cancel text only dismiss
     * it; the confirm text dismisses it and then asks the presenter to confirm the address.
     */
    private void initAddressPopWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.item_pop_order_exam_address, null, false);
        ImageView imgPopOrderExamCancelAddress = view.findViewById(R.id.imgPopOrderExamCancelAddress);
        TextView tvPopOrderExamCancelAddress = view.findViewById(R.id.tvPopOrderExamCancelAddress);
        TextView tvPopOrderExamOkAddress = view.findViewById(R.id.tvPopOrderExamOkAddress);
        PopupWindow popupWindow = new PopupWindow(OrderExamDetailsActivity.this);
        popupWindow.setContentView(view);
        // Width and height fill the screen, so the layout's own background can act as a dimmed
        // overlay around the dialog.
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.anim.anim_pop);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);// 设置PopupWindow可获得焦点
        // Together with focusable, this lets a touch outside the content or the back key close the
        // window.
        popupWindow.setOutsideTouchable(true);// 设置PopupWindow可触摸区域外边消失
        // A background drawable is set because some platform versions dismiss on outside touches
        // only when one is present; transparent keeps it invisible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAtLocation(imgPopOrderExamCancelAddress, Gravity.CENTER, 0, 0);
        imgPopOrderExamCancelAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tvPopOrderExamCancelAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tvPopOrderExamOkAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                //确认修改地址
                presenter.getConfirmAddress(id);
            }
        });
    }

    /**
     * Same full-screen dialog pattern as initAddressPopWindow, but its confirm action asks the
     * presenter to confirm receipt of the certificate.
     */
    private void initExamOrderPopWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.item_pop_order_exam, null, false);
        ImageView imgPopOrderExamCancel = view.findViewById(R.id.imgPopOrderExamCancel);
        TextView tvPopOrderExamCancel = view.findViewById(R.id.tvPopOrderExamCancel);
        TextView tvPopOrderExamOk = view.findViewById(R.id.tvPopOrderExamOk);
        PopupWindow popupWindow = new PopupWindow(OrderExamDetailsActivity.this);
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.anim.anim_pop);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);// 设置PopupWindow可获得焦点
        popupWindow.setOutsideTouchable(true);// 设置PopupWindow可触摸区域外边消失
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAtLocation(imgPopOrderExamCancel, Gravity.CENTER, 0, 0);
        imgPopOrderExamCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tvPopOrderExamCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tvPopOrderExamOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                //确认收货接口
                presenter.getOrderConfirm("","",id,"");
            }
        });
    }

    @Override
    public void onUpdateOrderAddressSuccess(CommonData data) {
        if (data.getCode() == 200) {
            Toast.makeText(OrderExamDetailsActivity.this, data.getMessage(), Toast.LENGTH_SHORT).show();

            // Repeats the request from initData, but the response handler below refreshes only the
            // three address rows; status, button and other rows stay as they were.
            if (examOrderId != null) {
                //获取最新地址
                String url = "https://sys.exam-orders.example/api/signup/order/detail/" + examOrderId;
                Request request = new Request.Builder()
                        .url(url)
                        .get()
                        .build();
                Call call = NetUtil.getInstance().getHttpClient().newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(OrderExamDetailsActivity.this, "获取最新地址失败，请检查网络", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // As in initData, the body is read on the worker thread and the views are
                        // updated only in the posted Runnable.
                        final String string = response.body().string();
                        Log.d("ddd", "onResponse: " + string);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ExamOrderDetailsBean examOrderDetailsBean = new Gson().fromJson(string, ExamOrderDetailsBean.class);
                                if (examOrderDetailsBean.getCode() == 200) {
                                    ExamOrderDetailsData data = examOrderDetailsBean.getData();
                                    //考试用户信息
                                    ExamOrderDetailsAddress address = data.getAddress();
                                    // Name, phone and address are written straight from the
                                    // response, replacing whatever the rows showed.
                                    String name = address.getName();
                                    tvUserNameOrderExamDetails.setText(name);
                                    String phone = address.getPhone();
                                    tvUserPhoneOrderExamDetails.setText(phone);
                                    String s = address.getAddress();
                                    tvUserAddressOrderExamDetails.setText(s);

                                }
                            }
                        });
                    }
                });
            }
        }
    }

    @Override
    public void onUpdateOrderAddressError(String data) {

    }

    @Override
    public void onConfirmAddressSuccess(CommonData data) {
        if (data.getCode() == 200) {
            Toast.makeText(this, data.getMessage(), Toast.LENGTH_SHORT).show();
            linearButtonOrderExamDetails.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfirmAddressError(String data) {

    }

    @Override
    public void onOrderConfirmSuccess(CommonData data) {
        if (data.getCode() == 200) {
            Toast.makeText(this, "收获成功", Toast.LENGTH_SHORT).show();
            linearButtonOrderExamDetails.setVisibility(View.GONE);
        }
    }

    @Override
    public void onOrderConfirmError(String data) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
