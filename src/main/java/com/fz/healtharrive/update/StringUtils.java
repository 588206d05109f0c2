/*
 * Two null-tolerant string checks; neither one trims, so whitespace counts as content.
 */
package com.fz.healtharrive.update;

/**
 * 字符串判断
 */
public class StringUtils {

    /**
     * 是否全是数字："123" 为 true；null、""、"-1"、"1.5" 为 false。
     */
    public static boolean isNumeric(String str) {
        if (str == null || str.length() == 0) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            // Character.isDigit also accepts non-ASCII digits, such as full-width ones, so such
            // text passes as numeric too.
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * null 或长度为 0 时为 true（只有空格不算空）
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
