/*
 * Runs the course checkout screen. It reads the chosen course from shared preferences, shows the
 * price, the user's balance and how many coupons are usable, and lets the user choose balance,
 * WeChat or Alipay payment before submitting an order through the presenter. A chosen coupon comes
 * back as a sticky EventBus event, and pricePlanIndex then switches the amount sent between the
 * full price and the coupon-reduced price. Balance payment needs a six-character payment password,
 * which the presenter checks before the order is placed. When the order succeeds, the code
 * branches on PayType: balance opens the finish screen, WeChat hands a request to its SDK, and
 * Alipay runs its SDK on a worker thread and reports back through a Handler.
 */
package com.fz.healtharrive.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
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

import androidx.appcompat.app.AlertDialog;

import com.alipay.sdk.app.PayTask;
import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.agreement.PaymentAgreementActivity;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.EventBuyCourseCouponBean;
import com.fz.healtharrive.bean.alipay.AliPayBean;
import com.fz.healtharrive.bean.alipay.PayResult;
import com.fz.healtharrive.bean.buycoursemycoupon.BuyCourseMyCouponBean;
import com.fz.healtharrive.bean.buycoursemycoupon.BuyCourseMyCouponData;
import com.fz.healtharrive.bean.userinfo.UserDataBean;
import com.fz.healtharrive.bean.wxpay.WXBean;
import com.fz.healtharrive.bean.wxpay.WXPayBean;
import com.fz.healtharrive.mvp.contract.CourseOrderContract;
import com.fz.healtharrive.mvp.presenter.CourseOrderPresenter;
import com.fz.healtharrive.net.ImageUtil;
import com.fz.healtharrive.net.SpUtil;
import com.fz.healtharrive.util.pwdedit.PwdEditText;
import com.fz.healtharrive.weight.MyDialog;
import com.fz.healtharrive.weight.MyTitleView;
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

public class BuyCourseActivity extends BaseActivity<CourseOrderPresenter> implements CourseOrderContract.View {
    private LinearLayout linearBuyCourse;
    private MyTitleView myTitleBuyCourse;
    private ImageView imgGoodsBuyCourse;
    private TextView tvNameBuyCourse;
    private TextView tvPriceBuyCourse;
    private TextView tvCountBuyCourse;
    private TextView tvIsOnlyBuyCourse;
    private TextView tvDiscountCouponBuyCourse;
    private LinearLayout linearDiscountCouponBuyCourse;
    private TextView tvUserMoneyBuyCourse;
    private ImageView tvWeChatBuyCourse,imgAliPayBuyCourse,imgUserBalanceBuyCourse,imgPaymentAgreementBuyCourse;
    private TextView tvPaymentAgreementBuyCourse,tvGoodsPayBuyCourse;
    private TextView tvCommitOrderBuyCourse;
    private TextView tvNotSufficientFunds;
    private IWXAPI wxApi;
    /**
     * 0 means no method chosen yet, which blocks submission; 1 is balance, 2 is WeChat and 3 is
     * Alipay. Each value is always set together with the matching PayType string.
     */
    private int payMethod = 0;
    /**
     * Only ever set to 1, so tapping the agreement row a second time does not untick it.
     */
    private int agreementChecked = 0;
    private CountTime countTime;
    private MyDialog myDialog;
    private String courseId,courseCoverUrl,courseName,coursePrice,couponId,orderId;
    /**
     * actuallyPaidPrice stays at the full course price, while actuallyPaidPrice2 holds the price
     * after a coupon. pricePlanIndex decides which one goes into the order.
     */
    private float actuallyPaidPrice,actuallyPaidPrice2;
    private LinearLayout linearPaymentAgreementBuyCourse;
    /**
     * Raw balance string from the user-info reply; it stays null until that reply arrives.
     */
    private String money;
    /**
     * Stays null until the password-existence reply arrives. The submit handler treats null like
     * true.
     */
    private Boolean isExistPwd;
    /**
     * Holds only the password-entry popup, because onCheckPwdSuccess dismisses it through this
     * field; the set-password popup uses a local variable instead.
     */
    private PopupWindow popupWindow;
    /**
     * Read again in onCourseOrderSuccess to choose the payment branch, so it must match payMethod.
     */
    private String PayType = "";
    private Float couponPrice = 0.0f;
    private Float userMoney;
    private float allMoney;
    /**
     * Counts coupons with status 0 across every coupon reply, and is never reset.
     */
    private int usableCouponCount = 0;
    /**
     * 1 sends the full price and 2 sends the coupon price. It becomes 2 as soon as the coupon
     * screen opens, and goes back to 1 only when an empty coupon event arrives.
     */
    private int pricePlanIndex = 1;


