/*
 * Application entry point that sets up third-party libraries and dependency injection when the
 * process starts. On creation it runs the superclass setup, then Apptimize and Branch, then stores
 * itself in a static field. It then injects its own fields from a lazily built Dagger ObjectGraph
 * and finally starts Intercom. Other objects reach the same graph through inject, and a
 * first-launch flag is kept in private shared preferences.
 */
package com.galradex.android.app;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDex;

import com.ad4screen.sdk.A4SApplication;
import com.apptimize.Apptimize;
import com.galradex.android.R;
import com.galradex.android.constants.Constants.AppConfigs;
import com.galradex.android.mangers.AppConfigManager;
import com.galradex.android.mangers.JSONCacheManager;
import com.galradex.android.modules.Injector;
import com.galradex.android.modules.Modules;

import dagger.ObjectGraph;

import io.branch.referral.Branch;
import io.intercom.android.sdk.Intercom;

import javax.inject.Inject;

import static com.galradex.android.constants.Constants.SHARED_PREFS;

public class GalraDexApp extends A4SApplication implements Injector {
    /**
     * Null until onApplicationCreate runs, so getsInstance returns null before that.
     */
    private static GalraDexApp sInstance;
    private ObjectGraph objectGraph;

    @Inject
    JSONCacheManager jsonCacheManager;
    @Inject
    AppConfigManager appConfigManager;

    public static GalraDexApp getsInstance() {
        return sInstance;
    }

    @Override
    public void onApplicationCreate() {
        super.onApplicationCreate();

        Apptimize.setup(this, getString(R.string.app_key));

        Branch.getAutoInstance(this);
        sInstance = this;
        inject(this, null);

        Intercom.initialize(this, getString(R.string.intercom_api_key), getString(R.string.intercom_app_id));

    }

    @Override
    public void inject(@NonNull Object target, @Nullable ObjectGraph graph) {
        // The app graph is built from Modules.all(this) on the first call and reused afterwards; a
        // caller-supplied graph takes precedence, though the app graph is still created.
        if (objectGraph == null) {
            objectGraph = ObjectGraph.create(Modules.all(this).toArray());
        }
        if (graph != null) {
            graph.inject(target);
        } else {
            objectGraph.inject(target);
        }
    }

    @Override
    protected void attachBaseContext(Context base){
        super.attachBaseContext(base);
        // Installed right after the base context is attached so classes in secondary dex files can
        // load before onApplicationCreate runs.
        MultiDex.install(this);
    }

    public boolean isFirstLaunch() {
       // Defaults to true when the key is absent, so this stays true until markFirstLaunch stores
       // false.
       return  getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE).getBoolean(AppConfigs.APP_CONFIG_FIRST_LAUNCH, true);
    }

    public void markFirstLaunch() {
        getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE).edit().putBoolean(AppConfigs.APP_CONFIG_FIRST_LAUNCH, false).apply();
    }

    public AppConfigManager getAppConfigManager () {
        return appConfigManager;
    }
}
