/*
 * Lets a message pass until its display count reaches its capping; nothing is cached in init, and
 * apply changes no state.
 */
package com.ad4screen.sdk.service.modules.inapp.rules;

import android.content.Context;

import com.ad4screen.sdk.service.modules.inapp.InAppService;
import com.ad4screen.sdk.service.modules.inapp.model.Message;
import com.ad4screen.sdk.service.modules.inapp.model.MessageStatus;

/**
 * Rule which handles capping
 * Condition is met if capping is not reached
 */
public class CappingCheck implements Rule {
    @Override
    public String getName() {
        return "CappingCheck";
    }

    @Override
    public void init(Context context, InAppService inAppService) {
    }

    @Override
    public boolean check(Message message, MessageStatus messageStatus) {
        // Check capping
        if (message.getCapping() == null || message.getCapping() > messageStatus.getDisplayCount()) {
            // A null capping means no limit; otherwise the count must stay strictly below it, so a
            // capping of 3 allows counts 0 to 2 and rejects at 3.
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
