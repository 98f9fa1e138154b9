package com.ad4screen.sdk.service.modules.inapp.rules;

import android.content.Context;

import com.ad4screen.sdk.service.modules.inapp.InAppService;
import com.ad4screen.sdk.service.modules.inapp.model.Message;
import com.ad4screen.sdk.service.modules.inapp.model.MessageStatus;

/**
 * Interface to implement to create a new rule for inapp rule engine
 */
public interface Rule
{
    /**
     * The name for this rule.
     * @return the name of the rule
     */
    String getName();

    /**
     * Called to init this rule.
     */
    void init(Context context, InAppService inAppService);

    /**
     * Check this rule against the specified message.
     * @return true if the rule is respected, else false.
     */
    boolean check(Message message, MessageStatus messageStatus);

    /**
     * Apply this rule to the specified message.
     */
    void apply(Message message, MessageStatus messageStatus);
}
