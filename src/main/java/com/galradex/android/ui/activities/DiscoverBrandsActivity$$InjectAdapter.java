/*
 * Supplies DiscoverBrandsActivity instances and fills their injected fields for Dagger's linker.
 * attach looks up bindings for AuthorizationManager, RequestQueue, Tracker and the members of
 * BaseAppCompatActivity, and getDependencies reports those four as members dependencies.
 * injectMembers copies the three values into the activity and then hands it to the superclass
 * members binding. attach must run before get or injectMembers, since the binding fields are null
 * until then.
 */
package com.galradex.android.ui.activities;

import com.android.volley.RequestQueue;
import com.galradex.android.mangers.AuthorizationManager;
import com.galradex.android.trackers.Tracker;
import com.galradex.android.ui.activities.base.BaseAppCompatActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binding provider of {@link com.galradex.android.ui.activities.DiscoverBrandsActivity} provides access to members of it
 */
public final class DiscoverBrandsActivity$$InjectAdapter extends Binding<DiscoverBrandsActivity> implements MembersInjector<DiscoverBrandsActivity>, Provider<DiscoverBrandsActivity> {

    private Binding<AuthorizationManager> authorizationManager;
    private Binding<RequestQueue> requestQueue;
    private Binding<Tracker> tracker;
    private Binding<BaseAppCompatActivity> base;

    public DiscoverBrandsActivity$$InjectAdapter() {
        // Provided key, members key, not a singleton, and the class this binding belongs to.
        super("com.galradex.android.ui.activities.DiscoverBrandsActivity", "members/com.galradex.android.ui.activities.DiscoverBrandsActivity", false, DiscoverBrandsActivity.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        authorizationManager = (Binding<AuthorizationManager>) linker.requestBinding("com.galradex.android.mangers.AuthorizationManager", DiscoverBrandsActivity.class, getClass().getClassLoader());
        requestQueue = (Binding<RequestQueue>) linker.requestBinding("com.android.volley.RequestQueue", DiscoverBrandsActivity.class, getClass().getClassLoader());
        tracker = (Binding<Tracker>) linker.requestBinding("com.galradex.android.trackers.Tracker", DiscoverBrandsActivity.class, getClass().getClassLoader());
        // The superclass members lookup uses the overload with two extra flags, unlike the three
        // field lookups.
        base = (Binding<BaseAppCompatActivity>) linker.requestBinding("members/com.galradex.android.ui.activities.base.BaseAppCompatActivity", DiscoverBrandsActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Each of the four goes into the members set; getBindings stays empty because construction
        // takes no arguments.
        injectMembersBindings.add(authorizationManager);
        injectMembersBindings.add(requestQueue);
        injectMembersBindings.add(tracker);
        injectMembersBindings.add(base);
    }

    @Override
    public DiscoverBrandsActivity get() {
        DiscoverBrandsActivity result = new DiscoverBrandsActivity();
        // get builds with the no-argument constructor and injects at once, so callers never see an
        // unfilled activity.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(DiscoverBrandsActivity object) {
        object.authorizationManager = authorizationManager.get();
        object.requestQueue = requestQueue.get();
        object.tracker = tracker.get();
        // The superclass members binding runs last, after the three subclass fields are set.
        base.injectMembers(object);
    }

}
