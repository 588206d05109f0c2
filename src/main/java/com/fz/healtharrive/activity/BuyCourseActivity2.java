/*
 * Runs a course checkout screen. It reads the chosen course's cover, name, price and id from
 * SpUtil, shows a loading dialog for two seconds, and asks CourseOrderPresenter for coupons, the
 * newest address, the balance and whether a payment password exists. Addresses and coupons picked
 * on other screens arrive as sticky EventBus events, which update addressId, couponId and the two
 * payable amounts. The pay button checks address, pay mode and agreement. Balance payment goes
 * through a six-digit password popup and onCheckPwdSuccess before ordering, while WeChat and
 * Alipay order at once. onCourseOrderSuccess then ends the flow according to PayType.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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

/**
 * description：购买课程2页面
 */

public class BuyCourseActivity2 extends BaseActivity<CourseOrderPresenter> implements CourseOrderContract.View {

    private LinearLayout linearBuyCourse2;
    private MyTitleView myTitleBuyCourse2;
    private ImageView imgCourseBuyCourse2;
    private TextView tvCourseNameBuyCourse2;
    private TextView tvCoursePriceBuyCourse2;
    private LinearLayout linearExistAddressBuyCourse2;
    private TextView tvAddAddressBuyCourse2;
    private TextView tvAddNameBuyCourse2;
    private TextView tvAddPhoneBuyCourse2;
    private TextView tvAddressBuyCourse2;
    private TextView tvStartTimeBuyCourse2;
    private TextView tvEndTimeBuyCourse2;
    private TextView tvCourseAddressBuyCourse2;
    private TextView tvTicketCountBuyCourse2;
    private LinearLayout linearSelectCouponBuyCourse2;
    private TextView tvCouponNameBuyCourse2;
    private TextView tvUserBalanceBuyCourse2;
    private TextView tvNotSufficientFundsBuyCourse2;
    private ImageView imgBalancePayBuyCourse2;
    private ImageView imgWeChatPayBuyCourse2;
    private ImageView imgAliPayBuyCourse2;
    private LinearLayout linearAgreementPayBuyCourse2;
    private ImageView imgAgreementPayBuyCourse2;
    private TextView tvAgreementPayBuyCourse2;
    private TextView tvPayMoneyBuyCourse2;
    private TextView tvPayCourse2;

    /**
     * Loading dialog shown in initData and while a password is checked; CountTime, the order
     * callbacks and the password failure paths dismiss it.
     */
    private MyDialog myDialog;
    /**
     * Price string from SpUtil; initData parses it into allMoney and both payable amounts, so it
     * must be a valid float.
     */
    private String coursePrice;
    private String courseId;
    private String addressId;
    /**
     * Balance string from onUserInfoSuccess; the balance branch of the pay button treats null or
     * empty as insufficient funds.
     */
    private String money;
    /**
     * Set by every coupon event, including an empty cid when the coupon is dropped, and passed
     * unchanged to getCourseOrder.
     */
    private String couponId;
    private float allMoney;//总金额（课程原价）
    private float actuallyPaidPrice;//实际支付金额（课程原价）
    private float actuallyPaidPrice2;//使用优惠券后的实际支付金额

