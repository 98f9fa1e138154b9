/*
 * Turns a past Unix time in seconds into a short relative label such as "3d ago", measured against
 * the current clock.
 */
package io.intercom.android.sdk.utilities;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class TimeUtils {

    public String getFormattedTime(long seconds) {
        String timeAgo;
        if (seconds <= 0) {
            timeAgo = "Never";
        } else {
            Date currentDate = new Date();
            // The input is in seconds while Date takes milliseconds.
            Date pastDate = new Date(seconds * 1000);

            long minutes = TimeUnit.MILLISECONDS.toMinutes(currentDate.getTime() - pastDate.getTime());
            long hours = TimeUnit.MILLISECONDS.toHours(currentDate.getTime() - pastDate.getTime());
            long days = TimeUnit.MILLISECONDS.toDays(currentDate.getTime() - pastDate.getTime());
            long weeks = days / 7;
            // A year is counted as 52 weeks, so 364 days already reads "1y ago".
            long years = weeks / 52;

            // The largest unit with a nonzero count wins; 90 minutes gives "1h ago". A time in the
            // future leaves every count negative and ends at "Just now".
            if (years > 0) {
                timeAgo = years + "y ago";
            } else if (weeks > 0) {
                timeAgo = weeks + "w ago";
            } else if (days > 0) {
                timeAgo = days + "d ago";
            } else if (hours > 0) {
                timeAgo = hours + "h ago";
            } else if (minutes >= 1) {
                timeAgo = minutes + "m ago";
            } else {
                timeAgo = "Just now";
            }
        }
        return timeAgo;
    }
}
