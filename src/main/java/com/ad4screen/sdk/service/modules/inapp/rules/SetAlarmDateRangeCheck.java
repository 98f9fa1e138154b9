package com.ad4screen.sdk.service.modules.inapp.rules;

import com.ad4screen.sdk.common.Clock;
import com.ad4screen.sdk.service.modules.alarm.model.Alarm;
import com.ad4screen.sdk.service.modules.inapp.model.Message;
import com.ad4screen.sdk.service.modules.inapp.model.MessageStatus;
import com.ad4screen.sdk.service.modules.inapp.model.daterange.DateRange;
import com.ad4screen.sdk.service.modules.inapp.model.daterange.DateRangeUtils;

import java.util.Date;
import java.util.List;

/**
 * Check alarm time is within dates ranges. If the time is not returns a new updated date which is in a range
 * or false if it is not possible
 */
public class SetAlarmDateRangeCheck extends BaseRule {

    public SetAlarmDateRangeCheck(Clock clock) {
        super(clock);
    }

    @Override
    public String getName() {
        return "SetAlarmDateRangeCheck";
    }

    @Override
    public boolean check(Message message, MessageStatus messageStatus) {
        if (!isAlarmFormat(messageStatus.getFormat())) {
            return true;
        }

        Alarm alarmStatus = (Alarm) messageStatus.getFormat();
        // The alarm date is never earlier than the current time plus the alarm's delay. The
        // clamped date is written back even when the rule then has no ranges to check.
        alarmStatus.setDate(clampDate(alarmStatus.getDate(), alarmStatus.getDelay()));

        if (!hasDateRanges(message) && !hasSecondaryDateRanges(message)) {
            return true;
        }

        List<DateRange> dateRanges = getDateRanges(message);
        List<DateRange> secondaryDateRanges = getSecondaryDateRanges(message);

        // The date is accepted as it is only when it falls inside a secondary range and outside
        // every primary range.
        if (!DateRangeUtils.contains(dateRanges, alarmStatus.getDate()) && DateRangeUtils.contains(secondaryDateRanges, alarmStatus.getDate())) {
            // Alarm is good.
            return true;
        }

        // Otherwise the rule looks for a nearby date allowed by the ranges. A null result rejects
        // the message.
        Date updatedDate = DateRangeUtils.findDateInRange(secondaryDateRanges, dateRanges, alarmStatus.getDate());
        if (updatedDate != null) {
            // Alarm updated, return true as it is in a possible range
            alarmStatus.setDate(updatedDate);
            return true;
        }

        // Alarm is not in a range
        return false;
    }

    private Date clampDate(Date date, long delay) {
        // A null date, or any date at or before now plus delay, is replaced. For example, with now
        // at 1000 and delay 500, a date of 1200 becomes 1500.
        if (date == null || date.getTime() <= clock.getCurrentTimeMillis() + delay)
        {
            date = new Date();
            date.setTime(clock.getCurrentTimeMillis() + delay);
        }

        return date;
    }


}
