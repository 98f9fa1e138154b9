package com.utils.collections.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats and parses dates in the fixed patterns of DateUtilFormat, in the default time zone.
 */
public class DateUtils {

    /**
     * HH gives 24-hour times, so TimeFormat renders half past one in the afternoon as "13:30:00".
     */
    public enum DateUtilFormat {
        YearMonthDay("yyyy-MM-dd"),
        DayMonthYear("dd-MM-yyyy"),
        DayMonthYearSlash("dd/MM/yyyy"),
        DateTime("yyyy-MM-dd HH:mm:ss"),
        TimeFormat("HH:mm:ss");

        private final String pattern;

        DateUtilFormat(String pattern) {
            this.pattern = pattern;
        }
    }

    private static final DateUtils INSTANCE = new DateUtils();

    private DateUtils() {
    }

    public static DateUtils getInstance() {
        return INSTANCE;
    }

    public String dateString(Date date, DateUtilFormat format) {
        // A new SimpleDateFormat is made per call because one instance must not be shared across
        // threads. Locale.US keeps the digits Latin whatever the device locale.
        return new SimpleDateFormat(format.pattern, Locale.US).format(date);
    }

    /**
     * Returns null when the text does not match the format.
     */
    public Date parseDate(String date, DateUtilFormat format) {
        try {
            // Parsing is lenient, so a day of 32 rolls into the next month rather than failing.
            // Text after a matching prefix is ignored.
            return new SimpleDateFormat(format.pattern, Locale.US).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
