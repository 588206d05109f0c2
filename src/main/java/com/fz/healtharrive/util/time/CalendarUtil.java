package com.fz.healtharrive.util.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具：系统时间、时长文字与秒数互转、时间比较
 */
public class CalendarUtil {

    /**
     * 时长文字转秒数："05:30" 为 330，"01:02:03" 为 3723。Each ":"-separated part is one more
     * base-60 place; a part that is not a number makes the whole call throw NumberFormatException.
     */
    public static long formatTurnSecond(String duration) {
        long second = 0;
        for (String part : duration.trim().split(":")) {
            second = second * 60 + Long.parseLong(part.trim());
        }
        return second;
    }

    /**
     * 秒数转时长文字：不足一小时为 "mm:ss"（330 为 "05:30"），否则为 "HH:mm:ss"。
     */
    public static String change(int second) {
        int hour = second / 3600;
        int minute = second % 3600 / 60;
        int sec = second % 60;
        if (hour > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, sec);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minute, sec);
    }

    /**
     * 当前时间的毫秒值
     */
    public static long getSystemTimeLong2() {
        return System.currentTimeMillis();
    }

    /**
     * 当前日期，"yyyy-MM-dd"
     */
    public static String getSystemTime() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * 当前时分秒，"HH:mm:ss"。getSystemTime() + " " + getDetailsTime() gives the full
     * "yyyy-MM-dd HH:mm:ss".
     */
    public static String getDetailsTime() {
        return new SimpleDateFormat("HH:mm:ss").format(new Date());
    }

    /**
     * 比较两个 "yyyy-MM-dd HH:mm:ss" 时间：1 结束时间早于当前时间（已结束），2 两者相同，3 结束时间
     * 晚于当前时间；任一个解析不了为 0。
     */
    public static int timeCompare(String now, String end) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            long nowTime = format.parse(now).getTime();
            long endTime = format.parse(end).getTime();
            if (endTime < nowTime) {
                return 1;
            } else if (endTime == nowTime) {
                return 2;
            } else {
                return 3;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 按 pattern 解析时间，返回毫秒值；解析不了为 0。
     */
    public static long getStringToDate(String date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        try {
            return format.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
