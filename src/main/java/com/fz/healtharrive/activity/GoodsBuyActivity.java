/*
 * Runs the checkout for one goods item. initData reads the item, quantity and freight from the
 * launching intent, computes the total and asks the presenter for the coupon list, user balance,
 * latest address and password flag. Presenter callbacks and sticky EventBus events from the
 * address and coupon pickers then update the shared fields (addressId, couponId, couponPriceMode,
 * actuallyPaidPrice, actuallyPaidPrice2). Submit checks address, pay type and agreement. Balance
 * payment goes through a six-character password check first; WeChat and Alipay submit the order at
 * once and hand the returned order data to their SDK.
 */
package com.fz.healtharrive.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.EditText;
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
import com.fz.healtharrive.bean.wxpay.WXBean;
import com.fz.healtharrive.bean.wxpay.WXPayBean;
import com.fz.healtharrive.mvp.contract.GoodsBuyContract;
import com.fz.healtharrive.mvp.presenter.GoodsBuyPresenter;
import com.fz.healtharrive.net.ImageUtil;
import com.fz.healtharrive.net.SpUtil;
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
 * 商品购买页面
 */
public class GoodsBuyActivity extends BaseActivity<GoodsBuyPresenter> implements GoodsBuyContract.View {

    /**
     * Tags the Alipay result message that the pay thread posts to mHandler, so handleMessage can
     * pick it out by its what value.
     */
    private static final int SDK_PAY_FLAG = 1;

    // 微信支付
    private IWXAPI wxApi;

    /**
     * Balance as a float, set only in onUserInfoSuccess; while it is still null, the shortfall
     * checks in getEventCoupon leave the warning text empty.
     */
    private Float userMoney;

    /**
     * Kept as a field because onCheckPwdSuccess dismisses it; it is assigned only in
     * initPopBuyCourse, when the password popup opens.
     */
    private PopupWindow popupWindow;

    // 查询是否设置过支付密码  true:已设置  false:未设置
    private Boolean isExistPwd;

    // 1-2.新地址返回的地址id
    private String addressId;

    // 2.用户名
    private TextView tvNameGoodsBuyAddress;

    // 3.手机号
    private TextView tvPhoneGoodsBuyAddress;

    // 4.地址
    private TextView tvAddressGoodsBuyAddress;


    // 4.商品图片
    private ImageView imgGoodsBuy;

    // 5.商品名称
    private TextView tvNameGoodsBuy;

    // 6.商品价格
    private TextView tvPriceGoodsBuy;

    // 7.优惠券
    private TextView tvDiscountCouponGoodsBuy;

    // 2.1 优惠券的父布局
    private LinearLayout linearDiscountCouponGoodsBuy;

    // 8.运费
    private TextView tvFreightGoodsBuy;

    // 1.1 商品数量
    private TextView tvBuyGoodsAmount;

    // 9.备注
    private EditText etRemarkGoodsBuy;

    // 10.上 合计
    private TextView tvTotalMoneyGoodsBuyUp;

    // 11.我的余额
    private TextView tvUserBalanceGoodsBuy;
    // 用户余额
    private String money;

    // 12.点击余额支付
    private ImageView imgBalancePayGoodsBuy;

    // 13.点击微信支付
    private ImageView imgWeChatPayGoodsBuy;

    // 14.点击支付宝支付
    private ImageView imgAliPayGoodsBuy;

    // 记录选择的支付方式 1:余额支付 2:微信支付 3:支付宝支付
    private int selectedPayType = 0;

    /**
     * Agreement row, its check image and its text link. Tapping the row sets agreementChecked to
     * 1, and nothing in this class sets it back to 0.
     */
    private LinearLayout linearBuyAgreementPayGoodsBuy;
    private ImageView imgBuyAgreementPayGoodsBuy;
    private TextView tvBuyAgreementPayGoodsBuy;

    // 15.下 合计
    private TextView tvTotalMoneyGoodsBuyDown;

    // 16.提交支付
    private TextView tvCommitOrderGoodsBuy;

    // 是否勾选购买协议 0:未勾选 1:已勾选
    private int agreementChecked = 0;

    // 预定义支付方式标识
    private String PayType = "";

    // 优惠券id
    private String couponId;

    // 优惠券金额(未选择传0)
    private String couponPrice = "0";

