// Stand-in for the ad4screen SDK's com.ad4screen.sdk.service.modules.inapp.model.daterange.Recurrence
// (the SDK is not served): a daily time window, on some days of the week or on all of them, which
// DateRangeHelper expands into date ranges.
package com.ad4screen.sdk.service.modules.inapp.model.daterange;

/**
 * A window from startMinute to endMinute (minutes after midnight; an end at or before the start
 * ends on the next day) repeated on the given Calendar.DAY_OF_WEEK days, or on every day if none
 * is given.
 */
public class Recurrence
{
    private final int startMinute;
    private final int endMinute;
    private final int[] daysOfWeek;

    public Recurrence(int startMinute, int endMinute, int... daysOfWeek)
    {
        this.startMinute = startMinute;
        this.endMinute = endMinute;
        this.daysOfWeek = daysOfWeek;
    }

    public int getStartMinute()
    {
        return startMinute;
    }

    public int getEndMinute()
    {
        return endMinute;
    }

    public boolean isOn(int dayOfWeek)
    {
        if (daysOfWeek.length == 0)
        {
            return true;
        }
        for (int day : daysOfWeek)
        {
            if (day == dayOfWeek)
            {
                return true;
            }
        }
        return false;
    }
}
