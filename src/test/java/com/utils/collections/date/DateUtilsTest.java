/*
 * Checks that the DateUtils singleton parses a year-month-day string into a Date on the expected
 * calendar day and formats that Date back in the day-month-year forms. It also checks the
 * date-time and time-only formats and confirms that text which is not a date parses to null.
 */
package com.utils.collections.date;

import com.utils.collections.date.DateUtils.DateUtilFormat;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class DateUtilsTest {

    @Test
    public void formatsAndParsesBack() {
        DateUtils dates = DateUtils.getInstance();
        Date dob = dates.parseDate("1990-02-01", DateUtilFormat.YearMonthDay);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dob);
        assertEquals(1990, calendar.get(Calendar.YEAR));
        // Calendar months start at zero, so February is compared through the constant rather than
        // the number 2.
        assertEquals(Calendar.FEBRUARY, calendar.get(Calendar.MONTH));
        assertEquals(1, calendar.get(Calendar.DAY_OF_MONTH));
        assertEquals("01-02-1990", dates.dateString(dob, DateUtilFormat.DayMonthYear));
        assertEquals("01/02/1990", dates.dateString(dob, DateUtilFormat.DayMonthYearSlash));
        // The two parses must land on the same instant for this equality to hold, so the parsed
        // time of day is the same in both formats.
        assertEquals(dob, dates.parseDate("01-02-1990", DateUtilFormat.DayMonthYear));

        // set leaves the millisecond field from the parsed date in place, but the formats below
        // stop at seconds, so it does not show.
        calendar.set(2016, Calendar.MARCH, 4, 17, 5, 9);
        // The hour comes out as 17, so this format uses the 24-hour clock, and the minutes and
        // seconds are zero-padded to 05 and 09.
        assertEquals("2016-03-04 17:05:09", dates.dateString(calendar.getTime(), DateUtilFormat.DateTime));
        assertEquals("17:05:09", dates.dateString(calendar.getTime(), DateUtilFormat.TimeFormat));

        // the birthday field's text that is not a date gives null, not an exception
        assertNull(dates.parseDate("", DateUtilFormat.DayMonthYear));
    }
}