    // 最终合计金额
    private Float allFloat = 0.0f;
    /**
     * Freight parsed from the GoodsFreight extra; it stays 0.0 when that extra is null or empty.
     */
    private Float freightPrice = 0.0f;

    // 最终 实际支付金额
    private float actuallyPaidPrice;

    // 可用优惠券 个数
    private int availableCouponCount = 0;

    /**
     * Shortfall label, refreshed whenever the balance or the payable total changes.
     */
    private TextView tvNotSufficientFunds;

    private LinearLayout linearGoodsBuy;

    private ImageView imgBackGoodsBuy;

    /**
     * Sent both to the coupon query and to the coupon picker screen so that coupons are matched to
     * this item.
     */
    private String goodsId;
    // 1:按未选优惠券的金额下单 2:按选择优惠券后的金额下单
    private int couponPriceMode = 1;
    /**
     * Quantity from the GoodsAmount extra; Bundle.getInt yields 0 when the key is missing.
     */
    private int goodsAmount;
    /**
     * Order id taken from the extras and passed unchanged to every getBuyGoodsOrder call.
     */
    private String goodsOrderId;

    /**
     * Created on the UI thread, so the Alipay result that the worker thread sends here is handled
     * on the main thread, where toasts and activity switches may run.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // The status is compared as a string, so a null status simply takes the
                    // failure branch.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 支付成功则跳转到支付完成界面
                        Toast.makeText(GoodsBuyActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // Finishing after opening PayFinishActivity takes the checkout off the
                        // back stack.
                        Intent intent = new Intent(GoodsBuyActivity.this, PayFinishActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        Toast.makeText(GoodsBuyActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        };

    };

    /**
     * Shared loading dialog: initData shows it at start, and the password check and order
     * submission show or dismiss it again.
     */
    private MyDialog myDialog;

    @Override
    public int initLayout() {
        return R.layout.activity_goods_buy;
    }

    @Override

    public void initView() {
        // The root layout gets top padding equal to the status bar height so its content starts
        // below the bar.
        linearGoodsBuy = findViewById(R.id.linearGoodsBuy);
        // 获取状态栏高度
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Stays 0 when the system dimension lookup returns no resource id, leaving no top padding.
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // 注意：这里第2个属性 上padding我们不留空
        linearGoodsBuy.setPadding(0, statusBarHeight, 0, 0);

        imgBackGoodsBuy = findViewById(R.id.imgBackGoodsBuy);

        // 1-1.无地址
        tvGoodsBuyAddress = findViewById(R.id.tvGoodsBuyAddress);

        // 1-2.有地址
        tvAddAddress = findViewById(R.id.tvAddAddress);

        // 1-3.父布局
        linearExistAddress = findViewById(R.id.linearExistAddress);

        // 2.用户名
        tvNameGoodsBuyAddress = findViewById(R.id.tvNameGoodsBuyAddress);

        // 3.手机号
        tvPhoneGoodsBuyAddress = findViewById(R.id.tvPhoneGoodsBuyAddress);

        // 4.地址
        tvAddressGoodsBuyAddress = findViewById(R.id.tvAddressGoodsBuyAddress);

        // 4.商品图片
        imgGoodsBuy = findViewById(R.id.imgGoodsBuy);

        // 5.商品名称
        tvNameGoodsBuy = findViewById(R.id.tvNameGoodsBuy);

        // 6.商品价格
        tvPriceGoodsBuy = findViewById(R.id.tvPriceGoodsBuy);

        // 7.优惠券
        tvDiscountCouponGoodsBuy = findViewById(R.id.tvDiscountCouponGoodsBuy);

        // 2.1 优惠券的父布局
        linearDiscountCouponGoodsBuy = findViewById(R.id.linearDiscountCouponGoodsBuy);

        // 8.运费
        tvFreightGoodsBuy = findViewById(R.id.tvFreightGoodsBuy);

        // 9.备注
        etRemarkGoodsBuy = findViewById(R.id.etRemarkGoodsBuy);

        // 10.上 合计
        tvTotalMoneyGoodsBuyUp = findViewById(R.id.tvTotalMoneyGoodsBuyUp);

        // 11.我的余额
        tvUserBalanceGoodsBuy = findViewById(R.id.tvUserBalanceGoodsBuy);

        // 12.点击余额支付
        imgBalancePayGoodsBuy = findViewById(R.id.imgBalancePayGoodsBuy);

        // 13.点击微信支付
        imgWeChatPayGoodsBuy = findViewById(R.id.imgWeChatPayGoodsBuy);

        // 14.点击支付宝支付
        imgAliPayGoodsBuy = findViewById(R.id.imgAliPayGoodsBuy);

        linearBuyAgreementPayGoodsBuy = findViewById(R.id.linearBuyAgreementPayGoodsBuy);
        imgBuyAgreementPayGoodsBuy = findViewById(R.id.imgBuyAgreementPayGoodsBuy);
        tvBuyAgreementPayGoodsBuy = findViewById(R.id.tvBuyAgreementPayGoodsBuy);

        // 15.下 合计
        tvTotalMoneyGoodsBuyDown = findViewById(R.id.tvTotalMoneyGoodsBuyDown);

        // 16.提交支付
        tvCommitOrderGoodsBuy = findViewById(R.id.tvCommitOrderGoodsBuy);

        tvNotSufficientFunds = findViewById(R.id.tvNotSufficientFunds);

        tvBuyGoodsAmount = findViewById(R.id.tvBuyGoodsAmount);

        // 微信支付部分
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // The same wxApi instance is used later by wxPay to send the payment request.
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        // The check avoids registering twice; onDestroy unregisters. Because both subscribers are
        // sticky, registering delivers the last posted address and coupon events right away.
        if (!EventBus.getDefault().isRegistered(this)) {
            //注册
            EventBus.getDefault().register(this);
        }

    }


