/*
 * Runs the fee-payment screen for an exam application: it shows the price, the user's balance and
 * a delivery address, then submits one order request with the chosen payment type. initData reads
 * the application bean and applicant details from the intent extras and starts three presenter
 * requests; their callbacks fill userMoney, isExistPwd and addressId, which the confirm button
 * later checks. Balance payment first passes through a six-digit password popup and
 * onCheckPwdSuccess, while WeChat and Alipay go straight to the order request.
 * onBuyExaminationNeedSuccess then routes on PayType: it opens the finish page, sends a WeChat
 * PayReq, or runs Alipay payV2 on a worker thread whose result returns through mHandler.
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
import com.fz.healtharrive.mvp.contract.BuyExaminationApplyNeedContract;
import com.fz.healtharrive.mvp.presenter.BuyExaminationApplyNeedPresenter;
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

//支付需求性报名常规
public class BuyExaminationApplyNeedActivity extends BaseActivity<BuyExaminationApplyNeedPresenter> implements BuyExaminationApplyNeedContract.View {

    /**
     * Root layout; initView pads its top by the status bar height so content sits below the system
     * bar.
     */
    private LinearLayout linearBuyExaminationApplyNeed;
    private MyTitleView myTitleBuyExaminationApplyNeed;
    private TextView tvTimeBuyExaminationApplyNeed1,tvTimeBuyExaminationApplyNeed2,tvTimeBuyExaminationApplyNeed3,tvTimeBuyExaminationApplyNeed4;
    private TextView tvPriceBuyExaminationApplyNeed;
    private TextView tvUserMoneyBuyExaminationApplyNeed;
    private ImageView imgUserBalanceBuyExaminationApplyNeed;
    private TextView tvNotSufficientFunds;
    private ImageView tvWeChatBuyExaminationApplyNeed;
    private ImageView imgAliPayBuyExaminationApplyNeed;
    private TextView tvOKBuyExaminationApplyNeed;
    private LinearLayout linearExistAddress;
    private TextView tvAddressBuyExaminationApplyNeed;
    private TextView tvNameAddressBuyExaminationApplyNeed;
    private TextView tvPhoneAddressBuyExaminationApplyNeed;
    private TextView tvDetailsAddressBuyExaminationApplyNeed;
    private ImageView imgPaymentAgreementBuyExaminationApplyNeed;
    private TextView tvPaymentAgreementBuyExaminationApplyNeed;
    /**
     * Loading dialog, shown in initData and by the forget-password link; the CountTime callback or
     * an order or password-check error dismisses it.
     */
    private MyDialog myDialog;
    /**
     * Fixed 2000 ms countdown whose onFinish hides myDialog, so the loading dialog closes after
     * about two seconds even if no response has come back.
     */
    private CountTime countTime;
    private LinearLayout linearBuyAgreementPayBuyExaminationApplyNeed;

    /**
     * 0 means no method picked yet, and the confirm handler refuses to go on while it is 0. Only
     * the three payment listeners change it.
     */
    private int payMethodIndex = 0;// 支付方式：1=余额，2=微信，3=支付宝
    /**
     * Only the agreement row sets this, and it sets it to 1; tapping the row again leaves it
     * selected.
     */
    private int agreementSelected = 0;
    /**
     * Sent to the server as the pay type and read again in onBuyExaminationNeedSuccess to choose
     * the follow-up step; it stays empty until a payment icon is tapped.
     */
    private String PayType = "";
    /**
     * Parsed from the bean's price in initData and passed twice in each order request.
     * onUserInfoSuccess also compares it with the balance.
     */
    private Float allFloat = 0f;
    private IWXAPI wxApi;//微信APi
    /**
     * Filled either by the default-address response or by the sticky address event; the confirm
     * button requires it to be non-null and non-empty.
     */
    private String addressId;
    private ExaminationApplyListBean examinationApplyListBean;
    /**
     * Kept as a field so onCheckPwdSuccess can dismiss the password popup. Only initPopBuyCourse
     * assigns it.
     */
    private PopupWindow popupWindow;
    /**
     * Null until onWhetherExistPwdSuccess receives a 200 response. The confirm handler treats null
     * the same as true.
     */
    private Boolean isExistPwd;
    /**
     * Null until user info arrives; the confirm handler treats null as not enough balance.
     */
    private Float userMoney;//用户余额

    //2.考生信息：
    private String bigUrl;//证件照
    private String examName;//姓名
    private String examSex;//性别
    private String examIdCard;//身份证号
    private String examEducation;//学历
    private String examSchool;//毕业学校
    private String examPhone;//手机号
    private String examMajor;//专业

    @Override
    public void initView() {
        // The guard avoids a second registration, which EventBus rejects for an already-registered
        // subscriber. Registering here also delivers any pending sticky EventAddressBean at once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        linearBuyExaminationApplyNeed = findViewById(R.id.linearBuyExaminationApplyNeed);
        int statusHeight = 0;//设置状态栏高度
        // Looks up the platform's status_bar_height dimension by name; if the lookup returns 0,
        // the padding stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusHeight = getResources().getDimensionPixelSize(resourceId);
        }
        linearBuyExaminationApplyNeed.setPadding(0, statusHeight, 0, 0);
        myTitleBuyExaminationApplyNeed = findViewById(R.id.myTitleBuyExaminationApplyNeed);
        tvPriceBuyExaminationApplyNeed = findViewById(R.id.tvPriceBuyExaminationApplyNeed);
        tvUserMoneyBuyExaminationApplyNeed = findViewById(R.id.tvUserMoneyBuyExaminationApplyNeed);
        imgUserBalanceBuyExaminationApplyNeed = findViewById(R.id.imgUserBalanceBuyExaminationApplyNeed);
        tvNotSufficientFunds = findViewById(R.id.tvNotSufficientFunds);
        tvWeChatBuyExaminationApplyNeed = findViewById(R.id.tvWeChatBuyExaminationApplyNeed);
        imgAliPayBuyExaminationApplyNeed = findViewById(R.id.imgAliPayBuyExaminationApplyNeed);
        tvOKBuyExaminationApplyNeed = findViewById(R.id.tvOKBuyExaminationApplyNeed);
        linearExistAddress = findViewById(R.id.linearExistAddress);
        tvAddressBuyExaminationApplyNeed = findViewById(R.id.tvAddressBuyExaminationApplyNeed);
        tvNameAddressBuyExaminationApplyNeed = findViewById(R.id.tvNameAddressBuyExaminationApplyNeed);
        tvPhoneAddressBuyExaminationApplyNeed = findViewById(R.id.tvPhoneAddressBuyExaminationApplyNeed);
        tvDetailsAddressBuyExaminationApplyNeed = findViewById(R.id.tvDetailsAddressBuyExaminationApplyNeed);
        imgPaymentAgreementBuyExaminationApplyNeed = findViewById(R.id.imgPaymentAgreementBuyExaminationApplyNeed);
        tvPaymentAgreementBuyExaminationApplyNeed = findViewById(R.id.tvPaymentAgreementBuyExaminationApplyNeed);
        linearBuyAgreementPayBuyExaminationApplyNeed = findViewById(R.id.linearBuyAgreementPayBuyExaminationApplyNeed);
        myTitleBuyExaminationApplyNeed.SetTxt("交费");

        // The WeChat API object must be created and registered with the app id before wxPay calls
        // sendReq on it.
        wxApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");//注册到微信
        wxApi.registerApp("WX_APP_ID_PLACEHOLDER");
    }

    @Override
    public void initListener() {
        // Opens the address list with addressSelectDigit set to 1. There is no activity result
        // here; address changes come back through getEventAddressRefresh.
        linearExistAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BuyExaminationApplyNeedActivity.this, ShippingAddressActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("addressSelectDigit", 1);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // Each of the three payment listeners sets payMethodIndex and PayType together and marks
        // only its own icon as selected, so the three icons act as one radio group.
        imgUserBalanceBuyExaminationApplyNeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payMethodIndex = 1;
                PayType = "yue";
                imgUserBalanceBuyExaminationApplyNeed.setSelected(true);
                tvWeChatBuyExaminationApplyNeed.setSelected(false);
                imgAliPayBuyExaminationApplyNeed.setSelected(false);
            }
        });

        tvWeChatBuyExaminationApplyNeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payMethodIndex = 2;
                PayType = "appwx";
                tvWeChatBuyExaminationApplyNeed.setSelected(true);
                imgUserBalanceBuyExaminationApplyNeed.setSelected(false);
                imgAliPayBuyExaminationApplyNeed.setSelected(false);
            }
        });

        imgAliPayBuyExaminationApplyNeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payMethodIndex = 3;
                PayType = "alipay";
                imgAliPayBuyExaminationApplyNeed.setSelected(true);
                imgUserBalanceBuyExaminationApplyNeed.setSelected(false);
                tvWeChatBuyExaminationApplyNeed.setSelected(false);
            }
        });

        // Only marks the agreement as accepted. Reading the agreement text is a separate tap on
        // tvPaymentAgreementBuyExaminationApplyNeed.
        linearBuyAgreementPayBuyExaminationApplyNeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                agreementSelected = 1;
                imgPaymentAgreementBuyExaminationApplyNeed.setSelected(true);
            }
        });

        tvPaymentAgreementBuyExaminationApplyNeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BuyExaminationApplyNeedActivity.this, PaymentAgreementActivity.class);
                startActivity(intent);
            }
        });

        // Checks run in a fixed order: address, then payment method, then agreement; the first one
        // that fails shows its toast and stops. After that, balance payment goes through the
        // password step, and WeChat or Alipay submit the order directly.
        tvOKBuyExaminationApplyNeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //支付前的判断
                //支付完成后或跳转到支付完成的页面
                Float price = Float.valueOf(examinationApplyListBean.getPrice());
                if (addressId != null && !"".equals(addressId)) {
                    if (payMethodIndex != 0) {
                        if (agreementSelected == 1) {
                            //判断支付方式，余额还是微信
                            if (payMethodIndex == 1) {
                                // Example: a balance of 50 and a price of "99.5" give 50 >= 99.5
                                // false, so the insufficient-balance toast appears. A null
                                // balance, from a user-info request that has not returned or has
                                // failed, takes the same branch.
                                if (userMoney != null && userMoney >= price) {
                                    // isExistPwd is filled by onWhetherExistPwdSuccess. A stored
                                    // password, or a flag not known yet, opens the six-digit
                                    // dialog; otherwise the user is sent to set one.
                                    if (!Boolean.FALSE.equals(isExistPwd)) {
                                        initPopBuyCourse();
                                    } else {
                                        initPopSetPwd();
                                    }
                                } else {
                                    Toast.makeText(BuyExaminationApplyNeedActivity.this, "您的余额不足", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // Builds the same arguments as onCheckPwdSuccess, with no password
                                // check, for the WeChat and Alipay types.
                                SpUtil sp = SpUtil.getInstance();
                                // Category ids come from the shared SpUtil store rather than from
                                // the bean. getSpInt decides what a missing key gives.
                                int OneCategory = sp.getSpInt("OneCategory");
                                int TwoCategory = sp.getSpInt("TwoCategory");
                                String course_id = examinationApplyListBean.getCourse_id();
                                String test_course_id = examinationApplyListBean.getTest_course_id();
                                Float actual_amount = Float.valueOf(examinationApplyListBean.getPrice());
                                int province = examinationApplyListBean.getProvince();
                                int city = examinationApplyListBean.getCity();
                                // Maps the sex extra to 1 for "男", 0 for "女" and -1 for anything
                                // else; examSex must be non-null, or equals throws.
                                int sex = (examSex.equals("男")) ? 1 : ((examSex.equals("女")) ? 0 : -1);
                                // The argument order must match the presenter method exactly:
                                // allFloat comes before and after actual_amount, province is
                                // turned into a String, and fixed empty strings fill the remaining
                                // text slots.
                                presenter.getBuyExaminationNeed(addressId, OneCategory, PayType, course_id, test_course_id, "", "",
                                        allFloat, actual_amount, allFloat, province + "", bigUrl, examName, sex, examIdCard, examPhone, TwoCategory, city, "", examEducation, examMajor, examSchool, "");
                            }
                        } else {
                            Toast.makeText(BuyExaminationApplyNeedActivity.this, "请选中购买协议", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(BuyExaminationApplyNeedActivity.this, "请选择支付方式", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(BuyExaminationApplyNeedActivity.this, "请选择收货地址", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //1.地址信息-------------------------------------------------------------------------------
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void getEventAddressRefresh(EventAddressBean eventAddressBean) {
        // Sticky subscriber run on the posting thread; the message fields carry consignee name,
        // phone and full address text.
        String addressId = eventAddressBean.getId();
        String consignee = eventAddressBean.getMessage();
        String consigneePhone = eventAddressBean.getSecondMessage();
        String consigneeAddress = eventAddressBean.getThirdMessage();
        // Only a non-empty id replaces addressId and the three address labels.
        if (addressId != null && !"".equals(addressId)) {
            tvAddressBuyExaminationApplyNeed.setVisibility(View.GONE);
            this.addressId = addressId;
            tvNameAddressBuyExaminationApplyNeed.setText(consignee);
            tvPhoneAddressBuyExaminationApplyNeed.setText(consigneePhone);
            tvDetailsAddressBuyExaminationApplyNeed.setText(consigneeAddress);
            //相当于给一个值 保证下次进来的时候不会默认调用 立即执行
            eventAddressBean.setId("");
        } else {
            // An empty id, such as from an event this method already handled, only shows the
            // "choose address" hint. It keeps the current addressId and labels.
            tvAddressBuyExaminationApplyNeed.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        // 2000 ms total with 1000 ms ticks; onTick does nothing, so the timer only dismisses the
        // loading dialog at the end.
        countTime = new CountTime(2000, 1000);
        myDialog = MyDialog.showDialog(this);
        myDialog.show();
        countTime.start();
        Bundle extras = getIntent().getExtras();
        // The launching screen must supply extras holding a serializable examinationApplyListBean;
        // without it, getExtras or getPrice throws.
        examinationApplyListBean = (ExaminationApplyListBean)extras.getSerializable("examinationApplyListBean");
        String price = examinationApplyListBean.getPrice();
        allFloat = Float.valueOf(price);
        // The price string is shown as received. The parsed allFloat is what gets compared and
        // sent.
        tvPriceBuyExaminationApplyNeed.setText(price);

        bigUrl = extras.getString("bigUrl");
        examName = extras.getString("examName");
        examSex = extras.getString("examSex");
        examIdCard = extras.getString("examIdCard");
        examEducation = extras.getString("examEducation");
        examSchool = extras.getString("examSchool");
        examPhone = extras.getString("examPhone");
        examMajor = extras.getString("examMajor");

        // The three requests run without any order between them, and the confirm button can be
        // tapped before any of them answers. A tap that early sees a null userMoney, a null
        // isExistPwd or a null addressId.
        presenter.getUserInfo();//获取用户信息只为得用户余额
        presenter.getNewAddress();//获取默认收货地址
        presenter.getWhetherExistPwd();//判断用户是否设置支付密码
        SpUtil spUtil = SpUtil.getInstance();
        spUtil.saveString("courseId", "");
    }

    @Override
    public int initLayout() {
        return R.layout.activity_buy_examination_apply_need;
    }

    @Override
    public BuyExaminationApplyNeedPresenter initPresenter() {
        return new BuyExaminationApplyNeedPresenter();
    }

    //支付密码的弹窗----------------------------------------------------------------------------------
    private void initPopBuyCourse() {
        // Builds a full-screen, focusable popup with the six-digit entry; it is rebuilt and
        // reassigned to popupWindow every time balance payment is confirmed.
        View inflater = LayoutInflater.from(this).inflate(R.layout.item_pop_pay, null, false);
        ImageView imgCancel = inflater.findViewById(R.id.imgPopPayCancel);
        TextView tvError = inflater.findViewById(R.id.tvErrorPopPay);
        PwdEditText pwdEditPopPay = inflater.findViewById(R.id.pwdEditPopPay);
        TextView tvForgetPwd = inflater.findViewById(R.id.tvPopPayForgetPwd);
        TextView tvCancel = inflater.findViewById(R.id.tvPopPayCancel);
        TextView tvOk = inflater.findViewById(R.id.tvPopPayOk);
        popupWindow = new PopupWindow(this);
        popupWindow.setContentView(inflater);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.anim.anim_pop);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A transparent background drawable is set with outside-touchable mode so that the area
        // around the content does not draw over the screen.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAtLocation(imgCancel, Gravity.CENTER, 0, 0);

        pwdEditPopPay.requestFocus();//请求获取焦点
        // Waits 300 ms so the popup is on screen before the soft keyboard is forced open. The task
        // runs on the Timer's own thread and cancels the Timer after its single run.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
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

        // Shows the loading dialog and restarts the two-second timer, then opens the
        // password-reset screen. The payment popup stays open behind it.
        tvForgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.show();
                countTime.start();
                //忘记密码，跳转页面
                Intent intent = new Intent(BuyExaminationApplyNeedActivity.this, ForgetPwdCodeActivity.class);
                startActivity(intent);
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an entry of exactly six characters after trimming is sent for checking; a
                // shorter entry does nothing and shows no message.
                String s = pwdEditPopPay.getText().toString().trim();
                if (s != null && s.length() == 6 && !"".equals(s)) {
                    //判断是否正确，不正确提示
                    presenter.getCheckPwd(s);
                }
            }
        });
    }

    //末设置支付密码的弹窗----------------------------------------------------
    private void initPopSetPwd() {
        // Shown when the user has no payment password. The popup is a local variable, so only its
        // own listeners can dismiss it.
        View inflater = LayoutInflater.from(this).inflate(R.layout.item_pop_set_pwd, null, false);
        ImageView imgCancel = inflater.findViewById(R.id.imgPopSetPwdCancel);
        TextView tvCancel = inflater.findViewById(R.id.tvPopSetPwdCancel);
        TextView tvOk = inflater.findViewById(R.id.tvPopSetPwdOk);
        PopupWindow popupWindow1 = new PopupWindow(this);
        popupWindow1.setContentView(inflater);
        popupWindow1.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow1.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow1.setAnimationStyle(R.anim.anim_pop);
        popupWindow1.setTouchable(true);
        popupWindow1.setFocusable(true);
        popupWindow1.setOutsideTouchable(true);
        popupWindow1.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow1.showAtLocation(imgCancel, Gravity.CENTER, 0, 0);

        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow1.dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow1.dismiss();
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the password screen and finishes this activity, so the user must reopen
                // the payment screen after setting a password.
                popupWindow1.dismiss();
                //设置支付密码，跳转页面
                Intent intent = new Intent(BuyExaminationApplyNeedActivity.this, ForgetPwdCodeActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    //用户数据-----------------------------------------------------------------------
    @Override
    public void onUserInfoSuccess(CommonData userInfo) {
        // Any code other than 200 leaves userMoney null, and the balance label keeps its layout
        // text.
        if (userInfo.getCode() == 200) {
            UserDataBean userDataBean = userInfo.getObject(UserDataBean.class);
            String money = userDataBean.getMoney();
            tvUserMoneyBuyExaminationApplyNeed.setText(money);
            if (money != null && !"".equals(money)) {
                // A null or empty money string counts as 0. Example: money "30.00" with price 45
                // gives 30.0 < 45.0, so "余额不足" is shown.
                userMoney = Float.valueOf(money);
            } else {
                userMoney = 0f;
            }
            if (userMoney < allFloat) {
                tvNotSufficientFunds.setText("余额不足");
            } else {
                tvNotSufficientFunds.setText("");
            }
        }
    }

    @Override
    public void onUserInfoError(String message) {
    }

    @Override
    public void onWhetherExistPwdSuccess(CommonData commonData) {
        if (commonData.getCode() == 200) {
            // Reads the first element of the data list as the flag. The cast is unchecked, so data
            // must really be a non-empty list whose first element is a Boolean.
            List<Boolean> lisExist = (List<Boolean>) commonData.getData();
            isExistPwd = lisExist.get(0);
        }
    }

    @Override
    public void onWhetherExistPwdError(String message) {
    }

    //判断用户支付密码的接口--------------------------------------------------------
    @Override
    public void onCheckPwdSuccess(CommonData commonData) {
        int code = commonData.getCode();
        String message = commonData.getMessage();
        //弹窗消失
        popupWindow.dismiss();
        // On 200 it sends the same order request as the online path, with PayType still "yue" from
        // the balance icon.
        if (code == 200) {
            //支付判断
            SpUtil spUtil = SpUtil.getInstance();
            int OneCategory = spUtil.getSpInt("OneCategory");
            int TwoCategory = spUtil.getSpInt("TwoCategory");
            String course_id = examinationApplyListBean.getCourse_id();
            String test_course_id = examinationApplyListBean.getTest_course_id();
            Float actual_amount = Float.valueOf(examinationApplyListBean.getPrice());

            int province = examinationApplyListBean.getProvince();
            int city = examinationApplyListBean.getCity();
            int sex = (examSex.equals("男")) ? 1 : ((examSex.equals("女")) ? 0 : -1);
            presenter.getBuyExaminationNeed(addressId, OneCategory, PayType, course_id, test_course_id,
                    "", "", allFloat, actual_amount, allFloat,
                    province+"", bigUrl, examName, sex, examIdCard, examPhone, TwoCategory, city, "", examEducation, examMajor, examSchool,
                    "");
        } else {
            Toast.makeText(this, "支付密码错误", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCheckPwdError(String message) {
        // A failed check request hides the loading dialog, but the password popup stays open for
        // another attempt.
        myDialog.dismiss();
        Toast.makeText(this, "支付密码错误", Toast.LENGTH_SHORT).show();
    }

    //倒计时
    private class CountTime extends CountDownTimer {
        /**
         * Thin wrapper whose only behavior is dismissing myDialog when the countdown ends.
         */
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

    //提交参数返回
    @Override
    public void onBuyExaminationNeedSuccess(CommonData buyExamination) {
        // The server's message is shown whatever the code is. Only code 200 goes on to pay, using
        // the PayType that was sent.
        int code = buyExamination.getCode();
        String message = buyExamination.getMessage();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        myDialog.dismiss();
        if (code == 200) {
            // For balance payment the order response itself means the payment is done, so the
            // screen goes straight to the finish page.
            if (PayType.equals("yue")) {
                Intent intent = new Intent(this, PayFinishActivity.class);
                startActivity(intent);
                finish();
            } else if (PayType.equals("appwx")) {
                // The response object is read as a WeChat prepay bean and handed to wxPay.
                WXPayBean object = buyExamination.getObject(WXPayBean.class);
                wxPay(object);
            } else if (PayType.equals("alipay")) {
                //调用支付宝支付
                AliPayBean aliPayBean = buyExamination.getObject(AliPayBean.class);
                // The order_id field is passed to payV2 as the order info string.
                String orderInfo = aliPayBean.getOrder_id();
                // payV2 blocks until Alipay returns, so it runs on a new thread, and its result
                // map is posted to mHandler to be handled on the main thread.
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(BuyExaminationApplyNeedActivity.this);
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
    public void onBuyExaminationNeedError(String message) {
        myDialog.dismiss();
        // Any failed order request shows the same re-order message, whatever error text came back.
        Toast.makeText(this, "该订单支付失败，请重新下单。", Toast.LENGTH_SHORT).show();
    }

    //地址数据
    @Override
    public void onNewAddressSuccess(CommonData newAddress) {
        // The default address fills the same addressId and labels as the address event; region and
        // detail address are joined with a single space.
        if (newAddress.getCode() == 200) {
            NewAddressBean newAddressBean = newAddress.getObject(NewAddressBean.class);
            // A missing default address leaves the hint visible and addressId null, so confirm
            // asks the user to pick an address.
            if (newAddressBean != null) {
                String id = newAddressBean.getId();
                String consignee = newAddressBean.getName();
                String consigneePhone = newAddressBean.getPhone();
                String consigneeRegion = newAddressBean.getAddress();
                String consigneeDetailAddress = newAddressBean.getDetail_address();
                tvAddressBuyExaminationApplyNeed.setVisibility(View.GONE);
                addressId = id;
                tvNameAddressBuyExaminationApplyNeed.setText(consignee);
                tvPhoneAddressBuyExaminationApplyNeed.setText(consigneePhone);
                tvDetailsAddressBuyExaminationApplyNeed.setText(consigneeRegion + " " + consigneeDetailAddress);
            }
        }
    }

    @Override
    public void onNewAddressError(String message) {
    }

    /**
     * what value that tags Alipay result messages for mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so handleMessage can touch views and start activities.
     */
    private Handler mHandler = new Handler(){
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The obj is the result map that payV2 returned on the worker thread.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(BuyExaminationApplyNeedActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(BuyExaminationApplyNeedActivity.this, PayFinishActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(BuyExaminationApplyNeedActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    };

    //发起微信支付请求
    private void wxPay(WXPayBean wxPayBean) {
        // Every PayReq field is copied from the server's prepay response except extData, which is
        // fixed.
        PayReq request = new PayReq();
        request.appId = wxPayBean.getAppid();
        request.partnerId = wxPayBean.getPartnerid();
        request.prepayId = wxPayBean.getPrepayid();
        request.nonceStr = wxPayBean.getNoncestr();
        request.timeStamp = wxPayBean.getTimestamp();
        request.packageValue = wxPayBean.getPackageValue();
        request.sign = wxPayBean.getSign();
        request.extData = "app data";
        boolean sendReq = wxApi.sendReq(request);//发起请求
        // The screen closes only when the request was handed to WeChat; if sendReq returns false
        // the user stays here and sees no message.
        if (sendReq) {
            finish();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering ends sticky address deliveries to a destroyed activity; the guard avoids
        // unregistering a subscriber that was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
