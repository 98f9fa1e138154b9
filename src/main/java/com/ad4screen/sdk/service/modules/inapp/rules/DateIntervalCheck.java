/*
 * Accepts a message only when a reference instant falls within its optional start and end dates.
 * The instant is captured once in init, so every check in a pass shares it.
 */
package com.ad4screen.sdk.service.modules.inapp.rules;

import android.content.Context;

import com.ad4screen.sdk.service.modules.alarm.model.Alarm;
import com.ad4screen.sdk.service.modules.inapp.InAppService;
import com.ad4screen.sdk.service.modules.inapp.model.Message;
import com.ad4screen.sdk.service.modules.inapp.model.MessageStatus;

import java.util.Date;

public class DateIntervalCheck implements Rule {

    Date referenceDate;

    @Override
    public String getName() {
        return "DateIntervalCheck";
    }

    @Override
    public void init(Context context, InAppService inAppService) {
        // An alarm's message is checked against the alarm's date instead, for that check only.
        referenceDate = new Date();
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    @Override
    public boolean check(Message message, MessageStatus messageStatus) {
        boolean correctInterval = true;
        Date referenceDate = this.referenceDate;
        if (messageStatus.getFormat() instanceof Alarm) {
            referenceDate = ((Alarm)messageStatus.getFormat()).getDate();
        }
        // The bounds are inclusive: a start date equal to the reference is not after it, and an
        // end date equal to it is not before it, so both pass; a null bound leaves that side open.
        if (message.getStartDate() != null && message.getStartDate().after(referenceDate)) {
            correctInterval = false;
        } else if (message.getEndDate() != null && message.getEndDate().before(referenceDate)) {
            correctInterval = false;
        }

        return correctInterval;
    }

    @Override
    public void apply(Message message, MessageStatus messageStatus) {
        //Nothing to do
    }
}
