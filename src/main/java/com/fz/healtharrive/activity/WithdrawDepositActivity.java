/*
 * Lets the user request a cash withdrawal: it shows the stored withdrawable balance, takes an
 * amount and a bank card, and confirms with a six-character withdrawal password entered in a
 * popup. initData asks the presenter whether a password already exists and also loads hint text.
 * The View callbacks store the password answer in isExistPwd, and the confirm button reads it to
 * choose between the withdrawal popup and the set-password popup. The card arrives as a sticky
 * EventBus event, so the activity registers in initView and unregisters in onDestroy. A withdrawal
 * answered with code 200 closes the screen.
 */
package com.fz.healtharrive.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.fz.healtharrive.R;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.EventBankBean;
import com.fz.healtharrive.bean.systemconfiginfo.SystemConfigInfoBean;
import com.fz.healtharrive.mvp.contract.WithdrawDepositContract;
import com.fz.healtharrive.mvp.presenter.WithdrawDepositPresenter;
import com.fz.healtharrive.net.SpUtil;
import com.fz.healtharrive.util.Check;
import com.fz.healtharrive.util.pwdedit.PwdEditText;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提现申请
 * */
public class WithdrawDepositActivity extends BaseActivity<WithdrawDepositPresenter> implements WithdrawDepositContract.View{

    /**
     * Root layout of the screen; it gets the status-bar padding and is the anchor both popups are
     * shown on.
     */
    private LinearLayout activityWithdrawDeposit;
    private ImageView imgBackWithdrawDeposit;    ////返回按钮
    private TextView tvWithdrawDeposit;    ////提现明细
    private LinearLayout linearWithdrawDeposit;    ////布局
    private TextView tvUserBankShow;//////选择银行卡
    private EditText etWithdrawDeposit;    ////输入提现金额
    private TextView tvUserAllMoney;    ////可提现金额
    private TextView tvWithdrawDepositAll;    ////全部提现
    private TextView tvWithdrawDepositConfirm;    ////确认按钮
    private TextView tvHintWithdrawDeposit;    ////提现提示
    /**
     * Stays null until getEventData receives a complete card event; the confirm button will not
     * open the withdrawal popup without it.
     */
    private String bankId;    ////银行卡id

    @Override
    public int initLayout() {
        return R.layout.activity_withdraw_deposit;
    }

    @Override
    public void initView() {
        // The guard keeps a second register call from reaching EventBus, which rejects registering
        // the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        activityWithdrawDeposit = findViewById(R.id.activityWithdrawDeposit);
        //获取状态栏高度
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        activityWithdrawDeposit.setPadding(0, statusBarHeight, 0, 0);  ////设置view始终处于状态栏下方

        imgBackWithdrawDeposit = findViewById(R.id.imgBackWithdrawDeposit);
        tvWithdrawDeposit = findViewById(R.id.tvWithdrawDeposit);
        linearWithdrawDeposit = findViewById(R.id.linearWithdrawDeposit);
        tvUserBankShow = findViewById(R.id.tvUserBankShow);
        etWithdrawDeposit = findViewById(R.id.etWithdrawDeposit);
        tvUserAllMoney = findViewById(R.id.tvUserAllMoney);
        tvWithdrawDepositAll = findViewById(R.id.tvWithdrawDepositAll);
        tvWithdrawDepositConfirm = findViewById(R.id.tvWithdrawDepositConfirm);
        tvHintWithdrawDeposit = findViewById(R.id.tvHintWithdrawDeposit);
    }

