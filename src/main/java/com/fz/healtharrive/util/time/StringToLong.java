package com.fz.healtharrive.util.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间字符串转毫秒值
 */
public class StringToLong {

    /**
     * Parses time with pattern (e.g. "yyyy-MM-dd HH:mm:ss") in the device's time zone and returns
     * epoch milliseconds. Text that does not match the pattern gives 0, so callers never see a
     * ParseException.
     */
    public static long stringToLong(String time, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        try {
            Date date = format.parse(time);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
