/*
 * Shows the details of one order: it fetches the order by id over HTTP, then fills a status
 * banner, a service card, payment and refund rows, and offers pay, cancel and refund actions.
 * initView caches every view and pads the root below the status bar. initListener wires the three
 * bottom buttons. initData sends the request, and the response is parsed and applied through the
 * shared handler. That response writes id, name, pay_price and refund_price into fields that the
 * button handlers read later, so those actions see real values only after it has been applied.
 * Cancel and refund go through confirmation popups to the presenter, and a 200 result from either
 * shows a toast and closes the screen.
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
import com.fz.healtharrive.bean.elseorderdetails.ElseOrderDetailsBean;
import com.fz.healtharrive.bean.elseorderdetails.ElseOrderDetailsData;
import com.fz.healtharrive.mvp.contract.OrderDetailsElseContract;
import com.fz.healtharrive.mvp.presenter.OrderDetailsElsePresenter;
import com.fz.healtharrive.net.NetUtil;
import com.fz.healtharrive.weight.MyTitleView;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Implements the contract's View, so the presenter reports cancel and refund outcomes through the
 * four callbacks at the end of the class; all other screen state lives in the fields below.
 */
public class OrderDetailsElseActivity extends BaseActivity<OrderDetailsElsePresenter> implements OrderDetailsElseContract.View {

    /**
     * Root layout; initView gives it a top padding equal to the status bar height so content
     * starts below the bar.
     */
    private LinearLayout linearOrderDetailsElse;
    private MyTitleView myTitleOrderDetailsElse;
    private ImageView imgOrderDetailsElse;
    private TextView tvElseStatusOrderDetailsElse;
    private TextView tvElseHintOrderDetailsElse;
    private ImageView imgVipOrderDetailsElse;
    private TextView tvVIPNameOrderDetailsElse;
    private TextView tvVIPPriceOrderDetailsElse;
    private TextView tvVIPPeriodOfValidityOrderDetailsElse;
    /**
     * Each linear...DetailsElse field is a row container whose visibility the status switch in
     * initData turns on, while the matching tv... field holds its text, which is filled whatever
     * the status.
     */
    private LinearLayout linearOrderIdDetailsElse;
    private TextView tvOrderIdDetailsElse;
    private LinearLayout linearPayTimeOrderDetailsElse;
    private TextView tvPayTimeOrderDetailsElse;
    private LinearLayout linearPayStatusOrderDetailsElse;
    private TextView tvPayStatusOrderDetailsElse;
    private LinearLayout linearCouponPriceOrderDetailsElse;
    private TextView tvCouponPriceOrderDetailsElse;
    private LinearLayout linearAllMoneyOrderDetailsElse;
    private TextView tvAllMoneyOrderDetailsElse;
    private LinearLayout linearPeriodOfValidityOrderDetailsElse;
    private TextView tvPeriodOfValidityOrderDetailsElse;
    private LinearLayout linearRefundTimeOrderDetailsElse;
    private TextView tvRefundTimeOrderDetailsElse;
    private LinearLayout linearRefundMoneyOrderDetailsElse;
    private TextView tvRefundMoneyOrderDetailsElse;
    private LinearLayout linearRefundAccountNumberOrderDetailsElse;
    private TextView tvRefundAccountNumberOrderDetailsElse;
    private LinearLayout linearRefundRuleOrderDetailsElse;
    private TextView tvRefundRuleOrderDetailsElse;
    private LinearLayout linearCancelPayOrderDetailsElse;
    private TextView tvCancelOrderDetailsElse;
    private TextView tvPayOrderDetailsElse;
    private TextView tvPayPriceOrderDetailsElse;
    private LinearLayout linearApplyRefundOrderDetailsElse;
    private TextView tvApplyRefundOrderDetailsElse;
    private LinearLayout linearApplyRefundTimeOrderDetailsElse;
    private TextView tvApplyRefundTimeOrderDetailsElse;
    private LinearLayout linearApplyRefundDisposeTimeOrderDetailsElse;
    private TextView tvApplyRefundDisposeTimeOrderDetailsElse;
    /**
     * Service name from the response, forwarded to the renew screen as serviceName; null until a
     * 200 response has been applied.
     */
    private String name;
    /**
     * Read from the launching intent rather than the response and forwarded unchanged to the renew
     * screen; Bundle.getInt returns 0 when the extra is absent.
     */
    private int typeId;
    /**
     * Amount to pay as a string from the response; it feeds the bottom price label and the
     * servicePrice extra.
     */
    private String pay_price;
    /**
     * Order id as returned by the server, used by pay, cancel and refund; null until the response
     * is applied.
     */
    private String id;
    //声明一个Handler
    private static Handler handler = new Handler();
    /**
     * Kept as a string; the refund popup converts it to Float only when the user confirms.
     */
    private String refund_price;

