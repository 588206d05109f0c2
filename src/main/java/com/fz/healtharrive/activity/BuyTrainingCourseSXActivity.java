/*
 * Drives checkout for an offline training course: it shows the course, address, coupon and
 * balance, checks the sign-up form, and then pays by balance, WeChat or Alipay. initData reads the
 * course details from the intent extras and SpUtil and fires four presenter requests, whose
 * results return through the View callbacks. Address and coupon choices made on other screens come
 * back as sticky EventBus events, which update the shared price fields. Balance payments first
 * pass a password popup, and onCheckPwdSuccess then sends the same order request as the other
 * channels. The server's reply is routed by PayType to the finish screen or to the WeChat or
 * Alipay SDK.
 */
package com.fz.healtharrive.activity;

import android.annotation.SuppressLint;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.agreement.PaymentAgreementActivity;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.EventAddressBean;
import com.fz.healtharrive.bean.EventBuyCourseCouponBean;
import com.fz.healtharrive.bean.alipay.AliPayBean;
import com.fz.healtharrive.bean.alipay.PayResult;
import com.fz.healtharrive.bean.buycoursemycoupon.BuyCourseMyCouponBean;
import com.fz.healtharrive.bean.buycoursemycoupon.BuyCourseMyCouponData;
import com.fz.healtharrive.bean.newaddress.NewAddressBean;
import com.fz.healtharrive.bean.sxcoursepay.ApplyInfoBean;
import com.fz.healtharrive.bean.sxcoursepay.SXCourseBean;
import com.fz.healtharrive.bean.sxcoursepay.SXCoursePayBean;
import com.fz.healtharrive.bean.userinfo.UserDataBean;
import com.fz.healtharrive.bean.wxpay.WXBean;
import com.fz.healtharrive.bean.wxpay.WXPayBean;
import com.fz.healtharrive.mvp.contract.BuyTrainingCourseSXContract;
import com.fz.healtharrive.mvp.presenter.BuyTrainingCourseSXPresenter;
import com.fz.healtharrive.net.ImageUtil;
import com.fz.healtharrive.net.SpUtil;
import com.fz.healtharrive.util.pwdedit.PwdEditText;
import com.fz.healtharrive.weight.MyDialog;
import com.fz.healtharrive.weight.MyTitleView;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//购买线下课程
public class BuyTrainingCourseSXActivity extends BaseActivity<BuyTrainingCourseSXPresenter> implements BuyTrainingCourseSXContract.View {

    private LinearLayout linearBuyTrainingCourseSX,linearExistAddressBuyTrainingCourseSX,linearSelectCouponBuyTrainingCourseSX,linearAgreementPayBuyTrainingCourseSX,linearTicketCountBuyTrainingCourseSX;
    private MyTitleView myTitleBuyTrainingCourseSX;
    private ImageView imgCourseBuyTrainingCourseSX,imgBalancePayBuyTrainingCourseSX,imgWeChatPayBuyTrainingCourseSX,imgAliPayBuyTrainingCourseSX,imgAgreementPayBuyTrainingCourseSX;
    /**
     * payChannel is 0 until a payment icon is tapped, then 1 for balance, 2 for WeChat and 3 for
     * Alipay; the pay button refuses to go on while it is 0.
     */
    private int payChannel=0,agreementChecked=0;//默认未选中
    private TextView tvCourseNameBuyTrainingCourseSX,tvCoursePriceBuyTrainingCourseSX,tvAddAddressBuyTrainingCourseSX,tvAddNameBuyTrainingCourseSX,tvAddPhoneBuyTrainingCourseSX;
    private TextView tvAddressBuyTrainingCourseSX,tvStartTimeBuyTrainingCourseSX,tvEndTimeBuyTrainingCourseSX,tvCourseAddressBuyTrainingCourseSX,tvTicketCountBuyTrainingCourseSX;
    private TextView tvCouponNameBuyTrainingCourseSX,tvUserBalanceBuyTrainingCourseSX,tvNotSufficientFundsBuyTrainingCourseSX,tvAgreementPayBuyTrainingCourseSX,tvPayMoneyBuyTrainingCourseSX,tvPayTrainingCourseSX;
    /**
     * PayType holds the channel key "yue", "appwx" or "alipay". It is sent as pay_type and is also
     * compared against those literals to route every order reply, so the two must match.
     */
    private String PayType="",sxCourseStart,sxCourseEnd,sxCourseIntent,sxCourseCity;
    private String sxCourseId,sxCoursePrice,offlineOrderId;
    private int sxCourseNum;
    private EditText etRealNameBuyTrainingCourseSX,etRealPhoneBuyTrainingCourseSX,etRealIDCardBuyTrainingCourseSX;
    /**
     * couponPrice starts as "0" and is reset to "0" when no coupon is chosen, so Float.valueOf in
     * the request builders always has a number to parse.
     */
    private String couponId, couponPrice="0";
    /**
     * allMoney is the original price, actuallyPaidPrice the price without a coupon and
     * actuallyPaidPrice2 the price after a coupon; userMoney is the parsed balance used only for
     * the "余额不足" hint.
     */
    private float allMoney,actuallyPaidPrice, userMoney, actuallyPaidPrice2;
    private int couponCount=0;//优惠券个数
    private int payPriceMode=1;//支付金额模式：1原价，2使用优惠券后
    /**
     * addressId comes from either onNewAddressSuccess or getEventAddressRefresh, whichever ran
     * last; money is the raw balance string used by the balance-pay check.
     */
    private String addressId,money;
    private MyDialog myDialog;
    /**
     * Auto-hides the loading dialog two seconds after initData shows it, whether or not the
     * requests have answered.
     */
    private CountTime countTime;
    /**
     * Stays null until onWhetherExistPwdSuccess runs; the pay button treats null like true and
     * opens the password check instead of the set-password popup.
     */
    private Boolean isExistPwd;