    private static final int SDK_PAY_FLAG = 1;


    @Override
    public int initLayout() {
        return R.layout.activity_buy_course;
    }

    @Override
    public void initView() {
        // Registering here, before initData, means a sticky coupon event that is already posted
        // can be delivered to getEventCoupon during this call.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        linearBuyCourse = findViewById(R.id.linearBuyCourse);
        // The system status_bar_height dimension is looked up by name. If it is not found,
        // resourceId is 0 and the top padding stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        //根据资源ID获取响应的尺寸值
        int height = 0;
        if (resourceId > 0) {
            height = getResources().getDimensionPixelSize(resourceId);
        }
        linearBuyCourse.setPadding(0,height,0,0);

        myTitleBuyCourse = findViewById(R.id.myTitleBuyCourse);
        imgGoodsBuyCourse = findViewById(R.id.imgGoodsBuyCourse);
        tvNameBuyCourse = findViewById(R.id.tvNameBuyCourse);
        tvPriceBuyCourse = findViewById(R.id.tvPriceBuyCourse);
        tvCountBuyCourse = findViewById(R.id.tvCountBuyCourse);
        tvIsOnlyBuyCourse = findViewById(R.id.tvIsOnlyBuyCourse);
        tvDiscountCouponBuyCourse = findViewById(R.id.tvDiscountCouponBuyCourse);
        linearDiscountCouponBuyCourse = findViewById(R.id.linearDiscountCouponBuyCourse);
        tvUserMoneyBuyCourse = findViewById(R.id.tvUserMoneyBuyCourse);
        imgUserBalanceBuyCourse = findViewById(R.id.imgUserBalanceBuyCourse);
        tvWeChatBuyCourse = findViewById(R.id.tvWeChatBuyCourse);
        imgAliPayBuyCourse = findViewById(R.id.imgAliPayBuyCourse);
        imgPaymentAgreementBuyCourse = findViewById(R.id.imgPaymentAgreementBuyCourse);
        tvPaymentAgreementBuyCourse = findViewById(R.id.tvPaymentAgreementBuyCourse);
        tvGoodsPayBuyCourse = findViewById(R.id.tvGoodsPayBuyCourse);
        tvCommitOrderBuyCourse = findViewById(R.id.tvCommitOrderBuyCourse);
        tvNotSufficientFunds = findViewById(R.id.tvNotSufficientFunds);
        linearPaymentAgreementBuyCourse = findViewById(R.id.linearPaymentAgreementBuyCourse);


        myTitleBuyCourse.SetTxt("下单页");
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

    }