    @Override
    public int initLayout() {
        // Layout for this screen; every id looked up in initView must exist in it.
        return R.layout.activity_order_details_else;
    }

    @Override
    public void initView() {
        linearOrderDetailsElse = findViewById(R.id.linearOrderDetailsElse);
        //沉浸状态栏
        int statusBarHeight = 0;
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // With a 72 px status bar this sets padding (0, 72, 0, 0); a missing resource gives (0, 0,
        // 0, 0).
        linearOrderDetailsElse.setPadding(0, statusBarHeight, 0, 0);

        //标题
        myTitleOrderDetailsElse = findViewById(R.id.myTitleOrderDetailsElse);
        //订单状态
        imgOrderDetailsElse = findViewById(R.id.imgOrderDetailsElse);
        tvElseStatusOrderDetailsElse = findViewById(R.id.tvElseStatusOrderDetailsElse);
        tvElseHintOrderDetailsElse = findViewById(R.id.tvElseHintOrderDetailsElse);
        //服务详情
        imgVipOrderDetailsElse = findViewById(R.id.imgVipOrderDetailsElse);
        tvVIPNameOrderDetailsElse = findViewById(R.id.tvVIPNameOrderDetailsElse);
        tvVIPPriceOrderDetailsElse = findViewById(R.id.tvVIPPriceOrderDetailsElse);
        tvVIPPeriodOfValidityOrderDetailsElse = findViewById(R.id.tvVIPPeriodOfValidityOrderDetailsElse);
        //支付详情
        linearOrderIdDetailsElse = findViewById(R.id.linearOrderIdDetailsElse);
        tvOrderIdDetailsElse = findViewById(R.id.tvOrderIdDetailsElse);
        linearPayTimeOrderDetailsElse = findViewById(R.id.linearPayTimeOrderDetailsElse);
        tvPayTimeOrderDetailsElse = findViewById(R.id.tvPayTimeOrderDetailsElse);
        linearPayStatusOrderDetailsElse = findViewById(R.id.linearPayStatusOrderDetailsElse);
        tvPayStatusOrderDetailsElse = findViewById(R.id.tvPayStatusOrderDetailsElse);
        linearCouponPriceOrderDetailsElse = findViewById(R.id.linearCouponPriceOrderDetailsElse);
        tvCouponPriceOrderDetailsElse = findViewById(R.id.tvCouponPriceOrderDetailsElse);
        linearAllMoneyOrderDetailsElse = findViewById(R.id.linearAllMoneyOrderDetailsElse);
        tvAllMoneyOrderDetailsElse = findViewById(R.id.tvAllMoneyOrderDetailsElse);
        //有效期
        linearPeriodOfValidityOrderDetailsElse = findViewById(R.id.linearPeriodOfValidityOrderDetailsElse);
        tvPeriodOfValidityOrderDetailsElse = findViewById(R.id.tvPeriodOfValidityOrderDetailsElse);
        //退款时间
        linearRefundTimeOrderDetailsElse = findViewById(R.id.linearRefundTimeOrderDetailsElse);
        tvRefundTimeOrderDetailsElse = findViewById(R.id.tvRefundTimeOrderDetailsElse);
        //退款金额
        linearRefundMoneyOrderDetailsElse = findViewById(R.id.linearRefundMoneyOrderDetailsElse);
        tvRefundMoneyOrderDetailsElse = findViewById(R.id.tvRefundMoneyOrderDetailsElse);
        //退款账户
        linearRefundAccountNumberOrderDetailsElse = findViewById(R.id.linearRefundAccountNumberOrderDetailsElse);
        tvRefundAccountNumberOrderDetailsElse = findViewById(R.id.tvRefundAccountNumberOrderDetailsElse);
        //退款规则
        linearRefundRuleOrderDetailsElse = findViewById(R.id.linearRefundRuleOrderDetailsElse);
        tvRefundRuleOrderDetailsElse = findViewById(R.id.tvRefundRuleOrderDetailsElse);
        //取消支付
        linearCancelPayOrderDetailsElse = findViewById(R.id.linearCancelPayOrderDetailsElse);
        //申请退款
        linearApplyRefundOrderDetailsElse = findViewById(R.id.linearApplyRefundOrderDetailsElse);
        tvApplyRefundOrderDetailsElse = findViewById(R.id.tvApplyRefundOrderDetailsElse);
        //申请退款时间
        linearApplyRefundTimeOrderDetailsElse = findViewById(R.id.linearApplyRefundTimeOrderDetailsElse);
        tvApplyRefundTimeOrderDetailsElse = findViewById(R.id.tvApplyRefundTimeOrderDetailsElse);
        //处理时间
        linearApplyRefundDisposeTimeOrderDetailsElse = findViewById(R.id.linearApplyRefundDisposeTimeOrderDetailsElse);
        tvApplyRefundDisposeTimeOrderDetailsElse = findViewById(R.id.tvApplyRefundDisposeTimeOrderDetailsElse);
        //底部按钮
        tvCancelOrderDetailsElse = findViewById(R.id.tvCancelOrderDetailsElse);
        tvPayOrderDetailsElse = findViewById(R.id.tvPayOrderDetailsElse);
        tvPayPriceOrderDetailsElse = findViewById(R.id.tvPayPriceOrderDetailsElse);

        // The title text is fixed and not taken from the order.
        myTitleOrderDetailsElse.SetTxt("订单详情页");

    }