    private static final int SDK_PAY_FLAG = 1;
    private PopupWindow popupWindow;
    private IWXAPI wxApi;
    /**
     * Receives the Alipay result on the thread that built the activity, because payV2 runs on a
     * worker thread started by aliPay and cannot touch views itself.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only the status string "9000" is treated as success here; any other status,
                    // including a cancelled payment, shows the failure toast and leaves the user
                    // on this screen.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(BuyTrainingCourseSXActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(BuyTrainingCourseSXActivity.this, PayFinishActivity.class);
                        startActivity(intent);
                        // Finishing removes the checkout from the back stack, so pressing back on
                        // PayFinishActivity cannot return to an order that is already paid.
                        finish();
                    } else {
                        Toast.makeText(BuyTrainingCourseSXActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void initView() {
        // Registering delivers any pending sticky address or coupon event at once; the guard
        // avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        linearBuyTrainingCourseSX = findViewById(R.id.linearBuyTrainingCourseSX);
        int result = 0;
        // Looks up the system status-bar height by resource name and pads the root layout by it;
        // if the lookup returns 0 the padding stays 0 and content starts at the top.
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        linearBuyTrainingCourseSX.setPadding(0,result,0,0);

        myTitleBuyTrainingCourseSX = findViewById(R.id.myTitleBuyTrainingCourseSX);

        imgCourseBuyTrainingCourseSX = findViewById(R.id.imgCourseBuyTrainingCourseSX);

        tvCourseNameBuyTrainingCourseSX = findViewById(R.id.tvCourseNameBuyTrainingCourseSX);
        tvCoursePriceBuyTrainingCourseSX = findViewById(R.id.tvCoursePriceBuyTrainingCourseSX);

        linearExistAddressBuyTrainingCourseSX = findViewById(R.id.linearExistAddressBuyTrainingCourseSX);
        tvAddAddressBuyTrainingCourseSX = findViewById(R.id.tvAddAddressBuyTrainingCourseSX);
        tvAddNameBuyTrainingCourseSX = findViewById(R.id.tvAddNameBuyTrainingCourseSX);
        tvAddPhoneBuyTrainingCourseSX = findViewById(R.id.tvAddPhoneBuyTrainingCourseSX);
        tvAddressBuyTrainingCourseSX = findViewById(R.id.tvAddressBuyTrainingCourseSX);

        tvStartTimeBuyTrainingCourseSX = findViewById(R.id.tvStartTimeBuyTrainingCourseSX);
        tvEndTimeBuyTrainingCourseSX = findViewById(R.id.tvEndTimeBuyTrainingCourseSX);
        tvCourseAddressBuyTrainingCourseSX = findViewById(R.id.tvCourseAddressBuyTrainingCourseSX);
        tvTicketCountBuyTrainingCourseSX = findViewById(R.id.tvTicketCountBuyTrainingCourseSX);

        /*报名信息*/
        linearSelectCouponBuyTrainingCourseSX = findViewById(R.id.linearSelectCouponBuyTrainingCourseSX);
        tvCouponNameBuyTrainingCourseSX = findViewById(R.id.tvCouponNameBuyTrainingCourseSX);
        etRealNameBuyTrainingCourseSX = findViewById(R.id.etRealNameBuyTrainingCourseSX);
        etRealPhoneBuyTrainingCourseSX = findViewById(R.id.etRealPhoneBuyTrainingCourseSX);
        etRealIDCardBuyTrainingCourseSX = findViewById(R.id.etRealIDCardBuyTrainingCourseSX);

