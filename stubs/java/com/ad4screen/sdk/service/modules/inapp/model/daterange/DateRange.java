// Stand-in for the ad4screen SDK's com.ad4screen.sdk.service.modules.inapp.model.daterange.DateRange
// (the SDK is not served): the members that the app's in-app rules and DateRangeUtils use.
package com.ad4screen.sdk.service.modules.inapp.model.daterange;

import java.util.Date;

/**
 * A span of time, both ends included; a null end leaves that side open.
 */
public class DateRange
{
    private final Date from;
    private final Date to;

    public DateRange(Date from, Date to)
    {
        this.from = from;
        this.to = to;
    }

    public Date getFrom()
    {
        return from;
    }

    public Date getTo()
    {
        return to;
    }
}