    @Override
    public void initListener() {

        // 返回
        imgBackGoodsBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 2.有地址 跳转到选择地址
        linearExistAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen address does not come back as an activity result; it arrives through
                // getEventAddressRefresh as a sticky event.
                Intent intent = new Intent(GoodsBuyActivity.this, ShippingAddressActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("addressSelectDigit",1);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });


        // 7.1 优惠券(有可用优惠券时才能选择)
        linearDiscountCouponGoodsBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count comes from onBuyCourseMyCouponSuccess. Opening the picker switches
                // couponPriceMode to 2 at once; a coupon event with an empty cid sets it back to
                // 1.
                if (availableCouponCount > 0) {
                    couponPriceMode = 2;
                    Intent intent = new Intent(GoodsBuyActivity.this, BuyCourseDiscountCouponActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("goodsId", goodsId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Toast.makeText(GoodsBuyActivity.this, "暂无可用优惠券", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // 12.1 点击余额支付
        imgBalancePayGoodsBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of the three pay buttons sets the numeric selectedPayType and the PayType
                // code sent to the server, and selects only its own image so that they act as a
                // radio group. onBuyGoodsOrderSuccess later branches on PayType.
                selectedPayType = 1;
                PayType = "yue"; // @ 余额支付
                imgBalancePayGoodsBuy.setSelected(true);
                imgWeChatPayGoodsBuy.setSelected(false);
                imgAliPayGoodsBuy.setSelected(false);
            }
        });

        // 13.1 点击微信支付
        imgWeChatPayGoodsBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPayType = 2;
                PayType = "appwx"; // @ 微信支付
                imgWeChatPayGoodsBuy.setSelected(true);
                imgBalancePayGoodsBuy.setSelected(false);
                imgAliPayGoodsBuy.setSelected(false);
            }
        });

        // 14.1 点击支付宝支付
        imgAliPayGoodsBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPayType = 3;
                PayType = "alipay"; // @ 支付宝支付
                imgAliPayGoodsBuy.setSelected(true);
                imgBalancePayGoodsBuy.setSelected(false);
                imgWeChatPayGoodsBuy.setSelected(false);
            }
        });

        // 16.2 点击协议按钮
        linearBuyAgreementPayGoodsBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only sets the check; a second tap leaves it checked.
                agreementChecked = 1;
                imgBuyAgreementPayGoodsBuy.setSelected(true);
            }
        });

        // 16.3 点击协议文字
        tvBuyAgreementPayGoodsBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GoodsBuyActivity.this, BuyAgreementActivity.class);
                startActivity(intent);
            }
        });

        // 16.4 提交支付
        tvCommitOrderGoodsBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the payable amount back from the lower total label, which holds allFloat
                // or actuallyPaidPrice2 as last displayed. The balance branch compares against it.
                Float price = Float.valueOf(tvTotalMoneyGoodsBuyDown.getText().toString().trim());
                // 判断是否选择了收货地址
                if (addressId != null && !"".equals(addressId)) {
                    // 判断支付方式 是否选中
                    if (selectedPayType != 0) {
                        // 判断协议是否勾选
                        if (agreementChecked == 1) {
                            // 余额支付
                            if (selectedPayType == 1) {
                                // Example: money "50.00" against a displayed total of 69.7 leads
                                // to the insufficient-balance toast. An empty or null money string
                                // gives the same toast.
                                if (money != null && !"".equals(money)) {
                                    // 当前用户金额是否足够支付
                                    Float aFloat = Float.valueOf(money);
                                    // Only an explicit false from onWhetherExistPwdSuccess leads
                                    // to the set-password prompt; a null flag, before that
                                    // callback arrives, opens the password popup.
                                    if (aFloat != null && aFloat >= price) {
                                        // 用户金额足够支付 -> 获取用户是否设置过密码
                                        if (!Boolean.FALSE.equals(isExistPwd)) {
                                            // 已经设置过 弹出输入支付密码的弹窗
                                            initPopBuyCourse();
                                        } else {
                                            // 没有设置过密码 弹出提示设置密码的弹窗
                                            initPopSetPwd();
                                        }
                                    } else {
                                        Toast.makeText(GoodsBuyActivity.this, "您的余额不足", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(GoodsBuyActivity.this, "您的余额不足", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // WeChat and Alipay submit without a password. The call sends
                                // couponPrice as the coupon amount, allFloat as the pre-coupon
                                // total, and, according to couponPriceMode, either
                                // actuallyPaidPrice or actuallyPaidPrice2 as the amount paid.
                                Float pri = Float.valueOf(couponPrice);
                                Float sj = allFloat;
                                String remark = etRemarkGoodsBuy.getText().toString().trim();
                                // Mode 1 sends actuallyPaidPrice; mode 2 sends actuallyPaidPrice2,
                                // which getEventCoupon sets from the chosen coupon.
                                if (couponPriceMode == 1) {
                                    presenter.getBuyGoodsOrder(addressId, PayType, goodsId, goodsAmount, remark, couponId, pri, sj, actuallyPaidPrice, goodsOrderId);
                                }else{
                                    presenter.getBuyGoodsOrder(addressId, PayType, goodsId, goodsAmount, remark, couponId, pri, sj, actuallyPaidPrice2, goodsOrderId);
                                }
                            }
                        } else {
                            Toast.makeText(GoodsBuyActivity.this, "请选中购买协议", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(GoodsBuyActivity.this, "请选择支付方式", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(GoodsBuyActivity.this, "请选择收货地址", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void getEventAddressRefresh(EventAddressBean eventAddressBean) {
        // The event's message, secondMessage and thirdMessage fill the name, phone and address
        // labels in that order.
        String id = eventAddressBean.getId();
        String message = eventAddressBean.getMessage();
        String secondMessage = eventAddressBean.getSecondMessage();
        String thirdMessage = eventAddressBean.getThirdMessage();

        // An empty id only shows the no-address hint and keeps any addressId set earlier, for
        // example by onNewAddressSuccess.
        if (id != null && !"".equals(id)) {
            // 有地址性质
            tvGoodsBuyAddress.setVisibility(View.GONE);

            // 切换最新选择的
            addressId = id;
            tvNameGoodsBuyAddress.setText(message);
            tvPhoneGoodsBuyAddress.setText(secondMessage);
            tvAddressGoodsBuyAddress.setText(thirdMessage);

            // Blanks the id on the event object itself, so a later delivery of that same object
            // takes the empty-id branch.
            eventAddressBean.setId("");
        } else {
            // 无地址性质
            tvGoodsBuyAddress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This is the coupon-adjusted amount, clamped at zero. It is used when couponPriceMode is 2.
     */
    private float actuallyPaidPrice2;

    // 代金券 eventbus
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void getEventCoupon(EventBuyCourseCouponBean eventBuyCourseCouponBean) {
        // A non-empty cid means a coupon was chosen; an empty one, including after the fields are
        // blanked below, resets to the full total.
        couponId = eventBuyCourseCouponBean.getCid();
        if (couponId != null && !"".equals(couponId)) {
            tvDiscountCouponGoodsBuy.setText("[" + eventBuyCourseCouponBean.getTitle() + "]" + "   -¥" + eventBuyCourseCouponBean.getPrice());
            couponPrice = eventBuyCourseCouponBean.getPrice();

            // Worked example: allFloat 100 and coupon "30" give actuallyPaidPrice2 70 and
            // actuallyPaidPrice 70. A coupon of "120" gives actuallyPaidPrice2 0 but
            // actuallyPaidPrice -20.
            Float aFloat = Float.valueOf(couponPrice);
            if (aFloat >= allFloat) {
                actuallyPaidPrice2 = 0.0f;
            } else {
                actuallyPaidPrice2 = allFloat - aFloat;
            }

            // This value is sent only while couponPriceMode is 1.
            actuallyPaidPrice = allFloat - aFloat; // 初始化实际支付金额

            // 实际支付金额替换下面的 allFloat
            tvTotalMoneyGoodsBuyUp.setText(actuallyPaidPrice2 + "");

            // 实际支付金额替换下面的 allFloat
            tvTotalMoneyGoodsBuyDown.setText(actuallyPaidPrice2 + "");

            // 判断余额与要支付的钱数
            if (userMoney != null && userMoney < actuallyPaidPrice2) {
                tvNotSufficientFunds.setText("余额不足");
            } else {
                tvNotSufficientFunds.setText("");
            }

            // 清空数据 换新数据
            eventBuyCourseCouponBean.setCid("");
            // With cid, title and price blanked, a later delivery of this object takes the else
            // branch and restores the full total.
            eventBuyCourseCouponBean.setTitle("");
            eventBuyCourseCouponBean.setPrice("");
        } else {
            // No coupon: mode 1, couponPrice "0", and both labels and the shortfall check go back
            // to allFloat.
            couponPriceMode = 1;
            actuallyPaidPrice = allFloat;
            // 没有优惠券
            couponPrice = "0";
            tvDiscountCouponGoodsBuy.setText("请选择优惠券");

            // 1.实际支付的金额
            tvTotalMoneyGoodsBuyUp.setText(actuallyPaidPrice + "");

            // 2.实际支付的金额
            tvTotalMoneyGoodsBuyDown.setText(actuallyPaidPrice + "");

            // 3.判断余额与要支付的钱数
            if (userMoney != null && userMoney < actuallyPaidPrice) {
                tvNotSufficientFunds.setText("余额不足");
            } else {
                tvNotSufficientFunds.setText("");
            }
        }

    }

    @Override
    public void initData() {
        // The loading dialog is dismissed by CountTime.onFinish after about 2 seconds, whether or
        // not the requests below have returned.
        countTime = new CountTime(2000, 1000);
        myDialog = MyDialog.showDialog(GoodsBuyActivity.this);
        myDialog.show();
        countTime.start();

        // 获取上一页面传递过来的商品信息
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry these extras. GoodsPrice must be a parseable number,
        // because Float.valueOf parses it below.
        String goodsMasterPic = bundle.getString("GoodsMasterPic");
        String goodsName = bundle.getString("GoodsName");
        String goodsPrice = bundle.getString("GoodsPrice");
        String goodsFreight = bundle.getString("GoodsFreight");
        goodsId = bundle.getString("GoodsId");
        goodsAmount = bundle.getInt("GoodsAmount");
        tvBuyGoodsAmount.setText(goodsAmount + "");
        goodsOrderId = bundle.getString("GoodsOrderId"); // 订单id
        if (goodsMasterPic != null && !"".equals(goodsMasterPic)) {
            ImageUtil.getInstance().loadRound6ImageView(this, goodsMasterPic, imgGoodsBuy);
        }

        // 商品价格
        Float pri = Float.valueOf(goodsPrice);
        // Example: price "19.9" and amount 3 give about 59.7. The multiplication is in float, so
        // the label can show binary rounding digits.
        Float num = Float.valueOf(goodsAmount);
        Float goodsTotal = pri * num;


        // 商品名称
        tvNameGoodsBuy.setText(goodsName);

        // 商品价格
        tvPriceGoodsBuy.setText(goodsPrice);

        // 商品运费
        if (goodsFreight != null && !"".equals(goodsFreight)) {
            tvFreightGoodsBuy.setText(goodsFreight+"元");
            // freightPrice stays 0.0 when no freight is passed, so the total is then the goods total
            // alone.
            freightPrice = Float.valueOf(goodsFreight);
        }

        // Example: 59.7 plus freight 10 gives 69.7. This is the base for the coupon arithmetic and
        // the balance comparisons.
        allFloat = goodsTotal + freightPrice;
        actuallyPaidPrice = allFloat; // 初始化实际支付金额

        // 合计
        tvTotalMoneyGoodsBuyUp.setText(allFloat+"");
        // Both total labels start at the pre-coupon total; the submit handler parses the lower one
        // back as the price. The presenter requests that follow each report to their own success
        // callback.
        tvTotalMoneyGoodsBuyDown.setText(allFloat+"");

        // 查询具体优惠券数量
        presenter.getBuyCourseMyCoupon(0, "", goodsId, "", 1, 100);


        // 查询用户信息
        presenter.getUserInfo();

        // 获取新地址
        presenter.getNewAddress();

        // 获取是否设置过支付密码
        presenter.getWhetherExistPwd();

        // 清空课程id
        SpUtil.getInstance().saveString("courseId", "");
    }

    @Override
    public GoodsBuyPresenter initPresenter() {
        return new GoodsBuyPresenter();
    }

    private CountTime countTime;

    /**
     * The CountDownTimer is used only for its finish callback; onTick does nothing.
     */
    private class CountTime extends CountDownTimer {

        public CountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
        }

        @Override
        public void onFinish() {
            // Runs once, when the 2-second countdown ends; onDestroy cancels the timer.
            myDialog.dismiss();
        }
    }

    /**
     * 支付密码验证弹窗
     */
    private void initPopBuyCourse() {
        // Builds a full-screen, focusable popup from item_pop_pay so that it takes keyboard input.
        // It is stored in popupWindow so onCheckPwdSuccess can close it.
        View view = LayoutInflater.from(this).inflate(R.layout.item_pop_pay, null, false);
        ImageView imgPopPayCancel = view.findViewById(R.id.imgPopPayCancel);
        TextView tvErrorPopPay = view.findViewById(R.id.tvErrorPopPay);
        PwdEditText pwdEditPopPay = view.findViewById(R.id.pwdEditPopPay);
        TextView tvPopPayForgetPwd = view.findViewById(R.id.tvPopPayForgetPwd);
        TextView tvPopPayCancel = view.findViewById(R.id.tvPopPayCancel);
        TextView tvPopPayOk = view.findViewById(R.id.tvPopPayOk);

        popupWindow = new PopupWindow(this);
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.anim.anim_pop);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAtLocation(imgPopPayCancel, Gravity.CENTER, 0, 0);

        // Focus is requested at once, but the keyboard is raised 300 ms later from a one-shot
        // Timer that cancels itself in its run.
        pwdEditPopPay.requestFocus();
        // @ 延时弹出键盘
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(pwdEditPopPay, InputMethodManager.SHOW_FORCED);
                inputMethodManager.toggleSoftInput(
                        InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }, 300);

        // 取消
        imgPopPayCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        // 取消
        tvPopPayCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        // 忘记支付密码
        tvPopPayForgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GoodsBuyActivity.this, ForgetPwdCodeActivity.class);
                startActivity(intent);
            }
        });

        // 确定
        tvPopPayOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The password text is read only when OK is tapped.
                String pwd = pwdEditPopPay.getText().toString().trim();
                // Only a six-character entry is sent for checking. Any other length leaves the
                // popup as it is.
                if (pwd != null && (pwd.length() == 6) && !"".equals(pwd)) {
                    // The dialog shown here is dismissed by onCheckPwdError, by the non-200 branch
                    // of onCheckPwdSuccess, or by the order callbacks.
                    myDialog.show();
                    presenter.getCheckPwd(pwd);
                }
            }
        });
    }

    /**
     * 提示设置支付密码弹窗
     */
    private void initPopSetPwd() {
        // A local popup, unlike popupWindow, because only its own buttons close it.
        View view = LayoutInflater.from(this).inflate(R.layout.item_pop_set_pwd, null, false);
        ImageView imgPopSetPwdCancel = view.findViewById(R.id.imgPopSetPwdCancel);
        TextView tvPopSetPwdCancel = view.findViewById(R.id.tvPopSetPwdCancel);
        TextView tvPopSetPwdOk = view.findViewById(R.id.tvPopSetPwdOk);

        PopupWindow setPwdPopupWindow = new PopupWindow(this);
        setPwdPopupWindow.setContentView(view);
        setPwdPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setPwdPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setPwdPopupWindow.setAnimationStyle(R.anim.anim_pop);
        setPwdPopupWindow.setTouchable(true);
        setPwdPopupWindow.setFocusable(true);
        setPwdPopupWindow.setOutsideTouchable(true);
        setPwdPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setPwdPopupWindow.showAtLocation(imgPopSetPwdCancel, Gravity.CENTER, 0, 0);

        // 取消
        imgPopSetPwdCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPwdPopupWindow.dismiss();
            }
        });

        // 取消
        tvPopSetPwdCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPwdPopupWindow.dismiss();
            }
        });

        // 确定
        tvPopSetPwdOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK leaves checkout entirely: it opens ForgetPwdCodeActivity and finishes this
                // screen.
                setPwdPopupWindow.dismiss();
                Intent intent = new Intent(GoodsBuyActivity.this, ForgetPwdCodeActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }


    /**
     * // 1.获取用户信息
     */
    @Override
    public void onUserInfoSuccess(CommonData commonData) {
        // The money string is kept for the submit-time check and also parsed into userMoney. Here
        // it is compared with allFloat, the pre-coupon total: a balance of 50 against 69.7 shows
        // the shortfall text.
        if (commonData.getCode() == 200) {
            UserDataBean object = commonData.getObject(UserDataBean.class);
            money = object.getMoney();
            tvUserBalanceGoodsBuy.setText(money);
            userMoney = Float.valueOf(money);
            if (userMoney < allFloat) {
                tvNotSufficientFunds.setText("余额不足");
            } else {
                tvNotSufficientFunds.setText("");
            }
        }
    }

    /**
     * // 2.是否设置过密码
     */
    @Override
    public void onWhetherExistPwdSuccess(CommonData commonData) {
        if (commonData.getCode() == 200) {
            // The password flag arrives as the first element of a list in the data field.
            List<Boolean> data = (List<Boolean>) commonData.getData();
            isExistPwd = data.get(0);
        }
    }

    /**
     * // 3.校验支付密码
     */
    @Override
    public void onCheckPwdSuccess(CommonData commonData) {
        // The popup is closed whatever the code. On 200 the order goes out with the same argument
        // choice as the submit handler; otherwise the server message is shown and the loading
        // dialog closed.
        int code = commonData.getCode();
        String message = commonData.getMessage();
        popupWindow.dismiss();
        if (code == 200) {
            // 提交余额支付
            Float price = Float.valueOf(couponPrice);
            Float sj = allFloat;
            String remark = etRemarkGoodsBuy.getText().toString().trim();
            if (couponPriceMode == 1) {
                presenter.getBuyGoodsOrder(addressId, PayType, goodsId, goodsAmount, remark, couponId, price, sj, actuallyPaidPrice, goodsOrderId);
            }else{
                presenter.getBuyGoodsOrder(addressId, PayType, goodsId, goodsAmount, remark, couponId, price, sj, actuallyPaidPrice2, goodsOrderId);
            }
        } else {
            myDialog.dismiss();
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * (1).校验支付密码
     */
    @Override
    public void onCheckPwdError(String s) {
        // A failed check request closes the loading dialog; the password popup stays as it is.
        myDialog.dismiss();
        Toast.makeText(this, "支付密码错误", Toast.LENGTH_SHORT).show();
    }

    /**
     * // 4.提交支付 (1).成功 (余额、微信和支付宝支付)
     */
    @Override
    public void onBuyGoodsOrderSuccess(CommonData commonData) {
        // On 200 the result depends on PayType. Balance payment goes straight to
        // PayFinishActivity. WeChat reads a WXBean and passes its order data to wxPay. Alipay
        // reads the order string and pays on a new thread.
        if (commonData.getCode() == 200) {
            Toast.makeText(this, commonData.getMessage(), Toast.LENGTH_SHORT).show();
            myDialog.dismiss();
            if (PayType.equals("yue")) {
                startActivity(new Intent(GoodsBuyActivity.this, PayFinishActivity.class));
                finish();
            } else if (PayType.equals("appwx")) {
                WXBean object = commonData.getObject(WXBean.class);
                WXPayBean weChatPayBean = object.getOrder_id();
                wxPay(weChatPayBean);
            } else if (PayType.equals("alipay")) {
                AliPayBean object1 = commonData.getObject(AliPayBean.class);
                String orderInfo = object1.getOrder_id();
                // @ 支付宝支付
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        // payV2 runs off the main thread. Its result map is wrapped in a message
                        // tagged SDK_PAY_FLAG and sent to mHandler.
                        PayTask alipay = new PayTask(GoodsBuyActivity.this);
                        Map<String, String> result = alipay.payV2(orderInfo, true);
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }
        }
    }

    /**
     * (2).提交支付
     */
    @Override
    public void onBuyGoodsOrderError(String s) {
        myDialog.dismiss();
        Toast.makeText(this, "该订单支付失败，请重新下单。", Toast.LENGTH_SHORT).show();
    }

    /**
     * // 5.查询优惠券个数
     */
    @Override
    public void onBuyCourseMyCouponSuccess(CommonData commonData) {
        // Coupons whose status is 0 are counted as available. The count is added to
        // availableCouponCount, which the coupon row checks before opening the picker.
        if (commonData.getCode() == 200) {
            BuyCourseMyCouponBean object = commonData.getObject(BuyCourseMyCouponBean.class);
            List<BuyCourseMyCouponData> data = object.getData();
            if (data != null && data.size() != 0) {
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getStatus() == 0) {
                        availableCouponCount++;
                    }
                }
            }
        }

        // The label is updated even when the response code is not 200, in which case the count is
        // unchanged.
        if (availableCouponCount == 0) {
            tvDiscountCouponGoodsBuy.setText("暂无可用优惠券");
        } else {
            tvDiscountCouponGoodsBuy.setText("选择优惠券");
        }

    }

    /**
     * // 6.查询新地址
     */
    @Override
    public void onNewAddressSuccess(CommonData commonData) {
        // Fills the same fields as getEventAddressRefresh, joining the address and detail address
        // with a space. A null object leaves the no-address hint as it is.
        if (commonData.getCode() == 200) {
            NewAddressBean object = commonData.getObject(NewAddressBean.class);
            if (object != null) {
                String id = object.getId();
                String name = object.getName();
                String phone = object.getPhone();
                String address = object.getAddress();
                String detailAddress = object.getDetail_address();

                tvGoodsBuyAddress.setVisibility(View.GONE);
                addressId = id;
                tvNameGoodsBuyAddress.setText(name);
                tvPhoneGoodsBuyAddress.setText(phone);
                tvAddressGoodsBuyAddress.setText(address + " " + detailAddress);
            }
        }
    }



    // @ 微信支付
    private void wxPay(WXPayBean orderInfo) {
        // Copies the server-provided signing fields into a PayReq. sendReq returns whether the
        // request was handed to WeChat, and only then is this screen finished.
        PayReq req = new PayReq();

        req.appId = orderInfo.getAppid();
        req.partnerId = orderInfo.getPartnerid();
        req.prepayId = orderInfo.getPrepayid();
        req.nonceStr = orderInfo.getNoncestr();
        req.timeStamp = orderInfo.getTimestamp();
        req.packageValue = orderInfo.getPackageValue();
        req.sign = orderInfo.getSign();
        req.extData = "app data"; // optional

        if (wxApi.sendReq(req)) {
            finish();
        }
    }


    @Override
    public void onDestroy() {
        // Cancelling the countdown stops onFinish from touching the dialog after destruction;
        // unregistering stops sticky deliveries to this instance.
        super.onDestroy();
        if (countTime != null) {
            countTime.cancel();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            //反注册
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The four error callbacks do nothing, so on failure the fields keep their defaults:
     * availableCouponCount 0, money and isExistPwd null, and addressId unset.
     */
    @Override
    public void onBuyCourseMyCouponError(String s) {
    }

    @Override
    public void onNewAddressError(String s) {
    }

    @Override
    public void onUserInfoError(String s) {
    }

    @Override
    public void onWhetherExistPwdError(String s) {
    }

    // 新地址
    private TextView tvAddAddress;

    // 1-2.有地址
    private LinearLayout linearExistAddress;

    // 1-1.无地址
    private TextView tvGoodsBuyAddress;
}