        /*支付方式*/
        tvUserBalanceBuyTrainingCourseSX = findViewById(R.id.tvUserBalanceBuyTrainingCourseSX);
        imgBalancePayBuyTrainingCourseSX = findViewById(R.id.imgBalancePayBuyTrainingCourseSX);
        tvNotSufficientFundsBuyTrainingCourseSX = findViewById(R.id.tvNotSufficientFundsBuyTrainingCourseSX);
        imgWeChatPayBuyTrainingCourseSX = findViewById(R.id.imgWeChatPayBuyTrainingCourseSX);
        imgAliPayBuyTrainingCourseSX = findViewById(R.id.imgAliPayBuyTrainingCourseSX);

        /*底部选中*/
        linearAgreementPayBuyTrainingCourseSX = findViewById(R.id.linearAgreementPayBuyTrainingCourseSX);
        linearTicketCountBuyTrainingCourseSX = findViewById(R.id.linearTicketCountBuyTrainingCourseSX);
        imgAgreementPayBuyTrainingCourseSX = findViewById(R.id.imgAgreementPayBuyTrainingCourseSX);
        tvAgreementPayBuyTrainingCourseSX = findViewById(R.id.tvAgreementPayBuyTrainingCourseSX);
        tvPayMoneyBuyTrainingCourseSX = findViewById(R.id.tvPayMoneyBuyTrainingCourseSX);
        tvPayTrainingCourseSX = findViewById(R.id.tvPayTrainingCourseSX);

        myTitleBuyTrainingCourseSX.SetTxt("开通课程");

