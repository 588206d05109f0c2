/*
 * Shows the details of one offline course order and lets the user cancel it, pay for it, or
 * request a refund. Once the screen is set up, initData fetches the order JSON over OkHttp and
 * posts the parsing and binding back through a static Handler. That binding fills the views and
 * also stores id, course_base_id, class times, city and pay_price in fields. The pay, cancel and
 * refund handlers later read those fields. Cancel and refund go through the presenter, whose
 * success callbacks close the screen when the server answers with code 200.
 */
package com.fz.healtharrive.activity;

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
import com.fz.healtharrive.bean.offlineorderdetails.OfflineOrderDetailsBean;
import com.fz.healtharrive.bean.offlineorderdetails.OfflineOrderDetailsData;
import com.fz.healtharrive.mvp.contract.OfflineOrderContract;
import com.fz.healtharrive.mvp.presenter.OfflineOrderPresenter;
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
 * Screen for a single offline order; it acts as the presenter's View, receiving the cancel and
 * refund results through the four contract callbacks at the end.
 */
public class OfflineOrderDetailsActivity extends BaseActivity<OfflineOrderPresenter> implements OfflineOrderContract.View {

    /**
     * Static and built with the no-argument constructor, so it is bound to the Looper of whichever
     * thread first initialises this class; the network callback uses it to get off the OkHttp
     * thread before touching views.
     */
    private static Handler handler = new Handler();

    private LinearLayout linearOfflineOrderDetails;
    private MyTitleView myTitleOfflineOrderDetails;
    private ImageView imgOfflineOrderDetails;
    private TextView tvCourseNameOfflineOrderDetails;
    private TextView tvBodyOfflineOrderDetails;
    private TextView tvPriceOfflineOrderDetails;
    private TextView tvJoinedOfflineOrderDetails;
    private TextView tvStartOfflineOrderDetails;
    private TextView tvEndOfflineOrderDetails;
    private TextView tvAddressOfflineOrderDetails;
    private TextView tvUserNameOffline;
    private TextView tvUserPhoneOffline;
    private TextView tvUserIdCardOffline;
    private ImageView imgUserAvatarOffline;
    private TextView tvMoneyCourseOfflineOrderDetails;
    private TextView tvMoneyOfflineOrderDetails;
    private TextView tvPayPriceOfflineOrderDetails;
    private LinearLayout linearCancelPayOfflineOrder;
    private LinearLayout linearRefundOfflineOrder;
    private TextView tvRefundOfflineOrder;
    private ImageView imgStatusOfflineOrder;
    private TextView tvStatusOfflineOrder;
    private TextView tvCancelPayOfflineOrder;
    private TextView tvPayOfflineOrder;

    /**
     * These six fields are written only by the detail response in initData and read later by the
     * click handlers, so they stay null until that response has been bound.
     */
    private String pay_price;
    private String id;
    private String course_base_id;
    private String class_start_time;
    private String class_end_time;
    private String city;

