/*
 * Lets a message pass until its click count for the current session reaches its session click
 * capping; the rule keeps no state, and its init and apply do nothing.
 */
package com.ad4screen.sdk.service.modules.inapp.rules;

import android.content.Context;

import com.ad4screen.sdk.service.modules.inapp.InAppService;
import com.ad4screen.sdk.service.modules.inapp.model.Message;
import com.ad4screen.sdk.service.modules.inapp.model.MessageStatus;

/**
 * Rule which handles click capping within a session
 * Condition is met if session click capping is not reached
 */
public class SessionClickCappingCheck implements Rule {
    @Override
    public String getName() {
        return "SessionClickCappingCheck";
    }

    @Override
    public void init(Context context, InAppService inAppService) {
    }

    @Override
    public boolean check(Message message, MessageStatus messageStatus) {
        // A null cap means no limit; otherwise the session click count must stay strictly below
        // it, so a cap of 2 rejects at a count of 2.
        if (message.getSessionClickCapping() == null || message.getSessionClickCapping() > messageStatus.getSessionClickCount()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void apply(Message message, MessageStatus messageStatus) {

    }
}
