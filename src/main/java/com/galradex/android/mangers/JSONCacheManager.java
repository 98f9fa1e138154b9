/*
 * Holds the injected Context and registers itself on the default EventBus when constructed, so
 * JsonEvent posts are delivered to onEvent.
 */
package com.galradex.android.mangers;

import android.content.Context;

import com.networking.events.JsonEvent;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class JSONCacheManager {
    private Context context;

    @Inject
    public JSONCacheManager(Context context) {
        this.context = context;
        EventBus.getDefault().register(this);
    }

    public void onEvent(JsonEvent event) {
    }
}
