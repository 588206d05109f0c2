/*
 * Runs the payment screen for an exam application: it reads the application bean and applicant
 * details from the launching Intent, shows the price, the user's balance and a delivery address,
 * and submits the order through the presenter with one of three pay types. initData starts three
 * presenter requests (user info, latest address, whether a payment password exists), and their
 * callbacks fill userMoney, addressId and isExistPwd, which the confirm button checks. Paying from
 * the balance goes through a six-digit password popup and onCheckPwdSuccess before the order is
 * sent. WeChat and Alipay orders are sent directly, and onBuyExaminationSuccess passes the
 * returned data to the WeChat SDK or to an Alipay task on a worker thread whose result comes back
 * through mHandler. Address changes can also arrive as sticky EventBus events, so the activity
 * registers in initView and unregisters in onDestroy.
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
import com.fz.healtharrive.bean.alipay.AliPayBean;
import com.fz.healtharrive.bean.alipay.PayResult;
import com.fz.healtharrive.bean.examinationapplylist.ExaminationApplyListBean;
import com.fz.healtharrive.bean.newaddress.NewAddressBean;
import com.fz.healtharrive.bean.userinfo.UserDataBean;
import com.fz.healtharrive.bean.wxpay.WXPayBean;
import com.fz.healtharrive.mvp.contract.BuyExaminationApplyContract;
import com.fz.healtharrive.mvp.presenter.BuyExaminationApplyPresenter;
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

public class BuyExaminationApplyActivity extends BaseActivity<BuyExaminationApplyPresenter> implements BuyExaminationApplyContract.View {
    private LinearLayout linearBuyExaminationApply;
    private MyTitleView myTitleBuyExaminationApply;
    private LinearLayout linearExistAddress;
    private TextView tvAddressBuyExaminationApply;
    private TextView tvNameAddressBuyExaminationApply;
    private TextView tvPhoneAddressBuyExaminationApply;
    private TextView tvDetailsAddressBuyExaminationApply;
    private TextView tvPriceBuyExaminationApply;
    private TextView tvUserMoneyBuyExaminationApply;
    private ImageView imgUserBalanceBuyExaminationApply;
    private ImageView tvWeChatBuyExaminationApply;
    private ImageView imgAliPayBuyExaminationApply;
    private LinearLayout linearBuyAgreementPayBuyExaminationApply;
    private ImageView imgPaymentAgreementBuyExaminationApply;
    private TextView tvPaymentAgreementBuyExaminationApply;
    private TextView tvOKBuyExaminationApply;
    private TextView tvNotSufficientFunds;

    private MyDialog myDialog;
    private CountTime countTime;
    /**
     * Selected payment method: 0 means none chosen yet, 1 balance, 2 WeChat, 3 Alipay. The OK
     * handler stops at 0 and uses 1 to choose the password route.
     */
    private int payMethodIndex = 0;
    /**
     * Becomes 1 when the agreement row is tapped and is never reset, so the agreement cannot be
     * unticked on this screen.
     */
    private int agreementChecked = 0;
    private ExaminationApplyListBean examinationApplyListBean;
    private PopupWindow popupWindow;
    /**
     * Boxed so that null can mean the answer from onWhetherExistPwdSuccess has not arrived yet.
     * True opens the password popup and false opens the set-password prompt.
     */
    private Boolean isExistPwd;
    private IWXAPI wxApi;
    /**
     * Applicant details are copied from the Intent extras in initData and forwarded unchanged in
     * the order request; examSex is also mapped to a numeric code first.
     */
    private String bigUrl;
    private String examName;
    private String examSex;
    private String examIdCard;
    private String examEducation;
    private String examSchool;
    private String examPhone;
    private String examMajor;
    private String addressId;
    /**
     * Null until onUserInfoSuccess parses the balance; an empty money string is stored as 0.
     */
    private Float userMoney;
    /**
     * Pay type string sent with the order: "yue", "appwx" or "alipay". It is always set together
     * with payMethodIndex, and onBuyExaminationSuccess matches it again to choose the follow-up
     * step.
     */
    private String PayType = "";
    /**
     * Order total parsed from the bean's price in initData. It is passed twice into
     * getBuyExamination and compared with the balance in onUserInfoSuccess.
     */
    private Float allFloat = 0.0f;
    /**
     * The what code that tags Alipay results posted from the pay thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * The no-argument Handler delivers to the looper of the thread that creates it, which here is
     * the activity's main thread. This is where the Alipay result, produced on a background
     * thread, is turned into toasts and navigation.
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
                        Toast.makeText(BuyExaminationApplyActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // On success the screen moves to PayFinishActivity and closes itself; any
                        // other status leaves it open with only a failure toast.
                        Intent intent = new Intent(BuyExaminationApplyActivity.this, PayFinishActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(BuyExaminationApplyActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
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
        // The guard is needed because EventBus throws when the same subscriber is registered
        // twice. The matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        linearBuyExaminationApply = (LinearLayout) findViewById(R.id.linearBuyExaminationApply);
        // Looks up the platform's status_bar_height dimension by name. When the id is not found
        // (0), the top padding stays 0; otherwise the root layout is pushed down by that many
        // pixels.
        int statusBarId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (statusBarId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(statusBarId);
        }
        linearBuyExaminationApply.setPadding(0, statusBarHeight, 0, 0);

        myTitleBuyExaminationApply = (MyTitleView) findViewById(R.id.myTitleBuyExaminationApply);

        linearExistAddress = (LinearLayout) findViewById(R.id.linearExistAddress);

        tvAddressBuyExaminationApply = (TextView) findViewById(R.id.tvAddressBuyExaminationApply);
        tvNameAddressBuyExaminationApply = (TextView) findViewById(R.id.tvNameAddressBuyExaminationApply);
        tvPhoneAddressBuyExaminationApply = (TextView) findViewById(R.id.tvPhoneAddressBuyExaminationApply);
        tvDetailsAddressBuyExaminationApply = (TextView) findViewById(R.id.tvDetailsAddressBuyExaminationApply);
        tvPriceBuyExaminationApply = (TextView) findViewById(R.id.tvPriceBuyExaminationApply);
        tvUserMoneyBuyExaminationApply = (TextView) findViewById(R.id.tvUserMoneyBuyExaminationApply);
        imgUserBalanceBuyExaminationApply = (ImageView) findViewById(R.id.imgUserBalanceBuyExaminationApply);
        tvNotSufficientFunds = (TextView) findViewById(R.id.tvNotSufficientFunds);
        tvWeChatBuyExaminationApply = (ImageView) findViewById(R.id.tvWeChatBuyExaminationApply);
        imgAliPayBuyExaminationApply = (ImageView) findViewById(R.id.imgAliPayBuyExaminationApply);

        linearBuyAgreementPayBuyExaminationApply = (LinearLayout) findViewById(R.id.linearBuyAgreementPayBuyExaminationApply);
        imgPaymentAgreementBuyExaminationApply = (ImageView) findViewById(R.id.imgPaymentAgreementBuyExaminationApply);
        tvPaymentAgreementBuyExaminationApply = (TextView) findViewById(R.id.tvPaymentAgreementBuyExaminationApply);

        tvOKBuyExaminationApply = (TextView) findViewById(R.id.tvOKBuyExaminationApply);

        myTitleBuyExaminationApply.SetTxt("交费");

        // The same app id string is used to create the API object and to register the app with
        // WeChat; wxPay sends its PayReq through this instance.
        wxApi = WXAPIFactory.createWXAPI(BuyExaminationApplyActivity.this, "YOUR_WX_APP_ID");

        wxApi.registerApp("YOUR_WX_APP_ID");
    }


    @Override
    public void initListener() {
        // Opens the address list with addressSelectDigit set to 1. This screen's address fields
        // change only through getEventAddressRefresh and onNewAddressSuccess.
        linearExistAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BuyExaminationApplyActivity.this, ShippingAddressActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("addressSelectDigit", 1);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // The three payment icons act as one single-choice group: each click sets payMethodIndex
        // and PayType together and clears the selected state of the other two.
        imgUserBalanceBuyExaminationApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payMethodIndex = 1;
                PayType = "yue";

                imgUserBalanceBuyExaminationApply.setSelected(true);
                tvWeChatBuyExaminationApply.setSelected(false);
                imgAliPayBuyExaminationApply.setSelected(false);
            }
        });

        tvWeChatBuyExaminationApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payMethodIndex = 2;
                PayType = "appwx";

                tvWeChatBuyExaminationApply.setSelected(true);
                imgUserBalanceBuyExaminationApply.setSelected(false);
                imgAliPayBuyExaminationApply.setSelected(false);
            }
        });

        imgAliPayBuyExaminationApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payMethodIndex = 3;
                PayType = "alipay";

                imgAliPayBuyExaminationApply.setSelected(true);
                imgUserBalanceBuyExaminationApply.setSelected(false);
                tvWeChatBuyExaminationApply.setSelected(false);
            }
        });

        // Tapping the row only ticks the agreement; no path sets agreementChecked back to 0.
        linearBuyAgreementPayBuyExaminationApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                agreementChecked = 1;
                imgPaymentAgreementBuyExaminationApply.setSelected(true);
            }
        });

        // Shows the agreement text in its own activity without changing agreementChecked.
        tvPaymentAgreementBuyExaminationApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BuyExaminationApplyActivity.this, PaymentAgreementActivity.class);
                startActivity(intent);
            }
        });

        // Checks in a fixed order (address, then pay method, then agreement) and shows a toast for
        // the first missing item. It then branches: balance payment goes through the password
        // flow, and the other two types submit the order at once.
        tvOKBuyExaminationApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Parsed before the checks, so this relies on initData having set
                // examinationApplyListBean. Float.valueOf throws NumberFormatException on a
                // non-numeric price.
                Float price = Float.valueOf(examinationApplyListBean.getPrice());

                if (addressId == null || "".equals(addressId)) {
                    Toast.makeText(BuyExaminationApplyActivity.this, "请选择收货地址", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (payMethodIndex == 0) {
                    Toast.makeText(BuyExaminationApplyActivity.this, "请选择支付方式", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (agreementChecked != 1) {
                    Toast.makeText(BuyExaminationApplyActivity.this, "请选中购买协议", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // Example: a price of 120 with a balance of 150 continues. A balance of 99.5,
                    // or no balance received yet, stops with the insufficient-funds toast.
                    if (payMethodIndex == 1) {
                        // userMoney stays null until onUserInfoSuccess arrives, which counts as
                        // insufficient. While isExistPwd is not yet set by onWhetherExistPwdSuccess,
                        // the flag is requested again instead of opening a popup.
                        if (userMoney != null && userMoney >= price) {
                            if (isExistPwd == null) {
                                // No popup opens on this tap. After onWhetherExistPwdSuccess
                                // stores the flag, the user has to tap the button again to get the
                                // matching popup.
                                presenter.getWhetherExistPwd();
                            } else if (isExistPwd) {
                                initPopBuyCourse();
                            } else {
                                initPopSetPwd();
                            }
                        } else {
                            Toast.makeText(BuyExaminationApplyActivity.this, "您的余额不足", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Builds the arguments for the order request. This block matches the one
                        // in onCheckPwdSuccess, so keep both in step when the request changes.
                        int OneCategory = SpUtil.getInstance().getSpInt("OneCategory");
                        String courseId = examinationApplyListBean.getCourse_id();
                        String testCourseId = examinationApplyListBean.getTest_course_id();
                        Float exaPrice = Float.valueOf(examinationApplyListBean.getPrice());
                        int province = examinationApplyListBean.getProvince();
                        int city = examinationApplyListBean.getCity();
                        // Gender code for the request: "男" gives 1, "女" gives 0, and any other
                        // value stays -1. equals is called on examSex, so it has to be present in
                        // the extras.
                        int sex = -1;
                        if (examSex.equals("男")) {
                            sex = 1;
                        } else if (examSex.equals("女")) {
                            sex = 0;
                        }

                        // The empty strings and the repeated allFloat fill fixed positions in the
                        // presenter's parameter list. The answer arrives in
                        // onBuyExaminationSuccess or onBuyExaminationError.
                        presenter.getBuyExamination(addressId, OneCategory, PayType, courseId, testCourseId, "", "", allFloat, exaPrice, allFloat, province + "", bigUrl, examName, sex, examIdCard, examPhone, city, "", examEducation, examMajor, examSchool, "");
                    }
                }
            }
        });
    }

    /**
     * Sticky subscription: the last EventAddressBean posted to the default bus is also delivered
     * when this activity registers. POSTING runs the handler on the posting thread, which has to
     * be the main thread because the handler sets views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void getEventAddressRefresh(EventAddressBean eventAddressBean) {
        String addressId = eventAddressBean.getId();
        String name = eventAddressBean.getMessage();
        String phone = eventAddressBean.getSecondMessage();
        String address = eventAddressBean.getThirdMessage();

        // A null or empty id only shows the no-address prompt. It leaves addressId and the
        // displayed address as they were.
        if (addressId == null || "".equals(addressId)) {
            tvAddressBuyExaminationApply.setVisibility(View.VISIBLE);
        } else {
            tvAddressBuyExaminationApply.setVisibility(View.GONE);

            this.addressId = addressId;
            tvNameAddressBuyExaminationApply.setText(name);
            tvPhoneAddressBuyExaminationApply.setText(phone);
            tvDetailsAddressBuyExaminationApply.setText(address);

            // Blanks the id on the shared event object. If the same sticky instance is delivered
            // again, it then takes the empty branch above instead of setting the address a second
            // time.
            eventAddressBean.setId("");
        }
    }


    @Override
    public void initData() {
        // Loading dialog with a fixed 2-second lifetime: CountTime.onFinish dismisses it whether
        // or not the three requests below have answered.
        countTime = new CountTime(2000, 1000);
        myDialog = MyDialog.showDialog(BuyExaminationApplyActivity.this);
        myDialog.show();
        countTime.start();

        // Precondition: the launching Intent carries these extras, including the serializable
        // examinationApplyListBean, which the OK handler and onCheckPwdSuccess read later.
        Bundle bundle = getIntent().getExtras();

        examinationApplyListBean = (ExaminationApplyListBean) bundle.getSerializable("examinationApplyListBean");
        String price = examinationApplyListBean.getPrice();
        // Example: a price of "120.00" gives allFloat 120.0, while the price view shows the
        // original string unchanged.
        allFloat = Float.valueOf(price);

        tvPriceBuyExaminationApply.setText(price);

        bigUrl = bundle.getString("bigUrl");
        examName = bundle.getString("examName");
        examSex = bundle.getString("examSex");
        examIdCard = bundle.getString("examIdCard");
        examEducation = bundle.getString("examEducation");
        examSchool = bundle.getString("examSchool");
        examPhone = bundle.getString("examPhone");
        examMajor = bundle.getString("examMajor");

        // Three independent requests, each filling its own field (userMoney, addressId,
        // isExistPwd). The OK handler checks every field itself instead of relying on the order in
        // which the answers arrive.
        presenter.getUserInfo();

        presenter.getNewAddress();

        presenter.getWhetherExistPwd();

        SpUtil.getInstance().saveString("courseId", "");
    }


    @Override
    public BuyExaminationApplyPresenter initPresenter() {
        return new BuyExaminationApplyPresenter();
    }

    /**
     * Shows the six-digit password popup over the whole screen and keeps it in the popupWindow
     * field, because onCheckPwdSuccess dismisses it through that field once the server answers.
     */
    private void initPopBuyCourse() {
        View viewPop = LayoutInflater.from(BuyExaminationApplyActivity.this).inflate(R.layout.item_pop_pay, null, false);
        ImageView imgCancel = viewPop.findViewById(R.id.imgPopPayCancel);
        TextView tvError = viewPop.findViewById(R.id.tvErrorPopPay);
        PwdEditText pwdEditPopPay = viewPop.findViewById(R.id.pwdEditPopPay);
        TextView tvForgetPwd = viewPop.findViewById(R.id.tvPopPayForgetPwd);
        TextView tvCancel = viewPop.findViewById(R.id.tvPopPayCancel);
        TextView tvOk = viewPop.findViewById(R.id.tvPopPayOk);

        popupWindow = new PopupWindow(BuyExaminationApplyActivity.this);
        popupWindow.setContentView(viewPop);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.anim.anim_pop);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable lets outside touches dismiss the popup on older Android versions;
        // transparent keeps the layout's own appearance.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The anchor view only supplies a window token here; Gravity.CENTER with zero offsets
        // centres the full-screen popup.
        popupWindow.showAtLocation(imgCancel, Gravity.CENTER, 0, 0);

        pwdEditPopPay.requestFocus();
        // The keyboard request is delayed 300 ms so that it comes after the popup is shown and the
        // field has focus. The timer cancels itself after its single run, which ends its thread.
        Timer timer = new Timer();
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
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        tvForgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BuyExaminationApplyActivity.this, ForgetPwdCodeActivity.class);
                startActivity(intent);
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // toString never returns null, so the length check decides the outcome: exactly
                // six characters after trimming passes. For example, "12345" is rejected and
                // "123456" is sent.
                String pwd = pwdEditPopPay.getText().toString().trim();

                if (pwd == null || pwd.length() != 6 || "".equals(pwd)) {
                    Toast.makeText(BuyExaminationApplyActivity.this, "请输入6位支付密码", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The loading dialog stays up until onCheckPwdError, the failure branch of
                // onCheckPwdSuccess, or the order callbacks after a successful check dismiss it.
                myDialog.show();
                presenter.getCheckPwd(pwd);
            }
        });
    }

    /**
     * Prompt shown when the account has no payment password. It uses a local PopupWindow, so the
     * popupWindow field dismissed in onCheckPwdSuccess still refers only to the password popup.
     */
    private void initPopSetPwd() {
        View viewPop = LayoutInflater.from(BuyExaminationApplyActivity.this).inflate(R.layout.item_pop_set_pwd, null, false);
        ImageView imgCancel = viewPop.findViewById(R.id.imgPopSetPwdCancel);
        TextView tvCancel = viewPop.findViewById(R.id.tvPopSetPwdCancel);
        TextView tvOk = viewPop.findViewById(R.id.tvPopSetPwdOk);

        PopupWindow popupWindow = new PopupWindow(BuyExaminationApplyActivity.this);
        popupWindow.setContentView(viewPop);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.anim.anim_pop);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAtLocation(imgCancel, Gravity.CENTER, 0, 0);


        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        // Confirm opens ForgetPwdCodeActivity to set a password and closes this screen, so the
        // payment has to be started again afterwards.
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                Intent intent = new Intent(BuyExaminationApplyActivity.this, ForgetPwdCodeActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onUserInfoSuccess(CommonData common) {
        // Only code 200 updates the balance. With other codes userMoney keeps its value, which is
        // null before the first answer and blocks balance payment.
        if (common.getCode() == 200) {
            UserDataBean userDataBean = common.getObject(UserDataBean.class);
            String money = userDataBean.getMoney();
            tvUserMoneyBuyExaminationApply.setText(money);
            if (money == null || "".equals(money)) {
                userMoney = 0.0f;
            } else {
                userMoney = Float.valueOf(money);
            }

            // Example: a balance of "99.5" against a total of 120 shows the insufficient-funds
            // label, and "150" clears it. The label only informs the user; the OK handler checks
            // the balance again itself.
            if (userMoney < allFloat) {
                tvNotSufficientFunds.setText("余额不足");
            } else {
                tvNotSufficientFunds.setText("");
            }
        }
    }

    /**
     * Failures leave userMoney unchanged, so before any success the OK handler treats the balance
     * as insufficient.
     */
    @Override
    public void onUserInfoError(String error) {

    }

    @Override
    @SuppressWarnings("unchecked")
    public void onWhetherExistPwdSuccess(CommonData common) {
        if (common.getCode() == 200) {
            // The data is treated as a list whose first element is the flag. getData's result is
            // cast without a type check, hence the suppressed warning.
            List<Boolean> whetherExistPwdBeans = (List<Boolean>) common.getData();
            isExistPwd = whetherExistPwdBeans.get(0);
        }
    }

    /**
     * Leaves isExistPwd unset, so the next balance-payment tap requests the flag again instead of
     * opening a popup.
     */
    @Override
    public void onWhetherExistPwdError(String error) {

    }

    @Override
    public void onCheckPwdSuccess(CommonData common) {
        int code = common.getCode();
        String message = common.getMessage();

        // Dismissed on both outcomes. The field holds the popup created by the most recent
        // initPopBuyCourse call.
        popupWindow.dismiss();

        // On 200 the order is submitted with PayType, which is "yue" on this path, and myDialog
        // stays up until the order callback dismisses it. Any other code closes the dialog and
        // shows the server's message.
        if (code == 200) {
            int OneCategory = SpUtil.getInstance().getSpInt("OneCategory");
            String courseId = examinationApplyListBean.getCourse_id();
            String testCourseId = examinationApplyListBean.getTest_course_id();
            Float exaPrice = Float.valueOf(examinationApplyListBean.getPrice());
            int province = examinationApplyListBean.getProvince();
            int city = examinationApplyListBean.getCity();
            int sex = -1;
            if (examSex.equals("男")) {
                sex = 1;
            } else if (examSex.equals("女")) {
                sex = 0;
            }

            presenter.getBuyExamination(addressId, OneCategory, PayType, courseId, testCourseId, "", "", allFloat, exaPrice, allFloat, province + "", bigUrl, examName, sex, examIdCard, examPhone, city, "", examEducation, examMajor, examSchool, "");
        } else {
            myDialog.dismiss();
            Toast.makeText(BuyExaminationApplyActivity.this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCheckPwdError(String error) {
        // Shows a fixed wrong-password toast and, unlike onCheckPwdSuccess, leaves the password
        // popup open.
        myDialog.dismiss();
        Toast.makeText(BuyExaminationApplyActivity.this, "支付密码错误", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBuyExaminationSuccess(CommonData common) {
        myDialog.dismiss();
        int code = common.getCode();
        String message = common.getMessage();

        // The server's message is shown for every outcome. Only code 200 goes on, dispatching on
        // the same PayType that was sent with the order.
        Toast.makeText(BuyExaminationApplyActivity.this, message, Toast.LENGTH_SHORT).show();
        if (code == 200) {
            if (PayType.equals("yue")) {
                Intent intent = new Intent(BuyExaminationApplyActivity.this, PayFinishActivity.class);
                startActivity(intent);

                finish();
            } else if (PayType.equals("appwx")) {
                // For WeChat the answer carries the signed request fields that wxPay copies into a
                // PayReq.
                WXPayBean wxPayBean = common.getObject(WXPayBean.class);
                wxPay(wxPayBean);
            } else if (PayType.equals("alipay")) {
                AliPayBean aliPayBean = common.getObject(AliPayBean.class);
                // The value read from order_id is passed as the whole order string to payV2.
                String orderInfo = aliPayBean.getOrder_id();

                // payV2 blocks until the Alipay flow ends, so it runs on its own thread; passing
                // true lets the SDK show its loading UI. The result map is then posted to mHandler
                // for the main thread.
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(BuyExaminationApplyActivity.this);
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
    public void onBuyExaminationError(String error) {
        // Dismisses the dialog whichever path started the order and shows a fixed toast asking the
        // user to place the order again.
        myDialog.dismiss();
        Toast.makeText(BuyExaminationApplyActivity.this, "该订单支付失败，请重新下单。", Toast.LENGTH_SHORT).show();
    }

    /**
     * Fills the address from the latest saved address; a null object or a non-200 code leaves the
     * prompt and addressId unchanged. This and getEventAddressRefresh both write addressId, so
     * whichever runs last decides the address sent with the order.
     */
    @Override
    public void onNewAddressSuccess(CommonData common) {
        if (common.getCode() == 200) {
            NewAddressBean object = common.getObject(NewAddressBean.class);

            if (object != null) {
                String id = object.getId();
                String name = object.getName();
                String phone = object.getPhone();
                String address = object.getAddress();
                String details = object.getDetail_address();

                tvAddressBuyExaminationApply.setVisibility(View.GONE);

                this.addressId = id;
                tvNameAddressBuyExaminationApply.setText(name);
                tvPhoneAddressBuyExaminationApply.setText(phone);
                tvDetailsAddressBuyExaminationApply.setText(address + " " + details);
            }
        }
    }

    @Override
    public void onNewAddressError(String error) {

    }

    /**
     * Copies the server's signed fields into a WeChat PayReq unchanged, since the signature covers
     * them. The activity finishes only when sendReq reports that the request was handed to WeChat;
     * this class never receives the payment result itself.
     */
    private void wxPay(WXPayBean wechatPayBean) {
        PayReq req = new PayReq();//微信支付请求
        req.appId = wechatPayBean.getAppid();//应用APPID
        req.partnerId = wechatPayBean.getPartnerid();//商户号
        req.prepayId = wechatPayBean.getPrepayid();//预支付交易会话ID
        req.nonceStr = wechatPayBean.getNoncestr();//随机字符串
        req.timeStamp = wechatPayBean.getTimestamp();//时间戳
        req.packageValue = wechatPayBean.getPackageValue();//扩展字段
        req.sign = wechatPayBean.getSign();//签名
        req.extData = "app data";//扩展字段
        if (wxApi.sendReq(req)) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters so the bus no longer holds or calls this destroyed activity.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Override
    public int initLayout() {
        return R.layout.activity_buy_examination_apply;
    }

    /**
     * Used only as a delay: onTick does nothing, and onFinish dismisses myDialog once the 2000 ms
     * given in initData have passed.
     */
    private class CountTime extends CountDownTimer {
        public CountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //millisUntilFinished 还剩的毫秒数
        }

        @Override
        public void onFinish() {
            myDialog.dismiss();//取消dialog
        }
    }

}
