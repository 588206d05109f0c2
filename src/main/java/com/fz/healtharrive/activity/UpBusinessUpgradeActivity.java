/*
 * Drives a checkout screen that buys one service item, identified by typeId, and charges it after
 * a six-digit payment-password check. initData starts three loads side by side: the coupon list
 * through the presenter, the service price through a direct OkHttp GET, and whether a payment
 * password exists. Once the price arrives, the user's balance is requested so the "余额不足" label can
 * compare the two. A coupon picked on another screen returns as a sticky EventBus event and
 * recomputes the amount due. On commit, a password check is run, and when it passes the purchase
 * call goes out with the pay type, coupon and amounts; success opens the finish screen.
 */
package com.fz.healtharrive.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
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

import com.fz.healtharrive.R;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.EventBuyCourseCouponBean;
import com.fz.healtharrive.bean.buycoursemycoupon.BuyCourseMyCouponBean;
import com.fz.healtharrive.bean.buycoursemycoupon.BuyCourseMyCouponData;
import com.fz.healtharrive.bean.moreconsumedetails.MoreConsumeDetailsBean;
import com.fz.healtharrive.bean.moreconsumedetails.MoreConsumeDetailsContent;
import com.fz.healtharrive.bean.userinfo.UserDataBean;
import com.fz.healtharrive.mvp.contract.UpBusinessUpgradeContract;
import com.fz.healtharrive.mvp.presenter.UpBusinessUpgradePresenter;
import com.fz.healtharrive.net.NetUtil;
import com.fz.healtharrive.util.pwdedit.PwdEditText;
import com.fz.healtharrive.weight.MyDialog;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * initListener uses the views found in initView, so initView must run before it. The presenter
 * reports back through the on...Success and on...Error callbacks below.
 */
public class UpBusinessUpgradeActivity extends BaseActivity<UpBusinessUpgradePresenter> implements UpBusinessUpgradeContract.View {

    private LinearLayout linearUpBusinessUpgrade;
    private ImageView imgGoodsUpBusinessUpgrade;
    private TextView tvNameUpBusinessUpgrade;
    private TextView tvPriceUpBusinessUpgrade;
    private TextView tvCountUpBusinessUpgrade;
    private TextView tvIsOnlyUpBusinessUpgrade;
    private LinearLayout linearDiscountCouponUpBusinessUpgrade;
    private TextView tvDiscountCouponUpBusinessUpgrade;
    private TextView tvUserMoneyUpBusinessUpgrade;
    private ImageView imgUserBalanceUpBusinessUpgrade;
    private ImageView tvWeChatUpBusinessUpgrade;
    private ImageView imgAliPayUpBusinessUpgrade;
    private ImageView imgPaymentAgreementUpBusinessUpgrade;
    private TextView tvPaymentAgreementUpBusinessUpgrade;
    private TextView tvGoodsPayUpBusinessUpgrade;
    private TextView tvCommitOrderUpBusinessUpgrade;


    /**选择支付方式 0=未选，1=余额，2=微信，3=支付宝*/
    private int selectedPayType = 0;
    /**支付协议是否选中 1=选中*/
    private int agreementChecked = 0;
    private LinearLayout linearPaymentAgreementUpBusinessUpgrade;
    /**
     * Pay-method code sent with the purchase. It is always set together with selectedPayType; for
     * example, balance gives 1 and "yue".
     */
    private String PayType = "";
    private TextView tvNotSufficientFunds;
    /**
     * Service type sent to the coupon screen, the coupon-list query, the price URL path and the
     * purchase call.
     */
    private int typeId = 2;
    /**
     * Balance parsed from user info. It stays null until onUserInfoSuccess runs.
     */
    private Float userMoney;
    /**
     * Full price before any coupon. It is set from the price response and again when a coupon is
     * applied.
     */
    private Float allMoney;
    private String serviceName = "咨询顾问";
    /**
     * Price string from the detail response. Empty means the price has not loaded yet, and
     * getEventCoupon ignores coupons while it is empty.
     */
    private String servicePrice = "";
    /**
     * Amount due after the coupon. It equals the full price until a coupon event subtracts
     * couponPrice.
     */
    private Float actuallyPaidPrice;
    /**
     * Discount from the last coupon event. It stays null until a coupon carrying a price arrives.
     */
    private Float couponPrice;
    /**
     * Number of coupons with status 0, counted in onBuyCourseMyCouponSuccess. It picks the coupon
     * label text.
     */
    private int availableCouponCount = 0;
    /**
     * Kept in a field so onCheckPwdSuccess can dismiss the password popup after the check returns.
     */
    private PopupWindow popupWindow;
    /**
     * Null until the password-existence query answers. The commit handler treats null as "not
     * known yet".
     */
    private Boolean isExistPwd;
    /**
     * Id from the coupon event, passed to the purchase call. It is null or empty when no coupon is
     * applied.
     */
    private String couponId;
    /**
     * Loading dialog shown in initData and on password submit. It is closed by CountTime or by the
     * check and purchase callbacks.
     */
    private MyDialog myDialog;
    private CountTime countTime;
    /**
     * Handler bound to the looper of the thread that first loads this class. The OkHttp callbacks
     * post to it so the views are updated there, not on the network thread.
     */
    private static Handler handler = new Handler();
    private float actuallyPaidPrice2;
    private int couponMode = 1;//1=默认优惠卷模式，2=自己选择优惠卷模式