    /**
     * Binds every view field and sets the title; initListener and the response binding dereference
     * these fields, so this must have run before either of them.
     */
    @Override
    public void initView() {
        linearOfflineOrderDetails = findViewById(R.id.linearOfflineOrderDetails);
        //获取顶部状态栏高度
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimen, so the padding falls back
        // to 0 instead of calling getDimensionPixelSize with an invalid id.
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // Pushes the whole content down by the status bar height so it does not sit under a
        // translucent status bar.
        linearOfflineOrderDetails.setPadding(0, statusBarHeight, 0, 0);
        myTitleOfflineOrderDetails = findViewById(R.id.myTitleOfflineOrderDetails);
        imgOfflineOrderDetails = findViewById(R.id.imgOfflineOrderDetails);
        tvCourseNameOfflineOrderDetails = findViewById(R.id.tvCourseNameOfflineOrderDetails);
        tvBodyOfflineOrderDetails = findViewById(R.id.tvBodyOfflineOrderDetails);
        tvPriceOfflineOrderDetails = findViewById(R.id.tvPriceOfflineOrderDetails);
        tvJoinedOfflineOrderDetails = findViewById(R.id.tvJoinedOfflineOrderDetails);
        tvStartOfflineOrderDetails = findViewById(R.id.tvStartOfflineOrderDetails);
        tvEndOfflineOrderDetails = findViewById(R.id.tvEndOfflineOrderDetails);
        tvAddressOfflineOrderDetails = findViewById(R.id.tvAddressOfflineOrderDetails);
        tvUserNameOffline = findViewById(R.id.tvUserNameOffline);
        tvUserPhoneOffline = findViewById(R.id.tvUserPhoneOffline);
        tvUserIdCardOffline = findViewById(R.id.tvUserIdCardOffline);
        imgUserAvatarOffline = findViewById(R.id.imgUserAvatarOffline);
        tvMoneyCourseOfflineOrderDetails = findViewById(R.id.tvMoneyCourseOfflineOrderDetails);
        tvMoneyOfflineOrderDetails = findViewById(R.id.tvMoneyOfflineOrderDetails);
        tvPayPriceOfflineOrderDetails = findViewById(R.id.tvPayPriceOfflineOrderDetails);
        linearCancelPayOfflineOrder = findViewById(R.id.linearCancelPayOfflineOrder);
        linearRefundOfflineOrder = findViewById(R.id.linearRefundOfflineOrder);
        tvRefundOfflineOrder = findViewById(R.id.tvRefundOfflineOrder);
        imgStatusOfflineOrder = findViewById(R.id.imgStatusOfflineOrder);
        tvStatusOfflineOrder = findViewById(R.id.tvStatusOfflineOrder);
        tvCancelPayOfflineOrder = findViewById(R.id.tvCancelPayOfflineOrder);
        tvPayOfflineOrder = findViewById(R.id.tvPayOfflineOrder);

        myTitleOfflineOrderDetails.SetTxt("订单详情页");
    }

