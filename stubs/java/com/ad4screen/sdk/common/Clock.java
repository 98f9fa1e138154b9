// Stand-in for the ad4screen SDK's com.ad4screen.sdk.common.Clock (the SDK is not served): the
// members that the app's ad4screen files use.
package com.ad4screen.sdk.common;

import java.util.Calendar;

/**
 * The time source of the in-app rules, in milliseconds.
 */
public class Clock
{
    public long getTimestamp()
    {
        return getCurrentTimeMillis();
    }

    public long getCurrentTimeMillis()
    {
        return System.currentTimeMillis();
    }

    /**
     * A calendar in the device's time zone, set to the current time.
     */
    public Calendar getCalendar()
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getCurrentTimeMillis());
        return calendar;
    }
}