    @Override
    public void initListener() {

        //优惠券选择
        linearDiscountCouponBuyCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count comes from onBuyCourseMyCouponSuccess, so a tap before that reply
                // arrives shows the no-coupon toast.
                if(usableCouponCount > 0){
                    pricePlanIndex = 2;
                    Intent intent = new Intent(BuyCourseActivity.this, BuyCourseDiscountCouponActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("courseId",courseId);
                    intent.putExtras(bundle);
                    BuyCourseActivity.this.startActivity(intent);

                }else {
                    Toast.makeText(BuyCourseActivity.this,"暂无可用优惠券",Toast.LENGTH_SHORT).show();
                }


            }
        });

        //余额支付
        imgUserBalanceBuyCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payMethod = 1;
                PayType = "yue";
                imgUserBalanceBuyCourse.setSelected(true);
                tvWeChatBuyCourse.setSelected(false);
                imgAliPayBuyCourse.setSelected(false);

            }
        });

        //微信支付
        tvWeChatBuyCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payMethod = 2;
                PayType = "appwx";
                tvWeChatBuyCourse.setSelected(true);
                imgUserBalanceBuyCourse.setSelected(false);
                imgAliPayBuyCourse.setSelected(false);
            }
        });

        //支付宝支付
        imgAliPayBuyCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payMethod = 3;
                PayType = "alipay";
                imgAliPayBuyCourse.setSelected(true);
                imgUserBalanceBuyCourse.setSelected(false);
                tvWeChatBuyCourse.setSelected(false);

            }
        });

        //同意协议
        linearPaymentAgreementBuyCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreementChecked = 1;
                imgPaymentAgreementBuyCourse.setSelected(true);

            }
        });

        //协议界面
        tvPaymentAgreementBuyCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BuyCourseActivity.this,PaymentAgreementActivity.class);
                BuyCourseActivity.this.startActivity(intent);

            }
        });


        //提交订单
        tvCommitOrderBuyCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The amount shown on screen is the amount checked against the balance, so it must
                // always hold a plain number string.
                Float price = Float.valueOf(tvGoodsPayBuyCourse.getText().toString().trim());
                if(payMethod == 0){
                    Toast.makeText(BuyCourseActivity.this,"请选择支付方式",Toast.LENGTH_SHORT).show();
                }else {

                    if(agreementChecked == 1){
                        if(payMethod == 1){
                            if(money == null || "".equals(money)){

                                Toast.makeText(BuyCourseActivity.this,"您的余额不足",Toast.LENGTH_SHORT).show();
                            }else {
                                Float moneyValue = Float.valueOf(money);

                                if(moneyValue != null && moneyValue >= price){
                                    // Only an explicit false sends the user to the set-password
                                    // prompt; true, or null when no reply has come yet, opens
                                    // password entry.
                                    if(!Boolean.FALSE.equals(isExistPwd)){
                                        initPopBuyCourse();
                                    }else {
                                        initPopSetPwd();
                                    }
                                }else {
                                    Toast.makeText(BuyCourseActivity.this,"您的余额不足",Toast.LENGTH_SHORT).show();
                                }
                            }
                        }else {
                            // WeChat and Alipay skip the password check and place the order
                            // immediately with the amount that pricePlanIndex selects.
                            Float couponPriceValue = couponPrice;
                            Float allMoneyValue = allMoney;

                            if(pricePlanIndex == 1){
                                presenter.getCourseOrder("",PayType,courseId,couponId, couponPriceValue,allMoneyValue, actuallyPaidPrice,"","",orderId);
                            }else{
                                presenter.getCourseOrder("",PayType,courseId,couponId, couponPriceValue,allMoneyValue, actuallyPaidPrice2,"","",orderId);
                            }
                        }
                    }else {
                        Toast.makeText(BuyCourseActivity.this,"请选中购买协议",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Subscribe(sticky = true,threadMode = ThreadMode.POSTING)
    public void getEventCoupon(EventBuyCourseCouponBean eventBuyCourseCouponBean){
         couponId = eventBuyCourseCouponBean.getCid();
         // An empty cid means no coupon. The pay amount, the coupon discount and the balance
         // warning all go back to the full price.
         if(couponId == null || "".equals(couponId)){
             pricePlanIndex = 1;
             couponPrice = 0f;
             tvDiscountCouponBuyCourse.setText("选择优惠券");
             tvGoodsPayBuyCourse.setText(actuallyPaidPrice+"");


             if(userMoney != null && userMoney < actuallyPaidPrice){
                 tvNotSufficientFunds.setText("余额不足");
             }else {
                 tvNotSufficientFunds.setText("");
             }
         }else {
             String cTitle = eventBuyCourseCouponBean.getTitle();
             String cPrice = eventBuyCourseCouponBean.getPrice();
             tvDiscountCouponBuyCourse.setText("["+cTitle+"] " + "  -¥"+cPrice);
             Float coursePriceValue = Float.valueOf(coursePrice);
             if(cPrice != null){
                 couponPrice = Float.valueOf(cPrice);

             }

             // The price is clamped so it never goes negative. For example, with allMoney 99.0, a
             // coupon of 20 gives 79.0, and a coupon of 120 gives 0.0.
             if(couponPrice >= allMoney){
                 actuallyPaidPrice2 = 0f;
             }else {
                 actuallyPaidPrice2 = allMoney - couponPrice;
             }

             tvGoodsPayBuyCourse.setText(actuallyPaidPrice2+"");

             //金额不足显示
             if(userMoney != null && userMoney < actuallyPaidPrice2){
                 tvNotSufficientFunds.setText("余额不足");
             }else{
                 tvNotSufficientFunds.setText("");
             }

             // The event object's fields are cleared after use. If this same object is delivered
             // again, it takes the empty-coupon branch and restores the full price.
             eventBuyCourseCouponBean.setCid("");
             eventBuyCourseCouponBean.setTitle("");
             eventBuyCourseCouponBean.setPrice("");
         }


    }

    @Override
    public void initData() {
        // Keeps the loading dialog up for at most 2000 ms, ticking every 1000 ms. It is dismissed
        // when the countdown finishes, whether or not the presenter calls have returned.
        countTime = new CountTime(2000,1000);
        myDialog = MyDialog.showDialog(this);
        myDialog.show();
        countTime.start();


        SpUtil spUtil = SpUtil.getInstance();
         courseCoverUrl = spUtil.getSpString("courseCoverUrl");
         courseName = spUtil.getSpString("courseName");
         coursePrice = spUtil.getSpString("coursePrice");
        courseId = spUtil.getSpString("courseId");

        // All three prices start at the course price, so without a coupon event the full price is
        // paid.
        allMoney = Float.valueOf(coursePrice);
        actuallyPaidPrice = Float.valueOf(coursePrice);
        actuallyPaidPrice2 = Float.valueOf(coursePrice);

        if(courseCoverUrl != null){
            ImageUtil.getInstance().loadRound6ImageView(this,courseCoverUrl,imgGoodsBuyCourse);

        }

        tvNameBuyCourse.setText(courseName);
        tvPriceBuyCourse.setText(coursePrice);
        tvGoodsPayBuyCourse.setText(coursePrice);

        // These three presenter calls are asynchronous, so coupon count, balance and password
        // state fill in through the callbacks below, in any order.
        presenter.getBuyCourseMyCoupon(0,courseId,"","",1,100);

        presenter.getUserInfo();

        presenter.getWhetherExistPwd();

        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            // An orderId passed in by the caller is forwarded with every order request; otherwise
            // it stays null.
            orderId = bundle.getString("orderId");
        }



    }

    @Override
    public CourseOrderPresenter initPresenter() {
        return new CourseOrderPresenter();
    }

    /**
     * Builds the full-screen password popup. Its confirm button sends the entered password to the
     * presenter, and onCheckPwdSuccess continues the balance payment.
     */
    private void initPopBuyCourse(){

        View rootView = LayoutInflater.from(this).inflate(R.layout.item_pop_pay, null, false);

        ImageView imgPopPayCancel = rootView.findViewById(R.id.imgPopPayCancel);

        TextView tvErrorPopPay = rootView.findViewById(R.id.tvErrorPopPay);

        PwdEditText pwdEditPopPay = rootView.findViewById(R.id.pwdEditPopPay);

        TextView tvPopPayForgetPwd = rootView.findViewById(R.id.tvPopPayForgetPwd);

        TextView tvPopPayCancel = rootView.findViewById(R.id.tvPopPayCancel);

        TextView tvPopPayOk = rootView.findViewById(R.id.tvPopPayOk);

        //创建PopupWindow
        popupWindow = new PopupWindow(this);
        //设置弹窗视图

        popupWindow.setContentView(rootView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);


        //给PopupWindow加动画
        popupWindow.setAnimationStyle(R.anim.anim_pop);
        //点击外部区域时，PopupWindow框消失
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //显示在屏幕的中间
        popupWindow.showAtLocation(imgPopPayCancel, Gravity.CENTER, 0, 0);

        pwdEditPopPay.requestFocus();
        // The keyboard is requested 300 ms after showing the popup, and the timer cancels itself
        // inside run so it fires only once.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                //延迟弹出软键盘
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(pwdEditPopPay, InputMethodManager.SHOW_FORCED);
                inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                timer.cancel();
            }
        }, 300);

        imgPopPayCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        tvPopPayCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        tvPopPayForgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BuyCourseActivity.this, ForgetPwdCodeActivity.class);
                BuyCourseActivity.this.startActivity(intent);
            }
        });

        tvPopPayOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = pwdEditPopPay.getText().toString().trim();
                // Input that is not exactly six characters is ignored without feedback, and the
                // popup stays open.
                if(pwd != null && pwd.length() == 6 && !"".equals(pwd)){
                    myDialog.show();
                    presenter.getCheckPwd(pwd);

                }

            }
        });




    }

    /**
     * Shown when the server reports no payment password. Confirming closes this screen and opens
     * the password setup flow.
     */
    private void initPopSetPwd(){

        View rootView = LayoutInflater.from(this).inflate(R.layout.item_pop_set_pwd, null, false);

        ImageView imgPopSetPwdCancel = rootView.findViewById(R.id.imgPopSetPwdCancel);


        TextView tvPopSetPwdCancel = rootView.findViewById(R.id.tvPopSetPwdCancel);

        TextView tvPopSetPwdOk = rootView.findViewById(R.id.tvPopSetPwdOk);

        //创建PopupWindow
        PopupWindow popupWindow = new PopupWindow(this);
        //设置弹窗视图

        popupWindow.setContentView(rootView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);


        //给PopupWindow加动画
        popupWindow.setAnimationStyle(R.anim.anim_pop);
        //点击外部区域时，PopupWindow框消失
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //显示在屏幕的中间
        popupWindow.showAtLocation(imgPopSetPwdCancel, Gravity.CENTER, 0, 0);


        imgPopSetPwdCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });


        tvPopSetPwdCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        tvPopSetPwdOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(BuyCourseActivity.this, ForgetPwdCodeActivity.class);
                BuyCourseActivity.this.startActivity(intent);
                BuyCourseActivity.this.finish();
            }
        });



    }

    @Override
    public void onUserInfoSuccess(CommonData commonData) {
        // The insufficient-funds warning here compares against the full price (allMoney), even if
        // a coupon has already lowered the pay amount.
        if (commonData.getCode() == 200){
            UserDataBean userDataBean = commonData.getObject(UserDataBean.class);
            money = userDataBean.getMoney();
            tvUserMoneyBuyCourse.setText(money);
            userMoney = Float.valueOf(money);
            if(userMoney < allMoney){
                tvNotSufficientFunds.setText("余额不足");
            }else{
                tvNotSufficientFunds.setText("");
            }

        }

    }

    @Override
    public void onUserInfoError(String error) {

    }

    @Override
    public void onWhetherExistPwdSuccess(CommonData commonData) {
        if(commonData.getCode() == 200){
            // The reply data is cast to a list of Boolean, and only its first element is read.
            List<Boolean> result = (List<Boolean>) commonData.getData();
            isExistPwd = result.get(0);

        }
    }

    @Override
    public void onWhetherExistPwdError(String error) {

    }

    @Override
    public void onCheckPwdSuccess(CommonData commonData) {
        int code = commonData.getCode();
        String message = commonData.getMessage();
        // The password popup closes whatever the result. The loading dialog stays up on success
        // until the order reply dismisses it.
        popupWindow.dismiss();
        if(code == 200){
            //余额支付
            Float couponPriceValue = couponPrice;
            Float allMoneyValue = allMoney;
            // Same amount choice as the submit handler, now made for balance payment after the
            // password is accepted.
            if(pricePlanIndex == 1){
                presenter.getCourseOrder("",PayType,courseId,couponId, couponPriceValue,allMoneyValue, actuallyPaidPrice,"","",orderId);
            }else {

                presenter.getCourseOrder("",PayType,courseId,couponId, couponPriceValue,allMoneyValue, actuallyPaidPrice2,"","",orderId);
            }


        }else {
            myDialog.dismiss();
            Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCheckPwdError(String error) {
        myDialog.dismiss();
        Toast.makeText(this,"支付密码错误",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCourseOrderSuccess(CommonData commonData) {
        myDialog.dismiss();
        int code = commonData.getCode();
        Log.d("onCourseOrderSuccess", "onCourseOrderSuccess: "+commonData.getData().toString()) ;
        if(code == 200){
            Toast.makeText(this,commonData.getMessage(),Toast.LENGTH_SHORT).show();

            // Balance payment is already complete once the server accepts it, so the finish screen
            // opens directly.
            if(PayType.equals("yue")){
                Intent intent = new Intent(this,PayFinishActivity.class);
                startActivity(intent);
                finish();

            }else if(PayType.equals("appwx")){
                //微信支付
                WXBean wxBean = commonData.getObject(WXBean.class);

                // This screen closes only if the WeChat SDK accepts the request; the payment
                // result itself is not handled here.
                wxPay(wxBean.getOrder_id());


            }else if(PayType.equals("alipay")){
                //支付宝支付
                AliPayBean aliPayBean = commonData.getObject(AliPayBean.class);
                String orderInfo = aliPayBean.getOrder_id();

                // payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result
                // map is posted to mHandler, which handles it on the main thread.
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(BuyCourseActivity.this);
                        // Passing true asks the Alipay SDK to show its own loading indicator while
                        // it works.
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

    @Override
    public void onCourseOrderError(String error) {
        Log.d("onCourseOrdererror", "onCourseOrdererror: "+error);
        myDialog.dismiss();

        Toast.makeText(this,"该订单支付失败，请重新下单。",Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onNewAddressSuccess(CommonData commonData) {

    }

    @Override
    public void onNewAddressError(String error) {

    }

    @Override
    public void onBuyCourseMyCouponSuccess(CommonData commonData) {
        if(commonData.getCode() == 200){
            BuyCourseMyCouponBean buyCourseMyCouponBean = commonData.getObject(BuyCourseMyCouponBean.class);
            List<BuyCourseMyCouponData> datas = buyCourseMyCouponBean.getData();
            if(datas == null || datas.size() == 0){

            }else {
                for (int i=0;i<datas.size();i++){
                    // Only coupons with status 0 are counted as usable.
                    if(datas.get(i).getStatus() == 0){
                        usableCouponCount = usableCouponCount + 1;
                    }
                }
            }

        }

        // The label reflects the running total, so it also updates when the coupon request fails
        // or returns no data.
        if(usableCouponCount == 0){
            tvDiscountCouponBuyCourse.setText("暂无可用优惠券");
        }else {
            tvDiscountCouponBuyCourse.setText("选择优惠券");
        }



    }

    @Override
    public void onBuyCourseMyCouponError(String error) {

    }


    private void wxPay(WXPayBean wxData) {
        PayReq req = new PayReq();
        req.appId = wxData.getAppid();
        req.partnerId = wxData.getPartnerid();
        req.prepayId = wxData.getPrepayid();
        req.nonceStr = wxData.getNoncestr();
        req.timeStamp = wxData.getTimestamp();
        req.packageValue = wxData.getPackageValue();
        req.sign = wxData.getSign();
        req.extData = "app data";
        // sendReq returns whether the request was handed to WeChat, not whether the payment
        // succeeded.
        boolean result = wxApi.sendReq(req);
        if (result) {

            finish();
        }
    }

    private static void showAlert(Context ctx, String msg) {
        showAlert(ctx, msg, null);
    }

    /**
     * The alert has a single confirm button, and the optional listener runs when the dialog
     * closes.
     */
    private static void showAlert(Context ctx, String msg, DialogInterface.OnDismissListener onDismiss) {
        new AlertDialog.Builder(ctx)
                .setMessage(msg)
                .setPositiveButton("Confirm", null)
                .setOnDismissListener(onDismiss)
                .show();
    }

    /**
     * 支付宝支付回调
     */
    private Handler mHandler = new Handler() {
        @Override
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
                        Toast.makeText(BuyCourseActivity.this,"支付成功",Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(BuyCourseActivity.this, PayFinishActivity.class);
                        BuyCourseActivity.this.startActivity(intent);
                        finish();


                    } else {
                        // Any status other than 9000 shows a failure toast and keeps the screen
                        // open, so the user can submit again.
                        Toast.makeText(BuyCourseActivity.this,"支付失败",Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };



    /**
     * Used only as a timeout for the loading dialog, which is why onTick does nothing.
     */
    private class CountTime extends CountDownTimer {

        public CountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            myDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops sticky coupon events from reaching this destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


}
