/*
 * Holds back a message until a minimum delay has passed since its last display, comparing against
 * a timestamp sampled in init and recording a fresh one in apply.
 */
package com.ad4screen.sdk.service.modules.inapp.rules;

import android.content.Context;

import com.ad4screen.sdk.common.SdkCore;
import com.ad4screen.sdk.service.modules.inapp.InAppService;
import com.ad4screen.sdk.service.modules.inapp.model.Message;
import com.ad4screen.sdk.service.modules.inapp.model.MessageStatus;

public class DelayCheck implements Rule
{
    private long now;

    @Override
    public String getName()
    {
        return "DelayCheck";
    }

        @Override
    public void init(Context context, InAppService inAppService) {
        now = SdkCore.getInstance().getTimestamp();
    }

    @Override
    public boolean check(Message message, MessageStatus messageStatus) {

        if (message.getDelay() == null) {
            // No delay
            return true;
        }

        // The timestamp difference is divided by 1000 with truncation, so a now of 10 500 and a
        // last display of 8 000 give 2, which passes a delay of 2 but not 3.
        long deltaTime = (now - messageStatus.getLastDisplayTime()) / 1000;
        if (deltaTime >= message.getDelay()) {
            return true;
        }

        return false;
    }

    @Override
    public void apply(Message message, MessageStatus messageStatus) {
        messageStatus.setLastDisplayTime(SdkCore.getInstance().getTimestamp());
    }
}
