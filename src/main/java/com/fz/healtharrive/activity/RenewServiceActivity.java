/*
 * Runs the checkout screen for renewing a service, from showing the price through to handing the
 * order to a payment channel. initData reads the service type, name, price and linked order id
 * from the launching intent, then asks the presenter for coupons, user info, the latest address
 * and whether a payment password exists. The presenter's View callbacks fill in the balance,
 * coupon count, address and password flag. Sticky EventBus events from the address and coupon
 * pickers change the chosen address and recompute the amount due. Submitting needs a payment
 * method and the agreement tick: balance payments pass a password popup and getCheckPwd before
 * getBuyRenewService, while WeChat and Alipay call getBuyRenewService directly, and
 * onBuyRenewServiceSuccess then either finishes to PayFinishActivity or hands the response to the
 * matching payment SDK.
 */
package com.fz.healtharrive.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.agreement.BuyAgreementActivity;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.EventAddressBean;
import com.fz.healtharrive.bean.EventBuyCourseCouponBean;
import com.fz.healtharrive.bean.alipay.AliPayBean;
import com.fz.healtharrive.bean.alipay.PayResult;
import com.fz.healtharrive.bean.buycoursemycoupon.BuyCourseMyCouponBean;
import com.fz.healtharrive.bean.buycoursemycoupon.BuyCourseMyCouponData;
import com.fz.healtharrive.bean.newaddress.NewAddressBean;
import com.fz.healtharrive.bean.userinfo.UserDataBean;
import com.fz.healtharrive.bean.wxpay.WXPayBean;
import com.fz.healtharrive.mvp.contract.BuyRenewServiceContract;
import com.fz.healtharrive.mvp.presenter.BuyRenewServicePresenter;
import com.fz.healtharrive.util.pwdedit.PwdEditText;
import com.fz.healtharrive.weight.MyDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives every presenter result through the BuyRenewServiceContract.View callbacks below. The
 * presenter instance comes from initPresenter through BaseActivity.
 */
public class RenewServiceActivity extends BaseActivity<BuyRenewServicePresenter> implements BuyRenewServiceContract.View {

    private LinearLayout linearRenewService;
    private ImageView imgGoodsRenewService;

    private TextView tvNameRenewService;
    private TextView tvPriceRenewService;
    private TextView tvCountRenewService;
    private TextView tvIsOnlyRenewService;

    private LinearLayout linearDiscountCouponRenewService;
    private TextView tvDiscountCouponRenewService;

    private TextView tvUserMoneyRenewService;
    private ImageView imgUserBalanceRenewService;
    private TextView tvNotSufficientFunds;
    private ImageView tvWeChatRenewService;
    private ImageView imgAliPayRenewService;

    private ImageView imgPaymentAgreementRenewService;
    private TextView tvPaymentAgreementRenewService;

    private TextView tvGoodsPayRenewService;
    private TextView tvCommitOrderRenewService;

    private TextView tvAddAddressRenewService;
    private LinearLayout linearExistAddressRenewService;
    private TextView tvRenewServiceAddress;
    private TextView tvNameRenewServiceAddress;
    private TextView tvPhoneRenewServiceAddress;
    private TextView tvAddressRenewServiceAddress;
    private LinearLayout linearPaymentAgreementRenewService;

    /**
     * Used only to close the loading dialog a fixed time after initData starts, whether or not the
     * presenter requests have answered.
     */
    private CountTime countTime;
    private MyDialog myDialog;
    private PopupWindow popupWindow;
    /**
     * Null until onWhetherExistPwdSuccess gets code 200. The submit handler treats null as "not
     * known yet" and asks again instead of guessing.
     */
    private Boolean isExistPwd;

    /**
     * Kept in step with PayType by the three payment-method listeners. The submit handler rejects
     * 0 and treats every other non-1 value as an SDK payment.
     */
    private int payMethodIndex = 0;//0:没有选择支付方式，1：余额支付，2：微信支付，3：支付宝支付
    private int agreementChecked = 0;//0:未选中，1：已选中
    /**
     * Sent to the server with the order, and also chooses the branch in onBuyRenewServiceSuccess,
     * so these three strings must match the comparisons there.
     */
    private String PayType = "";//yue：余额，appwx：微信支付，alipay：支付宝支付

