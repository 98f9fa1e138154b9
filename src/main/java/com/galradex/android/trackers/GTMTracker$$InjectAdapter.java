/*
 * Lets Dagger 1 build and fill GTMTracker. attach looks up a Context binding and an
 * AppConfigManager binding through the linker. getDependencies reports the first as a constructor
 * dependency and the second as a field dependency. get constructs the tracker from the Context and
 * then assigns its appConfigManager field, so the binding fields must be set by attach before get
 * or injectMembers runs.
 */
package com.galradex.android.trackers;

import android.content.Context;

import com.galradex.android.mangers.AppConfigManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link com.galradex.android.trackers.GTMTracker} field and constructor injection.
 */
public final class GTMTracker$$InjectAdapter extends Binding<GTMTracker> implements MembersInjector<GTMTracker>, Provider<GTMTracker> {
    private Binding<Context> contextBinding;
    private Binding<AppConfigManager> appConfigManagerBinding;

    public GTMTracker$$InjectAdapter() {
        // The two keys name the provided type and its members-injection entry, and the true flag
        // marks the binding as a singleton, matching the @Singleton annotation on GTMTracker.
        super("com.galradex.android.trackers.GTMTracker", "members/com.galradex.android.trackers.GTMTracker", true, GTMTracker.class);
    }

    /**
     * {@inheritDoc}
     *
     * <p>This will be called prior to {@link #get()} or {@link #injectMembers(GTMTracker)}.
     */
    @Override public void attach(Linker linker) {
        contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", GTMTracker.class, getClass().getClassLoader());
        appConfigManagerBinding = (Binding<AppConfigManager>) linker.requestBinding("com.galradex.android.mangers.AppConfigManager", GTMTracker.class, getClass().getClassLoader());
    }

    /**
     * {@inheritDoc}
     *
     * <p>This will only be called <strong>after</strong> all {@link #attach(Linker)}
     * calls have completed.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(contextBinding);
        injectMembersBindings.add(appConfigManagerBinding);
    }

    @Override public GTMTracker get() {
        GTMTracker result = new GTMTracker(contextBinding.get());
        injectMembers(result);
        return result;
    }

    @Override public void injectMembers(GTMTracker object) {
        // This is the only field this adapter assigns, and get calls it right after construction.
        object.appConfigManager = appConfigManagerBinding.get();
    }
}
