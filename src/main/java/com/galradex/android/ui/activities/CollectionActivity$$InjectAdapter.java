/*
 * Supplies CollectionActivity instances and fills their injected fields for Dagger's linker.
 * attach looks up bindings for the RequestQueue, the AuthorizationManager and the members of
 * BaseAppCompatActivity, and getDependencies reports those same three. injectMembers copies the
 * first two values into the activity and then hands it to the superclass members binding. attach
 * must run before get or injectMembers, since the three binding fields stay null until then.
 */
package com.galradex.android.ui.activities;

import com.android.volley.RequestQueue;
import com.galradex.android.mangers.AuthorizationManager;
import com.galradex.android.ui.activities.base.BaseAppCompatActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binding provider of {@link com.galradex.android.ui.activities.CollectionActivity} provides access to members of it
 */
public final class CollectionActivity$$InjectAdapter extends Binding<CollectionActivity> implements MembersInjector<CollectionActivity>, Provider<CollectionActivity> {

    private Binding<RequestQueue> requestQueue;
    private Binding<AuthorizationManager> authorizationManager;
    private Binding<BaseAppCompatActivity> base;

    public CollectionActivity$$InjectAdapter() {
        // The first key names the provided type and the second the members key; false marks the
        // binding as not a singleton.
        super("com.galradex.android.ui.activities.CollectionActivity", "members/com.galradex.android.ui.activities.CollectionActivity", false, CollectionActivity.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        requestQueue = (Binding<RequestQueue>) linker.requestBinding("com.android.volley.RequestQueue", CollectionActivity.class, getClass().getClassLoader());
        authorizationManager = (Binding<AuthorizationManager>) linker.requestBinding("com.galradex.android.mangers.AuthorizationManager", CollectionActivity.class, getClass().getClassLoader());
        // This lookup uses the overload with two extra flags, so the superclass members binding is
        // requested differently from the two field bindings above.
        base = (Binding<BaseAppCompatActivity>) linker.requestBinding("members/com.galradex.android.ui.activities.base.BaseAppCompatActivity", CollectionActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All three go into the members set and none into getBindings, because the activity is
        // built with its no-argument constructor and needs only field injection.
        injectMembersBindings.add(requestQueue);
        injectMembersBindings.add(authorizationManager);
        injectMembersBindings.add(base);
    }

    @Override
    public CollectionActivity get() {
        CollectionActivity result = new CollectionActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(CollectionActivity object) {
        object.requestQueue = requestQueue.get();
        object.authorizationManager = authorizationManager.get();
        // Fields declared on CollectionActivity are set first; base.injectMembers then fills those
        // declared on BaseAppCompatActivity.
        base.injectMembers(object);
    }

}