    private int typeId;//服务类型
    private String serviceName = "";//服务的名称
    private String servicePrice = "";//服务的单价
    private String elseOrderId = "";//属于哪个订单id
    /**
     * Null until onUserInfoSuccess runs. An empty or missing balance string is stored as 0.
     */
    private Float userMoney;
    /**
     * Overwritten by every coupon event, including ones that carry an empty or null id after a
     * coupon is cleared.
     */
    private String couponId;
    private String addressId;
    /**
     * Number of coupons with status 0 from onBuyCourseMyCouponSuccess. Opening the coupon picker
     * is allowed only when this is above 0.
     */
    private int availableCouponCount = 0;
    /**
     * Taken from the coupon event's price string, and reset to 0 when an event arrives without a
     * coupon id.
     */
    private Float couponPrice;
    private Float allMoney;//商品的总价
    /**
     * Always the full service price. It is never reduced by a coupon; the discounted amount lives
     * in actuallyPaidPrice2.
     */
    private Float actuallyPaidPrice;//实付价格
    /**
     * Equals allMoney minus couponPrice, floored at 0. For example, a price of 100 with a 30
     * coupon gives 70, and with a 150 coupon gives 0.
     */
    private float actuallyPaidPrice2;//实付价格

    /**
     * Chooses whether actuallyPaidPrice or actuallyPaidPrice2 is submitted. It becomes 2 when the
     * picker is opened and returns to 1 when a coupon event has no id.
     */
    private int couponPriceMode = 1;//优惠券模式：1：不用优惠券，2：用优惠券

