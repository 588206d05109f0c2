package com.fz.healtharrive.util.time;

import java.text.ParseException;

/**
 * 两个时间（毫秒值）的差，转成中文文字
 */
public class TimePoor {
    private static final long ONE_DAY = 1000 * 24 * 60 * 60;
    private static final long ONE_HOUR = 1000 * 60 * 60;
    private static final long ONE_MINUTE = 1000 * 60;

    /**
     * 剩余时间：endDate - nowDate 的整天数和余下的整小时数，如 "12天5小时"。Callers split on "天" to
     * get the day count. An end already past gives negative numbers, e.g. "-1天-3小时".
     */
    public static String getDatePoor(long endDate, long nowDate) {
        long diff = endDate - nowDate;
        long day = diff / ONE_DAY;
        long hour = diff % ONE_DAY / ONE_HOUR;
        return day + "天" + hour + "小时";
    }

    /**
     * 时长：end - start 的整小时数和余下的整分钟数，如 "1小时30分钟"。
     * ParseException is declared, not thrown: the live list parses its times in the same try and
     * catches it there.
     */
    public static String getDatePoor2(long end, long start) throws ParseException {
        long diff = end - start;
        long hour = diff / ONE_HOUR;
        long min = diff % ONE_HOUR / ONE_MINUTE;
        return hour + "小时" + min + "分钟";
    }
}
