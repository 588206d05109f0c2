/*
 * Static brand checks that compare fixed lower-case names with Build.BRAND and Build.MANUFACTURER,
 * ignoring case; a check passes if either field matches.
 */
package com.fz.healtharrive.util.phone;

import android.os.Build;

/**
 * 手机品牌判断，按 Build.BRAND / Build.MANUFACTURER（不区分大小写）。
 */
public class PhoneTypeUtil {

    public static boolean isHuawei() {
        // 荣耀机型的 brand 是 honor
        return isBrand("huawei") || isBrand("honor");
    }

    public static boolean isXiaomi() {
        // Both names count, so a device whose brand or maker field reads redmi also passes as
        // Xiaomi.
        return isBrand("xiaomi") || isBrand("redmi");
    }

    public static boolean isOPPO() {
        return isBrand("oppo");
    }

    public static boolean isVIVO() {
        return isBrand("vivo");
    }

    public static boolean isMeizu() {
        return isBrand("meizu");
    }

    public static boolean isSamsung() {
        return isBrand("samsung");
    }

    public static boolean isLeTV() {
        return isBrand("letv");
    }

    public static boolean isSmartisan() {
        return isBrand("smartisan");
    }

    private static boolean isBrand(String name) {
        // The literal is the receiver, so a null Build field gives false rather than an exception.
        return name.equalsIgnoreCase(Build.BRAND) || name.equalsIgnoreCase(Build.MANUFACTURER);
    }
}
