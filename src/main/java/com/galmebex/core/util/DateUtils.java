package com.galmebex.core.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts of the lists and cards, e.g. "05 Mar 2018", "05 MAR 2018", "05/03/2018", "04:30 PM".
 * Times are epoch milliseconds in the device time zone.
 */
public class DateUtils {

    public static final SimpleDateFormat sdfLongDate = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);

    public static String getLongDate(Date date) {
        return sdfLongDate.format(date);
    }

    public static String getLongDate(Long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(time));
    }

    public static String getLongDateUpperCase(Date date) {
        return getLongDate(date).toUpperCase(Locale.ENGLISH);
    }

    public static String getIndianFormatDate(Date date) {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(date);
    }

    public static String getTimeampm(Date date) {
        return new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(date);
    }

    /**
     * "Today" or "Yesterday" for those days, else the long date.
     */
    public static String getTimeWithConvention(Date date) {
        Date now = new Date();
        if (isTwoDatesAreEequal(now, date)) {
            return "Today";
        }
        return isTwoDatesAreEequal(new Date(now.getTime() - 24L * 60 * 60 * 1000), date) ? "Yesterday" : getLongDate(date);
    }

    /**
     * The time (epoch milliseconds) days days from now, for a reminder.
     */
    public static long getFutureDate(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return calendar.getTimeInMillis();
    }

    /**
     * Whether both dates fall on the same calendar day.
     */
    public static boolean isTwoDatesAreEequal(Date first, Date second) {
        Calendar one = Calendar.getInstance();
        one.setTime(first);
        Calendar two = Calendar.getInstance();
        two.setTime(second);
        return one.get(Calendar.YEAR) == two.get(Calendar.YEAR)
                && one.get(Calendar.DAY_OF_YEAR) == two.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Same day check for chat message times, which are epoch seconds.
     */
    public static boolean isTwoDatesAreEequal(long firstSeconds, long secondSeconds) {
        return isTwoDatesAreEequal(new Date(firstSeconds * 1000L), new Date(secondSeconds * 1000L));
    }
}