    /**
     * Wires three buttons: cancel opens a confirmation popup, pay starts the purchase screen, and
     * refund opens the refund confirmation popup.
     */
    @Override
    public void initListener() {
        tvCancelPayOfflineOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initOrderCancelPopWindow();
            }
        });
        tvPayOfflineOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the purchase screen the order and course data cached from the detail
                // response; if the response has not arrived yet, these extras are null.
                Intent intent = new Intent(OfflineOrderDetailsActivity.this, BuyTrainingCourseSXActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("OfflineOrderId", id);
                bundle.putString("SxCourseId", course_base_id);
                bundle.putString("SxCourseStart", class_start_time);
                bundle.putString("SxCourseEnd", class_end_time);
                bundle.putString("SxCourseCity", city);
                // A fixed tag marking that this launch comes from the order screen, alongside the
                // five data keys above.
                bundle.putString("SxCourseIntent", "订单");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        tvRefundOfflineOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initOtherOrderReturnPopWindow();
            }
        });
    }

    /**
     * Reads the order id passed by the previous screen and, only when it is non-null and
     * non-empty, requests the order detail; with no id, nothing is fetched and the views keep
     * their layout defaults.
     */
    @Override
    public void initData() {
        //获取上个页面传递的数据
        Bundle extras = getIntent().getExtras();
        String offlineOrderId = extras.getString("OfflineOrderId");
        if (offlineOrderId != null && !"".equals(offlineOrderId)) {
            // The order id is appended as the last path segment of the detail endpoint, fetched
            // with a plain GET.
            String url = "https://app-server.example/api/service/order/detail/" + offlineOrderId;
            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            // enqueue runs the call asynchronously, so initData returns at once and the fields are
            // filled later inside the callback.
            NetUtil.getInstance().getHttpClient().newCall(request)
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {

                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The body is read here on the OkHttp worker thread, because string()
                            // does blocking I/O; only the resulting text is handed to the posted
                            // Runnable.
                            final String body = response.body().string();
                            Log.d("ddd", "onResponse: " + response.code());
                            // All parsing and view updates are posted through the handler, because
                            // Android views must not be touched from the OkHttp callback thread.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Gson gson = new Gson();
                                    OfflineOrderDetailsBean offlineOrderDetailsBean;
                                    // Malformed JSON is swallowed by returning early, which leaves
                                    // the screen unchanged.
                                    try {
                                        offlineOrderDetailsBean = gson.fromJson(body, OfflineOrderDetailsBean.class);
                                    } catch (JsonParseException e) {
                                        return;
                                    }
                                    // Only a non-null bean whose code is 200 and whose data is
                                    // non-null is bound; any other code is ignored silently.
                                    if (offlineOrderDetailsBean != null && offlineOrderDetailsBean.getCode() == 200) {
                                        OfflineOrderDetailsData data = offlineOrderDetailsBean.getData();
                                        if (data != null) {
                                            // Cached for the cancel and refund presenter calls and
                                            // for the pay intent.
                                            id = data.getId();
                                            course_base_id = data.getCourse_base_id();
                                            int status = data.getStatus();
                                            Resources resources = getResources();
                                            // Maps the order status to an icon and label: 0
                                            // pending payment, 1 paid (refined by refund_status
                                            // below), 2 refunded, 3 success, 4 cancelled. Any
                                            // other value matches no case and keeps the layout's
                                            // default icon and text.
                                            switch (status) {
                                                case 0:
                                                    //待支付
                                                    Drawable drawable0 = resources.getDrawable(R.drawable.health_big_checked_yellow);
                                                    imgStatusOfflineOrder.setImageDrawable(drawable0);
                                                    tvStatusOfflineOrder.setText("待支付");
                                                    break;
                                                case 1:
                                                    // Inside status 1, refund_status picks the label: 0
                                                    // success, 1 refund in progress (clock icon), 2
                                                    // refunded, 3 refund failed (cross icon). Other
                                                    // values leave the status views untouched.
                                                    int refund_status = data.getRefund_status();
                                                    switch (refund_status) {
                                                        case 0:
                                                            Drawable drawable1 = resources.getDrawable(R.drawable.health_big_checked_yellow);
                                                            imgStatusOfflineOrder.setImageDrawable(drawable1);
                                                            tvStatusOfflineOrder.setText("交易成功");
                                                            break;
                                                        case 1:
                                                            Drawable drawable2 = resources.getDrawable(R.drawable.health_big_clock_yellow);
                                                            imgStatusOfflineOrder.setImageDrawable(drawable2);
                                                            tvStatusOfflineOrder.setText("退款处理中");
                                                            break;
                                                        case 2:
                                                            Drawable drawable3 = resources.getDrawable(R.drawable.health_big_checked_yellow);
                                                            imgStatusOfflineOrder.setImageDrawable(drawable3);
                                                            tvStatusOfflineOrder.setText("已退款");
                                                            break;
                                                        case 3:
                                                            Drawable drawable4 = resources.getDrawable(R.drawable.health_big_x_yellow);
                                                            imgStatusOfflineOrder.setImageDrawable(drawable4);
                                                            tvStatusOfflineOrder.setText("退款失败");
                                                            break;
                                                    }
                                                    break;
                                                case 2:
                                                    Drawable drawable5 = resources.getDrawable(R.drawable.health_big_checked_yellow);
                                                    imgStatusOfflineOrder.setImageDrawable(drawable5);
                                                    tvStatusOfflineOrder.setText("已退款");
                                                    break;
                                                case 3:
                                                    Drawable drawable6 = resources.getDrawable(R.drawable.health_big_checked_yellow);
                                                    imgStatusOfflineOrder.setImageDrawable(drawable6);
                                                    tvStatusOfflineOrder.setText("交易成功");
                                                    break;
                                                case 4:
                                                    Drawable drawable7 = resources.getDrawable(R.drawable.health_big_checked_yellow);
                                                    imgStatusOfflineOrder.setImageDrawable(drawable7);
                                                    tvStatusOfflineOrder.setText("订单取消");
                                                    break;
                                            }
                                            //加载图片和绑定数据到控件文件
                                            ImageUtil imageUtil = ImageUtil.getInstance();
                                            // The cover loads only when a URL is present; with no
                                            // URL the image view keeps whatever the layout gave
                                            // it.
                                            String cover_url = data.getCover_url();
                                            if (cover_url != null) {
                                                imageUtil.loadRound6ImageView(OfflineOrderDetailsActivity.this, cover_url, imgOfflineOrderDetails);
                                            }
                                            String name = data.getName();
                                            tvCourseNameOfflineOrderDetails.setText(name);
                                            String price = data.getPrice();
                                            tvPriceOfflineOrderDetails.setText(price);
                                            // Class times and city are stored in fields as well as
                                            // shown, because the pay button forwards them to the
                                            // purchase screen.
                                            class_start_time = data.getClass_start_time();
                                            tvStartOfflineOrderDetails.setText(class_start_time);
                                            class_end_time = data.getClass_end_time();
                                            tvEndOfflineOrderDetails.setText(class_end_time);
                                            String province = data.getProvince();
                                            city = data.getCity();
                                            String address_detail = data.getAddress_detail();
                                            // Plain concatenation with no separators, e.g.
                                            // province "ProvA", city "CityB" and detail "Road 1"
                                            // display as "ProvACityBRoad 1".
                                            tvAddressOfflineOrderDetails.setText(province + city + address_detail);
                                            String real_name = data.getReal_name();
                                            tvUserNameOffline.setText(real_name);
                                            String phone = data.getPhone();
                                            tvUserPhoneOffline.setText(phone);
                                            String card_id = data.getCard_id();
                                            // Masks the ID number by keeping only its first and
                                            // last four characters. For an 18-character value,
                                            // substring(0,4) takes indexes 0–3 and
                                            // substring(14,18) takes 14–17, giving "ABCD *** ****
                                            // **** WXYZ".
                                            String substring = card_id.substring(0, 4);
                                            String substring1 = card_id.substring(card_id.length() - 4, card_id.length());
                                            tvUserIdCardOffline.setText(substring + " *** **** **** " + substring1);
                                            String pic = data.getPic();
                                            if (pic != null) {
                                                imageUtil.loadCircleImageView(OfflineOrderDetailsActivity.this, pic, imgUserAvatarOffline);
                                            }
                                            // The course price is reused as the course amount in
                                            // the money breakdown, next to the service price and
                                            // the final pay price.
                                            tvMoneyCourseOfflineOrderDetails.setText(price);
                                            String service_price = data.getService_price();
                                            tvMoneyOfflineOrderDetails.setText(service_price);
                                            // Kept in a field because the refund confirmation
                                            // parses it into the refund amount.
                                            pay_price = data.getPay_price();
                                            tvPayPriceOfflineOrderDetails.setText(pay_price);
                                        }
                                    }
                                }
                            });
                        }
                    });
        }
    }

    @Override
    public OfflineOrderPresenter initPresenter() {
        return new OfflineOrderPresenter();
    }

    @Override
    public int initLayout() {
        // Layout that initView looks up all its views in.
        return R.layout.activity_offline_order_details;
    }


    /**
     * 初始化取消订单的PopWindow
     */
    private void initOrderCancelPopWindow() {
        //获取布局的view
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_pop_order_cancel, null, false);
        // Builds a full-screen, focusable popup with a transparent background, centred over the
        // root layout. Because it is focusable and outside-touchable, tapping outside or pressing
        // back dismisses it. The close icon and cancel text only dismiss it; the confirm text also
        // cancels the order.
        ImageView imgPopOrderCancel = inflate.findViewById(R.id.imgPopOrderCancel);
        TextView tvPopOrderCancel = inflate.findViewById(R.id.tvPopOrderCancel);
        TextView tvPopOrderCancelOk = inflate.findViewById(R.id.tvPopOrderCancelOk);

        //创建PopWindow对象
        PopupWindow popupWindow = new PopupWindow(this);
        //添加布局样式
        popupWindow.setContentView(inflate);
        //设置布局宽度 fill_parent宽度填充满父布局
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置布局高度
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置出场动画样式
        popupWindow.setAnimationStyle(R.anim.anim_pop);
        //设置是否可以相应触摸
        popupWindow.setTouchable(true);
        //设置是否可以获取焦点
        popupWindow.setFocusable(true);
        /**
         * 设置是否触摸外部区域消失
         * true表示触摸外部区域后PopWindow就会消失
         * false不会消失，只能通过触摸键盘的back键才消失
         */
        popupWindow.setOutsideTouchable(true);
        //设置透明背景色
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置显示位置,要添加布局出现在哪个位置，一般位于中心
        popupWindow.showAtLocation(linearOfflineOrderDetails, Gravity.CENTER, 0, 0);

        //设置点击事件
        imgPopOrderCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tvPopOrderCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // The popup is dismissed before the request, so it is gone whether or not the cancel
        // succeeds; the result arrives in onOfflineOrderCancel*.
        tvPopOrderCancelOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // 调用网络上传数据
                presenter.getOfflineOrderCancel(id);
            }
        });
    }

    /**
     * 初始化申请退款的PopWindow
     */
    private void initOtherOrderReturnPopWindow() {
        //获取布局的view
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_pop_other_order_return, null, false);
        // Same popup setup as the cancel dialog but with the refund layout; only the confirm
        // control sends a request, and the other two just dismiss.
        ImageView imgPopOtherOrderReturnCancel = inflate.findViewById(R.id.imgPopOtherOrderReturnCancel);
        TextView tvCancelOtherOrderReturn = inflate.findViewById(R.id.tvCancelOtherOrderReturn);
        TextView tvOKOtherOrderReturn = inflate.findViewById(R.id.tvOKOtherOrderReturn);

        //创建PopWindow对象
        PopupWindow popupWindow = new PopupWindow(this);
        //添加布局样式
        popupWindow.setContentView(inflate);
        //设置布局宽度 fill_parent宽度填充满父布局
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置布局高度
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置出场动画样式
        popupWindow.setAnimationStyle(R.anim.anim_pop);
        //设置是否可以相应触摸
        popupWindow.setTouchable(true);
        //设置是否可以获取焦点
        popupWindow.setFocusable(true);
        /**
         * 设置是否触摸外部区域消失
         * true表示触摸外部区域后PopWindow就会消失
         * false不会消失，只能通过触摸键盘的back键才消失
         */
        popupWindow.setOutsideTouchable(true);
        //设置透明背景色
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置显示位置,要添加布局出现在哪个位置，一般位于中心
        popupWindow.showAtLocation(linearOfflineOrderDetails, Gravity.CENTER, 0, 0);

        //设置点击事件
        imgPopOtherOrderReturnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tvCancelOtherOrderReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tvOKOtherOrderReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // pay_price is only set once the detail response has been bound, so a confirm
                // tapped before then closes the popup without sending anything.
                if (pay_price == null) {
                    return;
                }
                // 调用网络上传数据
                Float aFloat = Float.valueOf(pay_price);
                // Sends the order id, a fixed reason text meaning an offline face-to-face order
                // refund request, an empty string, and the full paid amount.
                presenter.getOfflineOrderReturn(id, "线下面授订单申请退款", "", aFloat);
            }
        });
    }

    @Override
    public void onOfflineOrderCancelSuccess(CommonData commonData) {
        // Only code 200 shows the server's message and closes the screen; any other code leaves
        // the screen open with no feedback.
        if (commonData.getCode() == 200) {
            Toast.makeText(this, commonData.getMessage(), Toast.LENGTH_SHORT).show();
            //销毁该 Activity
            finish();
        }
    }

    /**
     * Cancel failures are not shown; the popup is already dismissed, so the screen simply stays as
     * it was.
     */
    @Override
    public void onOfflineOrderCancelError(String errorMessage) {

    }

    @Override
    public void onOfflineOrderReturnSuccess(CommonData commonData) {
        // Mirrors the cancel path: on code 200 the server message is toasted and the screen is
        // finished, otherwise nothing happens.
        if (commonData.getCode() == 200) {
            Toast.makeText(this, commonData.getMessage(), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Refund failures are likewise not shown to the user.
     */
    @Override
    public void onOfflineOrderReturnError(String errorMessage) {

    }
}
