package com.ad4screen.sdk.service.modules.inapp.rules;

import android.content.Context;

import com.ad4screen.sdk.A4SService;
import com.ad4screen.sdk.common.Clock;
import com.ad4screen.sdk.service.modules.inapp.InAppService;
import com.ad4screen.sdk.service.modules.inapp.model.Message;
import com.ad4screen.sdk.service.modules.inapp.model.MessageStatus;

/**
 * Rule which handles time of a display which is done after a period of session active.
 * Condition is met if:
 * - Elapsed Time from first check is superior to delay specified
 */
public class SessionTimerCheck implements Rule {

    private A4SService.ServiceContext service;
    private Clock clock;

    public SessionTimerCheck(Clock clock, A4SService.ServiceContext service) {
        this.service = service;
        this.clock = clock;
    }

    @Override
    public String getName() {
        return "SessionTimerCheck";
    }

    @Override
    public void init(Context context, InAppService inAppService) {

    }

    @Override
    public boolean check(Message message, MessageStatus messageStatus) {
        boolean displayPermission = false;
        Long delay = message.getSessionTimer();
        long currentTimestamp = clock.getTimestamp();
        if (delay != null) {
            // A start of 0 means the timer has not started. The first check records the start
            // time, persists it, and returns false, so display can only happen on a later check.
            if (messageStatus.getSessionTimerStart() == 0) {
                // First time message is checked
                messageStatus.setSessionTimerStart(currentTimestamp);
                // Saving keeps the start time across restarts; without it the timer could start
                // over.
                service.getInAppManager().save();

            } else {
                // Check if enough time has elapsed
                long delta = currentTimestamp - messageStatus.getSessionTimerStart();
                // The delay is compared directly with the timestamp difference, so both are in the
                // clock's timestamp units.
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
