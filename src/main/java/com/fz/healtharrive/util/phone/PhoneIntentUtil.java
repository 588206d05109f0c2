/*
 * Opens the device vendor's auto-start or background-permission screen so the user can let the app
 * keep running. Vendors are checked through PhoneTypeUtil in a fixed order, and only the first
 * match is used. Each branch tries one or more activity targets in turn, and a failed launch falls
 * through to the next target in its catch block. A target is either an explicit package and class,
 * or just a package whose launch activity is started. A device matching no vendor gets no screen.
 */
package com.fz.healtharrive.util.phone;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

public class PhoneIntentUtil {
    /**
     * The last target in the Huawei and OPPO chains has no catch, so its exception reaches the
     * caller. The other branches log the failure and return normally.
     */
    public static void intentPhone(Context mContext) {
        if (PhoneTypeUtil.isHuawei()) {
            try {
                showActivity(mContext, "com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
            } catch (Exception e) {
                showActivity(mContext, "com.huawei.systemmanager", "com.huawei.systemmanager.optimize.bootstart.BootStartActivity");
            }
        } else if (PhoneTypeUtil.isXiaomi()) {   // 小米
            try {
                showActivity(mContext, "com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
            } catch (Exception e) {
                Log.d("===", "intentPhone: " + e);
            }
        } else if (PhoneTypeUtil.isOPPO()) {    // oppo
            try {
                showActivity(mContext, "com.coloros.phonemanager");
            } catch (Exception e) {
                try {
                    showActivity(mContext, "com.oppo.safe");
                } catch (Exception e1) {
                    try {
                        showActivity(mContext, "com.coloros.oppoguardelf");
                    } catch (Exception e2) {
                        showActivity(mContext, "com.coloros.safecenter");
                    }
                }
            }
        } else if (PhoneTypeUtil.isVIVO()) {  // vivo
            try {
                // On Android 8.0 (API 26) and above the permission manager screen is used; older
                // systems go to the iqoo.secure software manager.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    showActivity(mContext, "com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.PurviewTabActivity");
                } else {
                    showActivity(mContext, "com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.SoftwareManagerActivity");
                }
            } catch (Exception e) {
                try {
                    showActivity(mContext, "com.iqoo.secure");
                } catch (Exception e1) {
                    Log.d("===", "intentPhone: " + e);
                }
            }
        } else if (PhoneTypeUtil.isMeizu()) {   // 魅族
            try {
                showActivity(mContext, "com.meizu.safe");
            } catch (Exception e) {
                Log.d("===", "intentPhone: " + e);
            }
        } else if (PhoneTypeUtil.isSamsung()) { // 三星
            try {
                showActivity(mContext, "com.samsung.android.sm_cn");
            } catch (Exception e) {
                try {
                    showActivity(mContext, "com.samsung.android.sm");
                } catch (Exception e1) {
                    Log.d("===", "intentPhone: " + e1);
                }
            }
        } else if (PhoneTypeUtil.isLeTV()) {    // 乐视
            try {
                showActivity(mContext, "com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity");
            } catch (Exception e) {
                Log.d("===", "intentPhone: " + e);
            }
        } else if (PhoneTypeUtil.isSmartisan()) {   // 锤子
            try {
                showActivity(mContext, "com.smartisanos.security");
            } catch (Exception e) {
                Log.d("===", "intentPhone: " + e);
            }
        }
    }

    /**
     * Opens the main entry of the given package through the launch intent the package manager
     * returns for it. Unlike the two-argument form, no flags are added here.
     */
    private static void showActivity(Context mContext, String packageName) {
        mContext.startActivity(mContext.getPackageManager().getLaunchIntentForPackage(packageName));
    }
    private static void showActivity(Context mContext, String packageName, String className) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, className));
        // FLAG_ACTIVITY_NEW_TASK lets the explicit activity start even when mContext is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
