package com.fz.healtharrive.update;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 本应用的版本号
 */
public class VersionUtil {

    /**
     * versionCode of the installed app, compared with the server's version_code to offer an
     * update. 0 if the package cannot be found.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