    @Override
    public void initListener() {
        imgBackWithdrawDeposit.setOnClickListener(new View.OnClickListener() {    ////返回按钮
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvWithdrawDeposit.setOnClickListener(new View.OnClickListener() {    ////提现明细
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WithdrawDepositActivity.this,WithdrawDepositDetailActivity.class);
                startActivity(intent);
            }
        });

        linearWithdrawDeposit.setOnClickListener(new View.OnClickListener() {    ////布局
            @Override
            public void onClick(View view) {
                // The tap is ignored whenever Check.isFastClick returns false.
                if (!Check.isFastClick(WithdrawDepositActivity.this)) return;
                Intent intent = new Intent(WithdrawDepositActivity.this,BankCardActivity.class);
                startActivity(intent);
            }
        });

        tvWithdrawDepositAll.setOnClickListener(new View.OnClickListener() {    ////全部提现
            @Override
            public void onClick(View view) {
                // Same SharedPreferences key that initData shows in tvUserAllMoney.
                String withdrawable = SpUtil.getInstance().getSpString("withdrawable");
                if (withdrawable != null) {
                    // Drops the last three characters, so a stored "128.00" fills the field with
                    // "128"; the stored value must have at least three characters.
                    String withdrawableRep = withdrawable.substring(0,withdrawable.length()-3);    ////去除最后的 .00
                    etWithdrawDeposit.setText(withdrawableRep);
                }
            }
        });

        tvWithdrawDepositConfirm.setOnClickListener(new View.OnClickListener() {    ////确认按钮
            @Override
            public void onClick(View view) {
                // trim makes an input of only spaces count as empty and show the prompt toast.
                String edit = etWithdrawDeposit.getText().toString().trim();
                if (edit != null && !"".equals(edit)) {    ////判断提现金额不能为空
                    // isExistPwd is null until onWhetherExistPwdSuccess gets code 200. Until then
                    // the request is sent again and nothing else happens.
                    if (isExistPwd == null) {
                        presenter.getWhetherExistPwd();
                        return;
                    }
                    // With a password the card must be chosen first; without one the user is sent
                    // to set a password before any withdrawal popup appears.
                    if (isExistPwd) {
                        if (bankId != null) {
                            initPopWithdrawDeposit(edit);
                        }else {
                            Toast.makeText(WithdrawDepositActivity.this,"请选择提现银行卡",Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        initPopSetWithdrawDepositPwd();
                    }
                }else {
                    Toast.makeText(WithdrawDepositActivity.this,"请输入提现金额",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Being sticky, the latest posted EventBankBean is delivered when the activity registers as
     * well as on later posts, and POSTING runs the handler on the posting thread.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.POSTING)
    public void getEventData(EventBankBean eventBankBean) {
        String message = eventBankBean.getMessage();
        String message1 = eventBankBean.getSecondMessage();
        String message2 = eventBankBean.getThirdMessage();
        // All three fields must be non-empty; the first two form the label
        // "message（secondMessage）" and the third becomes bankId.
        if (message != null && !"".equals(message) && message1 != null && !"".equals(message1) && message2 != null && !"".equals(message2)) {
            tvUserBankShow.setText(message + "（" + message1 + "）");
            bankId = message2;

            // Blanking the fields changes the same event object EventBus keeps as the sticky
            // event, so a later delivery of it fails the check above and cannot overwrite a newer
            // card choice.
            eventBankBean.setMessage("");
            eventBankBean.setSecondMessage("");
            eventBankBean.setThirdMessage("");
        }
    }

    @Override
    public void initData() {
        // If nothing is stored the label keeps its layout text.
        String withdrawable = SpUtil.getInstance().getSpString("withdrawable");
        if (withdrawable != null) {
            tvUserAllMoney.setText(withdrawable+" 元");    ////显示可提现金额
        }

        // The answer fills isExistPwd in onWhetherExistPwdSuccess; until it arrives the confirm
        // button sends this request again.
        presenter.getWhetherExistPwd();

        //请求提现描述语
        presenter.getSystemConfigInfo(2,"cash_tips");
    }

    @Override
    public WithdrawDepositPresenter initPresenter() {
        return new WithdrawDepositPresenter();
    }

    /**
     * null means not yet known; otherwise it holds the server's answer, and it is set to true
     * after a password is set here.
     */
    private Boolean isExistPwd;    ////是否有提现密码
    //弹窗提现
    private void initPopWithdrawDeposit(String withdrawAmount) {
        // Every confirm with a password and card inflates a new popup; no reference to it is kept
        // outside this method.
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_pop_withdraw_deposit, null, false);
        ImageView imgPopWithdrawDepositCancel = inflate.findViewById(R.id.imgPopWithdrawDepositCancel);
        TextView tvErrorPopWithdrawDeposit = inflate.findViewById(R.id.tvErrorPopWithdrawDeposit);
        PwdEditText pwdEditPopWithdrawDeposit = inflate.findViewById(R.id.pwdEditPopWithdrawDeposit);
        TextView tvPopWithdrawDepositForgetPwd = inflate.findViewById(R.id.tvPopWithdrawDepositForgetPwd);
        TextView tvPopWithdrawDepositCancel = inflate.findViewById(R.id.tvPopWithdrawDepositCancel);
        TextView tvPopWithdrawDepositOk = inflate.findViewById(R.id.tvPopWithdrawDepositOk);

        // Declared final so the click listeners below can dismiss it.
        final PopupWindow popupWindow = new PopupWindow(this);
        popupWindow.setContentView(inflate);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.anim.anim_pop);

        popupWindow.setTouchable(true);    ///设置背景是否能获取touch时间  true 能     false不能
        popupWindow.setFocusable(true);    ////设置点击焦点（如果希望点击弹窗中的view，该属性一定要设置为true）
        popupWindow.setOutsideTouchable(true);    ///设置弹窗外面是否能点击（即点击外面是否能取消弹窗） true   能取消
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));    ////设置背景色（为 00000000 属性必须设置）

        // Anchoring on the root view supplies the window token; the popup fills the screen centred
        // over it.
        popupWindow.showAtLocation(activityWithdrawDeposit, Gravity.CENTER, 0, 0);    ////居中显示popupWindow

        imgPopWithdrawDepositCancel.setOnClickListener(new View.OnClickListener() {    ////关闭popupWindow
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        tvPopWithdrawDepositCancel.setOnClickListener(new View.OnClickListener() {    ////取消提点
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        tvPopWithdrawDepositForgetPwd.setOnClickListener(new View.OnClickListener() {    ////忘记密码
            @Override
            public void onClick(View view) {
                // The popup is not dismissed here, so it is still shown when the user comes back.
                Intent intent = new Intent(WithdrawDepositActivity.this,ForgetPwdCodeActivity.class);
                startActivity(intent);
            }
        });

        tvPopWithdrawDepositOk.setOnClickListener(new View.OnClickListener() {    ////确认提现
            @Override
            public void onClick(View view) {
                // Only a password of exactly six characters after trimming sends the request; the
                // amount is read again from the main field at the moment of confirming.
                String pwd = pwdEditPopWithdrawDeposit.getText().toString().trim();
                String s = etWithdrawDeposit.getText().toString().trim();
                if (pwd == null || pwd.length() != 6 || "".equals(pwd)) {

                }else {
                    // The success callback shows the success toast and closes this screen only on
                    // code 200.
                    presenter.getWithdrawDeposit(s,1,bankId,pwd);
                }
            }
        });
    }

    /**
     * Kept as a field so onSetWithdrawDepositPwdSuccess can dismiss the popup once the server
     * replies; it refers to the most recently opened one.
     */
    private PopupWindow popupSetPwdWindow;
    //弹窗设置提现密码
    private void initPopSetWithdrawDepositPwd() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_pop_set_withdraw_deposit_pwd, null, false);
        ImageView imgPopSetWithdrawDepositPwdCancel = inflate.findViewById(R.id.imgPopSetWithdrawDepositPwdCancel);
        PwdEditText pwdEditPopSetWithdrawDepositPwd = inflate.findViewById(R.id.pwdEditPopSetWithdrawDepositPwd);
        TextView tvPopSetWithdrawDepositPwdCancel = inflate.findViewById(R.id.tvPopSetWithdrawDepositPwdCancel);
        TextView tvPopSetWithdrawDepositPwdOk = inflate.findViewById(R.id.tvPopSetWithdrawDepositPwdOk);

        popupSetPwdWindow = new PopupWindow(this);
        popupSetPwdWindow.setContentView(inflate);
        popupSetPwdWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupSetPwdWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupSetPwdWindow.setAnimationStyle(R.anim.anim_pop);

        popupSetPwdWindow.setTouchable(true);    ///设置背景是否能获取touch时间  true 能     false不能
        popupSetPwdWindow.setFocusable(true);    ////设置点击焦点（如果希望点击弹窗中的view，该属性一定要设置为true）
        popupSetPwdWindow.setOutsideTouchable(true);    ///设置弹窗外面是否能点击（即点击外面是否能取消弹窗） true   能取消
        popupSetPwdWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));    ////设置背景色（为 00000000 属性必须设置）

        popupSetPwdWindow.showAtLocation(activityWithdrawDeposit, Gravity.CENTER, 0, 0);    ////居中显示popupWindow

        imgPopSetWithdrawDepositPwdCancel.setOnClickListener(new View.OnClickListener() {    ////关闭popupWindow
            @Override
            public void onClick(View view) {
                popupSetPwdWindow.dismiss();
            }
        });

        tvPopSetWithdrawDepositPwdCancel.setOnClickListener(new View.OnClickListener() {    ////取消
            @Override
            public void onClick(View view) {
                popupSetPwdWindow.dismiss();
            }
        });

        tvPopSetWithdrawDepositPwdOk.setOnClickListener(new View.OnClickListener() {    ////确认
            @Override
            public void onClick(View view) {
                String pwd = pwdEditPopSetWithdrawDepositPwd.getText().toString().trim();
                // A password shorter or longer than six characters shows a toast and sends
                // nothing.
                if (pwd == null || pwd.length() != 6 || "".equals(pwd)) {
                    Toast.makeText(WithdrawDepositActivity.this,"请输入完整提现密码",Toast.LENGTH_SHORT).show();
                }else {
                    // The reply arrives in onSetWithdrawDepositPwdSuccess or
                    // onSetWithdrawDepositPwdError.
                    presenter.getSetWithdrawDepositPwd(pwd);
                }
            }
        });
    }

    @Override
    public void onWhetherExistPwdSuccess(CommonData commonData) {
        // The data is a list whose first element is the flag; any other code leaves isExistPwd as
        // it was, so a null keeps the confirm button re-requesting.
        if (commonData.getCode() == 200) {
            List<Boolean> data = (List<Boolean>) commonData.getData();
            isExistPwd = data.get(0);
        }
    }

    /**
     * Errors leave isExistPwd unchanged.
     */
    @Override
    public void onWhetherExistPwdError(String error) {

    }

    @Override
    public void onWithdrawDepositSuccess(CommonData commonData) {
        // For codes other than 200 the server's message is shown, falling back to a fixed failure
        // text when it is null.
        int code = commonData.getCode();
        String message = commonData.getMessage();

        // The success toast appears only for code 200, which also closes the screen.
        if (code == 200) {
            Toast.makeText(WithdrawDepositActivity.this,"申请提现成功",Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(WithdrawDepositActivity.this,message != null ? message : "申请提现失败",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onWithdrawDepositError(String error) {
        // Transport failures all get the same fixed toast; the error text is not shown.
        Toast.makeText(WithdrawDepositActivity.this,"申请提现失败，请联系管理员",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSetWithdrawDepositPwdSuccess(CommonData commonData) {
        // isExistPwd becomes true on code 200 before the data is read, so the next confirm goes to
        // the withdrawal popup; the set-password popup closes only when the first data element is
        // true.
        if (commonData.getCode() == 200) {
            Toast.makeText(WithdrawDepositActivity.this,"提现密码设置成功",Toast.LENGTH_SHORT).show();
            isExistPwd = true;
            Boolean data = ((List<Boolean>) commonData.getData()).get(0);
            if (data) {
                popupSetPwdWindow.dismiss();
            }
        }
    }

    @Override
    public void onSetWithdrawDepositPwdError(String error) {
        Toast.makeText(WithdrawDepositActivity.this,"提现密码设置失败",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSystemConfigInfoSuccess(SystemConfigInfoBean systemConfigInfoBean) {
        // The first data element is shown as the hint; other codes keep the layout's text.
        if (systemConfigInfoBean.getCode() == 200) {
            List<String> data = systemConfigInfoBean.getData();
            String s = data.get(0);
            tvHintWithdrawDeposit.setText(s);
        }
    }

    @Override
    public void onSystemConfigInfoError(String error) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops further event deliveries to the destroyed activity; the check
        // mirrors the guarded registration in initView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