    @Override
    public void initView() {
        // The guard avoids registering twice. Because the subscriber is sticky, a coupon event
        // posted earlier is delivered during register while servicePrice is still empty, so that
        // event is cleared instead of applied.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        linearUpBusinessUpgrade = findViewById(R.id.linearUpBusinessUpgrade);
        // Looks up the system status_bar_height dimension. If it is absent, the id is 0 and the
        // top padding stays 0; otherwise the content is pushed below the status bar.
        int statusBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (statusBarHeightId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(statusBarHeightId);
        }
        linearUpBusinessUpgrade.setPadding(0,statusBarHeight,0,0);

        imgGoodsUpBusinessUpgrade = findViewById(R.id.imgGoodsUpBusinessUpgrade);
        tvNameUpBusinessUpgrade = findViewById(R.id.tvNameUpBusinessUpgrade);
        tvPriceUpBusinessUpgrade = findViewById(R.id.tvPriceUpBusinessUpgrade);
        tvCountUpBusinessUpgrade = findViewById(R.id.tvCountUpBusinessUpgrade);
        tvIsOnlyUpBusinessUpgrade = findViewById(R.id.tvIsOnlyUpBusinessUpgrade);
        linearDiscountCouponUpBusinessUpgrade = findViewById(R.id.linearDiscountCouponUpBusinessUpgrade);
        tvDiscountCouponUpBusinessUpgrade = findViewById(R.id.tvDiscountCouponUpBusinessUpgrade);
        tvUserMoneyUpBusinessUpgrade = findViewById(R.id.tvUserMoneyUpBusinessUpgrade);
        imgUserBalanceUpBusinessUpgrade = findViewById(R.id.imgUserBalanceUpBusinessUpgrade);

        tvNotSufficientFunds = findViewById(R.id.tvNotSufficientFunds);

        tvWeChatUpBusinessUpgrade = findViewById(R.id.tvWeChatUpBusinessUpgrade);
        imgAliPayUpBusinessUpgrade = findViewById(R.id.imgAliPayUpBusinessUpgrade);
        imgPaymentAgreementUpBusinessUpgrade = findViewById(R.id.imgPaymentAgreementUpBusinessUpgrade);
        tvPaymentAgreementUpBusinessUpgrade = findViewById(R.id.tvPaymentAgreementUpBusinessUpgrade);
        tvGoodsPayUpBusinessUpgrade = findViewById(R.id.tvGoodsPayUpBusinessUpgrade);
        tvCommitOrderUpBusinessUpgrade = findViewById(R.id.tvCommitOrderUpBusinessUpgrade);
        linearPaymentAgreementUpBusinessUpgrade = findViewById(R.id.linearPaymentAgreementUpBusinessUpgrade);
    }

    @Override
    public void initListener() {
        //优惠卷
        linearDiscountCouponUpBusinessUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks that the user picked a coupon manually. The pick comes back as a sticky
                // event handled by getEventCoupon.
                couponMode = 2;

                Intent intent = new Intent(UpBusinessUpgradeActivity.this, BuyCourseDiscountCouponActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("typeId", typeId);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });

