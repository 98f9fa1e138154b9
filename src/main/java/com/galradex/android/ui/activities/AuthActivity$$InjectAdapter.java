/*
 * Dagger 1 binding for AuthActivity that fills its three injected fields and then hands the object
 * to the base activity's members binding. attach must run before get or injectMembers, because it
 * resolves the bindings those two methods read. getDependencies reports the same four bindings so
 * the graph can check and link them.
 */
package com.galradex.android.ui.activities;

import com.android.volley.RequestQueue;
import com.galradex.android.mangers.AuthorizationManager;
import com.galradex.android.mangers.CategoriesManager;
import com.galradex.android.ui.activities.base.BaseAppCompatActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AuthActivity$$InjectAdapter extends Binding<AuthActivity>
        implements MembersInjector<AuthActivity>,
        Provider<AuthActivity> {
    private Binding<AuthorizationManager> authorizationManager;
    private Binding<RequestQueue> requestQueue;
    private Binding<CategoriesManager> categoriesManager;
    private Binding<BaseAppCompatActivity> supertype;

    /**
     * NOT_SINGLETON makes every get() build a new activity. The first key provides whole
     * instances, while the "members/" key only injects fields into an object that already exists.
     */
    public AuthActivity$$InjectAdapter() {
        super("com.galradex.android.ui.activities.AuthActivity", "members/com.galradex.android.ui.activities.AuthActivity", NOT_SINGLETON, AuthActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        authorizationManager = (Binding<AuthorizationManager>) linker.requestBinding("com.galradex.android.mangers.AuthorizationManager", AuthActivity.class, getClass().getClassLoader());
        requestQueue = (Binding<RequestQueue>) linker.requestBinding("com.android.volley.RequestQueue", AuthActivity.class, getClass().getClassLoader());
        categoriesManager = (Binding<CategoriesManager>) linker.requestBinding("com.galradex.android.mangers.CategoriesManager", AuthActivity.class, getClass().getClassLoader());
        // The base class is looked up by its members key, so that binding injects fields of an
        // existing activity and never constructs one.
        supertype = (Binding<BaseAppCompatActivity>) linker.requestBinding("members/com.galradex.android.ui.activities.base.BaseAppCompatActivity", AuthActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(authorizationManager);
        injectMembersBindings.add(requestQueue);
        injectMembersBindings.add(categoriesManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public AuthActivity get() {
        // Builds the activity with its no-argument constructor and injects it right away, so the
        // returned object already has its fields set.
        AuthActivity result = new AuthActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(AuthActivity object) {
        object.authorizationManager = authorizationManager.get();
        object.requestQueue = requestQueue.get();
        object.categoriesManager = categoriesManager.get();
        // The base class's fields are injected after this class's own three fields.
        supertype.injectMembers(object);
    }

}
