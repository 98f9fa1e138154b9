package com.ad4screen.sdk.service.modules.inapp.rules;

import android.content.Context;

import com.ad4screen.sdk.A4SService;
import com.ad4screen.sdk.common.Clock;
import com.ad4screen.sdk.service.modules.inapp.InAppService;
import com.ad4screen.sdk.service.modules.inapp.model.Message;
import com.ad4screen.sdk.service.modules.inapp.model.MessageStatus;

/**
 * Rule which handles a timer before display. Initializes the timer start when needed.
 * Condition is met if:
 * - Elapsed Time from first check is superior to delay specified
 */
public class TimerCheck implements Rule {

    private Clock clock;
    private A4SService.ServiceContext service;

    public TimerCheck(Clock clock, A4SService.ServiceContext service) {
        this.clock = clock;
        this.service = service;
    }

    @Override
    public String getName() {
        return "TimerCheck";
    }

    @Override
    public void init(Context context, InAppService inAppService) {

    }

    @Override
    public boolean check(Message message, MessageStatus messageStatus) {
        boolean displayPermission = false;
        Long delay = message.getTimer();
        long currentTimestamp = clock.getTimestamp();
        if (delay != null) {
            // A start of 0 means the timer has not started. The first check records the start
            // time, persists it, and returns false, so display needs a second check after the
            // delay.
            if (messageStatus.getTimerStart() == 0) {
                // First time message is checked
                messageStatus.setTimerStart(currentTimestamp);
                // Saving keeps the start time across restarts, so the countdown is not restarted.
                service.getInAppManager().save();

            } else {
                // Check if enough time has elapsed
                long delta = currentTimestamp - messageStatus.getTimerStart();
                // The comparison is inclusive and uses the clock's timestamp units. For example,
                // with a delay of 5000 and a start of 1000, display is allowed from 6000 on.
                if (delta >= delay) {
                    displayPermission = true;
                }
            }
        } else {
            displayPermission = true;
        }

        return displayPermission;
    }

    @Override
    public void apply(Message message, MessageStatus messageStatus) {

    }
}
