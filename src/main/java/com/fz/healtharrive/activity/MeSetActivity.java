/*
 * Settings screen that links to account, password, feedback, agreement, about, unsubscribe and
 * bank pages, shows the current cache size, shows whether the app may post notifications, and runs
 * cache clearing and logout through confirmation popups. initView binds every view and pads the
 * root by the status bar height, so it has to run before initListener and initData, which use
 * those fields. The notification indicator is read from isNotificationEnabled in initData and
 * again in onActivityResult, after the user returns from system settings opened with request code
 * 1. Logout goes from the popup's confirm button to presenter.getLogout(), and the presenter's
 * answer arrives in onLogoutSuccess or onLogoutError.
 */
package com.fz.healtharrive.activity;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.LogoutContract;
import com.fz.healtharrive.mvp.presenter.LogoutPresenter;
import com.fz.healtharrive.util.cache.DataCleanManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 我的设置页面
 */
public class MeSetActivity extends BaseActivity<LogoutPresenter> implements LogoutContract.View {

    /**
     * Root layout; it takes the status bar padding and is the anchor both popups are shown over.
     */
    private LinearLayout linearMeSet;
    private ImageView imgMeSetBack;
    private LinearLayout linearAccountNumber;
    private LinearLayout linearSetWithdrawDepositPwd;
    private LinearLayout linearSetLoginPwd;
    private LinearLayout linearProblemFeedback;
    private LinearLayout linearCleanCache;
    /**
     * Shows the cache size text, set in initData and set again after the cache is cleared.
     */
    private TextView tvCache;
    private LinearLayout linearAgreement;
    private LinearLayout linearAboutUs;
    private LinearLayout linearUnsubscribe;
    private TextView tvLogOut;
    /**
     * Notification indicator; its selected state mirrors isNotificationEnabled, and tapping it
     * opens system settings instead of toggling anything.
     */
    private ImageView imgButtonSelect;
    private LinearLayout linearBank;

    @Override
    public void initView() {
        linearMeSet = findViewById(R.id.linearMeSet);
        // Looks up the platform's status bar height dimension by name; getIdentifier yields 0 when
        // it is absent, and the top padding then stays 0.
        int statusBarHeightResourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (statusBarHeightResourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(statusBarHeightResourceId);
        }
        // Offsets the content by the status bar height so it starts below the status bar.
        linearMeSet.setPadding(0, statusBarHeight, 0, 0);

        imgMeSetBack = findViewById(R.id.imgMeSetBack);
        linearAccountNumber = findViewById(R.id.linearAccountNumber);
        linearSetWithdrawDepositPwd = findViewById(R.id.linearSetWithdrawDepositPwd);
        linearSetLoginPwd = findViewById(R.id.linearSetLoginPwd);
        linearProblemFeedback = findViewById(R.id.linearProblemFeedback);
        linearCleanCache = findViewById(R.id.linearCleanCache);
        linearAgreement = findViewById(R.id.linearAgreement);
        linearAboutUs = findViewById(R.id.linearAboutUs);
        linearUnsubscribe = findViewById(R.id.linearUnsubscribe);
        tvLogOut = findViewById(R.id.tvLogOut);
        imgButtonSelect = findViewById(R.id.imgButtonSelect);
        tvCache = findViewById(R.id.tvCache);
        linearBank = findViewById(R.id.linearBank);

    }

