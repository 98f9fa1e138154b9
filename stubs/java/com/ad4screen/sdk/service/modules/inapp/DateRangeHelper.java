// Stand-in for the ad4screen SDK's com.ad4screen.sdk.service.modules.inapp.DateRangeHelper (the SDK
// is not served): the members that the app's in-app rules use.
package com.ad4screen.sdk.service.modules.inapp;

import com.ad4screen.sdk.common.Clock;
import com.ad4screen.sdk.service.modules.inapp.model.daterange.DateRange;
import com.ad4screen.sdk.service.modules.inapp.model.daterange.Recurrence;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Expands recurrences into date ranges.
 */
public class DateRangeHelper
{
    private static final long WEEK = 7L * 24 * 60 * 60 * 1000;

    private final Clock clock;

    public DateRangeHelper(Clock clock)
    {
        this.clock = clock;
    }

    /**
     * The recurrence's windows that meet [from, to], cut to it. A null from means now, a null to
     * one week after from. The window times are in the device's time zone when localTime is set,
     * in UTC otherwise.
     */
    public Collection<DateRange> computeDateRanges(Recurrence recurrence, Date from, Date to, boolean localTime)
    {
        long start = (from != null) ? from.getTime() : clock.getCurrentTimeMillis();
        long end = (to != null) ? to.getTime() : start + WEEK;
        Calendar day = localTime ? clock.getCalendar() : Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        day.setTimeInMillis(start);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // A window that starts the day before may still reach into the range.
        day.add(Calendar.DAY_OF_MONTH, -1);

        List<DateRange> ranges = new ArrayList<DateRange>();
        while (day.getTimeInMillis() <= end)
        {
            if (recurrence.isOn(day.get(Calendar.DAY_OF_WEEK)))
            {
                Calendar windowStart = (Calendar) day.clone();
                windowStart.add(Calendar.MINUTE, recurrence.getStartMinute());
                Calendar windowEnd = (Calendar) day.clone();
                windowEnd.add(Calendar.MINUTE, recurrence.getEndMinute());
                if (recurrence.getEndMinute() <= recurrence.getStartMinute())
                {
                    windowEnd.add(Calendar.DAY_OF_MONTH, 1);
                }
                long rangeFrom = Math.max(windowStart.getTimeInMillis(), start);
                long rangeTo = Math.min(windowEnd.getTimeInMillis(), end);
                if (rangeFrom <= rangeTo)
                {
                    ranges.add(new DateRange(new Date(rangeFrom), new Date(rangeTo)));
                }
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return ranges;
    }
}