    /**
     * The message "what" value that the Alipay worker thread uses so mHandler can recognise its
     * result.
     */
    private static final int SDK_PAY_FLAG = 1;
    private IWXAPI wxApi;
    /**
     * Built during activity construction on the main thread, so the Alipay result posted from the
     * worker thread is handled where Toasts and startActivity may run.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(RenewServiceActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(RenewServiceActivity.this, PayFinishActivity.class);
                        startActivity(intent);
                        // Closes the checkout so that going back does not return to an order that
                        // is already paid.
                        finish();
                    } else {
                        Toast.makeText(RenewServiceActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public int initLayout() {
        return R.layout.activity_renew_service;
    }

    @Override
    public void initView() {
        // Registering delivers any pending sticky EventAddressBean and EventBuyCourseCouponBean to
        // the @Subscribe methods at once. The guard avoids registering the same subscriber twice,
        // which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//订阅
        }
        linearRenewService = findViewById(R.id.linearRenewService);
        //修改背景和状态栏的间隙
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = 0;
        if (resourceId > 0) {
            height = getResources().getDimensionPixelSize(resourceId);
        }
        linearRenewService.setPadding(0, height, 0, 0);


        imgGoodsRenewService = findViewById(R.id.imgGoodsRenewService);


        tvNameRenewService = findViewById(R.id.tvNameRenewService);
        tvPriceRenewService = findViewById(R.id.tvPriceRenewService);
        tvCountRenewService = findViewById(R.id.tvCountRenewService);
        tvIsOnlyRenewService = findViewById(R.id.tvIsOnlyRenewService);

        linearDiscountCouponRenewService = findViewById(R.id.linearDiscountCouponRenewService);
        tvDiscountCouponRenewService = findViewById(R.id.tvDiscountCouponRenewService);

        tvUserMoneyRenewService = findViewById(R.id.tvUserMoneyRenewService);
        imgUserBalanceRenewService = findViewById(R.id.imgUserBalanceRenewService);
        tvNotSufficientFunds = findViewById(R.id.tvNotSufficientFunds);
        tvWeChatRenewService = findViewById(R.id.tvWeChatRenewService);
        imgAliPayRenewService = findViewById(R.id.imgAliPayRenewService);


        imgPaymentAgreementRenewService = findViewById(R.id.imgPaymentAgreementRenewService);
        tvPaymentAgreementRenewService = findViewById(R.id.tvPaymentAgreementRenewService);

        tvGoodsPayRenewService = findViewById(R.id.tvGoodsPayRenewService);
        tvCommitOrderRenewService = findViewById(R.id.tvCommitOrderRenewService);


        tvAddAddressRenewService = findViewById(R.id.tvAddAddressRenewService);
        linearExistAddressRenewService = findViewById(R.id.linearExistAddressRenewService);
        tvRenewServiceAddress = findViewById(R.id.tvRenewServiceAddress);
        tvNameRenewServiceAddress = findViewById(R.id.tvNameRenewServiceAddress);
        tvPhoneRenewServiceAddress = findViewById(R.id.tvPhoneRenewServiceAddress);
        tvAddressRenewServiceAddress = findViewById(R.id.tvAddressRenewServiceAddress);

        linearPaymentAgreementRenewService = findViewById(R.id.linearPaymentAgreementRenewService);


        // The same app id is used to create and to register the API object, and wxPay later sends
        // its PayReq through this object.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxApi.registerApp("YOUR_WX_APP_ID");

    }

    @Override
    public void initListener() {
        //选择优惠券
        linearDiscountCouponRenewService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (availableCouponCount > 0) {
                    couponPriceMode = 2;
                    Intent intent = new Intent(RenewServiceActivity.this, BuyCourseDiscountCouponActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("typeId", typeId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Toast.makeText(RenewServiceActivity.this, "暂无可用优惠券", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Opens the address list with addressSelectDigit 1. The picked address comes back through
        // the sticky event in getEventAddressRefresh.
        linearExistAddressRenewService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RenewServiceActivity.this, ShippingAddressActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("addressSelectDigit", 1);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        //用户余额支付
        imgUserBalanceRenewService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payMethodIndex = 1;
                PayType = "yue";
                imgUserBalanceRenewService.setSelected(true);
                tvWeChatRenewService.setSelected(false);
                imgAliPayRenewService.setSelected(false);
            }
        });
        //微信支付
        tvWeChatRenewService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payMethodIndex = 2;
                PayType = "appwx";
                tvWeChatRenewService.setSelected(true);
                imgUserBalanceRenewService.setSelected(false);
                imgAliPayRenewService.setSelected(false);
            }
        });
        //支付宝支付
        imgAliPayRenewService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payMethodIndex = 3;
                PayType = "alipay";
                imgAliPayRenewService.setSelected(true);
                imgUserBalanceRenewService.setSelected(false);
                tvWeChatRenewService.setSelected(false);
            }
        });
        //支付协议
        linearPaymentAgreementRenewService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreementChecked = 1;
                imgPaymentAgreementRenewService.setSelected(true);
            }
        });
        //查看支付协议
        tvPaymentAgreementRenewService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RenewServiceActivity.this, BuyAgreementActivity.class);
                startActivity(intent);
            }
        });
        //提交订单
        tvCommitOrderRenewService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The balance is checked against the amount currently shown, which the user-info
                // and coupon handlers keep up to date, rather than against a stored field.
                String s = tvGoodsPayRenewService.getText().toString().trim();
                Float goodsPayMoney = Float.valueOf(s);
                // The checks run in a fixed order: a payment method first, then the agreement,
                // then the per-method path.
                if (payMethodIndex != 0) {
                    if (agreementChecked == 1) {
                        if (payMethodIndex == 1) {//余额支付
                            // The password query has not answered yet, so it is sent again and the
                            // user has to tap submit once more.
                            if (isExistPwd == null) {//密码状态未返回
                                Toast.makeText(RenewServiceActivity.this, "请稍后再试", Toast.LENGTH_SHORT).show();
                                presenter.getWhetherExistPwd();
                            } else if (isExistPwd) {//设置了密码
                                // A null userMoney means the user info has not loaded. That case
                                // is treated the same as a balance that is too low.
                                if (userMoney != null && userMoney >= goodsPayMoney) {//余额充足
                                    initPopBuyZXGW();
                                } else {
                                    Toast.makeText(RenewServiceActivity.this, "您的余额不足", Toast.LENGTH_SHORT).show();
                                }
                            } else {//未设置密码
                                initPopSetPwd();
                            }
                        } else {//微信支付和支付宝支付
                            // WeChat and Alipay skip the password step. couponPriceMode decides
                            // whether the full or the coupon-reduced amount is sent.
                            if (couponPriceMode == 1) {
                                presenter.getBuyRenewService(PayType, addressId, "" + typeId, couponId, couponPrice, allMoney, actuallyPaidPrice, elseOrderId);
                            } else {
                                presenter.getBuyRenewService(PayType, addressId, "" + typeId, couponId, couponPrice, allMoney, actuallyPaidPrice2, elseOrderId);
                            }
                        }
                    } else {
                        Toast.makeText(RenewServiceActivity.this, "请选中购买协议", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(RenewServiceActivity.this, "请选择支付方式", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    //接收粘性事件，获取默认地址
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void getEventAddressRefresh(EventAddressBean eventAddressBean) {
        String id = eventAddressBean.getId();
        String message = eventAddressBean.getMessage();
        String secondMessage = eventAddressBean.getSecondMessage();
        String thirdMessage = eventAddressBean.getThirdMessage();
        if (id != null && !"".equals(id)) {
            // A usable id hides the prompt view and fills the address views. addressId is what
            // later goes out with the order.
            tvRenewServiceAddress.setVisibility(View.GONE);
            addressId = id;
            tvNameRenewServiceAddress.setText(message);
            tvPhoneRenewServiceAddress.setText(secondMessage);
            tvAddressRenewServiceAddress.setText(thirdMessage);
            //置空数据
            eventAddressBean.setId("");
        } else {
            tvRenewServiceAddress.setVisibility(View.VISIBLE);
        }
    }

    //接收粘性事件，获取优惠券信息
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void getEventCoupon(EventBuyCourseCouponBean couponBean) {
        String cid = couponBean.getCid();
        couponId = cid;
        if (cid != null && !"".equals(cid)) {
            String title = couponBean.getTitle();
            String price = couponBean.getPrice();
            tvDiscountCouponRenewService.setText("[" + title + "]   -¥" + price);
            Float servicePrice1 = Float.valueOf(servicePrice);
            // A null price leaves couponPrice at whatever value it already had.
            if (price != null) {
                couponPrice = Float.valueOf(price);
            }
            // Floors the amount due at 0. For example, allMoney 100 and couponPrice 30 show 70; a
            // balance of 50 then shows the low-balance hint because 50 is less than 70.
            if (couponPrice >= allMoney) {
                actuallyPaidPrice2 = 0;
            } else {
                actuallyPaidPrice2 = allMoney - couponPrice;
            }
            tvGoodsPayRenewService.setText("" + actuallyPaidPrice2);
            if (userMoney < actuallyPaidPrice2) {//余额不足
                tvNotSufficientFunds.setText("余额不足");
            } else {
                tvNotSufficientFunds.setText("");
            }
            //置空数据
            couponBean.setCid("");
            couponBean.setTitle("");
            couponBean.setPrice("");
        } else {
            // No coupon selected, so the full price from actuallyPaidPrice is shown and the
            // balance is checked against it.
            couponPriceMode = 1;
            couponPrice = Float.valueOf(0);
            tvDiscountCouponRenewService.setText("选择优惠券");
            tvGoodsPayRenewService.setText("" + actuallyPaidPrice);
            if (userMoney < actuallyPaidPrice) {//余额不足
                tvNotSufficientFunds.setText("余额不足");
            } else {
                tvNotSufficientFunds.setText("");
            }
        }
    }

    @Override
    public void initData() {
        countTime = new CountTime(2000, 1000);
        myDialog = MyDialog.showDialog(this);
        myDialog.show();
        countTime.start();
        Bundle extras = getIntent().getExtras();
        typeId = extras.getInt("typeId");
        // typeId 3 is the only type that shows the address sections. For other types they keep
        // their layout visibility.
        if (typeId == 3) {
            tvAddAddressRenewService.setVisibility(View.VISIBLE);
            linearExistAddressRenewService.setVisibility(View.VISIBLE);
        }
        // Only typeIds 1, 2, 3, 4 and 8 replace the image; any other value keeps the layout's
        // default drawable.
        switch (typeId) {
            case 1:
                Drawable drawableVip = getResources().getDrawable(R.drawable.health_big_vip_yellow);
                imgGoodsRenewService.setImageDrawable(drawableVip);
                break;
            case 2:
                Drawable drawableConsultant = getResources().getDrawable(R.drawable.health_big_consultant_yellow);
                imgGoodsRenewService.setImageDrawable(drawableConsultant);
                break;
            case 3:
                Drawable drawableTeacher = getResources().getDrawable(R.drawable.health_big_teacher_yellow);
                imgGoodsRenewService.setImageDrawable(drawableTeacher);
                break;
            case 4:
                Drawable drawableStudy = getResources().getDrawable(R.drawable.health_big_study_yellow);
                imgGoodsRenewService.setImageDrawable(drawableStudy);
                break;
            case 8:
                Drawable drawablePartner = getResources().getDrawable(R.drawable.health_big_partner_yellow);
                imgGoodsRenewService.setImageDrawable(drawablePartner);
                break;
        }

        serviceName = extras.getString("serviceName");
        servicePrice = extras.getString("servicePrice");
        elseOrderId = extras.getString("elseOrderId");
        // allMoney and actuallyPaidPrice are set before the presenter requests go out, so
        // onUserInfoSuccess can compare the balance with allMoney whenever it answers.
        allMoney = Float.valueOf(servicePrice);//全部商品价格
        actuallyPaidPrice = Float.valueOf(servicePrice);//实付价格
        tvNameRenewService.setText(serviceName);
        tvPriceRenewService.setText(servicePrice);
        tvGoodsPayRenewService.setText(servicePrice);

        // The four requests are sent one after another, and their callbacks may arrive in any
        // order. Each callback writes only its own part of the screen state.
        presenter.getBuyCourseMyCoupon(0, "", "", typeId + "", 1, 100);
        presenter.getUserInfo();
        presenter.getNewAddress();
        presenter.getWhetherExistPwd();
    }

    /**
     * Shows a full-screen popup for the six-digit payment password. It is kept in the popupWindow
     * field because onCheckPwdSuccess dismisses it once the server answers.
     */
    private void initPopBuyZXGW() {
        // 用来设置popupWindow弹出窗体的宽高
        int width, height;
        // 用来加载popupWindow的布局文件
        View contentView;
        LayoutInflater inflater = LayoutInflater.from(this);
        contentView = inflater.inflate(R.layout.item_pop_pay, null, false);
        ImageView imgPopPayCancel = contentView.findViewById(R.id.imgPopPayCancel);
        TextView tvErrorPopPay = contentView.findViewById(R.id.tvErrorPopPay);
        PwdEditText pwdEditPopPay = (PwdEditText) contentView.findViewById(R.id.pwdEditPopPay);
        TextView tvPopPayForgetPwd = contentView.findViewById(R.id.tvPopPayForgetPwd);
        TextView tvPopPayCancel = contentView.findViewById(R.id.tvPopPayCancel);
        TextView tvPopPayOk = contentView.findViewById(R.id.tvPopPayOk);
        popupWindow = new PopupWindow(this);
        popupWindow.setContentView(contentView);
        width = ViewGroup.LayoutParams.MATCH_PARENT;
        height = ViewGroup.LayoutParams.MATCH_PARENT;
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        popupWindow.setAnimationStyle(R.anim.anim_pop);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);//设置点击屏幕其他地方弹出框消失
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAtLocation(linearRenewService, Gravity.CENTER, 0, 0);
        //显示软键盘
        pwdEditPopPay.requestFocus();
        // Waits 300 ms after the popup is shown before raising the soft keyboard on the password
        // field. The timer cancels itself after its single run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(pwdEditPopPay, InputMethodManager.SHOW_FORCED);
                inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                timer.cancel();
            }
        }, 300);
        //取消支付
        imgPopPayCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        //取消支付
        tvPopPayCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        //忘记支付密码
        tvPopPayForgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves checkout for password recovery and finishes this activity, so the order
                // has to be started again afterwards.
                Intent intent = new Intent(RenewServiceActivity.this, ForgetPwdCodeActivity.class);
                startActivity(intent);
                finish();
            }
        });
        //确认支付
        tvPopPayOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = pwdEditPopPay.getText().toString().trim();
                // Only a password of exactly six characters is sent; any other length makes the
                // tap do nothing. The loading dialog stays up until a getCheckPwd callback closes
                // it.
                if (pwd != null && pwd.length() == 6 && !"".equals(pwd)) {
                    myDialog.show();
                    presenter.getCheckPwd(pwd);
                }
            }
        });

    }

    /**
     * Shown when the user has no payment password. The popup is held in a local variable that
     * hides the popupWindow field, so only its own buttons can close it.
     */
    private void initPopSetPwd() {
        // 用来设置popupWindow弹出窗体的宽高
        int width, height;
        // 用来加载popupWindow的布局文件
        View contentView;
        LayoutInflater inflater = LayoutInflater.from(this);
        contentView = inflater.inflate(R.layout.item_pop_set_pwd, null, false);
        ImageView imgPopSetPwdCancel = contentView.findViewById(R.id.imgPopSetPwdCancel);
        TextView tvPopSetPwdCancel = contentView.findViewById(R.id.tvPopSetPwdCancel);
        TextView tvPopSetPwdOk = contentView.findViewById(R.id.tvPopSetPwdOk);
        PopupWindow popupWindow = new PopupWindow(this);
        popupWindow.setContentView(contentView);
        width = ViewGroup.LayoutParams.MATCH_PARENT;
        height = ViewGroup.LayoutParams.MATCH_PARENT;
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        popupWindow.setAnimationStyle(R.anim.anim_pop);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);//设置点击屏幕其他地方弹出框消失
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAtLocation(linearRenewService, Gravity.CENTER, 0, 0);
        //取消设置密码
        imgPopSetPwdCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        //取消设置密码
        tvPopSetPwdCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        //设置密码
        tvPopSetPwdOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Setting a password goes through ForgetPwdCodeActivity, and checkout is finished,
                // so the order has to be started again afterwards.
                Intent intent = new Intent(RenewServiceActivity.this, ForgetPwdCodeActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }


    @Override
    public BuyRenewServicePresenter initPresenter() {
        return new BuyRenewServicePresenter();
    }

    @Override
    public void onWhetherExistPwdSuccess(CommonData commonData) {
        if (commonData.getCode() == 200) {
            List list = (List) commonData.getData();
            isExistPwd = (Boolean) list.get(0);
        }
    }

    @Override
    public void onWhetherExistPwdError(String error) {

    }

    @Override
    public void onCheckPwdSuccess(CommonData commonData) {
        int code = commonData.getCode();
        String message = commonData.getMessage();
        popupWindow.dismiss();
        if (code == 200) {
            if (couponPriceMode == 1) {
                presenter.getBuyRenewService(PayType, addressId, "" + typeId, couponId, couponPrice, allMoney, actuallyPaidPrice, elseOrderId);
            } else {
                presenter.getBuyRenewService(PayType, addressId, "" + typeId, couponId, couponPrice, allMoney, actuallyPaidPrice2, elseOrderId);
            }
        } else {
            myDialog.dismiss();
            Toast.makeText(RenewServiceActivity.this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCheckPwdError(String error) {
        myDialog.dismiss();
        Toast.makeText(RenewServiceActivity.this, "支付密码错误", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUserInfoSuccess(CommonData commonData) {
        if (commonData.getCode() == 200) {
            UserDataBean userDataBean = commonData.getObject(UserDataBean.class);
            String money = userDataBean.getMoney();
            tvUserMoneyRenewService.setText(money);
            if (money != null && !"".equals(money)) {
                userMoney = Float.valueOf(money);
            } else {
                userMoney = Float.valueOf(0);
            }
            if (userMoney < allMoney) {//余额不足
                tvNotSufficientFunds.setText("余额不足");
            } else {
                tvNotSufficientFunds.setText("");
            }
        }
    }

    @Override
    public void onUserInfoError(String Error) {

    }

    @Override
    public void onBuyRenewServiceSuccess(CommonData commonData) {
        myDialog.dismiss();
        if (commonData.getCode() == 200) {
            Toast.makeText(this, commonData.getMessage(), Toast.LENGTH_SHORT).show();
            //余额支付
            if (PayType.equals("yue")) {
                Intent intent = new Intent(RenewServiceActivity.this, PayFinishActivity.class);
                startActivity(intent);
                finish();
            } else if (PayType.equals("appwx")) {//微信支付
                WXPayBean wxPayBean = commonData.getObject(WXPayBean.class);
                wxPay(wxPayBean);
            } else if (PayType.equals("alipay")) {//支付宝支付
                AliPayBean aliPayBean = commonData.getObject(AliPayBean.class);
                // The order_id field from the response is passed as the order string to
                // PayTask.payV2.
                String orderInfo = aliPayBean.getOrder_id();

                // payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result
                // map goes back through mHandler on the main thread.
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // 构造PayTask 对象
                        PayTask alipay = new PayTask(RenewServiceActivity.this);
                        // 调用支付接口，获取支付结果
                        Map<String, String> result = alipay.payV2(orderInfo, true);

                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };

                // 在子线程中调用支付接口
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }
        }
    }

    @Override
    public void onBuyRenewServiceError(String Error) {
        myDialog.dismiss();
        Toast.makeText(this, "该订单支付失败，请重新下单。", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBuyCourseMyCouponSuccess(CommonData commonData) {
        if (commonData.getCode() == 200) {
            BuyCourseMyCouponBean buyCourseMyCouponBean = commonData.getObject(BuyCourseMyCouponBean.class);
            List<BuyCourseMyCouponData> data = buyCourseMyCouponBean.getData();
            if (data != null && data.size() != 0) {
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getStatus() == 0) {
                        availableCouponCount++;
                    }
                }
            }
        }
        // This runs even when the code is not 200; the count then stays at 0, so the label says no
        // coupons are available.
        if (availableCouponCount == 0) {
            tvDiscountCouponRenewService.setText("暂无可用优惠券");
        } else {
            tvDiscountCouponRenewService.setText("选择优惠券");
        }
    }

    @Override
    public void onBuyCourseMyCouponError(String Error) {

    }

    @Override
    public void onNewAddressSuccess(CommonData commonData) {
        if (commonData.getCode() == 200) {
            NewAddressBean newAddressBean = commonData.getObject(NewAddressBean.class);
            if (newAddressBean != null) {
                String id = newAddressBean.getId();
                String name = newAddressBean.getName();
                String phone = newAddressBean.getPhone();
                String address = newAddressBean.getAddress();
                String detail_address = newAddressBean.getDetail_address();
                // typeId 3 is the only type that shows the filled address block and hides the
                // prompt view.
                if (typeId == 3) {
                    tvAddAddressRenewService.setVisibility(View.VISIBLE);
                    tvRenewServiceAddress.setVisibility(View.GONE);
                    linearExistAddressRenewService.setVisibility(View.VISIBLE);
                }
                addressId = id;
                tvNameRenewServiceAddress.setText(name);
                tvPhoneRenewServiceAddress.setText(phone);
                tvAddressRenewServiceAddress.setText(address + " " + detail_address);
            }
        }
    }

    @Override
    public void onNewAddressError(String Error) {

    }

    /**
     * Only onFinish does anything: it closes the loading dialog when the countdown ends.
     */
    private class CountTime extends CountDownTimer {
        /**
         * CountDownTimer构造函数
         *
         * @param millisInFuture    The number of millis in the future until the countdown is done
         *                          and {@link #onFinish()} is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public CountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        //计时完毕时触发
        @Override
        public void onFinish() {
            myDialog.dismiss();
        }

        //计时过程显示
        @Override
        public void onTick(long millisUntilFinished) {

        }
    }

    /**
     * Copies the prepay fields from the server response into a PayReq and sends it through wxApi.
     * The activity finishes only when sendReq returns true; on false it stays open so another
     * method can be chosen.
     */
    private void wxPay(WXPayBean wxPayBean) {
        PayReq req = new PayReq();
        req.appId = wxPayBean.getAppid();
        req.partnerId = wxPayBean.getPartnerid();
        req.prepayId = wxPayBean.getPrepayid();
        req.nonceStr = wxPayBean.getNoncestr();
        req.timeStamp = wxPayBean.getTimestamp();
        req.packageValue = wxPayBean.getPackageValue();
        req.sign = wxPayBean.getSign();
        req.extData = "app data";
        if (wxApi.sendReq(req)) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);//解除订阅
        }
    }

}
