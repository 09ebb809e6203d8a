/*
 * Checks the date helpers against fixed calendar times and against the running clock. It covers
 * fixed display patterns, whether two instants fall on the same calendar day (as Date objects or
 * as second counts), Today/Yesterday labels, and an offset of whole days. Fixed instants come from
 * the at factory, so they never depend on the seconds or milliseconds of the current time.
 */
package com.galmebex.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;

public class DateUtilsTest {

    /**
     * Builds a Date in the default time zone from fields only; the month is zero-based as in
     * Calendar, so 2 means March.
     */
    private static Date at(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes seconds, milliseconds and every field that set() leaves alone, so the
        // same arguments always give the same instant.
        calendar.clear();
        calendar.set(year, month, day, hour, minute);
        return calendar.getTime();
    }

    @Test
    public void formats() {
        Date date = at(2018, Calendar.MARCH, 5, 16, 30);
        assertEquals("05 Mar 2018", DateUtils.getLongDate(date));
        assertEquals("05 MAR 2018", DateUtils.getLongDateUpperCase(date));
        assertEquals("05/03/2018", DateUtils.getIndianFormatDate(date));
        // 16:30 on the 24-hour clock is expected as 04:30 PM, with a two-digit hour.
        assertEquals("04:30 PM", DateUtils.getTimeampm(date));
        assertEquals("05 March 2018", DateUtils.getLongDate(date.getTime(), "dd MMMM yyyy"));
        assertEquals("05 Mar 2018", DateUtils.sdfLongDate.format(date.getTime()));
    }

    @Test
    public void sameDayChecks() {
        assertTrue(DateUtils.isTwoDatesAreEequal(at(2018, 2, 5, 0, 1), at(2018, 2, 5, 23, 59)));
        // Only two minutes apart, but across midnight, so the days differ.
        assertFalse(DateUtils.isTwoDatesAreEequal(at(2018, 2, 5, 23, 59), at(2018, 2, 6, 0, 1)));
        // chat message times are in seconds
        long seconds = at(2018, 2, 5, 10, 0).getTime() / 1000;
        assertTrue(DateUtils.isTwoDatesAreEequal(seconds, seconds + 3600));
        // Adding 24 * 3600 seconds to 10:00 lands at 10:00 the next day, so the days differ.
        assertFalse(DateUtils.isTwoDatesAreEequal(seconds, seconds + 24 * 3600));
    }

    @Test
    public void relativeDaysAndReminders() {
        Date now = new Date();
        assertEquals("Today", DateUtils.getTimeWithConvention(now));
        assertEquals("Yesterday", DateUtils.getTimeWithConvention(new Date(now.getTime() - 24L * 3600 * 1000)));
        // A date that is neither today nor yesterday falls back to the dd MMM yyyy form checked in
        // formats.
        assertEquals("05 Mar 2018", DateUtils.getTimeWithConvention(at(2018, 2, 5, 9, 0)));
        long inAWeek = DateUtils.getFutureDate(7);
        Calendar expected = Calendar.getInstance();
        expected.add(Calendar.DAY_OF_YEAR, 7);
        // getFutureDate and the expected Calendar each read the clock separately, so the check
        // allows up to five seconds between them instead of demanding equality.
        assertTrue(Math.abs(inAWeek - expected.getTimeInMillis()) < 5000);
    }
}
