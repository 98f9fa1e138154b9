// Stand-in for the ad4screen SDK's com.ad4screen.sdk.service.modules.inapp.model.MessageStatus (the
// SDK is not served): the members that the app's in-app rules use, with setters to fill it.
package com.ad4screen.sdk.service.modules.inapp.model;

import com.ad4screen.sdk.model.displayformats.Format;

/**
 * What has happened to one in-app message so far. Times are in milliseconds, 0 meaning never.
 */
public class MessageStatus
{
    private Format format;
    private int displayCount;
    private int clickCount;
    private int sessionClickCount;
    private long lastDisplayTime;
    private long timerStart;
    private long sessionTimerStart;

    public Format getFormat()
    {
        return format;
    }

    public void setFormat(Format format)
    {
        this.format = format;
    }

    public int getDisplayCount()
    {
        return displayCount;
    }

    public void setDisplayCount(int displayCount)
    {
        this.displayCount = displayCount;
    }

    public int getClickCount()
    {
        return clickCount;
    }

    public void setClickCount(int clickCount)
    {
        this.clickCount = clickCount;
    }

    public int getSessionClickCount()
    {
        return sessionClickCount;
    }

    public void setSessionClickCount(int sessionClickCount)
    {
        this.sessionClickCount = sessionClickCount;
    }

    public long getLastDisplayTime()
    {
        return lastDisplayTime;
    }

    public void setLastDisplayTime(long lastDisplayTime)
    {
        this.lastDisplayTime = lastDisplayTime;
    }

    public long getTimerStart()
    {
        return timerStart;
    }

    public void setTimerStart(long timerStart)
    {
        this.timerStart = timerStart;
    }

    public long getSessionTimerStart()
    {
        return sessionTimerStart;
    }

    public void setSessionTimerStart(long sessionTimerStart)
    {
        this.sessionTimerStart = sessionTimerStart;
    }
}