        // wxApi must be created and registered before wxPay calls sendReq, because wxPay uses this
        // instance.
        wxApi = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public void initListener() {
        //跳转地址管理
        linearExistAddressBuyTrainingCourseSX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BuyTrainingCourseSXActivity.this,ShippingAddressActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("addressSelectDigit",1);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        //跳转优惠券
        linearSelectCouponBuyTrainingCourseSX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // couponCount is filled by onBuyCourseMyCouponSuccess, so taps before that reply
                // arrive always get the "no coupon" toast. payPriceMode switches to 2 before the
                // picker opens and goes back to 1 only if the picker posts an empty coupon id.
                if (couponCount>0){
                    payPriceMode=2;//改变支付模式
                    Intent intent = new Intent(BuyTrainingCourseSXActivity.this,BuyCourseDiscountCouponActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("courseId",sxCourseId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else{
                    Toast.makeText(BuyTrainingCourseSXActivity.this,"暂无可用优惠券",Toast.LENGTH_SHORT).show();
                }
            }
        });
        //选择余额支付
        imgBalancePayBuyTrainingCourseSX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each of the three payment icons sets both payChannel and PayType and clears the
                // other two icons, so exactly one method appears selected at a time.
                payChannel=1;
                PayType="yue";
                imgBalancePayBuyTrainingCourseSX.setSelected(true);
                imgWeChatPayBuyTrainingCourseSX.setSelected(false);
                imgAliPayBuyTrainingCourseSX.setSelected(false);
            }
        });
        //选择微信支付
        imgWeChatPayBuyTrainingCourseSX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payChannel=2;
                PayType="appwx";
                imgWeChatPayBuyTrainingCourseSX.setSelected(true);
                imgBalancePayBuyTrainingCourseSX.setSelected(false);
                imgAliPayBuyTrainingCourseSX.setSelected(false);
            }
        });
        //选择支付宝支付
        imgAliPayBuyTrainingCourseSX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payChannel=3;
                PayType="alipay";
                imgAliPayBuyTrainingCourseSX.setSelected(true);
                imgBalancePayBuyTrainingCourseSX.setSelected(false);
                imgWeChatPayBuyTrainingCourseSX.setSelected(false);
            }
        });
        //阅读并同意：赋予图片变化
        linearAgreementPayBuyTrainingCourseSX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checking is one-way: further taps leave agreementChecked at 1, and no shown code
                // unchecks it.
                agreementChecked=1;
                imgAgreementPayBuyTrainingCourseSX.setSelected(true);
            }
        });
        //阅读并同意：赋予文字跳转事件，进行协议说明，Activity
        tvAgreementPayBuyTrainingCourseSX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BuyTrainingCourseSXActivity.this, PaymentAgreementActivity.class);
                startActivity(intent);
            }
        });
    /*
    1、选中了支付方式；
    2、选中了购买协议；
    3、填写了报名信息；
     */
        tvPayTrainingCourseSX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The amount to compare against the balance is read back from the bottom price
                // label, so it follows whatever getEventCoupon or initData last wrote there
                // (original or coupon-reduced price).
                Float payMoney = Float.valueOf(tvPayMoneyBuyTrainingCourseSX.getText().toString().trim());
                // Checks run in a fixed order: payment method, then agreement, then the three
                // sign-up fields. Only the first failing check shows its toast.
                if (payChannel!=0) {
                    if (agreementChecked == 1) {
                        String realName = etRealNameBuyTrainingCourseSX.getText().toString().trim();
                        String realPhone = etRealPhoneBuyTrainingCourseSX.getText().toString().trim();
                        String realIdCard = etRealIDCardBuyTrainingCourseSX.getText().toString().trim();
                        // The inputs are trimmed first, so a field holding only spaces counts as
                        // empty.
                        if (realName!=null&&!"".equals(realName)&&realPhone!=null&&!"".equals(realPhone)&&realIdCard!=null&&!"".equals(realIdCard)){
                            if (payChannel==1) {
                                // Example: money "50" with a label of 70 fails the check, and so
                                // does a balance that has not arrived yet (money null); either way
                                // the same "您的余额不足" toast appears.
                                if (money != null && !"".equals(money)) {
                                    Float balance = Float.valueOf(money);
                                    if (balance != null && balance >= payMoney) {
                                        // Boolean.FALSE.equals is true only when the server said
                                        // no password exists; a null value falls into the verify
                                        // branch.
                                        if (!Boolean.FALSE.equals(isExistPwd)) {
                                            initPopBuyCourse();//验证密码
                                        } else {
                                            initPopSetPwd();//设置密码
                                        }
                                    } else {
                                        Toast.makeText(BuyTrainingCourseSXActivity.this, "您的余额不足", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(BuyTrainingCourseSXActivity.this, "您的余额不足", Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                // For WeChat and Alipay no password is asked; the dialog shown
                                // here is hidden by the matching success or error callback.
                                myDialog.show();
                                // When the screen was opened for an existing order (SxCourseIntent
                                // "订单"), only the offline order id is sent; no new order body is
                                // built.
                                if (sxCourseIntent!=null&&sxCourseIntent.equals("订单")){
                                    presenter.getOfflineOrderPay(offlineOrderId);
                                }else {
                                    String name = etRealNameBuyTrainingCourseSX.getText().toString().trim();
                                    String phone = etRealPhoneBuyTrainingCourseSX.getText().toString().trim();
                                    String idCard = etRealIDCardBuyTrainingCourseSX.getText().toString().trim();
                                    ApplyInfoBean applyInfoBean = new ApplyInfoBean();
                                    applyInfoBean.setReal_name(name);
                                    applyInfoBean.setPhone(phone);
                                    applyInfoBean.setCard_id(idCard);
                                    SXCourseBean sxCourseBean = new SXCourseBean();
                                    sxCourseBean.setAddress_id(addressId);
                                    sxCourseBean.setCourse_order_id(sxCourseId);
                                    sxCourseBean.setPay_type(PayType);
                                    sxCourseBean.setCoupon_id(couponId);

                                    // A new order is posted as JSON built from SXCourseBean;
                                    // sxCourseId fills both course_order_id and sx_class_id.
                                    sxCourseBean.setCoupon_price(Float.valueOf(couponPrice));
                                    sxCourseBean.setTotal_price(allMoney);
                                    // payPriceMode picks which price is sent. Example: allMoney
                                    // 100 with a 30 coupon sends 70 in mode 2, but 100 in mode 1.
                                    if (payPriceMode==1) {
                                        sxCourseBean.setPay_price(actuallyPaidPrice);//支付模式
                                    }else{
                                        sxCourseBean.setPay_price(actuallyPaidPrice2);//支付模式
                                    }
                                    sxCourseBean.setApply_info(applyInfoBean);
                                    sxCourseBean.setSx_class_id(sxCourseId);
                                    Gson gson = new Gson();
                                    String json = gson.toJson(sxCourseBean);
                                    // The same body building is repeated in onCheckPwdSuccess for
                                    // balance payments, so a change to the request fields has to
                                    // be made in both places.
                                    RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
                                    presenter.getSXCoursePay(body);//校正课程支付
                                }
                            }
                        }else{
                            Toast.makeText(BuyTrainingCourseSXActivity.this, "请填写报名信息", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(BuyTrainingCourseSXActivity.this, "请选中购买协议", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(BuyTrainingCourseSXActivity.this,"请选择支付方式",Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    //选择地址后刷新
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void getEventAddressRefresh(EventAddressBean eventAddressBean) {
        // Sticky subscriber: it runs when a new address event is posted and also on registration
        // if an earlier event is still stored.
        String id = eventAddressBean.getId();
        String message = eventAddressBean.getMessage();
        String secondMessage = eventAddressBean.getSecondMessage();
        String thirdMessage = eventAddressBean.getThirdMessage();
        if (id!=null&&!"".equals(id)) {
            tvAddAddressBuyTrainingCourseSX.setVisibility(View.GONE);
            addressId=id;
            tvAddNameBuyTrainingCourseSX.setText(message);
            tvAddPhoneBuyTrainingCourseSX.setText(secondMessage);
            tvAddressBuyTrainingCourseSX.setText(thirdMessage);
            // Clearing the id on the shared event object means a later delivery of the same sticky
            // instance takes the else branch, showing the add-address prompt again while addressId
            // keeps its last value.
            eventAddressBean.setId("");
        }else{
            tvAddAddressBuyTrainingCourseSX.setVisibility(View.VISIBLE);
        }
    }

    //选择优惠券后刷新
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void getEventCoupon(EventBuyCourseCouponBean eventBuyCourseCouponBean) {
        // A non-empty cid means a coupon was picked; an empty or null cid resets to no coupon and
        // to the original price.
        couponId = eventBuyCourseCouponBean.getCid();
        if (couponId != null && !"".equals(couponId)) {
            String title = eventBuyCourseCouponBean.getTitle();
            couponPrice = eventBuyCourseCouponBean.getPrice();
            tvCouponNameBuyTrainingCourseSX.setText("[" + title + "]" + "   -¥" + couponPrice);
            Float price = Float.valueOf(couponPrice);
            // The discount is clamped at zero. Example: allMoney 100 with coupon 120 gives 0; with
            // coupon 30 it gives 70, shown on the label and later read back by the pay button.
            if (price >= allMoney) {
                actuallyPaidPrice2 = 0;
            } else {
                actuallyPaidPrice2 = allMoney - price;
            }
            tvPayMoneyBuyTrainingCourseSX.setText(actuallyPaidPrice2 + "");
            // The balance hint is recomputed against the discounted price, replacing the
            // comparison with the original price made in onUserInfoSuccess.
            if (userMoney < actuallyPaidPrice2) {
                tvNotSufficientFundsBuyTrainingCourseSX.setText("余额不足");
            } else {
                tvNotSufficientFundsBuyTrainingCourseSX.setText("");
            }
            // Blanking the fields makes a redelivered sticky event fall into the else branch,
            // which restores the original price and sets payPriceMode back to 1.
            eventBuyCourseCouponBean.setCid("");
            eventBuyCourseCouponBean.setTitle("");
            eventBuyCourseCouponBean.setPrice("");
        }else{
            couponPrice = "0";
            payPriceMode=1;//改变支付模式
            tvCouponNameBuyTrainingCourseSX.setText("选择优惠券");
            tvPayMoneyBuyTrainingCourseSX.setText(actuallyPaidPrice+"");
            if (userMoney < actuallyPaidPrice) {
                tvNotSufficientFundsBuyTrainingCourseSX.setText("余额不足");
            } else {
                tvNotSufficientFundsBuyTrainingCourseSX.setText("");
            }
        }
    }

    @Override
    public void initData() {
        // Two-second countdown; its onFinish hides myDialog, putting a time limit on the initial
        // loading spinner.
        countTime = new CountTime(2000,1000);
        myDialog = MyDialog.showDialog(this);
        myDialog.show();
        countTime.start();
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            offlineOrderId = bundle.getString("OfflineOrderId");
            sxCourseId = bundle.getString("SxCourseId");
            sxCourseStart = bundle.getString("SxCourseStart");
            // Only the text before the first space is displayed, so a start or end value of the
            // form "day time" shows just its day part. The getString results are split without a
            // null check, so the SxCourseStart and SxCourseEnd extras must be present.
            String[] split1 = sxCourseStart.split(" ");
            tvStartTimeBuyTrainingCourseSX.setText(split1[0]);
            sxCourseEnd = bundle.getString("SxCourseEnd");
            String[] split2 = sxCourseEnd.split(" ");
            tvEndTimeBuyTrainingCourseSX.setText(split2[0]);
            sxCourseCity = bundle.getString("SxCourseCity");
            tvCourseAddressBuyTrainingCourseSX.setText(sxCourseCity);
            sxCourseIntent = bundle.getString("SxCourseIntent");
            // Opening from an existing order hides the ticket-count row and never reads
            // SxCourseNum; otherwise the count is shown as plain text.
            if (sxCourseIntent!=null&&sxCourseIntent.equals("订单")){
                linearTicketCountBuyTrainingCourseSX.setVisibility(View.GONE);
            }else {
                sxCourseNum = bundle.getInt("SxCourseNum");
                tvTicketCountBuyTrainingCourseSX.setText(sxCourseNum + "");
            }
        }
        // Name, price and picture come from SpUtil under these keys rather than from the intent,
        // so they must be stored there before this screen starts.
        SpUtil spUtil = SpUtil.getInstance();
        String sxCourseName = spUtil.getSpString("SxCourseName");
        sxCoursePrice = spUtil.getSpString("SxCoursePrice");
        String sxCoursePic = spUtil.getSpString("SxCoursePic");
        // All three price fields start at the same value, so the shown and sent amounts equal the
        // course price until a coupon event changes actuallyPaidPrice2.
        allMoney = Float.valueOf(sxCoursePrice);//原价
        actuallyPaidPrice = Float.valueOf(sxCoursePrice);//实付款项
        actuallyPaidPrice2 = Float.valueOf(sxCoursePrice);
        tvCourseNameBuyTrainingCourseSX.setText(sxCourseName);
        tvCoursePriceBuyTrainingCourseSX.setText(sxCoursePrice);
        tvPayMoneyBuyTrainingCourseSX.setText(sxCoursePrice);
        if (sxCoursePic!=null){
            ImageUtil.getInstance().loadRound6ImageView(this,sxCoursePic,imgCourseBuyTrainingCourseSX);
        }
        // These four requests answer through onBuyCourseMyCouponSuccess, onUserInfoSuccess,
        // onNewAddressSuccess and onWhetherExistPwdSuccess, in whatever order the network returns
        // them.
        presenter.getBuyCourseMyCoupon(0,sxCourseId,"","",1,100);
        presenter.getUserInfo();
        presenter.getNewAddress();
        presenter.getWhetherExistPwd();
    }

    @Override
    public int initLayout() {
        return R.layout.activity_buy_training_course_s_x;
    }

    @Override
    public BuyTrainingCourseSXPresenter initPresenter() {
        return new BuyTrainingCourseSXPresenter();
    }

    /**
     * Shows the full-screen payment-password popup and stores it in the popupWindow field, because
     * onCheckPwdSuccess closes it through that field after the presenter answers.
     */
    private void initPopBuyCourse() {
        View popView = LayoutInflater.from(BuyTrainingCourseSXActivity.this).inflate(R.layout.item_pop_pay, null, false);
        ImageView imgPopPayCancel = popView.findViewById(R.id.imgPopPayCancel);
        TextView tvErrorPopPay = popView.findViewById(R.id.tvErrorPopPay);
        PwdEditText pwdEditPopPay = popView.findViewById(R.id.pwdEditPopPay);
        TextView tvPopPayForgetPwd = popView.findViewById(R.id.tvPopPayForgetPwd);
        TextView tvPopPayCancel = popView.findViewById(R.id.tvPopPayCancel);
        TextView tvPopPayOk = popView.findViewById(R.id.tvPopPayOk);
        popupWindow = new PopupWindow(BuyTrainingCourseSXActivity.this);
        popupWindow.setContentView(popView);
        popupWindow.setWidth(RadioGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(RadioGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.anim.anim_pop);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAtLocation(imgPopPayCancel, Gravity.CENTER, 0, 0);
        pwdEditPopPay.requestFocus();
        // The 300 ms delay lets the popup attach before the keyboard is forced open; the timer
        // cancels itself after one run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                //InputMethodManager是确保实现输入法的管理器
                InputMethodManager inputMethodManager = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(pwdEditPopPay, InputMethodManager.SHOW_FORCED);
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                        InputMethodManager.HIDE_IMPLICIT_ONLY);
                timer.cancel();
            }
        }, 300);

        imgPopPayCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        tvPopPayCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        tvPopPayForgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BuyTrainingCourseSXActivity.this, ForgetPwdCodeActivity.class);
                startActivity(intent);
            }
        });
        tvPopPayOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pwd = pwdEditPopPay.getText().toString().trim();
                // The confirm tap does nothing until exactly six characters are entered; there is
                // no toast for a shorter password.
                if (pwd != null && pwd.length() == 6 && !"".equals(pwd)) {
                    myDialog.show();
                    //验证支付密码
                    presenter.getCheckPwd(pwd);
                }
            }
        });
    }

    /**
     * Offers to set a payment password when the server reports none; its confirm button sends the
     * user to ForgetPwdCodeActivity and closes this checkout.
     */
    private void initPopSetPwd() {
        View popView = LayoutInflater.from(BuyTrainingCourseSXActivity.this).inflate(R.layout.item_pop_set_pwd, null, false);
        ImageView imgPopSetPwdCancel = popView.findViewById(R.id.imgPopSetPwdCancel);
        TextView tvPopSetPwdCancel = popView.findViewById(R.id.tvPopSetPwdCancel);
        TextView tvPopSetPwdOk = popView.findViewById(R.id.tvPopSetPwdOk);
        // This popup is held in a local variable, so the popupWindow field (and its dismiss in
        // onCheckPwdSuccess) refers only to the password-check popup.
        PopupWindow popupWindow = new PopupWindow(BuyTrainingCourseSXActivity.this);
        popupWindow.setContentView(popView);
        popupWindow.setWidth(RadioGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(RadioGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.anim.anim_pop);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAtLocation(imgPopSetPwdCancel, Gravity.CENTER, 0, 0);

        imgPopSetPwdCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        tvPopSetPwdCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        tvPopSetPwdOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                Intent intent = new Intent(BuyTrainingCourseSXActivity.this, ForgetPwdCodeActivity.class);
                startActivity(intent);
                // Finishing here means the purchase starts over after a password is set; nothing
                // in this class resumes it.
                finish();
            }
        });
    }

    @Override
    public void onUserInfoSuccess(CommonData commonData) {
        int code = commonData.getCode();
        if (code == 200) {
            UserDataBean userDataBean = commonData.getObject(UserDataBean.class);
            money = userDataBean.getMoney();
            tvUserBalanceBuyTrainingCourseSX.setText(money);
            userMoney = Float.valueOf(money);
            if (userMoney < allMoney) {
                tvNotSufficientFundsBuyTrainingCourseSX.setText("余额不足");
            } else {
                tvNotSufficientFundsBuyTrainingCourseSX.setText("");
            }
        }
    }

    @Override
    public void onUserInfoError(String error) {

    }

    @Override
    public void onWhetherExistPwdSuccess(CommonData commonData) {
        int code = commonData.getCode();
        if (code==200){
            // The data payload is expected to be a list whose first Boolean tells whether a
            // payment password exists; other codes leave isExistPwd null.
            List<Boolean> booleans = (List<Boolean>) commonData.getData();
            isExistPwd=booleans.get(0);
        }

    }

    @Override
    public void onWhetherExistPwdError(String error) {
    }

    @Override
    public void onCheckPwdSuccess(CommonData commonData) {
        int code = commonData.getCode();
        String message = commonData.getMessage();
        // The password popup is closed on every reply, but myDialog stays visible on success
        // because the order request below will hide it.
        popupWindow.dismiss();
        if (code == 200) {
            if (sxCourseIntent!=null&&sxCourseIntent.equals("订单")){
                // Same branching as the pay button: an existing order is paid by its id, otherwise
                // a new order body is posted.
                presenter.getOfflineOrderPay(offlineOrderId);
            }else {
                String realName = etRealNameBuyTrainingCourseSX.getText().toString().trim();
                String realPhone = etRealPhoneBuyTrainingCourseSX.getText().toString().trim();
                String realIdCard = etRealIDCardBuyTrainingCourseSX.getText().toString().trim();
                ApplyInfoBean applyInfoBean = new ApplyInfoBean();
                applyInfoBean.setReal_name(realName);
                applyInfoBean.setPhone(realPhone);
                applyInfoBean.setCard_id(realIdCard);
                SXCourseBean sxCourseBean = new SXCourseBean();
                sxCourseBean.setAddress_id(addressId);
                sxCourseBean.setCourse_order_id(sxCourseId);
                sxCourseBean.setPay_type(PayType);
                sxCourseBean.setCoupon_id(couponId);
                sxCourseBean.setCoupon_price(Float.valueOf(couponPrice));
                sxCourseBean.setTotal_price(allMoney);
                if (payPriceMode==1) {
                    sxCourseBean.setPay_price(actuallyPaidPrice);
                }else{
                    sxCourseBean.setPay_price(actuallyPaidPrice2);
                }
                sxCourseBean.setApply_info(applyInfoBean);
                sxCourseBean.setSx_class_id(sxCourseId);
                Gson gson = new Gson();
                String json = gson.toJson(sxCourseBean);
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
                presenter.getSXCoursePay(body);//校正课程支付
            }
        } else {
            // A non-200 code (for example a rejected password) hides the spinner and shows the
            // server's own message.
            myDialog.dismiss();
            Toast.makeText(BuyTrainingCourseSXActivity.this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCheckPwdError(String error) {
        // A transport or request failure is always reported as a wrong password, since no other
        // error text is shown here.
        myDialog.dismiss();
        Toast.makeText(BuyTrainingCourseSXActivity.this, "支付密码错误", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCourseOrderSuccess(CommonData commonData) {
        myDialog.dismiss();
        int code = commonData.getCode();
        if (code == 200) {
            String message = commonData.getMessage();
            Toast.makeText(BuyTrainingCourseSXActivity.this, message, Toast.LENGTH_SHORT).show();
            if (PayType.equals("yue")) {
                Intent intent = new Intent(BuyTrainingCourseSXActivity.this, PayFinishActivity.class);
                startActivity(intent);
                finish();
            } else if (PayType.equals("appwx")) {
                WXBean wxBean = commonData.getObject(WXBean.class);
                wxPay(wxBean.getOrder_id());
            } else if (PayType.equals("alipay")) {
                AliPayBean aliPayBean = commonData.getObject(AliPayBean.class);
                aliPay(aliPayBean.getOrder_id());
            }
        }
    }

    @Override
    public void onCourseOrderError(String error) {
        // The error text is dropped; only the loading dialog is hidden, leaving the form unchanged
        // so the user can retry.
        myDialog.dismiss();
    }

    @Override
    public void onSXCoursePaySuccess(CommonData commonData) {
        myDialog.dismiss();
        int code = commonData.getCode();
        if (code == 200) {
            String message = commonData.getMessage();
            Toast.makeText(BuyTrainingCourseSXActivity.this, message, Toast.LENGTH_SHORT).show();
            SXCoursePayBean sxCoursePayBean = commonData.getObject(SXCoursePayBean.class);
            if (PayType.equals("yue")) {
                Intent intent = new Intent(BuyTrainingCourseSXActivity.this, PayFinishActivity.class);
                startActivity(intent);
                finish();
            } else if (PayType.equals("appwx")) {
                WXPayBean wxPayBean = commonData.getObject(WXPayBean.class);
                wxPay(wxPayBean);
            } else if (PayType.equals("alipay")) {
                AliPayBean aliPayBean = commonData.getObject(AliPayBean.class);
                aliPay(aliPayBean.getOrder_id());
            }
        }
    }

    @Override
    public void onSXCoursePayError(String error) {
        myDialog.dismiss();
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread and the result map goes
     * back to mHandler under SDK_PAY_FLAG.
     */
    private void aliPay(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(BuyTrainingCourseSXActivity.this);
                // The second argument asks the SDK to show its loading UI while it works.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void onOfflineOrderPaySuccess(CommonData commonData) {
        myDialog.dismiss();
        int code = commonData.getCode();
        if (code == 200) {
            String message = commonData.getMessage();
            Toast.makeText(BuyTrainingCourseSXActivity.this, message, Toast.LENGTH_SHORT).show();
            SXCoursePayBean sxCoursePayBean = commonData.getObject(SXCoursePayBean.class);
            if (PayType.equals("yue")) {
                Intent intent = new Intent(BuyTrainingCourseSXActivity.this, PayFinishActivity.class);
                startActivity(intent);
                finish();
            } else if (PayType.equals("appwx")) {
                WXPayBean wxPayBean = commonData.getObject(WXPayBean.class);
                wxPay(wxPayBean);
            } else if (PayType.equals("alipay")) {
                AliPayBean aliPayBean = commonData.getObject(AliPayBean.class);
                aliPay(aliPayBean.getOrder_id());
            }
        }
    }

    @Override
    public void onOfflineOrderPayError(String error) {
        // Only the dialog is hidden; the screen stays open so payment can be tried again.
        myDialog.dismiss();
    }

    /**
     * Counts the coupons whose status is 0; only a count above zero lets the coupon row open the
     * picker. The counter is incremented, not reset, so it relies on this callback running once
     * per screen.
     */
    @Override
    public void onBuyCourseMyCouponSuccess(CommonData commonData) {
        int code = commonData.getCode();
        if (code == 200) {
            BuyCourseMyCouponBean buyCourseMyCouponBean = commonData.getObject(BuyCourseMyCouponBean.class);
            List<BuyCourseMyCouponData> couponData = buyCourseMyCouponBean.getData();
            if (couponData != null && couponData.size() != 0) {
                for (int i = 0; i < couponData.size(); i++) {
                    if (couponData.get(i).getStatus() == 0) {
                        couponCount++;
                    }
                }
            }
        }
        // The label reads "暂无可用优惠券" when the count is zero, including when the request failed with
        // a non-200 code.
        if (couponCount==0){
            tvCouponNameBuyTrainingCourseSX.setText("暂无可用优惠券");
        }else{
            tvCouponNameBuyTrainingCourseSX.setText("选择优惠券");
        }
    }

    @Override
    public void onBuyCourseMyCouponError(String error) {
    }

    /**
     * Pre-fills the address section with the address the server returns and hides the add-address
     * prompt; a null bean leaves the prompt showing.
     */
    @Override
    public void onNewAddressSuccess(CommonData commonData) {
        int code = commonData.getCode();
        if (code == 200) {
            NewAddressBean newAddressBean = commonData.getObject(NewAddressBean.class);
            if (newAddressBean != null) {
                String id = newAddressBean.getId();
                String name = newAddressBean.getName();
                String phone = newAddressBean.getPhone();
                String address = newAddressBean.getAddress();
                String detail_address = newAddressBean.getDetail_address();
                tvAddAddressBuyTrainingCourseSX.setVisibility(View.GONE);
                addressId= id;
                tvAddNameBuyTrainingCourseSX.setText(name);
                tvAddPhoneBuyTrainingCourseSX.setText(phone);
                // Region and street detail are joined with one space into a single line.
                tvAddressBuyTrainingCourseSX.setText(address+" "+detail_address);
            }
        }
    }

    @Override
    public void onNewAddressError(String error) {
    }


    /**
     * Copies every signing field from the server reply into a PayReq; the fields come from the
     * server as-is, and the WeChat SDK uses them to start the payment.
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
        req.extData = "app data"; // optional
        // sendReq returning true means the request reached WeChat, and the activity then closes;
        // on false it stays open with the dialog already hidden.
        boolean b = wxApi.sendReq(req);
        if (b){
            finish();
        }
    }

    /**
     * CountDownTimer used only for its end: onTick does nothing and onFinish hides the loading
     * dialog.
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
            myDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering stops further sticky address and coupon events from reaching this
        // destroyed instance.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Calling onFinish directly hides myDialog so it does not outlive the activity; the
        // countdown itself is not cancelled, so its own onFinish may still run later.
        countTime.onFinish();
    }
}
