/*
 * Lets a message pass until its click count reaches its click capping, with no state kept in the
 * rule itself.
 */
package com.ad4screen.sdk.service.modules.inapp.rules;

import android.content.Context;

import com.ad4screen.sdk.service.modules.inapp.InAppService;
import com.ad4screen.sdk.service.modules.inapp.model.Message;
import com.ad4screen.sdk.service.modules.inapp.model.MessageStatus;

/**
 * Rule which handles click capping
 * Condition is met if click capping is not reached
 */
public class ClickCappingCheck implements Rule {
    @Override
    public String getName() {
        return "ClickCappingCheck";
    }

    @Override
    public void init(Context context, InAppService inAppService) {
    }

    @Override
    public boolean check(Message message, MessageStatus messageStatus) {
        // A null click capping means no limit; otherwise clicks must stay strictly below it, so a
        // cap of 1 passes only while getClickCount() is 0.
        if (message.getClickCapping() == null || message.getClickCapping() > messageStatus.getClickCount()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void apply(Message message, MessageStatus messageStatus) {
        // Nothing to do
    }
}