    @Override
    public void initListener() {
        imgMeSetBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        linearAccountNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MeSetActivity.this, AccountNumberActivity.class);
                startActivity(intent);
            }
        });

        // The withdraw-password row opens ForgetPwdCodeActivity, not a separate set-password page.
        linearSetWithdrawDepositPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MeSetActivity.this, ForgetPwdCodeActivity.class);
                startActivity(intent);
            }
        });

        linearSetLoginPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MeSetActivity.this, SetLoginPwdActivity.class);
                startActivity(intent);
            }
        });
        // The state is not flipped here; it is re-read in onActivityResult once the user comes
        // back from settings.
        imgButtonSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToSet();
            }
        });

        linearProblemFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MeSetActivity.this, ProblemFeedbackActivity.class);
                startActivity(intent);
            }
        });

        // Only opens the confirmation popup; the cache is cleared only when the popup's confirm
        // text is tapped.
        linearCleanCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initPopCacheWindow();
            }
        });

        linearAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MeSetActivity.this, AgreementActivity.class);
                startActivity(intent);
            }
        });

        linearAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MeSetActivity.this, AboutUsActivity.class);
                startActivity(intent);
            }
        });

        linearUnsubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MeSetActivity.this, UnsubscribeActivity.class);
                startActivity(intent);
            }
        });

        linearBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MeSetActivity.this, BankMeActivity.class);
                startActivity(intent);
            }
        });

        // Opens a confirmation popup rather than logging out at once.
        tvLogOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initPopWindow();
            }
        });

    }

    @Override
    public void initData() {
        try {
            // getTotalCacheSize may throw, so the lookup is wrapped; on an exception tvCache keeps
            // its layout text, and a null result shows a zero size instead.
            String totalCacheSize = DataCleanManager.getTotalCacheSize(this);
            if (totalCacheSize != null) {
                tvCache.setText(totalCacheSize);
            } else {
                tvCache.setText("0 KB");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Sets the indicator's starting state from the current notification permission.
        if (isNotificationEnabled(this)) {
            imgButtonSelect.setSelected(true);
        } else {
            imgButtonSelect.setSelected(false);
        }
    }

    @Override
    public int initLayout() {
        return R.layout.activity_me_set;
    }

    @Override
    public LogoutPresenter initPresenter() {
        return new LogoutPresenter();
    }

    /**
     * 初始化清理缓存弹窗
     */
    public void initPopCacheWindow() {
        // Inflated with a null parent, so the layout's root layout params are not applied; the
        // popup size comes from the PopupWindow calls below.
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_pop_cache, null, false);
        ImageView imgPopCacheCancel = inflate.findViewById(R.id.imgPopCacheCancel);
        TextView tvPopCache = inflate.findViewById(R.id.tvPopCache);

        PopupWindow popupCacheWindow = new PopupWindow(this);
        popupCacheWindow.setContentView(inflate);
        popupCacheWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupCacheWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupCacheWindow.setAnimationStyle(R.anim.anim_pop);
        popupCacheWindow.setTouchable(true);
        // Focusable together with outside-touchable and a background drawable lets the back key
        // and outside taps dismiss the popup.
        popupCacheWindow.setFocusable(true);
        popupCacheWindow.setOutsideTouchable(true);

        popupCacheWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Shown full screen and centred over linearMeSet.
        popupCacheWindow.showAtLocation(linearMeSet, Gravity.CENTER, 0, 0);
        imgPopCacheCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupCacheWindow.dismiss();
            }
        });
        tvPopCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears first, then measures again so tvCache shows what remains; the popup is
                // dismissed whether or not the measurement throws.
                DataCleanManager.clearAllCache(MeSetActivity.this);
                try {
                    String totalCacheSize = DataCleanManager.getTotalCacheSize(MeSetActivity.this);
                    if (totalCacheSize != null) {
                        tvCache.setText(totalCacheSize);
                    } else {
                        tvCache.setText("0 K");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                popupCacheWindow.dismiss();
            }
        });

    }

    /**
     * 初始化退出登录布局
     */
    private void initPopWindow() {
        // Built the same way as the cache popup: full screen, focusable, dismissible by back key
        // or outside tap.
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_pop_out, null, false);
        ImageView imgPopOutCancel = inflate.findViewById(R.id.imgPopOutCancel);
        TextView tvThink = inflate.findViewById(R.id.tvThink);
        TextView tvPopOut = inflate.findViewById(R.id.tvPopOut);

        PopupWindow popupWindow = new PopupWindow(this);
        popupWindow.setContentView(inflate);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.anim.anim_pop);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);


        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAtLocation(linearMeSet, Gravity.CENTER, 0, 0);
        imgPopOutCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // The close icon and this reconsider button both only dismiss the popup.
        tvThink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        tvPopOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup stays open while the request runs; a success with code 200 then
                // replaces the whole task.
                presenter.getLogout();
            }
        });

    }

    /**
     * 检查通知权限是否开启
     */
    public static boolean isNotificationEnabled(Context context) {

        // From Android O the app-level importance is checked first; IMPORTANCE_NONE means all of
        // the app's notifications are blocked, so false is returned without consulting AppOps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 检查通知是否被禁用
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            int importance = notificationManager.getImportance();
            if (importance == NotificationManager.IMPORTANCE_NONE) {
                return false; // 通知被禁用了
            }
        }


        // Then the hidden AppOpsManager.checkOpNoThrow(op, uid, package) is called through
        // reflection, with the op code read from the OP_POST_NOTIFICATION constant.
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE,
                    Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

            // The field is static, so the object passed to get is ignored.
            int value = (int) opPostNotificationValue.get(Integer.class);
            // Only MODE_ALLOWED counts as enabled; every other mode returns false.
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            // Any reflection failure, such as the hidden method or field not being found, ends in
            // false.
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Opens the general system settings screen with request code 1, the code onActivityResult
     * matches to refresh the indicator.
     */
    private void goToSet() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            startActivityForResult(intent,1);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            startActivityForResult(intent,1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not used; the permission is read again directly because the user may have
        // changed it in settings.
        if (requestCode == 1) {
            if (isNotificationEnabled(this)) {
                imgButtonSelect.setSelected(true);
            } else {
                imgButtonSelect.setSelected(false);
            }
        }
    }

    @Override
    public void onLogoutSuccess(CommonData dataBean) {
        // Only a server code of 200 counts as logged out; NEW_TASK with CLEAR_TASK drops every
        // activity in the task, so back cannot return to signed-in screens.
        if (dataBean.getCode() == 200) {
            Intent intent = new Intent(MeSetActivity.this, OneKeyLoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    /**
     * Leaves the screen and the open logout popup as they are.
     */
    @Override
    public void onLogoutError(String message) {

    }
}
