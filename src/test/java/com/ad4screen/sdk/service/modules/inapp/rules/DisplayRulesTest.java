/*
 * Robolectric tests for the in-app display rules. Each rule's check(message, status) returns
 * whether a message may be shown, given its limits and its MessageStatus. A fake Clock reads the
 * mutable now array, so the timer and alarm tests move time by assigning now[0]. DateIntervalCheck
 * and DelayCheck are instead checked against the real clock. The helpers at the end build messages
 * whose status holds an Alarm format and read back its possibly moved date.
 */
package com.ad4screen.sdk.service.modules.inapp.rules;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ad4screen.sdk.A4SService;
import com.ad4screen.sdk.common.Clock;
import com.ad4screen.sdk.service.modules.alarm.model.Alarm;
import com.ad4screen.sdk.service.modules.inapp.InAppManager;
import com.ad4screen.sdk.service.modules.inapp.model.Message;
import com.ad4screen.sdk.service.modules.inapp.model.MessageStatus;
import com.ad4screen.sdk.service.modules.inapp.model.daterange.MessageDateRange;
import com.ad4screen.sdk.service.modules.inapp.model.daterange.Recurrence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DisplayRulesTest {

    private static final long HOUR = 3600_000L;
    /** 2024-01-10 00:00 UTC. */
    private static final long T = 1704844800000L;

    /**
     * A one-element array so that the anonymous Clock sees the changes the tests make.
     */
    private final long[] now = {T};
    private final Clock clock = new Clock() {
        @Override
        public long getCurrentTimeMillis() {
            return now[0];
        }
    };

    @Test
    public void cappingRulesPassBelowTheirLimitAndBlockAtIt() {
        Message message = new Message();
        MessageStatus status = new MessageStatus();
        status.setDisplayCount(2);
        status.setClickCount(2);
        status.setSessionClickCount(2);
        Rule[] rules = {new CappingCheck(), new ClickCappingCheck(), new SessionClickCappingCheck()};
        for (Rule rule : rules) {
            // With no capping set on the message, counts of 2 pass every rule. The rule name is
            // the assertion message, to show which rule failed.
            assertTrue(rule.getName(), rule.check(message, status));
        }
        message.setCapping(3);
        message.setClickCapping(3);
        message.setSessionClickCapping(3);
        for (Rule rule : rules) {
            assertTrue(rule.getName(), rule.check(message, status));
        }
        // A cap equal to the count blocks, so the caps act as exclusive limits: a count of 2
        // passes a cap of 3 but not a cap of 2.
        message.setCapping(2);
        message.setClickCapping(2);
        message.setSessionClickCapping(2);
        for (Rule rule : rules) {
            assertFalse(rule.getName(), rule.check(message, status));
        }
    }

    @Test
    public void connectivityCheckBlocksMessagesForAnotherNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadowed active network is connected Wi-Fi, which is what the message connectivity
        // is compared with.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ConnectivityCheck rule = new ConnectivityCheck();
        rule.init(context, null);
        Message message = new Message();
        // A message with no connectivity requirement passes on any network.
        assertTrue(rule.check(message, new MessageStatus()));
        message.setConnectivity(Message.Connectivity.Wifi);
        assertTrue(rule.check(message, new MessageStatus()));
        message.setConnectivity(Message.Connectivity.Cellular);
        assertFalse(rule.check(message, new MessageStatus()));
    }

    @Test
    public void dateIntervalCheckComparesNowOrTheAlarmDate() {
        long realNow = System.currentTimeMillis();
        DateIntervalCheck rule = new DateIntervalCheck();
        rule.init(null, null);
        Message message = new Message();
        message.setStartDate(new Date(realNow - 24 * HOUR));
        message.setEndDate(new Date(realNow + 24 * HOUR));
        MessageStatus status = new MessageStatus();
        // Start 24 hours ago and end in 24 hours puts the real now inside the interval. An end an
        // hour ago fails, and so does a start an hour ahead.
        assertTrue(rule.check(message, status));
        message.setEndDate(new Date(realNow - HOUR));
        assertFalse(rule.check(message, status));
        message.setStartDate(new Date(realNow + HOUR));
        message.setEndDate(new Date(realNow + 24 * HOUR));
        assertFalse(rule.check(message, status));
        // The alarm date of now plus 2 hours falls inside the range of plus 1 hour to plus 24
        // hours, so the check uses that date in place of now and passes.
        status.setFormat(new Alarm(new Date(realNow + 2 * HOUR), 0));
        assertTrue(rule.check(message, status));
        // the alarm's date is for its own message only
        assertFalse(rule.check(message, new MessageStatus()));
    }

    @Test
    public void delayCheckCountsSecondsFromTheLastDisplayThatApplyRecords() {
        DelayCheck rule = new DelayCheck();
        rule.init(null, null);
        Message message = new Message();
        MessageStatus status = new MessageStatus();
        // The last display was 10 seconds ago, so no delay and a 5 second delay pass, while a 20
        // second delay does not.
        status.setLastDisplayTime(System.currentTimeMillis() - 10_000);
        assertTrue(rule.check(message, status));
        message.setDelay(5L);
        assertTrue(rule.check(message, status));
        message.setDelay(20L);
        assertFalse(rule.check(message, status));

        message.setDelay(5L);
        // Apply records a display at about now. After init, the same 5 second delay now blocks,
        // because almost no time has passed since then.
        rule.apply(message, status);
        rule.init(null, null);
        assertFalse(rule.check(message, status));
    }

    @Test
    public void timerChecksStartAndSaveOnFirstCheckThenPassAfterTheTimer() {
        final int[] saves = {0};
        // The service hands out an InAppManager whose save only counts calls, so the test can see
        // when timer state is persisted.
        A4SService.ServiceContext service = () -> new InAppManager() {
            @Override
            public void save() {
                saves[0]++;
            }
        };
        Rule timer = new TimerCheck(clock, service);
        Rule sessionTimer = new SessionTimerCheck(clock, service);
        Message message = new Message();
        MessageStatus status = new MessageStatus();
        // With no timer set, both rules pass at once and nothing is saved.
        assertTrue(timer.check(message, status));
        assertTrue(sessionTimer.check(message, status));
        assertEquals(0, saves[0]);

        message.setTimer(5000L);
        message.setSessionTimer(5000L);
        // The first check with a timer records the start at the clock time T and saves once per
        // rule, so the count is 2, and it still blocks.
        assertFalse(timer.check(message, status));
        assertFalse(sessionTimer.check(message, status));
        assertEquals(2, saves[0]);
        assertEquals(T, status.getTimerStart());
        assertEquals(T, status.getSessionTimerStart());

        now[0] = T + 4999;
        // At T+4999 the 5000 ms timer has not elapsed. At T+5000 it has, so the limit is
        // inclusive. Later checks reuse the stored start and do not save again.
        assertFalse(timer.check(message, status));
        assertFalse(sessionTimer.check(message, status));
        now[0] = T + 5000;
        assertTrue(timer.check(message, status));
        assertTrue(sessionTimer.check(message, status));
        assertEquals(2, saves[0]);
    }

    @Test
    public void setAlarmDateRangeCheckKeepsMovesOrRejectsTheAlarmDate() {
        SetAlarmDateRangeCheck rule = new SetAlarmDateRangeCheck(clock);
        // A status with no alarm passes unchanged.
        assertTrue(rule.check(new Message(), new MessageStatus()));

        // An alarm in the past is clamped to now plus its delay.
        MessageStatus status = alarmAt(T - HOUR, 60_000);
        assertTrue(rule.check(new Message(), status));
        // The alarm hour is one hour before T, so it moves to T plus its 60000 ms delay.
        assertEquals(T + 60_000, alarmDate(status));

        Message message = new Message();
        // The primary range runs from T+1h to T+2h and the secondary range from T to T+3h. At
        // T+0.5h the alarm is inside the secondary range and outside the primary one, so it is
        // kept.
        message.getDateRanges().getRanges().add(range(T + HOUR, T + 2 * HOUR));
        message.getSecondaryDateRanges().getRanges().add(range(T, T + 3 * HOUR));
        status = alarmAt(T + HOUR / 2, 0);
        assertTrue(rule.check(message, status));
        assertEquals(T + HOUR / 2, alarmDate(status));
        // Inside a primary range it moves to the first allowed moment after it.
        status = alarmAt(T + 3 * HOUR / 2, 0);
        assertTrue(rule.check(message, status));
        // At T+1.5h the alarm sits inside the primary range, so it moves to one millisecond past
        // that range's end: T+2h+1.
        assertEquals(T + 2 * HOUR + 1, alarmDate(status));

        message = new Message();
        message.getSecondaryDateRanges().getRanges().add(range(T - 3 * HOUR, T - 2 * HOUR));
        // The only secondary range ended two hours before T, so the alarm at T+1h cannot be placed
        // and the check fails.
        assertFalse(rule.check(message, alarmAt(T + HOUR, 0)));
    }

    @Test
    public void setAlarmDateRangeCheckMovesTheAlarmIntoTheNextRecurrenceWindow() {
        SetAlarmDateRangeCheck rule = new SetAlarmDateRangeCheck(clock);
        Message message = new Message();
        message.setStartDate(new Date(T));
        message.setEndDate(new Date(T + 72 * HOUR));
        // Every day from 09:00 to 10:00 UTC.
        message.getSecondaryDateRanges().getRanges().add(new MessageDateRange(null, null, new Recurrence(9 * 60, 10 * 60), false));
        MessageStatus status = alarmAt(T + 9 * HOUR + HOUR / 2, 0);
        assertTrue(rule.check(message, status));
        // At T+9.5h the alarm is inside the first window and is kept.
        assertEquals(T + 9 * HOUR + HOUR / 2, alarmDate(status));
        status = alarmAt(T + 12 * HOUR, 0);
        assertTrue(rule.check(message, status));
        // T+12h is past the first day's window, so the alarm moves to the next window start:
        // T+24h+9h gives T+33h.
        assertEquals(T + 33 * HOUR, alarmDate(status));
        // The window after T+71h would open at T+81h, past the message end at T+72h, so the check
        // fails.
        assertFalse(rule.check(message, alarmAt(T + 71 * HOUR, 0)));
    }

    private static MessageDateRange range(long from, long to) {
        // A fixed range with no recurrence. The boolean argument is passed as false, as it is
        // everywhere in these tests.
        return new MessageDateRange(new Date(from), new Date(to), null, false);
    }

    /**
     * Wraps the date and delay in an Alarm set as the status format, which the date rules read and
     * may rewrite.
     */
    private static MessageStatus alarmAt(long date, long delay) {
        MessageStatus status = new MessageStatus();
        status.setFormat(new Alarm(new Date(date), delay));
        return status;
    }

    private static long alarmDate(MessageStatus status) {
        return ((Alarm) status.getFormat()).getDate().getTime();
    }
}