    private int selectedPayMode = 0;//0:未选择、1：余额支付、2：微信支付、3：支付宝支付
    /**
     * Starts at 0 and becomes 1 on the first tap of the agreement row; no path sets it back, so
     * one tap satisfies the pay check for the rest of the screen's life.
     */
    private int agreementChecked = 0;
    /**
     * Holds only the password popup from initPopBuyCourse, which onCheckPwdSuccess dismisses;
     * initPopSetPwd uses its own local window.
     */
    private PopupWindow popupWindow;
    private CountTime countTime;
    /**
     * Parsed balance, null until onUserInfoSuccess runs, which is why the coupon handler guards it
     * before comparing.
     */
    private Float userMoney;
    /**
     * One of "yue", "appwx" or "alipay", set together with selectedPayMode; it is sent with the
     * order and read again in onCourseOrderSuccess to pick how payment finishes.
     */
    private String PayType = "";
    /**
     * Discount amount of the current coupon, reset to 0 when an event arrives without a coupon id.
     */
    private Float couponPrice = 0.0f;
    /**
     * Null until onWhetherExistPwdSuccess answers; while null, a balance payment re-requests it
     * and asks the user to retry instead of opening a popup.
     */
    private Boolean isExistPwd;
    private IWXAPI wxApi;
    /**
     * Number of coupons with status 0 from onBuyCourseMyCouponSuccess; the coupon row opens the
     * coupon list only while it is above zero.
     */
    int availableCouponCount = 0;
    /**
     * Switched to 2 as soon as the coupon list is opened, before any coupon comes back, and back
     * to 1 only when an event with an empty cid arrives; it picks which payable amount the order
     * sends.
     */
    private int couponPriceMode = 1;//计算优惠券的标识1.无优惠券 2.有优惠券

    @Override
    public int initLayout() {
        return R.layout.activity_buy_course2;
    }

    @Override
    public void initView() {
        // EventBus rejects registering the same subscriber twice with an exception, so the check
        // keeps a repeated initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }

        linearBuyCourse2 = findViewById(R.id.linearBuyCourse2);
        //设置沉浸式状态栏
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusHeight = 0;
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusHeight = getResources().getDimensionPixelSize(resourceId);
        }

        linearBuyCourse2.setPadding(0, statusHeight, 0, 0);

        myTitleBuyCourse2 = findViewById(R.id.myTitleBuyCourse2);
        imgCourseBuyCourse2 = findViewById(R.id.imgCourseBuyCourse2);
        tvCourseNameBuyCourse2 = findViewById(R.id.tvCourseNameBuyCourse2);
        tvCoursePriceBuyCourse2 = findViewById(R.id.tvCoursePriceBuyCourse2);
        linearExistAddressBuyCourse2 = findViewById(R.id.linearExistAddressBuyCourse2);
        tvAddAddressBuyCourse2 = findViewById(R.id.tvAddAddressBuyCourse2);
        tvAddNameBuyCourse2 = findViewById(R.id.tvAddNameBuyCourse2);
        tvAddPhoneBuyCourse2 = findViewById(R.id.tvAddPhoneBuyCourse2);
        tvAddressBuyCourse2 = findViewById(R.id.tvAddressBuyCourse2);
        tvStartTimeBuyCourse2 = findViewById(R.id.tvStartTimeBuyCourse2);
        tvEndTimeBuyCourse2 = findViewById(R.id.tvEndTimeBuyCourse2);
        tvCourseAddressBuyCourse2 = findViewById(R.id.tvCourseAddressBuyCourse2);
        tvTicketCountBuyCourse2 = findViewById(R.id.tvTicketCountBuyCourse2);
        linearSelectCouponBuyCourse2 = findViewById(R.id.linearSelectCouponBuyCourse2);
        tvCouponNameBuyCourse2 = findViewById(R.id.tvCouponNameBuyCourse2);
        tvUserBalanceBuyCourse2 = findViewById(R.id.tvUserBalanceBuyCourse2);
        imgBalancePayBuyCourse2 = findViewById(R.id.imgBalancePayBuyCourse2);
        tvNotSufficientFundsBuyCourse2 = findViewById(R.id.tvNotSufficientFundsBuyCourse2);
        imgWeChatPayBuyCourse2 = findViewById(R.id.imgWeChatPayBuyCourse2);
        imgAliPayBuyCourse2 = findViewById(R.id.imgAliPayBuyCourse2);
        linearAgreementPayBuyCourse2 = findViewById(R.id.linearAgreementPayBuyCourse2);
        imgAgreementPayBuyCourse2 = findViewById(R.id.imgAgreementPayBuyCourse2);
        tvAgreementPayBuyCourse2 = findViewById(R.id.tvAgreementPayBuyCourse2);
        tvPayMoneyBuyCourse2 = findViewById(R.id.tvPayMoneyBuyCourse2);
        tvPayCourse2 = findViewById(R.id.tvPayCourse2);

