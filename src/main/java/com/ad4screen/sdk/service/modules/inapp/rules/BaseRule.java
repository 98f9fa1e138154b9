/*
 * Provides a shared base for in-app rules that work with date ranges: it turns a message's primary
 * or secondary range definitions into concrete DateRange lists, bounded by the message's own start
 * and end dates. Recurring entries are expanded by DateRangeHelper using the injected clock, while
 * fixed entries are copied and shifted first when flagged as local time. The init and apply hooks
 * are empty, so a subclass only needs to supply getName and check. The has* methods test for a
 * non-empty range list before any expansion is worth doing.
 */
package com.ad4screen.sdk.service.modules.inapp.rules;

import android.content.Context;

import com.ad4screen.sdk.common.Clock;
import com.ad4screen.sdk.model.displayformats.Format;
import com.ad4screen.sdk.service.modules.alarm.model.Alarm;
import com.ad4screen.sdk.service.modules.inapp.DateRangeHelper;
import com.ad4screen.sdk.service.modules.inapp.InAppService;
import com.ad4screen.sdk.service.modules.inapp.model.Message;
import com.ad4screen.sdk.service.modules.inapp.model.MessageStatus;
import com.ad4screen.sdk.service.modules.inapp.model.daterange.DateRange;
import com.ad4screen.sdk.service.modules.inapp.model.daterange.MessageDateRange;
import com.ad4screen.sdk.service.modules.inapp.model.daterange.Recurrence;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

abstract public class BaseRule implements Rule {

    /**
     * Source of the current time and calendar for every range computation; it is handed to each
     * new DateRangeHelper, so the same clock governs both recurrence expansion and the local-time
     * offset.
     */
    public Clock clock;

    public BaseRule(Clock clock) {
        this.clock = clock;
    }

    @Override
    public void init(Context context, InAppService inAppService) {
        //Hook
    }

    @Override
    public void apply(Message message, MessageStatus messageStatus) {
        //Hook
    }

    /**
     * Returns a list of date ranges.
     * This list can be empty.
     *
     * @param message the message to check.
     * @return the date ranges of the message
     */
    public List<DateRange> getDateRanges(Message message) {
        // Requires message.getDateRanges() to be non-null, since it is dereferenced directly;
        // hasDateRanges tests that and also that the list is non-empty.
        return buildDateRanges(message.getStartDate(), message.getEndDate(), message.getDateRanges().getRanges());
    }

    public List<DateRange> getSecondaryDateRanges(Message message) {
        return buildDateRanges(message.getStartDate(), message.getEndDate(), message.getSecondaryDateRanges().getRanges());
    }

    protected List<DateRange> buildDateRanges(Date dateMin, Date dateMax, List<MessageDateRange> messageDateRanges) {
        List<DateRange> resultDateRanges = new ArrayList<>();
        DateRangeHelper dateRangeHelper = new DateRangeHelper(clock);

        if (messageDateRanges != null) {
            for (MessageDateRange dateRange : messageDateRanges) {
                Recurrence recurrence = dateRange.getRecurrence();

                if (recurrence != null) {
                    // Missing bounds on a recurring entry fall back to the message's start and end
                    // dates, which may themselves be null.
                    Date from = (dateRange.getFrom() != null) ? dateRange.getFrom() : dateMin;
                    Date to = (dateRange.getTo() != null) ? dateRange.getTo() : dateMax;

                    resultDateRanges.addAll(dateRangeHelper.computeDateRanges(recurrence, from, to, dateRange.isLocalTime()));
                } else {
                    if (dateRange.isLocalTime()) {
                        Calendar now = clock.getCalendar();
                        // The offset is the zone's offset at the clock's current instant, not at
                        // the range dates; for example, an offset of 7 200 000 ms turns a 10:00
                        // bound into 08:00.
                        long offset = now.getTimeZone().getOffset(now.getTimeInMillis());
                        Date from = new Date(dateRange.getFrom().getTime() - offset);
                        Date to = new Date(dateRange.getTo().getTime() - offset);
                        resultDateRanges.add(new DateRange(from, to));
                    } else {
                        resultDateRanges.add(new DateRange(dateRange.getFrom(), dateRange.getTo()));
                    }
                }
            }
        }

        return resultDateRanges;
    }

    public boolean hasDateRanges(Message message) {
        return message.getDateRanges() != null && message.getDateRanges().getRanges() != null && !message.getDateRanges().getRanges().isEmpty();
    }

    public boolean hasSecondaryDateRanges(Message message) {
        return message.getSecondaryDateRanges() != null && message.getSecondaryDateRanges().getRanges() != null && !message.getSecondaryDateRanges().getRanges().isEmpty();
    }

    /**
     * Checks whether the given format is an alarm.
     *
     * @param format the format to check.
     * @return true if the format is an alarm
     */
    public boolean isAlarmFormat(Format format) {
        return format instanceof Alarm;
    }
}
