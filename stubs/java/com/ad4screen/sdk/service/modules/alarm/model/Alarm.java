// Stand-in for the ad4screen SDK's com.ad4screen.sdk.service.modules.alarm.model.Alarm (the SDK is
// not served): the members that the app's in-app rules use.
package com.ad4screen.sdk.service.modules.alarm.model;

import com.ad4screen.sdk.model.displayformats.Format;

import java.util.Date;

/**
 * A message shown as a local notification at a date.
 */
public class Alarm extends Format
{
    private Date date;

    private final long delay;

    /**
     * @param delay the least time from now to the alarm, in milliseconds
     */
    public Alarm(Date date, long delay)
    {
        this.date = date;
        this.delay = delay;
    }

    public Date getDate()
    {
        return date;
    }

    public void setDate(Date date)
    {
        this.date = date;
    }

    public long getDelay()
    {
        return delay;
    }
}
