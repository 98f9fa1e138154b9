/*
 * Builds the fixed list of six module instances for the app's object graph, with AndroidModule
 * first, constructed from the GalraDexApp instance.
 */
package com.galradex.android.modules;

import android.content.Context;

import com.galradex.android.app.GalraDexApp;

import java.util.Arrays;
import java.util.List;

public class Modules {

    /**
     *
     * @return List of modules for the object graph
     */
    public static List<Object> all(Context applicationContext) {

        // Arrays.asList returns a fixed-size list, so callers cannot add modules to it or remove
        // them.
        return Arrays.asList(
                new AndroidModule(GalraDexApp.getsInstance()),
                new RequestQueueModule(),
                new HelperModule(),
                new AuthorizationModule(),
                new CacheManagerModule(),
                new TrackersModule()
        );
    }
}
