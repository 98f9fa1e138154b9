/*
 * Provides one GTMTracker, built from the graph's Context, and one argument-free Tracker, each as
 * a singleton for the graph rooted at AndroidModule.
 */
package com.galradex.android.modules;

import android.content.Context;

import com.galradex.android.trackers.GTMTracker;
import com.galradex.android.trackers.Tracker;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module (
        addsTo = AndroidModule.class,
        complete = false,
        library = true
)
public class TrackersModule {

    @Provides @Singleton
    public GTMTracker providesGTMTracker(Context appContext) {

        return new GTMTracker(appContext);
    }

    @Provides @Singleton
    public Tracker providesTracker() {
        // Tracker needs nothing from the graph.
        return  new Tracker();
    }
}