    @Override
    public void initListener() {
        // Cancel only opens a confirmation popup; the cancel request is sent from that popup's
        // confirm button.
        tvCancelOrderDetailsElse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消订单
                initOrderCancelPopWindow();
            }
        });
        tvPayOrderDetailsElse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the order to RenewServiceActivity for payment. typeId comes from the
                // intent and the three strings come from the detail response, so a tap before the
                // response is applied sends null for serviceName, servicePrice and elseOrderId.
                Intent intent = new Intent(OrderDetailsElseActivity.this, RenewServiceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("typeId", typeId);
                bundle.putString("serviceName", name);
                bundle.putString("servicePrice", pay_price);
                bundle.putString("elseOrderId", id);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Refund also goes through a confirmation popup before anything is sent.
        tvApplyRefundOrderDetailsElse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initOtherOrderReturnPopWindow();
            }
        });
    }

    @Override
    public void initData() {
        // Expects the launcher to put elseOrderId as a String and typeId as an int into the
        // extras.
        Bundle bundle = getIntent().getExtras();
        String elseOrderId = bundle.getString("elseOrderId");
        typeId = bundle.getInt("typeId");

        // Without an order id no request is made, and every view keeps the state the layout gives
        // it.
        if (elseOrderId != null) {
            String url = "https://sys.orders.example/api/purchased/other/detail/" + elseOrderId;
            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            // enqueue runs the GET asynchronously on the shared client from NetUtil, and its
            // callbacks arrive on a background thread, not the UI thread.
            NetUtil.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // string() reads the whole body here, off the UI thread; only the resulting
                    // String is handed to the handler.
                    final String body = response.body().string();
                    Log.d("ddd", "onResponse: "+ body);

                    // Views may only be touched from the thread that owns them, so parsing and
                    // every setText or setVisibility call below run inside this posted Runnable.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ElseOrderDetailsBean elseOrderDetailsBean = new Gson().fromJson(body, ElseOrderDetailsBean.class);
                            // Only code 200 fills the screen; any other code leaves it as laid
                            // out, with no message shown.
                            if (elseOrderDetailsBean.getCode() == 200) {
                                ElseOrderDetailsData data = elseOrderDetailsBean.getData();
                                // status picks the banner and which rows become visible, and
                                // values outside 0 to 4 change neither. The line after replaces id
                                // with the server's id, so cancel and refund use the response's
                                // value and not the intent's elseOrderId.
                                int status = data.getStatus();
                                //订单
                                id = data.getId();
                                Resources resources = getResources();
                                // Rows are only ever switched to VISIBLE, never hidden, so any row
                                // not named in a case keeps the visibility the layout starts it
                                // with.
                                switch (status) {
                                    // Status 0 is the only case that reveals
                                    // linearCancelPayOrderDetailsElse.
                                    case 0:
                                        //待支付
                                        Drawable drawableYellow00 = resources.getDrawable(R.drawable.health_big_checked_yellow);
                                        imgOrderDetailsElse.setImageDrawable(drawableYellow00);
                                        tvElseStatusOrderDetailsElse.setText("待支付");
                                        tvElseHintOrderDetailsElse.setText("请尽快支付");

                                        linearCancelPayOrderDetailsElse.setVisibility(View.VISIBLE);
                                        break;
                                    // Status 1 is refined by refund_status: 0 paid, 1 refund in
                                    // progress, 2 refunded, 3 refund failed. Any other
                                    // refund_status leaves banner and rows unchanged.
                                    case 1:
                                        int refund_status = data.getRefund_status();
                                        switch (refund_status) {
                                            // Besides the payment-type row, this case reveals the
                                            // refund rule and the apply-refund row; only this case
                                            // and refund_status 3 reveal apply-refund.
                                            case 0:
                                                //交易成功
                                                Drawable drawableYellow01 = resources.getDrawable(R.drawable.health_big_checked_yellow);
                                                imgOrderDetailsElse.setImageDrawable(drawableYellow01);
                                                tvElseStatusOrderDetailsElse.setText("交易成功");
                                                String name1 = data.getName();
                                                tvElseHintOrderDetailsElse.setText("恭喜您成功开通" + name1 + "！");

                                                //支付状态
                                                linearPayStatusOrderDetailsElse.setVisibility(View.VISIBLE);
                                                //退款规则
                                                linearRefundRuleOrderDetailsElse.setVisibility(View.VISIBLE);
                                                tvRefundRuleOrderDetailsElse.setVisibility(View.VISIBLE);
                                                //申请退款
                                                linearApplyRefundOrderDetailsElse.setVisibility(View.VISIBLE);
                                                break;
                                            // An in-progress refund shows the application-time row
                                            // but neither the processing time nor the apply-refund
                                            // row.
                                            case 1:
                                                //退款处理中
                                                Drawable drawableYellow1 = resources.getDrawable(R.drawable.health_big_clock_yellow);
                                                imgOrderDetailsElse.setImageDrawable(drawableYellow1);
                                                tvElseStatusOrderDetailsElse.setText("退款处理中");
                                                tvElseHintOrderDetailsElse.setText("请耐心等待~");

                                                //支付状态
                                                linearPayStatusOrderDetailsElse.setVisibility(View.VISIBLE);
                                                //申请时间
                                                linearApplyRefundTimeOrderDetailsElse.setVisibility(View.VISIBLE);
                                                break;
                                            // Same banner and rows as top-level status 2 below,
                                            // including the refund time, amount and account rows.
                                            case 2:
                                                //已退款
                                                Drawable drawableYellow11 = resources.getDrawable(R.drawable.health_big_checked_yellow);
                                                imgOrderDetailsElse.setImageDrawable(drawableYellow11);
                                                tvElseStatusOrderDetailsElse.setText("已退款");
                                                tvElseHintOrderDetailsElse.setText("该订单已退款成功");

                                                //支付状态
                                                linearPayStatusOrderDetailsElse.setVisibility(View.VISIBLE);
                                                //退款时间
                                                linearRefundTimeOrderDetailsElse.setVisibility(View.VISIBLE);
                                                //退款金额
                                                linearRefundMoneyOrderDetailsElse.setVisibility(View.VISIBLE);
                                                //退款账户
                                                linearRefundAccountNumberOrderDetailsElse.setVisibility(View.VISIBLE);
                                                break;
                                            // A failed refund puts the server's refund_reason in
                                            // the hint line and reveals the application time,
                                            // processing time and apply-refund rows.
                                            case 3:
                                                //退款失败
                                                Drawable drawableYellow111 = resources.getDrawable(R.drawable.health_big_x_yellow);
                                                imgOrderDetailsElse.setImageDrawable(drawableYellow111);
                                                tvElseStatusOrderDetailsElse.setText("退款失败");
                                                String refund_reason = data.getRefund_reason();
                                                tvElseHintOrderDetailsElse.setText(refund_reason);

                                                //支付状态
                                                linearPayStatusOrderDetailsElse.setVisibility(View.VISIBLE);
                                                //申请时间
                                                linearApplyRefundTimeOrderDetailsElse.setVisibility(View.VISIBLE);
                                                //处理时间
                                                linearApplyRefundDisposeTimeOrderDetailsElse.setVisibility(View.VISIBLE);
                                                //申请退款
                                                linearApplyRefundOrderDetailsElse.setVisibility(View.VISIBLE);
                                                break;
                                        }
                                        break;
                                    // Status 2 shows the same banner and rows as status 1 with
                                    // refund_status 2.
                                    case 2:
                                        //已退款
                                        Drawable drawableYellow2 = resources.getDrawable(R.drawable.health_big_checked_yellow);
                                        imgOrderDetailsElse.setImageDrawable(drawableYellow2);
                                        tvElseStatusOrderDetailsElse.setText("已退款");
                                        tvElseHintOrderDetailsElse.setText("该订单已退款成功");

                                        //支付状态
                                        linearPayStatusOrderDetailsElse.setVisibility(View.VISIBLE);
                                        //退款时间
                                        linearRefundTimeOrderDetailsElse.setVisibility(View.VISIBLE);
                                        //退款金额
                                        linearRefundMoneyOrderDetailsElse.setVisibility(View.VISIBLE);
                                        //退款账户
                                        linearRefundAccountNumberOrderDetailsElse.setVisibility(View.VISIBLE);
                                        break;
                                    // Status 3 has the same paid banner as status 1 with
                                    // refund_status 0, but reveals the validity row and the
                                    // service card's validity line instead of the apply-refund
                                    // row.
                                    case 3:
                                        //交易成功
                                        Drawable drawableYellow3 = resources.getDrawable(R.drawable.health_big_checked_yellow);
                                        imgOrderDetailsElse.setImageDrawable(drawableYellow3);
                                        tvElseStatusOrderDetailsElse.setText("交易成功");
                                        // This local name shadows the field only inside the
                                        // switch; the field itself is assigned after the switch.
                                        String name = data.getName();
                                        tvElseHintOrderDetailsElse.setText("恭喜您成功开通" + name + "！");

                                        //支付状态
                                        linearPayStatusOrderDetailsElse.setVisibility(View.VISIBLE);
                                        //有效期截止
                                        linearPeriodOfValidityOrderDetailsElse.setVisibility(View.VISIBLE);
                                        //vip有效期
                                        tvVIPPeriodOfValidityOrderDetailsElse.setVisibility(View.VISIBLE);
                                        //退款规则
                                        linearRefundRuleOrderDetailsElse.setVisibility(View.VISIBLE);
                                        tvRefundRuleOrderDetailsElse.setVisibility(View.VISIBLE);
                                        break;
                                    // A cancelled order reveals no extra rows, only the banner
                                    // text.
                                    case 4:
                                        //订单取消
                                        Drawable drawableYellow4 = resources.getDrawable(R.drawable.health_big_checked_yellow);
                                        imgOrderDetailsElse.setImageDrawable(drawableYellow4);
                                        tvElseStatusOrderDetailsElse.setText("订单取消");
                                        tvElseHintOrderDetailsElse.setText("您已成功取消该订单");
                                        break;
                                }
                                //头像
                                String membership_id = data.getMembership_id();
                                // membership_id arrives as a string and is parsed to choose the
                                // service icon. Ids 1, 2, 3, 4 and 8 have icons; any other number
                                // leaves the image as laid out.
                                Integer membershipId = Integer.valueOf(membership_id);
                                switch (membershipId) {
                                    case 1:
                                        //vip会员
                                        Drawable drawableYellow10 = getResources().getDrawable(R.drawable.health_big_vip_yellow);
                                        imgVipOrderDetailsElse.setImageDrawable(drawableYellow10);
                                        break;
                                    case 2:
                                        //资询师
                                        Drawable drawableYellow11 = getResources().getDrawable(R.drawable.health_big_consultant_yellow);
                                        imgVipOrderDetailsElse.setImageDrawable(drawableYellow11);
                                        break;
                                    case 3:
                                        //导师
                                        Drawable drawableYellow12 = getResources().getDrawable(R.drawable.health_big_teacher_yellow);
                                        imgVipOrderDetailsElse.setImageDrawable(drawableYellow12);
                                        break;
                                    case 4:
                                        //书课套装
                                        Drawable drawableYellow13 = getResources().getDrawable(R.drawable.health_big_study_yellow);
                                        imgVipOrderDetailsElse.setImageDrawable(drawableYellow13);
                                        break;
                                    case 8:
                                        //合伙人
                                        Drawable drawableYellow14 = getResources().getDrawable(R.drawable.health_big_partner_yellow);
                                        imgVipOrderDetailsElse.setImageDrawable(drawableYellow14);
                                        break;
                                }
                                //名称
                                name = data.getName();
                                tvVIPNameOrderDetailsElse.setText(name);
                                //价格
                                String price = data.getPrice();
                                tvVIPPriceOrderDetailsElse.setText(price);
                                //底部支付的钱
                                pay_price = data.getPay_price();
                                tvPayPriceOrderDetailsElse.setText(pay_price);
                                //有效期
                                String end_term = data.getEnd_term();
                                // end_term is shown twice: with the label prefix here in the
                                // service card, and raw in the validity row further down.
                                tvVIPPeriodOfValidityOrderDetailsElse.setText("有效期截止至: " + end_term);

                                //订单编号
                                String order_id = data.getOrder_id();
                                tvOrderIdDetailsElse.setText(order_id);
                                //支付时间
                                data.getPay_time();
                                // The pay-time row is filled from created_at.
                                String created_at = data.getCreated_at();
                                tvPayTimeOrderDetailsElse.setText(created_at);
                                //支付状态
                                String pay_type = data.getPay_type();
                                // Values other than "yue", "weixin" and "zhifubao", null included,
                                // leave both the pay-type and refund-account texts unchanged.
                                if ("yue".equals(pay_type)) {
                                    tvPayStatusOrderDetailsElse.setText("余额");
                                    tvRefundAccountNumberOrderDetailsElse.setText("已退至余额账户");
                                } else if ("weixin".equals(pay_type)) {
                                    tvPayStatusOrderDetailsElse.setText("微信");
                                    tvRefundAccountNumberOrderDetailsElse.setText("已退至微信账户");
                                } else if ("zhifubao".equals(pay_type)) {
                                    tvPayStatusOrderDetailsElse.setText("支付宝");
                                    tvRefundAccountNumberOrderDetailsElse.setText("已退至支付宝账户");
                                }
                                //优惠券
                                String coupon_price = data.getCoupon_price();
                                // A null or empty coupon shows as ¥0.00, and a value such as
                                // "5.00" shows as ¥5.00.
                                if (coupon_price != null && !"".equals(coupon_price)) {
                                    tvCouponPriceOrderDetailsElse.setText("¥" + coupon_price);
                                } else {
                                    tvCouponPriceOrderDetailsElse.setText("¥0.00");
                                }
                                //总金额
                                String total_price = data.getTotal_price();
                                // total_price gets the ¥ prefix directly; "199.00" displays as
                                // ¥199.00.
                                tvAllMoneyOrderDetailsElse.setText("¥" + total_price);
                                //有效期
                                tvPeriodOfValidityOrderDetailsElse.setText(end_term);
                                //申请退款时间
                                String apply_refund_time = data.getApply_refund_time();
                                // Refund-related times are filled for every order; whether they
                                // show depends on the row visibility set by the status switch.
                                tvApplyRefundTimeOrderDetailsElse.setText(apply_refund_time);
                                //处理时间
                                String updated_at = data.getUpdated_at();
                                // The processing-time row is filled from updated_at.
                                tvApplyRefundDisposeTimeOrderDetailsElse.setText(updated_at);
                                //退款时间
                                String refund_reason_time = data.getRefund_reason_time();
                                tvRefundTimeOrderDetailsElse.setText(refund_reason_time);
                                //退款金额
                                refund_price = data.getRefund_price();
                                // refund_price is shown here and also kept in the field, because
                                // the refund popup reads it on confirm.
                                tvRefundMoneyOrderDetailsElse.setText(refund_price);
                            }
                        }
                    });
                }
            });
        }
    }

    //订单取消
    private void initOrderCancelPopWindow() {

        // Inflated without a parent, since the popup provides the window it is shown in.
        View popupView = LayoutInflater.from(this).inflate(R.layout.item_pop_order_cancel, null, false);
        ImageView imgCancel = popupView.findViewById(R.id.imgPopOrderCancel);
        TextView tvCancel = popupView.findViewById(R.id.tvPopOrderCancel);
        TextView tvOk = popupView.findViewById(R.id.tvPopOrderCancelOk);

        //创建PopupWindow实例
        final PopupWindow popupWindow = new PopupWindow(this);
        popupWindow.setContentView(popupView);
        // MATCH_PARENT width and height make the popup cover the whole window.
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.anim.anim_pop);
        popupWindow.setTouchable(true);
        // A focusable popup receives key events, so Back dismisses it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        // The background drawable works with outside-touchable so touches outside the content
        // dismiss the popup; on older platform versions a popup without a background ignores
        // outside touches.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Shown centered on screen with no offset.
        popupWindow.showAtLocation(imgCancel, Gravity.CENTER, 0, 0);

        // The close icon and the cancel text only dismiss the popup; nothing is sent to the
        // server.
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
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then asks the presenter to cancel the order using the server's
                // id. The result arrives in onCourseOrderCancelSuccess or
                // onCourseOrderCancelError.
                popupWindow.dismiss();
                //订单取消
                presenter.getCourseOrderCancel("", id);
            }
        });
    }

    //申请退款(其他)
    private void initOtherOrderReturnPopWindow() {
        // Same popup setup as the cancel dialog, with the refund layout and its own ids.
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
        popupWindow.showAtLocation(imgCancel, Gravity.CENTER, 0, 0);

        // Close icon and cancel text just dismiss; no refund request is sent.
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
        // Unlike the cancel dialog, confirm does not dismiss, so the popup stays up while the
        // request is pending.
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //申请退款，通知后台
                Float f = Float.valueOf(refund_price);
                // refund_price is parsed to Float first, e.g. "99.00" becomes 99.0f. It is then
                // sent with the order id and a fixed reason text, and the result arrives in
                // onSxCourseOrderReturnSuccess or onSxCourseOrderReturnError.
                presenter.getSxCourseOrderReturn("", id, "其他订单申请退款", "", f);
            }
        });
    }

    @Override
    public OrderDetailsElsePresenter initPresenter() {
        // Returns a new presenter on each call; the popups reach a presenter through the inherited
        // presenter field, and its outcomes come back through the View callbacks below.
        return new OrderDetailsElsePresenter();
    }

    @Override
    public void onCourseOrderCancelSuccess(CommonData data) {
        // Only code 200 shows the server's message and closes the screen; any other code leaves
        // the screen open with no feedback.
        if (data.getCode() == 200) {
            Toast.makeText(OrderDetailsElseActivity.this, data.getMessage(), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * A failed cancel request shows nothing to the user and leaves the screen as it is.
     */
    @Override
    public void onCourseOrderCancelError(String errorMessage) {

    }

    @Override
    public void onSxCourseOrderReturnSuccess(CommonData data) {
        // Like the cancel result, only code 200 shows the message and finishes; a finished
        // activity returns the user to the previous screen.
        if (data.getCode() == 200) {
            Toast.makeText(OrderDetailsElseActivity.this, data.getMessage(), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * A failed refund request shows nothing and leaves the refund popup open.
     */
    @Override
    public void onSxCourseOrderReturnError(String errorMessage) {

    }
}