        //选择余额支付
        imgUserBalanceUpBusinessUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each pay option sets both codes and selects only its own view while clearing the
                // other two, so only one option appears selected.
                selectedPayType = 1;
                PayType = "yue";
                imgUserBalanceUpBusinessUpgrade.setSelected(true);
                tvWeChatUpBusinessUpgrade.setSelected(false);
                imgAliPayUpBusinessUpgrade.setSelected(false);
            }
        });

        //选择微信支付
        tvWeChatUpBusinessUpgrade.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectedPayType = 2;
                PayType = "weixin";
                tvWeChatUpBusinessUpgrade.setSelected(true);
                imgUserBalanceUpBusinessUpgrade.setSelected(false);
                imgAliPayUpBusinessUpgrade.setSelected(false);
            }
        });

        //选择支付宝支付
        imgAliPayUpBusinessUpgrade.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectedPayType = 3;
                PayType = "zhifubao";
                imgAliPayUpBusinessUpgrade.setSelected(true);
                imgUserBalanceUpBusinessUpgrade.setSelected(false);
                tvWeChatUpBusinessUpgrade.setSelected(false);
            }
        });

        //支付协议
        linearPaymentAgreementUpBusinessUpgrade.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Ticking is one-way: later clicks keep the value at 1 and the view selected.
                agreementChecked = 1;
                imgPaymentAgreementUpBusinessUpgrade.setSelected(true);
            }
        });

        //提交订单
        tvCommitOrderUpBusinessUpgrade.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The checks run in order: pay type, then agreement, then password status. Each
                // failed step shows its own toast.
                if (selectedPayType == 0) {
                    Toast.makeText(UpBusinessUpgradeActivity.this, "请选择支付方式", Toast.LENGTH_SHORT).show();
                } else {
                    if (agreementChecked == 1) {
                        // The password query has not answered yet, so it is sent again and the
                        // user must tap commit once more.
                        if (isExistPwd == null) {
                            Toast.makeText(UpBusinessUpgradeActivity.this, "请稍后再试", Toast.LENGTH_SHORT).show();
                            presenter.getWhetherExistPwd();
                        } else if (isExistPwd) {
                            // With a password set, only the balance choice (1) opens the password
                            // popup.
                            if (selectedPayType == 1) {
                                initPopBuyCourse();
                            }
                        } else {
                            // No payment password exists, so a popup offers to go and set one.
                            initPopSetPwd();
                        }

                    } else {
                        Toast.makeText(UpBusinessUpgradeActivity.this, "请选中购买协议", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }

    //接收选择优惠券信息
    @Subscribe(sticky = true , threadMode = ThreadMode.POSTING)
    public void getEventCoupon(EventBuyCourseCouponBean eventBuyCourseCouponBean) {
        //服务价格未加载成功时不计算优惠
        if ("".equals(servicePrice)) {
            // Blanking the id on the held sticky object means any later delivery of it reads as
            // "no coupon".
            eventBuyCourseCouponBean.setCid("");
            return;
        }
        // A null or empty id puts back the "选择优惠券" label and shows the full price as the amount to
        // pay.
        couponId = eventBuyCourseCouponBean.getCid();
        if (couponId == null || "".equals(couponId)) {
            tvDiscountCouponUpBusinessUpgrade.setText("选择优惠券");
            tvGoodsPayUpBusinessUpgrade.setText(servicePrice);
        } else {
            String title = eventBuyCourseCouponBean.getTitle();
            String price = eventBuyCourseCouponBean.getPrice();
            tvDiscountCouponUpBusinessUpgrade.setText("[" + title + "]   -¥" + price);
            // Example: servicePrice "199" and coupon price "20" give allMoney 199.0 and
            // actuallyPaidPrice 179.0. The label shows "179.0" because a Float is concatenated.
            Float servicePriceValue = Float.valueOf(servicePrice);
            if (price != null) {
                couponPrice = Float.valueOf(price);
            }
            allMoney = servicePriceValue;
            actuallyPaidPrice = allMoney - couponPrice;
            tvGoodsPayUpBusinessUpgrade.setText("" + actuallyPaidPrice);

            // Compares the balance with the discounted amount, so a coupon can clear the "余额不足"
            // warning.
            if (userMoney < actuallyPaidPrice) {
                tvNotSufficientFunds.setText("余额不足");
            } else {
                tvNotSufficientFunds.setText("");
            }

            // Clears all three fields so the retained sticky event is not applied a second time.
            eventBuyCourseCouponBean.setCid("");
            eventBuyCourseCouponBean.setTitle("");
            eventBuyCourseCouponBean.setPrice("");
        }
    }



    @Override
    public void initData() {
        // A 2000 ms countdown with a 1000 ms tick closes the loading dialog after two seconds,
        // whether or not the loads have finished.
        countTime = new CountTime(2000,1000);
        myDialog = MyDialog.showDialog(this);
        myDialog.show();
        countTime.start();
        // Loads the coupons for this typeId. The result only sets the coupon label and counter in
        // onBuyCourseMyCouponSuccess.
        presenter.getBuyCourseMyCoupon(0 , "" , "" , "" + typeId , 1 , 100);

        // The price is fetched directly with the shared OkHttp client instead of the presenter.
        // The path ends with typeId.
        String url = "https://sys.shop.example/api/more/consume/detail/" + typeId;
        Request request = new Request.Builder().url(url).get().build();
        OkHttpClient httpClient = NetUtil.getInstance().getHttpClient();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // onFailure runs on an OkHttp thread, so the toast is posted to the handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(UpBusinessUpgradeActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the network thread before posting, and it can only be read
                // once.
                String s = response.body().string();
                Log.d("ddd", "onResponse: " + s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        MoreConsumeDetailsBean moreConsumeDetailsBean;
                        try {
                            // Malformed JSON returns silently. servicePrice then stays empty,
                            // coupon events are ignored and the balance is never requested.
                            moreConsumeDetailsBean = new Gson().fromJson(s, MoreConsumeDetailsBean.class);
                        } catch (JsonParseException e) {
                            return;
                        }
                        if (moreConsumeDetailsBean != null && moreConsumeDetailsBean.getCode() == 200) {
                            // The price comes from the first price_content entry.
                            List<MoreConsumeDetailsContent> priceContentBeans = moreConsumeDetailsBean.getData().getDetail().getPrice_content();
                            String price = priceContentBeans.get(0).getPrice();
                            servicePrice = price;
                            // Full price and amount due start equal. Only a coupon event makes
                            // them differ.
                            allMoney = Float.valueOf(servicePrice);
                            actuallyPaidPrice = Float.valueOf(servicePrice);

                            tvNameUpBusinessUpgrade.setText(serviceName);
                            tvPriceUpBusinessUpgrade.setText(servicePrice);
                            tvGoodsPayUpBusinessUpgrade.setText(servicePrice);

                            // User info is requested only after the price is known, because
                            // onUserInfoSuccess compares the balance with allMoney.
                            presenter.getUserInfo();
                        }
                    }
                });
            }
        });

        // Sets isExistPwd, which the commit handler needs before it can open a popup.
        presenter.getWhetherExistPwd();
    }

    @Override
    public UpBusinessUpgradePresenter initPresenter() {
        return new UpBusinessUpgradePresenter();
    }

    @Override
    public int initLayout() {
        return R.layout.activity_up_business_upgrade;
    }

    @Override
    public void onUserInfoSuccess(CommonData data) {
        // Example: a balance of "150.5" against allMoney 199.0 shows "余额不足". A balance of "200"
        // clears the label.
        if (data.getCode() == 200) {
            UserDataBean dataBean = data.getObject(UserDataBean.class);
            String money = dataBean.getMoney();
            tvUserMoneyUpBusinessUpgrade.setText(money);
            userMoney = Float.valueOf(money);
            if (userMoney < allMoney) {
                tvNotSufficientFunds.setText("余额不足");
            } else {
                tvNotSufficientFunds.setText("");
            }
        }
    }

    @Override
    public void onUserInfoError(String msg) {

    }

    @Override
    public void onWhetherExistPwdSuccess(CommonData data) {
        if (data.getCode() == 200) {
            // The payload is read as a list of Booleans, and its first element answers whether a
            // password exists.
            List<Boolean> data1 = (List<Boolean>) data.getData();
            isExistPwd = data1.get(0);
        }
    }

    @Override
    public void onWhetherExistPwdError(String msg) {

    }

    /**
     * Builds the full-screen password popup. Its confirm button sends the entered password to the
     * presenter's check.
     */
    private void initPopBuyCourse() {
        View view = LayoutInflater.from(this).inflate(R.layout.item_pop_pay, null, false);
        ImageView cancelImg = view.findViewById(R.id.imgPopPayCancel);
        TextView errorText = view.findViewById(R.id.tvErrorPopPay);
        PwdEditText pwdEditPopPay = view.findViewById(R.id.pwdEditPopPay);
        TextView forgetPwdText = view.findViewById(R.id.tvPopPayForgetPwd);
        TextView cancelText = view.findViewById(R.id.tvPopPayCancel);
        TextView okText = view.findViewById(R.id.tvPopPayOk);

        popupWindow = new PopupWindow(this);
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.anim.anim_pop);
        popupWindow.setTouchable(true);
        // The popup is focusable so the password field can take keyboard input. The transparent
        // background with outside touch lets a tap outside close it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAtLocation(linearUpBusinessUpgrade, Gravity.CENTER,0,0);
        pwdEditPopPay.requestFocus();
        // Asks for the soft keyboard 300 ms after showing the popup. Cancelling the timer inside
        // its task ends the timer's background thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(pwdEditPopPay, InputMethodManager.SHOW_FORCED);
                inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

            }
        },300);

        cancelImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        forgetPwdText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the reset screen and leaves the popup and this screen in place.
                Intent intent = new Intent(UpBusinessUpgradeActivity.this, ForgetPwdCodeActivity.class);
                startActivity(intent);
            }
        });
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only input of exactly six characters after trimming is sent. Shorter input is
                // ignored with no message.
                String pwd = pwdEditPopPay.getText().toString().trim();
                if (pwd != null && pwd.length() == 6 && !"".equals(pwd)) {
                    // The dialog stays open until a check callback dismisses it.
                    myDialog.show();
                    presenter.getCheckPwd(pwd);
                }
            }
        });
    }

    /**
     * Builds a popup telling the user to set a payment password. Confirming leaves checkout.
     */
    private void initPopSetPwd() {
        View view = LayoutInflater.from(this).inflate(R.layout.item_pop_set_pwd, null, false);
        ImageView cancelImg = view.findViewById(R.id.imgPopSetPwdCancel);
        TextView cancelText = view.findViewById(R.id.tvPopSetPwdCancel);
        TextView okText = view.findViewById(R.id.tvPopSetPwdOk);

        PopupWindow setPwdPopupWindow = new PopupWindow(this);
        setPwdPopupWindow.setContentView(view);
        setPwdPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setPwdPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setPwdPopupWindow.setAnimationStyle(R.anim.anim_pop);
        setPwdPopupWindow.setTouchable(true);
        setPwdPopupWindow.setFocusable(true);
        setPwdPopupWindow.setOutsideTouchable(true);
        setPwdPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setPwdPopupWindow.showAtLocation(linearUpBusinessUpgrade, Gravity.CENTER,0,0);

        cancelImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPwdPopupWindow.dismiss();
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPwdPopupWindow.dismiss();
            }
        });
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming opens ForgetPwdCodeActivity and finishes this screen, so checkout
                // starts over afterwards.
                setPwdPopupWindow.dismiss();

                Intent intent = new Intent(UpBusinessUpgradeActivity.this, ForgetPwdCodeActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onCheckPwdSuccess(CommonData data) {
        // The server message is toasted and the popup closed whatever the code is. The dialog
        // stays open only when the purchase call follows.
        int code = data.getCode();
        Toast.makeText(this, data.getMessage(), Toast.LENGTH_SHORT).show();
        popupWindow.dismiss();
        if (code == 200) {
            // Sends the pay type, typeId, coupon id and coupon price (null when none), the full
            // price and the amount due.
            presenter.getBuyRenewService(PayType, "", "" + typeId, couponId, couponPrice , allMoney , actuallyPaidPrice , "");
        } else {
            myDialog.dismiss();
        }

    }

    @Override
    public void onCheckPwdError(String msg) {
        // Any error from the check is shown as a wrong-password message.
        myDialog.dismiss();
        Toast.makeText(this, "支付密码错误", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBuyRenewServiceSuccess(CommonData data) {
        // The dialog is closed first. Only code 200 leads to the finish screen; any other code
        // leaves the user on this screen.
        myDialog.dismiss();
        if (data.getCode() == 200) {
            Toast.makeText(this, data.getMessage(), Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, PayFinishActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onBuyRenewServiceError(String msg) {
        myDialog.dismiss();
    }

    @Override
    public void onBuyCourseMyCouponSuccess(CommonData data) {
        if (data.getCode() == 200) {
            BuyCourseMyCouponBean data1 = data.getObject(BuyCourseMyCouponBean.class);
            List<BuyCourseMyCouponData> dataList = data1.getData();
            if (dataList != null && dataList.size() != 0) {
                for (int i = 0; i < dataList.size(); i++) {
                    int status = dataList.get(i).getStatus();
                    //优惠卷状态：0=有效
                    if (status == 0) {
                        availableCouponCount ++;
                    }
                }
            }
        }

        // This runs even when the code is not 200, so the label reflects whatever count has been
        // reached so far.
        if (availableCouponCount == 0) {
            tvDiscountCouponUpBusinessUpgrade.setText("暂无可用优惠券");
        } else {
            tvDiscountCouponUpBusinessUpgrade.setText("选择优惠券");
        }
    }

    @Override
    public void onBuyCourseMyCouponError(String msg) {
    }

    /**
     * Countdown whose only effect is closing the loading dialog when time runs out; ticks do
     * nothing.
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
        // Unregistering lets EventBus drop its reference to this destroyed screen and stop
        // delivering coupon events to it.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