        myTitleBuyCourse2.SetTxt("下单页");

        // The WeChat API object is created and registered here so that wxPay can later send its
        // PayReq through wxApi.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public void initListener() {
        // The chosen address does not come back as an activity result; ShippingAddressActivity's
        // choice arrives as a sticky EventAddressBean handled by getEventAddressRefresh.
        linearExistAddressBuyCourse2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BuyCourseActivity2.this, ShippingAddressActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("addressSelectDigit", 1);//选择地址时传值1
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        linearSelectCouponBuyCourse2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // couponPriceMode is set to 2 before leaving, so until a coupon event arrives the
                // order sends actuallyPaidPrice2, which still equals the course price from
                // initData.
                if (availableCouponCount > 0) {
                    couponPriceMode = 2;
                    Intent intent = new Intent(BuyCourseActivity2.this, BuyCourseDiscountCouponActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("courseId", courseId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Toast.makeText(BuyCourseActivity2.this, "暂无可用优惠券", Toast.LENGTH_SHORT).show();
                }
            }
        });

        imgBalancePayBuyCourse2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three pay icons act as one radio group: each click sets the mode and PayType
                // and marks only its own icon as selected.
                selectedPayMode = 1;
                PayType = "yue";
                imgBalancePayBuyCourse2.setSelected(true);
                imgWeChatPayBuyCourse2.setSelected(false);
                imgAliPayBuyCourse2.setSelected(false);
            }
        });

        imgWeChatPayBuyCourse2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPayMode = 2;
                PayType = "appwx";
                imgWeChatPayBuyCourse2.setSelected(true);
                imgBalancePayBuyCourse2.setSelected(false);
                imgAliPayBuyCourse2.setSelected(false);
            }
        });

        imgAliPayBuyCourse2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPayMode = 3;
                PayType = "alipay";
                imgAliPayBuyCourse2.setSelected(true);
                imgBalancePayBuyCourse2.setSelected(false);
                imgWeChatPayBuyCourse2.setSelected(false);
            }
        });

        linearAgreementPayBuyCourse2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreementChecked = 1;
                imgAgreementPayBuyCourse2.setSelected(true);
            }
        });

        tvAgreementPayBuyCourse2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BuyCourseActivity2.this, PaymentAgreementActivity.class);
                startActivity(intent);
            }
        });

        tvPayCourse2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount to check is read back from the on-screen total, which is whatever
                // initData or the last coupon event wrote, e.g. "149.0" after a 50 coupon on a 199
                // course.
                Float payMoney = Float.valueOf(tvPayMoneyBuyCourse2.getText().toString().trim());
                // Checks run in a fixed order: address, then pay mode, then agreement. The first
                // failing check shows its toast and nothing is ordered.
                if (addressId == null || "".equals(addressId)) {
                    Toast.makeText(BuyCourseActivity2.this, "请选择收货地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (selectedPayMode == 0) {
                    Toast.makeText(BuyCourseActivity2.this, "请选择支付方式", Toast.LENGTH_SHORT).show();
                } else {
                    if (agreementChecked == 1) {
                        // Balance payment needs a non-empty balance at least equal to the total (a
                        // balance of 149 covers 149.0), then either the password popup or, when no
                        // password exists, the set-password popup.
                        if (selectedPayMode == 1) {
                            if (money == null || "".equals(money)) {
                                Toast.makeText(BuyCourseActivity2.this, "您的余额不足", Toast.LENGTH_SHORT).show();
                            } else {
                                Float balance = Float.valueOf(money);
                                if (balance != null && balance >= payMoney) {
                                    // The answer from initData's getWhetherExistPwd may not have
                                    // come yet, so it is asked for again and the user taps pay
                                    // once more.
                                    if (isExistPwd == null) {
                                        presenter.getWhetherExistPwd();
                                        Toast.makeText(BuyCourseActivity2.this, "请稍后重试", Toast.LENGTH_SHORT).show();
                                    } else if (isExistPwd) {//true：存在支付密码  false：不存在支付密码
                                        initPopBuyCourse();
                                    } else {
                                        initPopSetPwd();
                                    }
                                } else {
                                    Toast.makeText(BuyCourseActivity2.this, "您的余额不足", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            // WeChat and Alipay skip the password step and order at once, sending
                            // the original or the couponed amount according to couponPriceMode.
                            Float couponPrice1 = couponPrice;
                            Float allMoney1 = allMoney;
                            if (couponPriceMode == 1) {
                                presenter.getCourseOrder(addressId, PayType, courseId, couponId, couponPrice1, allMoney1, actuallyPaidPrice, "", "", "");
                            } else {
                                presenter.getCourseOrder(addressId, PayType, courseId, couponId, couponPrice1, allMoney1, actuallyPaidPrice2, "", "", "");
                            }
                        }
                    } else {
                        Toast.makeText(BuyCourseActivity2.this, "请选中购买协议", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    //更新服务地址
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void getEventAddressRefresh(EventAddressBean eventBusCarrier) {
        // Sticky delivery lets an address chosen on the address screen reach this activity when it
        // registers or is still registered.
        String id = eventBusCarrier.getId();
        String message = eventBusCarrier.getMessage();
        String tel = eventBusCarrier.getSecondMessage();
        String address = eventBusCarrier.getThirdMessage();

        // An empty id only shows the add-address prompt and leaves any earlier addressId and texts
        // in place.
        if (id == null || "".equals(id)) {
            tvAddAddressBuyCourse2.setVisibility(View.VISIBLE);
        } else {
            tvAddAddressBuyCourse2.setVisibility(View.GONE);
            addressId = id;//地址id
            tvAddNameBuyCourse2.setText(message);
            tvAddPhoneBuyCourse2.setText(tel);
            tvAddressBuyCourse2.setText(address);

            // Clearing the id on the sticky event object itself makes any later delivery of the
            // same object take the empty branch instead of applying it again.
            eventBusCarrier.setId("");
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void getEventCoupon(EventBuyCourseCouponBean eventBusCarrier) {

        // The id is taken even when empty, so dropping a coupon also clears couponId for the
        // order.
        couponId = eventBusCarrier.getCid();

        // No coupon: the discount is zeroed, the mode goes back to 1 and the display returns to
        // the original price with its own balance check.
        if (couponId == null || "".equals(couponId)) {
            couponPrice = 0.0f;
            couponPriceMode = 1;
            tvCouponNameBuyCourse2.setText("选择优惠券");
            tvPayMoneyBuyCourse2.setText(actuallyPaidPrice + "");

            //显示余额不足
            if (userMoney != null && userMoney < actuallyPaidPrice) {
                tvNotSufficientFundsBuyCourse2.setText("余额不足");
            } else {
                tvNotSufficientFundsBuyCourse2.setText("");
            }
        } else {
            String title = eventBusCarrier.getTitle();
            String price = eventBusCarrier.getPrice();

            // Shows the coupon title and its discount, e.g. "[title]   -¥50".
            tvCouponNameBuyCourse2.setText("[" + title + "]   -¥" + price);


            Float am = Float.valueOf(coursePrice);

            // If the event has no price, couponPrice keeps its previous value and the amount below
            // is computed from that.
            if (price != null) {
                couponPrice = Float.valueOf(price);
            }
            //优惠后金额：总金额-优惠金额，最低为0
            if (couponPrice >= allMoney) {
                actuallyPaidPrice2 = 0;
            } else {
                actuallyPaidPrice2 = allMoney - couponPrice;
            }

            // Float concatenation writes e.g. "149.0", which the pay button later parses back into
            // a Float.
            tvPayMoneyBuyCourse2.setText(actuallyPaidPrice2 + "");

            //显示余额不足
            if (userMoney != null && userMoney < actuallyPaidPrice2) {
                tvNotSufficientFundsBuyCourse2.setText("余额不足");
            } else {
                tvNotSufficientFundsBuyCourse2.setText("");
            }

            //清空数据
            eventBusCarrier.setCid("");
            // Like the address event, the sticky coupon object is emptied so a repeat delivery is
            // read as "no coupon".
            eventBusCarrier.setTitle("");
            eventBusCarrier.setPrice("");
        }
    }

    @Override
    public void initData() {
        // Two-second countdown with one-second ticks; when it ends the loading dialog closes
        // whether or not the four requests below have answered.
        countTime = new CountTime(2000, 1000);
        myDialog = MyDialog.showDialog(this);
        myDialog.show();
        countTime.start();

        SpUtil spUtil = SpUtil.getInstance();
        String courseCoverUrl = spUtil.getSpString("courseCoverUrl");
        String courseName = spUtil.getSpString("courseName");
        coursePrice = spUtil.getSpString("coursePrice");
        courseId = spUtil.getSpString("courseId");

        // All three amounts start at the course price so the total and the order are valid before
        // any coupon is chosen.
        allMoney = Float.valueOf(coursePrice);
        actuallyPaidPrice = Float.valueOf(coursePrice);
        actuallyPaidPrice2 = Float.valueOf(coursePrice);

        if (courseCoverUrl != null) {
            // Without a cover URL the image view keeps its layout default.
            ImageUtil.getInstance().loadRound6ImageView(this, courseCoverUrl, imgCourseBuyCourse2);
        }
        tvCourseNameBuyCourse2.setText(courseName);
        tvCoursePriceBuyCourse2.setText(coursePrice);
        tvPayMoneyBuyCourse2.setText(coursePrice);

        // The reply is counted in onBuyCourseMyCouponSuccess to decide whether the coupon row can
        // open.
        presenter.getBuyCourseMyCoupon(0, courseId, "", "",1,100);
        // These four requests are independent; their results come back through the matching
        // on…Success or on…Error callbacks in any order.
        presenter.getNewAddress();
        presenter.getUserInfo();
        presenter.getWhetherExistPwd();
    }

    @Override
    public CourseOrderPresenter initPresenter() {
        return new CourseOrderPresenter();
    }

    private void initPopBuyCourse() {
        // Builds the full-screen payment password popup; its OK button sends the password to
        // getCheckPwd, and ordering continues in onCheckPwdSuccess.
        View parent = LayoutInflater.from(this).inflate(R.layout.item_pop_pay, null, false);
        ImageView imgCancel = parent.findViewById(R.id.imgPopPayCancel);
        TextView tvError = parent.findViewById(R.id.tvErrorPopPay);
        PwdEditText pwdEditPopPay = parent.findViewById(R.id.pwdEditPopPay);
        TextView tvForgetPwd = parent.findViewById(R.id.tvPopPayForgetPwd);
        TextView tvCancel = parent.findViewById(R.id.tvPopPayCancel);
        TextView tvOk = parent.findViewById(R.id.tvPopPayOk);

        popupWindow = new PopupWindow(this);
        popupWindow.setContentView(parent);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置动画
        popupWindow.setAnimationStyle(R.anim.anim_pop);
        // 设置触摸弹框区域外可以隐藏
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // 设置点back键，能退出popupWindow。
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 要为popWindow设置一个透明的背景，这样setOutsideTouchable（true）才会有效。
        // Focusable plus a transparent background lets the back key and outside touches close the
        // popup.
        popupWindow.showAtLocation(imgCancel, Gravity.CENTER, 0, 0);

        pwdEditPopPay.requestFocus();

        // The keyboard request runs once after 300 ms, and the task then cancels its Timer so the
        // timer thread ends.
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

        tvForgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BuyCourseActivity2.this, ForgetPwdCodeActivity.class);
                startActivity(intent);
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = pwdEditPopPay.getText().toString().trim();
                //只有6位密码才校验
                if (pwd != null && pwd.length() == 6 && !"".equals(pwd)) {
                    myDialog.show();
                    presenter.getCheckPwd(pwd);
                } else {
                    Toast.makeText(BuyCourseActivity2.this, "请输入6位支付密码", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Shown when the account has no payment password. OK leaves for ForgetPwdCodeActivity and
     * finishes this screen, so checkout starts over after the password is set.
     */
    private void initPopSetPwd() {
        View parent = LayoutInflater.from(this).inflate(R.layout.item_pop_set_pwd, null, false);
        ImageView imgCancel = parent.findViewById(R.id.imgPopSetPwdCancel);
        TextView tvCancel = parent.findViewById(R.id.tvPopSetPwdCancel);
        TextView tvOk = parent.findViewById(R.id.tvPopSetPwdOk);

        // This local window shadows the field, so onCheckPwdSuccess never dismisses this popup;
        // only its own buttons or outside touches close it.
        PopupWindow popupWindow = new PopupWindow(this);
        popupWindow.setContentView(parent);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置动画
        popupWindow.setAnimationStyle(R.anim.anim_pop);
        // 设置触摸弹框区域外可以隐藏
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // 设置点back键，能退出popupWindow。
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 要为popWindow设置一个透明的背景，这样setOutsideTouchable（true）才会有效。
        popupWindow.showAtLocation(imgCancel, Gravity.CENTER, 0, 0);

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
                popupWindow.dismiss();

                Intent intent = new Intent(BuyCourseActivity2.this, ForgetPwdCodeActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onNewAddressError(String error) {

    }

    @Override
    public void onUserInfoSuccess(CommonData data) {
        // Only a 200 reply updates the balance; on other codes money and userMoney stay null.
        if (data.getCode() == 200) {
            UserDataBean userDataBean = data.getObject(UserDataBean.class);
            money = userDataBean.getMoney();//余额
            tvUserBalanceBuyCourse2.setText(money);

            // Compared with allMoney, the original price, here; a later coupon event compares
            // again with the couponed amount.
            userMoney = Float.valueOf(money);
            //显示余额不足
            if (userMoney < allMoney) {
                tvNotSufficientFundsBuyCourse2.setText("余额不足");
            } else {
                tvNotSufficientFundsBuyCourse2.setText("");
            }
        }
    }

    @Override
    public void onUserInfoError(String error) {

    }

    @Override
    public void onWhetherExistPwdSuccess(CommonData data) {
        if (data.getCode() == 200) {
            // The response data is a list whose first element is the password-exists flag.
            List<Boolean> object = (List<Boolean>) data.getData();
            isExistPwd = object.get(0);
        }
    }

    @Override
    public void onWhetherExistPwdError(String error) {

    }

    @Override
    public void onCheckPwdSuccess(CommonData data) {
        int code = data.getCode();//200 密码校验成功，继续下单
        String message = data.getMessage();

        // The password popup is closed on every reply, whether or not the check passed.
        popupWindow.dismiss();


        // Code 200 places the order with the same amount choice as the WeChat and Alipay path; the
        // loading dialog stays up until onCourseOrderSuccess or onCourseOrderError.
        if (code == 200) {
            Float couponPrice1 = couponPrice;
            Float allMoney1 = allMoney;
            if (couponPriceMode == 1) {
                presenter.getCourseOrder(addressId, PayType, courseId, couponId, couponPrice1, allMoney1, actuallyPaidPrice, "", "", "");
            } else {
                presenter.getCourseOrder(addressId, PayType, courseId, couponId, couponPrice1, allMoney1, actuallyPaidPrice2, "", "", "");
            }
        } else {
            myDialog.dismiss();
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCheckPwdError(String message) {
        myDialog.dismiss();
        Toast.makeText(this, "支付密码错误", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCourseOrderSuccess(CommonData data) {
        myDialog.dismiss();
        // On a non-200 reply only the dialog is closed and the user stays on the screen.
        if (data.getCode() == 200) {
            String message = data.getMessage();
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

            // PayType from the click that placed the order decides the ending: balance goes
            // straight to PayFinishActivity, WeChat hands off to wxPay, and Alipay starts the SDK.
            if (PayType.equals("yue")) {
                Intent intent = new Intent(BuyCourseActivity2.this, PayFinishActivity.class);
                startActivity(intent);
                finish();
            } else if (PayType.equals("appwx")) {
                WXBean wxBean = data.getObject(WXBean.class);
                wxPay(wxBean.getOrder_id());
            } else if (PayType.equals("alipay")) {
                AliPayBean aliPayBean = data.getObject(AliPayBean.class);
                String orderInfo = aliPayBean.getOrder_id();
                // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread and
                // posts its result map to mHandler with what = 1.
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(BuyCourseActivity2.this);
                        Map<String, String> result = alipay.payV2(orderInfo, true);

                        Message msg = new Message();
                        msg.what = 1;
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
    public void onCourseOrderError(String message) {
        myDialog.dismiss();
        Toast.makeText(this, "该订单支付失败，请重新下单。", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBuyCourseMyCouponSuccess(CommonData data) {
        if (data.getCode() == 200) {
            BuyCourseMyCouponBean couponBean = data.getObject(BuyCourseMyCouponBean.class);

            List<BuyCourseMyCouponData> couponData = couponBean.getData();
            // Coupons are counted by status, where 0 means usable (as the field comment says);
            // each successful reply adds to the existing count.
            if (couponData != null && couponData.size() != 0) {
                for (int i = 0; i < couponData.size(); i++) {
                    int status = couponData.get(i).getStatus();//优惠券状态  0 可用
                    if (status == 0) {
                        availableCouponCount += 1;
                    }
                }
            }
        }

        // The label reflects the count whether or not this reply succeeded.
        if (availableCouponCount == 0) {
            tvCouponNameBuyCourse2.setText("暂无可用优惠券");
        } else {
            tvCouponNameBuyCourse2.setText("选择优惠券");
        }
    }

    @Override
    public void onBuyCourseMyCouponError(String error) {

    }

    @Override
    public void onNewAddressSuccess(CommonData data) {
        // The newest address fills the same fields as the address event and sets addressId, so the
        // user can pay without opening the address screen.
        if (data.getCode() == 200) {
            NewAddressBean addressBean = data.getObject(NewAddressBean.class);

            if (addressBean != null) {
                String id = addressBean.getId();
                String name = addressBean.getName();
                String phone = addressBean.getPhone();
                String address = addressBean.getAddress();
                String detail_address = addressBean.getDetail_address();

                tvAddAddressBuyCourse2.setVisibility(View.GONE);
                addressId = id;//地址id
                tvAddNameBuyCourse2.setText(name);
                tvAddPhoneBuyCourse2.setText(phone);
                // Region and detail are joined with one space, e.g. "region detail".
                tvAddressBuyCourse2.setText(address + " " + detail_address);
            }
        }
    }

    /**
     * Copies the server's prepay fields into a PayReq for the WeChat SDK; the screen finishes only
     * when sendReq reports that the request was sent, and stays open otherwise.
     */
    private void wxPay(WXPayBean wxPayBean) {
        PayReq request = new PayReq();
        request.appId = wxPayBean.getAppid();
        request.partnerId = wxPayBean.getPartnerid();
        request.prepayId = wxPayBean.getPrepayid();
        request.nonceStr = wxPayBean.getNoncestr();
        request.timeStamp = wxPayBean.getTimestamp();
        request.packageValue = wxPayBean.getPackageValue();
        request.sign = wxPayBean.getSign();
        request.extData = "app data";

        boolean b = wxApi.sendReq(request);
        if (b) {
            finish();
        }
    }

    /**
     * Must match the msg.what = 1 set by the Alipay thread in onCourseOrderSuccess.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created while the activity is constructed, so it is bound to the main thread's looper and
     * can show toasts and start activities for the Alipay worker thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // Wraps the raw result map from payV2 so the status string can be read.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(BuyCourseActivity2.this, "支付成功", Toast.LENGTH_SHORT).show();

                        Intent intent = new Intent(BuyCourseActivity2.this, PayFinishActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        Toast.makeText(BuyCourseActivity2.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so no events are delivered to a destroyed
        // screen.
        if (EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Countdown that only closes the loading dialog started in initData; ticks do nothing.
     */
    private class CountTime extends CountDownTimer {
        public CountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {

            // Runs once after the full two seconds.
            myDialog.dismiss();
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
        }
    }
}
