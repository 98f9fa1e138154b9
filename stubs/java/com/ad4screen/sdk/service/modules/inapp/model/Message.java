// Stand-in for the ad4screen SDK's com.ad4screen.sdk.service.modules.inapp.model.Message (the SDK is
// not served): the members that the app's in-app rules use, with setters to fill it.
package com.ad4screen.sdk.service.modules.inapp.model;

import com.ad4screen.sdk.service.modules.inapp.model.daterange.MessageDateRanges;

import java.util.Date;

/**
 * An in-app message and its display conditions; a null condition sets no limit.
 */
public class Message
{
    /**
     * The network a message may be shown on.
     */
    public enum Connectivity
    {
        None,
        Cellular,
        Wifi
    }

    private Date startDate;
    private Date endDate;
    private final MessageDateRanges dateRanges = new MessageDateRanges();
    private final MessageDateRanges secondaryDateRanges = new MessageDateRanges();
    private Integer capping;
    private Integer clickCapping;
    private Integer sessionClickCapping;
    private Long delay;
    private Long timer;
    private Long sessionTimer;
    private Connectivity connectivity = Connectivity.None;

    public Date getStartDate()
    {
        return startDate;
    }

    public void setStartDate(Date startDate)
    {
        this.startDate = startDate;
    }

    public Date getEndDate()
    {
        return endDate;
    }

    public void setEndDate(Date endDate)
    {
        this.endDate = endDate;
    }

    public MessageDateRanges getDateRanges()
    {
        return dateRanges;
    }

    public MessageDateRanges getSecondaryDateRanges()
    {
        return secondaryDateRanges;
    }

    /**
     * The most displays.
     */
    public Integer getCapping()
    {
        return capping;
    }

    public void setCapping(Integer capping)
    {
        this.capping = capping;
    }

    public Integer getClickCapping()
    {
        return clickCapping;
    }

    public void setClickCapping(Integer clickCapping)
    {
        this.clickCapping = clickCapping;
    }

    public Integer getSessionClickCapping()
    {
        return sessionClickCapping;
    }

    public void setSessionClickCapping(Integer sessionClickCapping)
    {
        this.sessionClickCapping = sessionClickCapping;
    }

    /**
     * The least time between two displays, in seconds.
     */
    public Long getDelay()
    {
        return delay;
    }

    public void setDelay(Long delay)
    {
        this.delay = delay;
    }

    /**
     * The wait before the first display, in milliseconds.
     */
    public Long getTimer()
    {
        return timer;
    }

    public void setTimer(Long timer)
    {
        this.timer = timer;
    }

    /**
     * The wait before the first display in a session, in milliseconds.
     */
    public Long getSessionTimer()
    {
        return sessionTimer;
    }

    public void setSessionTimer(Long sessionTimer)
    {
        this.sessionTimer = sessionTimer;
    }

    public Connectivity getConnectivity()
    {
        return connectivity;
    }

    public void setConnectivity(Connectivity connectivity)
    {
        this.connectivity = connectivity;
    }
}
