/*
 * Checks NameUtils, which names the admins of a conversation and builds initials, and TimeUtils,
 * which turns an epoch time in seconds into a short "time ago" text.
 */
package io.intercom.android.sdk.utilities;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilitiesTest {

    @Test
    public void nameUtilsFormatsAdminsAndInitials() {
        Context context = RuntimeEnvironment.getApplication();
        // With no admins the text is the default title.
        assertEquals("New Conversation", NameUtils.getFormattedAdmins(Collections.<String>emptyList(), context));
        // Surrounding spaces are trimmed and only the first word of the name is kept.
        assertEquals("Ada", NameUtils.getFormattedAdmins(Arrays.asList(" Ada King "), context));
        assertEquals("Ada and 1 other", NameUtils.getFormattedAdmins(Arrays.asList("Ada King", "Bo"), context));
        // The count covers the admins after the first, with "other" for one and "others" for more.
        assertEquals("Ada and 2 others", NameUtils.getFormattedAdmins(Arrays.asList("Ada King", "Bo", "Cy"), context));
        // The initials are the first letters of the first and last words; a middle word adds
        // nothing.
        assertEquals("AL", NameUtils.getInitials("Ada King Lovelace"));
        assertEquals("A", NameUtils.getInitials("Ada"));
        assertEquals("", NameUtils.getInitials(""));
    }

    @Test
    public void timeUtilsTellsHowLongAgo() {
        TimeUtils timeUtils = new TimeUtils();
        // Seconds, to match the argument. The extra 10 seconds on each offset keeps a case from
        // crossing a boundary while the test runs.
        long now = System.currentTimeMillis() / 1000;
        // Zero means no time at all.
        assertEquals("Never", timeUtils.getFormattedTime(0));
        assertEquals("Just now", timeUtils.getFormattedTime(now - 30));
        // 5 minutes 10 seconds shows as 5m, so the count is rounded down.
        assertEquals("5m ago", timeUtils.getFormattedTime(now - 5 * 60 - 10));
        assertEquals("3h ago", timeUtils.getFormattedTime(now - 3 * 3600 - 10));
        assertEquals("2d ago", timeUtils.getFormattedTime(now - 2 * 86400 - 10));
        // 22 days is 3 whole weeks plus one day, and shows as 3w.
        assertEquals("3w ago", timeUtils.getFormattedTime(now - 22 * 86400));
        // 364 days already counts as one year.
        assertEquals("1y ago", timeUtils.getFormattedTime(now - 364 * 86400));
    }
}
