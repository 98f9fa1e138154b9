// Stand-in for the ad4screen SDK's
// com.ad4screen.sdk.service.modules.inapp.model.daterange.MessageDateRange (the SDK is not served):
// the members that the app's in-app rules use.
package com.ad4screen.sdk.service.modules.inapp.model.daterange;

import java.util.Date;

/**
 * A date range as a message states it: either from-to, or a recurrence between from and to
 * (either may be null, meaning the message's own start or end). A local-time range holds the
 * device's wall-clock time written as if it were UTC.
 */
public class MessageDateRange
{
    private final Date from;
    private final Date to;
    private final Recurrence recurrence;
    private final boolean localTime;

    public MessageDateRange(Date from, Date to, Recurrence recurrence, boolean localTime)
    {
        this.from = from;
        this.to = to;
        this.recurrence = recurrence;
        this.localTime = localTime;
    }

    public Date getFrom()
    {
        return from;
    }

    public Date getTo()
    {
        return to;
    }

    public Recurrence getRecurrence()
    {
        return recurrence;
    }

    public boolean isLocalTime()
    {
        return localTime;
    }
}
