/*
 * Unit tests that pin down the static helper rules directly: the day-and-hour gap from TimePoor,
 * StringToLong's local-time parsing with zero for unparsable text, CalendarUtil's three comparison
 * codes, the Check fast-click guard and the BankInfoView lookup of a bank from a card number's
 * prefix.
 */
package com.fz.healtharrive.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fz.healtharrive.util.time.CalendarUtil;
import com.fz.healtharrive.util.time.StringToLong;
import com.fz.healtharrive.util.time.TimePoor;
import com.fz.healtharrive.weight.BankInfoView;

import java.util.GregorianCalendar;

import org.junit.Test;

/**
 * The rules the course lists, exam sign-up, login buttons and bank card form rest on.
 */
public class UtilRulesTest {

    private static final long HOUR = 60 * 60 * 1000L;

    @Test
    public void datePoorGivesWholeDaysThenHours() {
        long now = 1_600_000_000_000L;
        // The end lies 12 days, 5 hours and 30 minutes after now, yet the expected text has only
        // days and hours, so the leftover 30 minutes are dropped.
        long end = now + 12 * 24 * HOUR + 5 * HOUR + 30 * 60 * 1000L;
        assertEquals("12天5小时", TimePoor.getDatePoor(end, now));
    }

    @Test
    public void stringToLongParsesLocalTimeAndGivesZeroForBadText() {
        // GregorianCalendar months count from zero and use the default time zone, so this is the
        // same local instant the pattern should parse to.
        long expected = new GregorianCalendar(2021, GregorianCalendar.JANUARY, 2, 3, 4, 5).getTimeInMillis();
        assertEquals(expected, StringToLong.stringToLong("2021-01-02 03:04:05", "yyyy-MM-dd HH:mm:ss"));
        // Text that does not fit the pattern gives 0 rather than an exception.
        assertEquals(0, StringToLong.stringToLong("明天", "yyyy-MM-dd HH:mm:ss"));
    }

    @Test
    public void timeCompareTellsPastSameAndFutureEnd() {
        String now = "2021-05-01 10:00:00";
        // An end one second before now gives 1, an equal end gives 2 and an end one second later
        // gives 3.
        assertEquals(1, CalendarUtil.timeCompare(now, "2021-05-01 09:59:59"));
        assertEquals(2, CalendarUtil.timeCompare(now, now));
        assertEquals(3, CalendarUtil.timeCompare(now, "2021-05-01 10:00:01"));
    }

    @Test
    public void secondClickInsideTheWindowIsRefused() {
        // The two calls must run in this order: the first returns true and the immediate second
        // returns false, because the guard remembers the previous call.
        assertTrue(Check.isFastClick(null));
        assertFalse(Check.isFastClick(null));
    }

    @Test
    public void bankNameComesFromTheCardPrefix() {
        assertEquals("中国工商银行·借记卡", BankInfoView.getNameOfBank("6222021234567890123"));
        // A number whose prefix matches no known bank gives null.
        assertNull(BankInfoView.getNameOfBank("1234567890123456"));
    }
}
