// Stand-in for the ad4screen SDK's holder of a message's date ranges (the SDK is not served; its
// class name is not known): the member that the app's in-app rules use.
package com.ad4screen.sdk.service.modules.inapp.model.daterange;

import java.util.ArrayList;
import java.util.List;

/**
 * The date ranges of a message, in a list that can be added to.
 */
public class MessageDateRanges
{
    private final List<MessageDateRange> ranges = new ArrayList<MessageDateRange>();

    public List<MessageDateRange> getRanges()
    {
        return ranges;
    }
}
