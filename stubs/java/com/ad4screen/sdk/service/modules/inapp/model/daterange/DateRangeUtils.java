// Stand-in for the ad4screen SDK's
// com.ad4screen.sdk.service.modules.inapp.model.daterange.DateRangeUtils (the SDK is not served):
// the members that the app's SetAlarmDateRangeCheck uses.
package com.ad4screen.sdk.service.modules.inapp.model.daterange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class DateRangeUtils
{
    /**
     * True if the date lies in one of the ranges.
     */
    public static boolean contains(List<DateRange> ranges, Date date)
    {
        for (DateRange range : ranges)
        {
            if ((range.getFrom() == null || !range.getFrom().after(date))
                    && (range.getTo() == null || !range.getTo().before(date)))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * The earliest date at or after the given one that lies in one of the included ranges (any
     * date, if there are none) and in none of the excluded ranges, or null if there is none.
     */
    public static Date findDateInRange(List<DateRange> included, List<DateRange> excluded, Date date)
    {
        List<Date> candidates = new ArrayList<Date>();
        candidates.add(date);
        for (DateRange range : included)
        {
            if (range.getFrom() != null && range.getFrom().after(date))
            {
                candidates.add(range.getFrom());
            }
        }
        for (DateRange range : excluded)
        {
            if (range.getTo() != null && !range.getTo().before(date))
            {
                candidates.add(new Date(range.getTo().getTime() + 1));
            }
        }
        Collections.sort(candidates);
        for (Date candidate : candidates)
        {
            if ((included.isEmpty() || contains(included, candidate)) && !contains(excluded, candidate))
            {
                return candidate;
            }
        }
        return null;
    }
}
