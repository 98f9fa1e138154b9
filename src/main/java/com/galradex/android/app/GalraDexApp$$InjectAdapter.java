/*
 * Dagger 1 binding that creates and fills GalraDexApp instances. attach asks the linker for the
 * two manager bindings and for the members binding of the A4SApplication superclass.
 * getDependencies reports those three so the graph can link them. injectMembers sets the two
 * fields and then lets the superclass binding fill its own members, and get builds a fresh
 * instance and injects it. attach has to run before get or injectMembers, since the binding fields
 * stay null until then.
 */
package com.galradex.android.app;

import com.ad4screen.sdk.A4SApplication;
import com.galradex.android.mangers.AppConfigManager;
import com.galradex.android.mangers.JSONCacheManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding from the injections container to the application
 */
public final class GalraDexApp$$InjectAdapter extends Binding<GalraDexApp> implements MembersInjector<GalraDexApp>, Provider<GalraDexApp> {

    private Binding<JSONCacheManager> jsonCacheManagerBinding;
    private Binding<AppConfigManager> appConfigManagerBinding;

    private Binding<A4SApplication> a4sApplicationBinding;

    public GalraDexApp$$InjectAdapter() {
        // NOT_SINGLETON makes get build a new GalraDexApp on every call rather than caching one.
        super("com.galradex.android.app.GalraDexApp", "members/com.galradex.android.app.GalraDexApp", NOT_SINGLETON, GalraDexApp.class);
    }

    @Override
    public void attach(Linker linker) {
        jsonCacheManagerBinding = (Binding<JSONCacheManager>) linker.requestBinding("com.galradex.android.mangers.JSONCacheManager", GalraDexApp.class, getClass().getClassLoader());
        appConfigManagerBinding = (Binding<AppConfigManager>) linker.requestBinding("com.galradex.android.mangers.AppConfigManager", GalraDexApp.class, getClass().getClassLoader());

        a4sApplicationBinding = (Binding<A4SApplication>) linker.requestBinding("members/com.ad4screen.sdk.A4SApplication", GalraDexApp.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(jsonCacheManagerBinding);
        injectMembersBindings.add(appConfigManagerBinding);

        injectMembersBindings.add(a4sApplicationBinding);
    }

    @Override
    public GalraDexApp get() {
        GalraDexApp result = new GalraDexApp();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(GalraDexApp object) {
        object.jsonCacheManager = jsonCacheManagerBinding.get();
        object.appConfigManager = appConfigManagerBinding.get();

        // Inherited A4SApplication members are filled through their own binding, after the two
        // fields above.
        a4sApplicationBinding.injectMembers(object);
    }

}
