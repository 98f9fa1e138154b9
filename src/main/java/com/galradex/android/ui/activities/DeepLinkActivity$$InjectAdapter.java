/*
 * Supplies DeepLinkActivity instances and fills their injected fields for Dagger's linker. attach
 * looks up bindings for AppConfigManager, UserPreferencesManager and the members of
 * BaseAppCompatActivity, and getDependencies reports all three as members dependencies.
 * injectMembers sets the two manager fields and then passes the activity to the superclass members
 * binding. attach has to run before get or injectMembers, because until then the binding fields
 * are null.
 */
package com.galradex.android.ui.activities;

import com.galradex.android.mangers.AppConfigManager;
import com.galradex.android.mangers.UserPreferencesManager;
import com.galradex.android.ui.activities.base.BaseAppCompatActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binding provider of {@link com.galradex.android.ui.activities.DeepLinkActivity} provides access to members of it
 */
public final class DeepLinkActivity$$InjectAdapter extends Binding<DeepLinkActivity> implements MembersInjector<DeepLinkActivity>, Provider<DeepLinkActivity> {

    private Binding<AppConfigManager> appConfigManager;
    private Binding<UserPreferencesManager> userPreferencesManager;
    private Binding<BaseAppCompatActivity> base;

    public DeepLinkActivity$$InjectAdapter() {
        // The two keys are the provided type and the members key; false means each get call builds
        // a new activity rather than reusing one.
        super("com.galradex.android.ui.activities.DeepLinkActivity", "members/com.galradex.android.ui.activities.DeepLinkActivity", false, DeepLinkActivity.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        appConfigManager = (Binding<AppConfigManager>) linker.requestBinding("com.galradex.android.mangers.AppConfigManager", DeepLinkActivity.class, getClass().getClassLoader());
        userPreferencesManager = (Binding<UserPreferencesManager>) linker.requestBinding("com.galradex.android.mangers.UserPreferencesManager", DeepLinkActivity.class, getClass().getClassLoader());
        // The superclass lookup passes two extra flags that the two manager lookups do not use.
        base = (Binding<BaseAppCompatActivity>) linker.requestBinding("members/com.galradex.android.ui.activities.base.BaseAppCompatActivity", DeepLinkActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Nothing goes into getBindings, since building the activity needs no constructor
        // arguments.
        injectMembersBindings.add(appConfigManager);
        injectMembersBindings.add(userPreferencesManager);
        injectMembersBindings.add(base);
    }

    @Override
    public DeepLinkActivity get() {
        DeepLinkActivity result = new DeepLinkActivity();
        // The returned activity already has its fields filled.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(DeepLinkActivity object) {
        object.appConfigManager = appConfigManager.get();
        object.userPreferencesManager = userPreferencesManager.get();
        // The subclass's fields are set before the base class's fields.
        base.injectMembers(object);
    }

}
